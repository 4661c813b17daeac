package com.ixvivo.activity.publish;

import android.view.View;

/**
 * Submit button of the pay dialog: publishes once; canSubmit is re-armed when a request fails.
 */
class DialogSubmitClickListener implements View.OnClickListener {
    final ActivityPublishTask activity;

    DialogSubmitClickListener(ActivityPublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canSubmit) {
            activity.canSubmit = false;
            activity.submitPublish();
        }
    }
}
