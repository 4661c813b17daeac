/*
 * Defers view binding: when run, it passes the captured fragment and view to HomeFragmentold's
 * static bindViews.
 */
package com.ixvivo.fragment;

import android.view.View;

class HomeOldPostViewRunnable implements Runnable {
    final HomeFragmentold fragment;
    final View view;

    HomeOldPostViewRunnable(HomeFragmentold fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        HomeFragmentold.bindViews(fragment, view);
    }
}
