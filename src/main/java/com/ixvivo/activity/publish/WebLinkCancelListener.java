package com.ixvivo.activity.publish;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the web link dialog: closes it without changing the task.
 */
class WebLinkCancelListener implements View.OnClickListener {
    final PublishTaskActivity activity;
    private final AlertDialog dialog;

    WebLinkCancelListener(PublishTaskActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
