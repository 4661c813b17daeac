package com.ixvivo.activity;

import android.support.v4.view.ViewPager;

/**
 * 引导页切换监听：选中对应的点，最后一页再向后滑动时结束引导
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity guideActivity;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		guideActivity.selectDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING
				&& guideActivity.viewPager.getCurrentItem() == guideActivity.pageImages.size() - 1) {
			guideActivity.finishGuide();
		}
	}
}
