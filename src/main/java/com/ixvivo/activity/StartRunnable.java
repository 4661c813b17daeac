/*
 * Runs activity.enterMain when executed, so that call can be posted or scheduled as a task.
 */
package com.ixvivo.activity;

class StartRunnable implements Runnable {

    final StartActivity activity;

    StartRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.enterMain();
    }
}
