/*
 * Report option with its own fixed reason text: sets the feedback content first, dismisses and
 * nulls both popups, restores alpha 1.0, and calls submitFeedBack last.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportDialogOtherClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	ReportDialogOtherClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.feedback.setContent("其他");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedBack();
	}
}
