/*
 * Restores full screen brightness through setBackgroundAlpha(1f) whenever the popup it is
 * registered on is dismissed, however it closes.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

class BackgroundAlphaResetListener implements PopupWindow.OnDismissListener {

	final TaskExecuteNewDisplayActivity activity;

	BackgroundAlphaResetListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// popupWindow隐藏时再将屏幕变为正常亮度
		activity.setBackgroundAlpha(1f);

	}
}
