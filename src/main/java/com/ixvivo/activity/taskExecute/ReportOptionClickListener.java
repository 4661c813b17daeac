package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Confirm button of the preview's submit dialog: closes the dialog, undims the screen and submits
 * the work.
 */
class ReportOptionClickListener implements View.OnClickListener {

	final ExecuteTaskPreviewActivity activity;
	private final PopupWindow window;

	ReportOptionClickListener(ExecuteTaskPreviewActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		activity.setBackgroundAlpha(1f);
		activity.submitTask();
	}
}
