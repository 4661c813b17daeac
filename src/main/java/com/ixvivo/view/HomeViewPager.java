package com.ixvivo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.chanven.lib.cptr.PtrClassicFrameLayout;

/**
 * Banner pager inside a pull-to-refresh layout: while a finger is on the banner the refresh
 * layout is switched off, so a sideways swipe turns the banner instead of pulling the list.
 */
public class HomeViewPager extends ViewPager {

	private PtrClassicFrameLayout mPtrClassicFrameLayout;

	public HomeViewPager(Context context) {
		super(context);
	}

	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmPtrClassicFrameLayout(PtrClassicFrameLayout ptrClassicFrameLayout) {
		this.mPtrClassicFrameLayout = ptrClassicFrameLayout;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mPtrClassicFrameLayout != null) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
				mPtrClassicFrameLayout.setEnabled(false);
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mPtrClassicFrameLayout.setEnabled(true);
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
