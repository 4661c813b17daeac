package com.ixvivo.activity.publish;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancel button of the points payment confirmation (closes it without submitting) and of the delete
 * reward dialog (keeps the reward).
 */
class ConfirmCancelListener implements DialogInterface.OnClickListener {
    final Activity activity;

    ConfirmCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
