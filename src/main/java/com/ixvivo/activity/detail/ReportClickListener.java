/*
 * Submits feedback with the fixed "举报" reason when clicked; both popups must still be set, since
 * each is dismissed and then cleared before opacity is restored.
 */
package com.ixvivo.activity.detail;

import android.view.View;

/**
 * 提交不良内容的反馈
 */
class ReportClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	ReportClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("举报");

		activity.replyPopup.dismiss();
		activity.replyPopup = null;

		activity.commentPopup.dismiss();
		activity.commentPopup = null;

		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedback();
	}
}
