/*
 * Connects HomeFragment to the pull-to-refresh layout. Each pull sets firstPage to true, requests
 * tasks with an order time of 0.0 and statuses "3|4", and then reloads the banners.
 */
package com.ixvivo.fragment;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;

class HomeRefreshHandler extends PtrDefaultHandler {

    final HomeFragment fragment;

    HomeRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Pull-to-refresh: reload the first page of tasks and the banners
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.firstPage = true;
        HomeFragment.startTaskRequest(fragment, "", 0.0, "3|4");
        fragment.loadBanners();
    }
}
