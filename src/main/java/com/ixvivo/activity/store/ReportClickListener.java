package com.ixvivo.activity.store;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	ReportClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets this report reason, tears down both popups, then submits. Both popups must be
		// non-null here.
		activity.reportView.setContent("举报");
		activity.menuPopup.dismiss();
		activity.menuPopup = null;
		activity.tipPopup.dismiss();
		activity.tipPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedback();
	}
}
