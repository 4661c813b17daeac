package com.ixvivo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for tab content that never swipes: touches pass to the pages, and pages change only
 * through setCurrentItem, without the sliding animation.
 */
public class NoScrollViewPagerExt extends ViewPager {

	public NoScrollViewPagerExt(Context context) {
		super(context);
	}

	public NoScrollViewPagerExt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, false);
	}
}
