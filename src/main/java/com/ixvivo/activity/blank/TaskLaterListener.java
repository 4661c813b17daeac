/*
 * "View later" handler for the task dialog; it dismisses the dialog and finishes the blank
 * activity without opening anything.
 */
package com.ixvivo.activity.blank;

import android.content.DialogInterface;

class TaskLaterListener implements DialogInterface.OnClickListener {

	final TaskBlankActivity activity;

	TaskLaterListener(TaskBlankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
