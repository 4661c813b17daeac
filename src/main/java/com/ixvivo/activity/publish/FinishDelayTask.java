package com.ixvivo.activity.publish;

import android.app.Activity;

/**
 * Closes the share reward or reward settings screen once its "saved" toast has shown.
 */
class FinishDelayTask implements Runnable {
    final Activity activity;

    FinishDelayTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
