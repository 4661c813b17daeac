package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * Cancel button of the delete reward dialog: keeps the reward.
 */
class ViewClickListener implements DialogInterface.OnClickListener {
    final PublishPayActivity activity;

    ViewClickListener(PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
