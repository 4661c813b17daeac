package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportTypeThirdClickListener implements android.view.View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;
	final Intent intent;
	final AlertDialog dialog;

	ReportTypeThirdClickListener(TaskExecuteNewDetailActivity taskexecutenewdetailactivity, Intent intent1,
			AlertDialog alertdialog) {
		activity = taskexecutenewdetailactivity;
		intent = intent1;
		dialog = alertdialog;
	}

	/**
	 * Same as ReportTypeClickListener, with the "other" reason put under "report_type".
	 */
	public void onClick(View view) {
		activity.feedback.setContent("其他");
		intent.putExtra("report_type", activity.feedback);
		activity.startActivity(intent);
		dialog.dismiss();
	}
}
