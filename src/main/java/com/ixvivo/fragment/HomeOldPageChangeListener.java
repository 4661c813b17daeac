/*
 * Keeps HomeFragmentold's banner dots in step with its ViewPager by passing each newly selected
 * page position to the fragment's dot update. Scroll and state events are ignored.
 */
package com.ixvivo.fragment;

import android.support.v4.view.ViewPager;

class HomeOldPageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeFragmentold fragment;

    HomeOldPageChangeListener(HomeFragmentold fragment) {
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
        fragment.updateDotSelection(position);
    }
}
