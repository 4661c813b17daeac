/*
 * Closes the activity's report and cancel popups, forgets both of them, and restores the dimmed
 * background to full opacity.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

class ClosePopupsClickListener implements View.OnClickListener {
	ClosePopupsClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		activity.reportPopup.dismiss();
		activity.cancelPopup.dismiss();
		// Both dismiss calls above need both fields set, so the two popups must be open together
		// when this runs.
		activity.reportPopup = null;
		activity.cancelPopup = null;
		activity.setBackgroundAlpha(1f);
	}
}
