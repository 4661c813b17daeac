/*
 * When a popup closes, restores full background opacity and also closes the activity's comment
 * popup if it is set and still showing.
 */
package com.ixvivo.activity.detail;

import android.widget.PopupWindow;

class PopupOnDismissListener implements PopupWindow.OnDismissListener {
	final TaskDetailActivity activity;

	PopupOnDismissListener(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1.0f);

		if (activity.commentPopup != null && activity.commentPopup.isShowing())
			activity.commentPopup.dismiss();
	}
}
