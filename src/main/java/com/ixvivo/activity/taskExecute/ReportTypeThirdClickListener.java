/*
 * Third report type: stores its reason in activity.feedback, attaches the feedback under the
 * "report_type" extra, launches the intent and closes the AlertDialog it was built with.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportTypeThirdClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final Intent intent;
	final AlertDialog dialog;

	ReportTypeThirdClickListener(TaskExecuteNewDetailActivity activity, Intent intent,
			AlertDialog dialog) {
		this.activity = activity;
		this.intent = intent;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		activity.feedback.setContent("其他");
		intent.putExtra("report_type", activity.feedback);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
