package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Submit button of the publish pay dialog: submits the task once; canSubmit is re-armed when the
 * dialog opens again or a request fails.
 */
class PaySubmitListener implements View.OnClickListener {
    final PublishTaskActivity activity;

    PaySubmitListener(PublishTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canSubmit) {
            activity.canSubmit = false;
            activity.submitTask();
        }
    }
}
