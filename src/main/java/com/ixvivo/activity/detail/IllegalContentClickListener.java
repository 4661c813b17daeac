/*
 * Submits feedback with a fixed illegal-content reason when clicked, after closing both popups and
 * restoring full background opacity.
 */
package com.ixvivo.activity.detail;

import android.view.View;

class IllegalContentClickListener implements View.OnClickListener {
	final TaskDetailActivity activity;

	IllegalContentClickListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("违法、淫秽、暴力、政治敏感");

		// Both popups must still be set when this runs; each field is nulled after its popup is
		// dismissed.
		activity.replyPopup.dismiss();
		activity.replyPopup = null;

		activity.commentPopup.dismiss();
		activity.commentPopup = null;

		activity.setBackgroundAlpha(1.0f);
		activity.submitFeedback();
	}
}
