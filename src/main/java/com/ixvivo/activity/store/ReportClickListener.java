/*
 * Reports the current item with the reason text "举报". It closes and clears both popups, restores
 * background opacity, then calls sendFeedback.
 */
package com.ixvivo.activity.store;

import android.view.View;

class ReportClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	ReportClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("举报");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.choosePopup.dismiss();
		activity.choosePopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
	}
}
