/*
 * Reports content as malicious screen flooding: sets that reason on the activity's asopFeedback,
 * closes and forgets the report and cancel popups, restores opacity, then sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportBrushScreenClickListener implements View.OnClickListener {
	ReportBrushScreenClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		activity.asopFeedback.setContent("恶意刷屏");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1f);
		activity.sendFeedback();
	}
}
