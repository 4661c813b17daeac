/*
 * Fades HomeFragment's title bar background as the task RecyclerView scrolls. It compares the
 * header divider's on-screen y position with a fixed header height. Once the divider moves above
 * the screen top, the full search part replaces the search icon.
 */
package com.ixvivo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HomeRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final HomeFragment fragment;

    final int headerHeight;

    HomeRecyclerScrollListener(HomeFragment fragment, int headerHeight) {
        this.fragment = fragment;
        this.headerHeight = headerHeight;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.titleBarBg.setAlpha(0.0f);
        // Fade the title bar in as the header moves up towards the top of the screen
        int[] location = new int[2];
        fragment.headerDivider.getLocationOnScreen(location);
        int y = location[1];
        if (y > 0) {
            if (y < headerHeight) {
                fragment.titleBarBg.setVisibility(View.VISIBLE);
                // With headerHeight 300 and y 150, alpha is (300 - 150) / 300 = 0.5; a smaller y
                // gives a more opaque bar.
                float alphaPercent = (float) (headerHeight - y) / headerHeight;
                fragment.titleBarBg.setAlpha(alphaPercent);
            } else if (y >= headerHeight) {
                fragment.titleBarBg.setAlpha(0.0f);
            }

            fragment.searchIcon.setVisibility(View.VISIBLE);
            fragment.searchPart.setVisibility(View.GONE);
        } else if (y < 0) {
            fragment.titleBarBg.setAlpha(1.0f);
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.searchPart.setVisibility(View.VISIBLE);
        } else if (y == 0) {
            fragment.titleBarBg.setAlpha(1.0f);
        }
    }
}
