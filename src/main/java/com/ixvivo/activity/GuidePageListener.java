/*
 * Page-change listener for the guide ViewPager: when a scroll reports a position at or beyond the
 * last index of the activity's pageImages list, it calls finishGuide, so with four images any
 * scroll from position 3 ends the guide.
 */
package com.ixvivo.activity;

import android.support.v4.view.ViewPager;

/**
 * 引导页切换监听器
 *
 */
class GuidePageListener implements ViewPager.OnPageChangeListener {
	final GuideActivity guideActivity;

	GuidePageListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) { }

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (arg0 >= guideActivity.pageImages.size() - 1) {
			guideActivity.finishGuide();
		}
	}

	@Override
	public void onPageSelected(int arg0) { }
}
