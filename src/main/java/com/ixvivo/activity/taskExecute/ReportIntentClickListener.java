/*
 * Handles the plagiarism choice of the report dialog. It tags the feedback, sends it to the report
 * screen and closes the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class ReportIntentClickListener
        implements View.OnClickListener {
    final TaskExecuteDetailActivity activity;
    private final Intent intent;
    private final AlertDialog dialog;

    ReportIntentClickListener(TaskExecuteDetailActivity activity, Intent intent, AlertDialog dialog) {
        this.activity = activity;
        this.intent = intent;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // "作品抄袭" means plagiarised work; the content is set before the feedback object goes into
        // the intent.
        this.activity.feedback.setContent("作品抄袭");
        // The whole feedback object travels under the "report_type" extra.
        this.intent.putExtra("report_type", this.activity.feedback);
        this.activity.startActivity(this.intent);
        this.dialog.dismiss();
    }
}
