package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportBrushScreenClickListener implements View.OnClickListener {
	ReportBrushScreenClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	/**
	 * Same order as the other reports: set the reason, close and null both popups, restore alpha,
	 * then send.
	 */
	public void onClick(View v) {
		activity.feedback.setContent("恶意刷屏");
		activity.actionPopup.dismiss();
		activity.actionPopup = null;
		activity.confirmPopup.dismiss();
		activity.confirmPopup = null;
		activity.setBackgroundAlpha(1f);
		activity.sendFeedback();
	}
}
