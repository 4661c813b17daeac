/*
 * When run, it requests HomeFragmentold's active message and then its fund pool, in that order.
 */
package com.ixvivo.fragment;

class HomeOldLoadRunnable implements Runnable {

    final HomeFragmentold fragment;

    HomeOldLoadRunnable(HomeFragmentold fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestActiveMessage();
        fragment.requestFundPool();
    }
}
