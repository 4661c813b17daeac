/*
 * Report choice that writes its fixed reason into activity.feedback, puts that object on the given
 * intent as "report_type", starts the activity the intent names and then dismisses the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportTypeClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final Intent intent;
	final AlertDialog dialog;

	ReportTypeClickListener(TaskExecuteNewDetailActivity activity, Intent intent, AlertDialog dialog) {
		this.activity = activity;
		this.intent = intent;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		activity.feedback.setContent("作品抄袭");
		intent.putExtra("report_type", activity.feedback);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
