/*
 * Dialog button handler that sets the activity's selectedComment to null, whatever dialog or
 * button index it is called with.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

class DialogCancelClickListener implements DialogInterface.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	DialogCancelClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.selectedComment = null;
	}
}
