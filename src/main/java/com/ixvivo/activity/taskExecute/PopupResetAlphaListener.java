/*
 * Dismiss listener that restores the activity's background to full opacity whenever the popup it
 * is attached to closes, however it was closed.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

class PopupResetAlphaListener implements PopupWindow.OnDismissListener {
	PopupResetAlphaListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
	}
}
