package com.ixvivo.activity.publish;

import android.content.DialogInterface;

/**
 * OK button of the publish preview's confirmation: submits the task.
 */
class DescExpandTask implements DialogInterface.OnClickListener {
    final PublishNewPreviewActivity activity;

    DescExpandTask(PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.saveTaskAction("submit");
    }
}
