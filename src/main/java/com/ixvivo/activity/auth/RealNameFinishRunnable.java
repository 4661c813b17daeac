/*
 * When run, finishes the given RealNameAuthActivity; it holds no other state.
 */
package com.ixvivo.activity.auth;

/**
 * Finishes the activity.
 */
class RealNameFinishRunnable implements Runnable {

    final RealNameAuthActivity activity;

    RealNameFinishRunnable(RealNameAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }

}
