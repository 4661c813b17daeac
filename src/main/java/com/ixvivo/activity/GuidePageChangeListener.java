/*
 * Tracks guide paging: each selected page selects the matching dot, and dragging past the last
 * page ends the guide through finishGuide.
 */
package com.ixvivo.activity;

import android.support.v4.view.ViewPager;

/**
 * 引导页切换监听：选中对应的点；在最后一页继续向后滑动时结束引导
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity guideActivity;

	private boolean dragging;

	GuidePageChangeListener(GuideActivity guideActivity) {
		this.guideActivity = guideActivity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// 最后一页上拖动却没有偏移，说明已经滑到尽头
		if (dragging && position == guideActivity.pageImages.size() - 1 && positionOffsetPixels == 0) {
			dragging = false;
			guideActivity.finishGuide();
		}
	}

	@Override
	public void onPageSelected(int position) {
		guideActivity.selectDot(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// True only in the dragging state, so settling or idle callbacks on the last page never
		// end the guide; it is cleared right after finishGuide so that runs once per drag.
		dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
	}
}
