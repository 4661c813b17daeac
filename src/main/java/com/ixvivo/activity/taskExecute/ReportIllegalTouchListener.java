package com.ixvivo.activity.taskExecute;

import android.widget.PopupWindow;

/**
 * Restores full background alpha however the preview's submit dialog is dismissed.
 */
class ReportIllegalTouchListener implements PopupWindow.OnDismissListener {

	final ExecuteTaskPreviewActivity activity;

	ReportIllegalTouchListener(ExecuteTaskPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1f);
	}
}
