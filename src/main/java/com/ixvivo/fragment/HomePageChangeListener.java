/*
 * Keeps HomeFragment's banner dots matched to its ViewPager by forwarding each newly selected page
 * position to the fragment's dot highlighter. Scroll progress and state changes are ignored.
 */
package com.ixvivo.fragment;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragment fragment;

    HomePageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.highlightDot(position);
    }
}
