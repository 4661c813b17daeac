package com.ixvivo.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.lidroid.xutils.BitmapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The followed-people list: a pull down redraws it and ends the refresh; a pull up at the end of
 * the list adds the next page first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttentionRefreshListenerTest {

	private static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullDownRedrawsAndPullUpAddsAPage() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		BaseFragement.bitmapUtils = new BitmapUtils(host);
		AttentionPersonFragment fragment = new AttentionPersonFragment();
		PullToRefreshListView list = new PullToRefreshListView(host, null);
		fragment.mPullRefreshListView = list;
		fragment.loadPage();
		fragment.adapter = new AttentionAdapter(fragment, host, fragment.attentions, R.layout.setting_small_attention);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setAdapter(fragment.adapter);
		list.setOnRefreshListener(new AttentionRefreshListener(fragment));
		host.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();

		drag(list, 10, 400);
		assertTrue(list.isRefreshing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isRefreshing());
		assertEquals(7, fragment.attentions.size());

		list.getRefreshableView().setSelection(fragment.attentions.size() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 400, 10);
		assertTrue(list.isRefreshing());
		assertEquals(14, fragment.attentions.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(list.isRefreshing());
	}
}
