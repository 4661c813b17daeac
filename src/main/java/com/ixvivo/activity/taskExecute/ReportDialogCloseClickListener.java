/*
 * Closes reportPopup and cancelPopup without reporting anything, sets both fields to null and
 * restores full background alpha; both popups must exist when clicked.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ReportDialogCloseClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	ReportDialogCloseClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.reportPopup.dismiss();
		activity.cancelPopup.dismiss();
		activity.reportPopup = null;
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1.0f);
	}
}
