/*
 * Report option for illegal, obscene or politically sensitive content: the reason is written to
 * the shared feedback, which is then put in the intent as "report_type" and launched.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

    class ReportIllegalListener implements android.view.View.OnClickListener {
        ReportIllegalListener(TaskExecuteNewDetailActivity outer, Intent intentParam, AlertDialog dialogParam) {
            activity = outer;
            intent = intentParam;
            dialog = dialogParam;
        }

        final TaskExecuteNewDetailActivity activity;
        private final Intent intent;
        private final AlertDialog dialog;

        @Override
        public void onClick(View view) {
            // Overwrites whatever reason an earlier option left on the shared feedback object.
            activity.feedback.setContent("含有违法、淫秽、政治敏感等信息");
            intent.putExtra("report_type", activity.feedback);
            activity.startActivity(intent);
            dialog.dismiss();
        }
    }
