/*
 * Closes both report popups when cancel is pressed, clears the activity's references to them and
 * restores full background opacity, without sending any feedback.
 */
package com.ixvivo.activity.store;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	CancelClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportPopup.dismiss();
		activity.choosePopup.dismiss();
		activity.reportPopup = null;
		activity.choosePopup = null;
		activity.setBackgroundAlpha(1.0f);
	}
}
