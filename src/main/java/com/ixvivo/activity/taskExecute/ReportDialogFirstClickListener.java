/*
 * Report option: stores a fixed reason as the feedback content, closes and clears reportPopup and
 * cancelPopup, restores background alpha, and only then calls submitFeedBack with the content
 * already set.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportDialogFirstClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	ReportDialogFirstClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.feedback.setContent("抄袭内容");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedBack();
	}
}
