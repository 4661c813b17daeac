/*
 * Sets the feedback reason to "other" and puts the feedback into the intent as "report_type". It
 * then starts that intent and closes the dialog afterwards.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

class ReportOtherIntentClickListener implements android.view.View.OnClickListener {

	private final android.content.Intent intent;

	private final android.app.AlertDialog dialog;

	final TaskExecuteDetailActivity activity;

	ReportOtherIntentClickListener(final TaskExecuteDetailActivity activity, Intent intent,
	                              android.app.AlertDialog dialog) {
		super();
		this.activity = activity;
		this.intent = intent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.feedback.setContent("其他");
		
		intent.putExtra("report_type", activity.feedback);
		activity.startActivity(intent);

		dialog.dismiss();
	}
}
