/*
 * When run, it requests HomeFragmentold's banners and then its movie store, in that order.
 */
package com.ixvivo.fragment;

class HomeOldRefreshRunnable implements Runnable {

    final HomeFragmentold fragment;

    HomeOldRefreshRunnable(HomeFragmentold fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestBanners();
        fragment.requestMovieStore();
    }
}
