/*
 * Closes the pay screen when run, returning to the previous screen.
 */
package com.ixvivo;

class PayFinishRunnable implements Runnable {
    final PublishPayActivity activity;

    PayFinishRunnable(final PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        //返回上一级
        activity.finish();
    }
}
