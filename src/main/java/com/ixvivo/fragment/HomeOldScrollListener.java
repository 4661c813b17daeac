/*
 * Fades HomeFragmentold's second action bar background as the list scrolls. It compares the home
 * container's on-screen y position with a fixed header height. Once the container passes above the
 * top edge, it swaps between the two search icons.
 */
package com.ixvivo.fragment;

import android.view.View;
import android.widget.AbsListView;

class HomeOldScrollListener implements AbsListView.OnScrollListener {

    final HomeFragmentold owner;
    final int headerHeight;

    HomeOldScrollListener(HomeFragmentold owner, int headerHeight) {
        this.owner = owner;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Alpha is reset to zero first, and then every branch below sets it again for the current
        // y.
        owner.actionBarBg2.setAlpha(0.0f);
        // Fade the action bar in as the header moves up towards the top of the screen
        int[] location = new int[2];
        owner.homeContainer.getLocationOnScreen(location);
        int y = location[1];
        if (y > 0) {
            if (y < headerHeight) {
                owner.actionBarBg2.setVisibility(View.VISIBLE);
                // The fade is linear: with headerHeight 200 and y 50, alpha is (200 - 50) / 200 =
                // 0.75. The float cast keeps the division from truncating to 0.
                float alphaPercent = ((float) (headerHeight - y)) / headerHeight;
                owner.actionBarBg2.setAlpha(alphaPercent);
            } else if (y >= headerHeight) {
                owner.actionBarBg2.setAlpha(0.0f);
            }
            owner.searchIcon.setVisibility(View.VISIBLE);
            owner.searchIconAfter.setVisibility(View.GONE);
        } else if (y < 0) {
            owner.actionBarBg2.setAlpha(1.0f);
            owner.searchIcon.setVisibility(View.GONE);
            owner.searchIconAfter.setVisibility(View.VISIBLE);
        } else if (y == 0) {
            owner.actionBarBg2.setAlpha(1.0f);
        }
    }
}
