/*
 * Confirm button of a reason dialog. It passes the task and the reason captured when the listener
 * was built to the activity's settleTask, then dismisses the dialog.
 */
package com.ixvivo.activity.mine;

import android.content.DialogInterface;

import com.ixvivo.bean.AsopTaskExt;

class ConfirmReasonClickListener implements DialogInterface.OnClickListener {
    final TaskManageActivity activity;
    final AsopTaskExt task;
    final String reason;

    ConfirmReasonClickListener(TaskManageActivity activity, AsopTaskExt task, String reason) {
        this.activity = activity;
        this.task = task;
        this.reason = reason;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The reason string is fixed at construction, so later changes to the input cannot alter
        // what is sent.
        activity.settleTask(task, reason);
        dialoginterface.dismiss();
    }
}
