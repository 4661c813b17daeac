/*
 * On each press, sets the fixed illegal-content reason, dismisses and clears both popups, restores
 * full background opacity and submits the feedback.
 */
package com.ixvivo.activity.detail;

import android.view.MotionEvent;
import android.view.View;

class IllegalContentTouchListener implements View.OnTouchListener {
	final TaskDetailActivity activity;

	IllegalContentTouchListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.feedback.setContent("违法、淫秽、暴力、政治敏感");

			activity.replyPopup.dismiss();
			activity.replyPopup = null;

			activity.commentPopup.dismiss();
			activity.commentPopup = null;

			activity.setBackgroundAlpha(1.0f);
			activity.submitFeedback();
		}
		// Returning false leaves the touch unconsumed, so the view's other handling still runs.
		return false;
	}
}
