/*
 * Works like the first report type but with another reason text: setContent runs before putExtra
 * and startActivity, and the dialog is dismissed only after startActivity is called.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportTypeSecondClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final Intent intent;
	final AlertDialog dialog;

	ReportTypeSecondClickListener(TaskExecuteNewDetailActivity activity, Intent intent,
			AlertDialog dialog) {
		this.activity = activity;
		this.intent = intent;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		activity.feedback.setContent("含有违法、淫秽、政治敏感等信息");
		intent.putExtra("report_type", activity.feedback);
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
