/*
 * When run, it reloads HomeFragment's banners and leaves the task list alone.
 */
package com.ixvivo.fragment;

class HomeRefreshRunnable implements Runnable {
    final HomeFragment fragment;

    HomeRefreshRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadBanners();
    }
}
