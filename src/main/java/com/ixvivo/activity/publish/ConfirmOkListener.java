package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * OK button of the points payment confirmation: submits the task.
 */
class ConfirmOkListener implements DialogInterface.OnClickListener {
    final TaskPreviewActivity activity;

    ConfirmOkListener(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitTask("submit");
    }
}
