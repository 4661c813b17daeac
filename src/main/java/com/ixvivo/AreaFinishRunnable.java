/*
 * Closes the area-selection screen when run, returning to the previous screen.
 */
package com.ixvivo;

class AreaFinishRunnable implements Runnable {
    final PublishAreaActivity activity;

    AreaFinishRunnable(final PublishAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //返回上一级
        activity.finish();
    }
}
