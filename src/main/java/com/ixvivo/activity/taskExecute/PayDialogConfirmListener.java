/*
 * Confirming the delete dialog hands over to the activity's removePending; the execute picked by a
 * long press is held in pendingDelete.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

class PayDialogConfirmListener implements DialogInterface.OnClickListener {

	final TaskExecutePayActivity activity;

	PayDialogConfirmListener(final TaskExecutePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removePending();
	}
}
