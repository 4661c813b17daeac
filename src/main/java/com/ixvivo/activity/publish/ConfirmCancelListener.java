package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * Cancel button of the points payment confirmation: closes it without submitting.
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final TaskPreviewActivity activity;

    ConfirmCancelListener(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
