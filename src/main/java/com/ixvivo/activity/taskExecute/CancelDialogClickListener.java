/*
 * Click handler that only dismisses the AlertDialog given to its constructor; the activity it also
 * receives is kept in a field.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final AlertDialog dialog;

	CancelDialogClickListener(TaskExecuteNewDetailActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
