package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Back button of the preview's submit dialog: closes the dialog without submitting.
 */
class PreviewBackClickListener implements View.OnClickListener {

	final ExecuteTaskPreviewActivity activity;
	private final PopupWindow window;

	PreviewBackClickListener(ExecuteTaskPreviewActivity activity, PopupWindow window) {
		this.activity = activity;
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
