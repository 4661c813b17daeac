/*
 * Catch-all report option: sets the reason to "其他", attaches the shared feedback to the intent
 * under "report_type", starts that screen, then dismisses the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

    class ReportOtherListener implements android.view.View.OnClickListener {
        ReportOtherListener(TaskExecuteNewDetailActivity outer, Intent intentParam, AlertDialog dialogParam) {
            activity = outer;
            intent = intentParam;
            dialog = dialogParam;
        }

        final TaskExecuteNewDetailActivity activity;
        private final Intent intent;
        private final AlertDialog dialog;

        @Override
        public void onClick(View view) {
            activity.feedback.setContent("其他");
            // Putting feedback into the intent at click time means it carries the reason set on
            // the line above.
            intent.putExtra("report_type", activity.feedback);
            activity.startActivity(intent);
            dialog.dismiss();
        }
    }
