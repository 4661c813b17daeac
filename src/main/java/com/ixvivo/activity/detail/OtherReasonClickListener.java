/*
 * Submits feedback with the fixed "其他" reason when clicked, first dismissing and clearing both
 * popups, which must still be set, and restoring full opacity.
 */
package com.ixvivo.activity.detail;

import android.view.View;

class OtherReasonClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	OtherReasonClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("其他");

		activity.replyPopup.dismiss();
		activity.replyPopup = null;

		activity.commentPopup.dismiss();
		activity.commentPopup = null;

		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedback();
	}
}
