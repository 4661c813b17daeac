/*
 * Reports content for an "other" reason: stores it on asopFeedback, closes and forgets the report
 * and cancel popups, restores full opacity, then sends the feedback.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportOtherClickListener implements View.OnClickListener {
	ReportOtherClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		activity.asopFeedback.setContent("其他");
		activity.reportPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup.dismiss();
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1f);
		activity.sendFeedback();
	}
}
