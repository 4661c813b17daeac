/*
 * Report option on TaskExecuteDetailActivity: it writes a fixed reason text into the activity's
 * feedback, attaches that feedback as the intent's "report_type" extra, starts the intent and
 * closes the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportClickListener implements View.OnClickListener {
    final TaskExecuteDetailActivity activity;


    private final Intent intent;
    private final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        activity.feedback.setContent("\u542B\u6709\u8FDD\u6CD5\u3001\u6DEB\u79FD\u3001\u653F\u6CBB\u654F\u611F\u7B49\u4FE1\u606F");
        intent.putExtra("report_type", activity.feedback);
        // The feedback is put on the intent before startActivity so the started screen receives
        // it.
        activity.startActivity(intent);
        dialog.dismiss();
    }

    ReportClickListener(TaskExecuteDetailActivity activity, Intent intent, AlertDialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }
}
