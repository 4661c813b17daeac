/*
 * Sets the feedback reason to copied content, closes both popups, restores opacity and sends the
 * feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailReportPlagiarismListener implements android.view.View.OnClickListener {

	final TaskExecuteDetailActivity activity;

	DetailReportPlagiarismListener(final TaskExecuteDetailActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("抄袭内容");

		// Both popups must still be set here; a field already cleared to null throws on dismiss.
		activity.reportPopup.dismiss();
		activity.reportPopup = null;

		activity.calsspopupwimdow.dismiss();
		activity.calsspopupwimdow = null;

		activity.setBackgroundAlpha(1f);

		activity.sendFeedback();
	}
}
