/*
 * Dialog button listener that sets pendingDeleteComment on the TaskExecuteDetailActivity back to
 * null; the dialog and button index passed in are ignored.
 */
package com.ixvivo.activity.taskExecute;

import android.content.DialogInterface;

    class ClearSelectedListener implements android.content.DialogInterface.OnClickListener {
        ClearSelectedListener(TaskExecuteDetailActivity outer) {
            activity = outer;
        }

        final TaskExecuteDetailActivity activity;

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.pendingDeleteComment = null;
        }
    }
