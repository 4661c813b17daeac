/*
 * Sets the old main fragment's ViewPager to keep three pages on each side of the current one alive
 * offscreen.
 */
package com.ixvivo.fragment;

class PageLimitRunnable implements Runnable {
    final MainFragmentOldDelayRunnable delayRunnable;

    PageLimitRunnable(final MainFragmentOldDelayRunnable delayRunnable) {
        this.delayRunnable = delayRunnable;
    }

    @Override
    public void run() {
        this.delayRunnable.fragment.viewPager.setOffscreenPageLimit(3);
    }
}
