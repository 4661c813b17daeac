package com.ixvivo.activity.publish;

/**
 * Closes the reward settings screen once its "saved" toast has shown.
 */
class OffsetChangedListener implements Runnable {
    final PublishPayActivity activity;

    OffsetChangedListener(PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
