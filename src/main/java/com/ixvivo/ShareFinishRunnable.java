/*
 * Closes the share publishing screen when run, returning to the previous screen.
 */
package com.ixvivo;

class ShareFinishRunnable implements Runnable {
    final PublishShareActivity activity;

    ShareFinishRunnable(final PublishShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //返回上一级
        activity.finish();
    }
}
