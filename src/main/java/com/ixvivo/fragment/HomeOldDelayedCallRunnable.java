/*
 * Second stage of a delayed step: when run, it reaches the fragment through its
 * HomeOldDelayedRunnable and sets up the action bar.
 */
package com.ixvivo.fragment;

class HomeOldDelayedCallRunnable implements Runnable {

    final HomeOldDelayedRunnable runnable;

    HomeOldDelayedCallRunnable(HomeOldDelayedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.fragment.setupActionBar();
    }
}
