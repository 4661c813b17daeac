package com.ixvivo.view;

import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tab pagers take no swipe: touches are neither intercepted nor handled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NoScrollViewPagerTest {

	private static MotionEvent event(int action, float x) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, 10, 0);
	}

	@Test
	public void pagerSetToNoScrollIgnoresASwipe() {
		NoScrollViewPager pager = new NoScrollViewPager(RuntimeEnvironment.getApplication());
		pager.setNoScroll(true);
		assertFalse(pager.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 300)));
		assertFalse(pager.onTouchEvent(event(MotionEvent.ACTION_DOWN, 300)));
		assertFalse(pager.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
	}

	@Test
	public void extPagerAlwaysIgnoresASwipe() {
		NoScrollViewPagerExt pager = new NoScrollViewPagerExt(RuntimeEnvironment.getApplication());
		assertFalse(pager.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 300)));
		assertFalse(pager.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10)));
	}
}
