/*
 * Restores full background opacity whenever the popup it is attached to is dismissed, however it
 * closes.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

class PayPopupDismissListener implements PopupWindow.OnDismissListener {

	final TaskExecutePayActivity activity;

	PayPopupDismissListener(final TaskExecutePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
	}
}
