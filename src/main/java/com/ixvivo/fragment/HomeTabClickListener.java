/*
 * Click listener bound to one banner position; a tap asks HomeFragment's BannerAdapter to open the
 * link for that captured position.
 */
package com.ixvivo.fragment;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {

    final HomeFragment.BannerAdapter owner;
    final int position;

    HomeTabClickListener(HomeFragment.BannerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.openBannerLink(position);
    }
}
