/*
 * Sets the feedback reason to illegal, obscene, violent or politically sensitive content, closes
 * both popups, restores opacity and sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailReportIllegalListener implements android.view.View.OnClickListener {

	final TaskExecuteDetailActivity activity;

	DetailReportIllegalListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("违法、淫秽、暴力、政治敏感");

		// Both popups must still be set here; a field already cleared to null throws on dismiss.
		activity.reportPopup.dismiss();
		activity.reportPopup = null;

		activity.calsspopupwimdow.dismiss();
		activity.calsspopupwimdow = null;

		activity.setBackgroundAlpha(1f);

		activity.sendFeedback();
	}
}
