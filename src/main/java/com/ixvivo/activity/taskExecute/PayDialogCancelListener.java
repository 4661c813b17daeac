/*
 * Cancelling the delete dialog clears pendingDelete, dropping the execute that a long press picked
 * for removal.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

class PayDialogCancelListener implements DialogInterface.OnClickListener {

	final TaskExecutePayActivity activity;

	PayDialogCancelListener(final TaskExecutePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pendingDelete = null;
	}
}
