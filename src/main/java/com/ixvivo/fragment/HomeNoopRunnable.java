/*
 * Keeps a HomeFragment reference and does no work when run.
 */
package com.ixvivo.fragment;

class HomeNoopRunnable implements Runnable {
    final HomeFragment fragment;

    HomeNoopRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
