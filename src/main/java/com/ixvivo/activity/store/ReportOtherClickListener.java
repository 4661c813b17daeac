/*
 * Reports the current item with the reason text "其他". Both popups must be non-null here, because
 * they are dismissed without a check before they are cleared and sendFeedback runs.
 */
package com.ixvivo.activity.store;

import android.view.View;

class ReportOtherClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	ReportOtherClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("其他");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.choosePopup.dismiss();
		activity.choosePopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.sendFeedback();
	}
}
