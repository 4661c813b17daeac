package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Back button of the publish pay dialog: closes the dialog to edit the task again.
 */
class PayBackListener implements View.OnClickListener {
    final PublishTaskActivity activity;

    PayBackListener(PublishTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payDialog.dismiss();
    }
}
