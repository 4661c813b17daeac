/*
 * Report option that sets the shared feedback object's content to the copied-work reason, attaches
 * it to the given intent under "report_type", starts that screen and closes the dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

    class ReportCopyIntentListener implements android.view.View.OnClickListener {
        ReportCopyIntentListener(TaskExecuteNewDetailActivity outer, Intent intentParam, AlertDialog dialogParam) {
            activity = outer;
            intent = intentParam;
            dialog = dialogParam;
        }

        final TaskExecuteNewDetailActivity activity;
        private final Intent intent;
        private final AlertDialog dialog;

        @Override
        public void onClick(View view) {
            // feedback is shared by every report option, so its content must be set before it is
            // attached.
            activity.feedback.setContent("作品抄袭");
            intent.putExtra("report_type", activity.feedback);
            activity.startActivity(intent);
            dialog.dismiss();
        }
    }
