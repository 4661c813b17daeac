/*
 * Keeps StoreFragment's banner dots matched to its ViewPager by forwarding each newly selected
 * page position to the fragment's dot selector. Scroll progress and state changes are ignored.
 */
package com.ixvivo.fragment;

import android.support.v4.view.ViewPager;

class StorePageChangeListener implements ViewPager.OnPageChangeListener {

    final StoreFragment fragment;

    StorePageChangeListener(StoreFragment fragment) {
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
        fragment.selectBannerDot(position);
    }
}
