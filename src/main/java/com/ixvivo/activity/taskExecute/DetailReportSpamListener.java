/*
 * Sets the feedback reason to malicious screen flooding, closes both popups, restores opacity and
 * sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailReportSpamListener implements android.view.View.OnClickListener {

	final TaskExecuteDetailActivity activity;

	DetailReportSpamListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("恶意刷屏");

		// Both popups must still be set here; a field already cleared to null throws on dismiss.
		activity.reportPopup.dismiss();
		activity.reportPopup = null;

		activity.calsspopupwimdow.dismiss();
		activity.calsspopupwimdow = null;

		activity.setBackgroundAlpha(1f);

		activity.sendFeedback();
	}
}
