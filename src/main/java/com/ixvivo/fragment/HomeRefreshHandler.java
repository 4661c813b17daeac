package com.ixvivo.fragment;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.b_2;

class HomeRefreshHandler extends b_2 {

    final HomeFragment fragment;

    HomeRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Pull-to-refresh: reload the first page of tasks and the banners
    @Override
    public void a(PtrFrameLayout frame) {
        // Set before requesting, so firstPage is already true when the response arrives.
        fragment.firstPage = true;
        HomeFragment.requestTasks(fragment, "", 0.0, "3|4");
        fragment.loadBanners();
    }
}
