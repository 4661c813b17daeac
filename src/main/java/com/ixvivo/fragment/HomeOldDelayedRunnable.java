/*
 * When run, it posts HomeOldDelayedCallRunnable on the fragment's handler, so the action bar setup
 * runs one second later.
 */
package com.ixvivo.fragment;

class HomeOldDelayedRunnable implements Runnable {

    final HomeFragmentold fragment;

    HomeOldDelayedRunnable(HomeFragmentold fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.postDelayed(new HomeOldDelayedCallRunnable(this), 1000);
    }
}
