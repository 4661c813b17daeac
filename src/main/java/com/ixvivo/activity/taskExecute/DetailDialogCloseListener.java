/*
 * Closes the AlertDialog passed at construction when the bound view is clicked; nothing on the
 * activity changes.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class DetailDialogCloseListener implements android.view.View.OnClickListener {

	private final android.app.AlertDialog dialog;

	final TaskExecuteDetailActivity activity;

	DetailDialogCloseListener(final TaskExecuteDetailActivity activity,
	                          android.app.AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
