/*
 * Dismisses the AlertDialog given at construction on a click, leaving the activity's state as it
 * is.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailDialogDismissListener implements android.view.View.OnClickListener {


	private final android.app.AlertDialog dialog;

	final TaskExecuteDetailActivity activity;

	DetailDialogDismissListener(final TaskExecuteDetailActivity activity, android.app.AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
