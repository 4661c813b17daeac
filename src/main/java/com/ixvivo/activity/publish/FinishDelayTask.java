package com.ixvivo.activity.publish;

/**
 * Closes the share reward screen once its "saved" toast has shown.
 */
class FinishDelayTask implements Runnable {
    final PublishShareActivity activity;

    FinishDelayTask(PublishShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
