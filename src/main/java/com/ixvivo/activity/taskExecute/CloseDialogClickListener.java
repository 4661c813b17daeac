/*
 * Dismisses the AlertDialog handed to it when clicked; it also stores the detail activity passed
 * in alongside the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final AlertDialog dialog;

	CloseDialogClickListener(TaskExecuteNewDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
