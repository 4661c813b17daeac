/*
 * Confirm handler for the logout notice that just dismisses the dialog and finishes the blank
 * activity, starting nothing else.
 */
package com.ixvivo.activity.blank;

import android.content.DialogInterface;

class LogOutDialogConfirmListener implements DialogInterface.OnClickListener {

	final LogOutBlankActivity activity;

	LogOutDialogConfirmListener(LogOutBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
