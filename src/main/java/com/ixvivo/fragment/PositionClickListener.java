/*
 * Click listener bound to one banner position; a click forwards that fixed position to the
 * adapter's openBannerLink.
 */
package com.ixvivo.fragment;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final HomeFragmentold.BannerAdapter adapter;
    final int position;

    PositionClickListener(HomeFragmentold.BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.openBannerLink(position);
    }
}
