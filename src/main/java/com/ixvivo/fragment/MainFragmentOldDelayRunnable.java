/*
 * When run, this posts a PageLimitRunnable on the old main fragment's handler, to run one second
 * later.
 */
package com.ixvivo.fragment;

class MainFragmentOldDelayRunnable implements Runnable {
    final MainFragmentOld fragment;

    MainFragmentOldDelayRunnable(final MainFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.handler.postDelayed(new PageLimitRunnable(this), 1000L);
    }
}
