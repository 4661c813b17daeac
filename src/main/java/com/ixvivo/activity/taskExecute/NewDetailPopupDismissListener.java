/*
 * When its popup is dismissed, restores the activity's background alpha to 1.0 and also closes
 * cancelPopup if it exists and is still showing.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

/**
 * 弹出框消失事件监听器
 */
class NewDetailPopupDismissListener implements PopupWindow.OnDismissListener {

	final TaskExecuteNewDetailActivity activity;

	NewDetailPopupDismissListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onDismiss() {
		activity.setBackgroundAlpha(1.0f);
		// 消失前，消失cancelPopup
		if (activity.cancelPopup != null) {
			if (activity.cancelPopup.isShowing()) {
				activity.cancelPopup.dismiss();
			}
		}
	}
}
