package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

/**
 * Restores full background alpha whenever the sort popup is dismissed.
 */
class OrderDismissListener implements PopupWindow.OnDismissListener {

	final TaskExecuteNewDisplayActivity activity;

	OrderDismissListener(TaskExecuteNewDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
	}
}
