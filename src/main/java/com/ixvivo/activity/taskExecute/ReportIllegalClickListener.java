/*
 * Reports content as illegal, obscene, violent or politically sensitive: stores that reason on
 * asopFeedback, closes and forgets the report and cancel popups, restores opacity and sends the
 * feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportIllegalClickListener implements View.OnClickListener {
	ReportIllegalClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		activity.asopFeedback.setContent("违法、淫秽、暴力、政治敏感");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1f);
		activity.sendFeedback();
	}
}
