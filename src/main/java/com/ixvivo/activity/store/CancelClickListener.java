package com.ixvivo.activity.store;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	CancelClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both popups must be non-null. The references are cleared so that later null checks see
		// no popup.
		activity.menuPopup.dismiss();
		activity.tipPopup.dismiss();
		activity.menuPopup = null;
		activity.tipPopup = null;
		activity.setBackgroundAlpha(1.0f);
	}
}
