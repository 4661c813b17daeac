/*
 * Click listener that only dismisses the AlertDialog it was constructed with; the activity
 * reference is stored but never used in onClick.
 */
package com.ixvivo.activity.taskExecute;

import android.app.AlertDialog;
import android.view.View;

    class CancelDialogListener implements android.view.View.OnClickListener {
        CancelDialogListener(TaskExecuteNewDetailActivity outer, AlertDialog dialogParam) {
            activity = outer;
            dialog = dialogParam;
        }

        final TaskExecuteNewDetailActivity activity;
        private final AlertDialog dialog;

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }
    }
