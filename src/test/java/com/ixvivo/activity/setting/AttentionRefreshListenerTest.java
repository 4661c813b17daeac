package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.adapter.MeAttentionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The followed-people list: a pull down redraws it and ends the refresh; a pull up at the end of
 * the list adds the next page first.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionRefreshListenerTest {

	@Test
	public void pullDownRedrawsAndPullUpAddsAPage() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The followed-people tabs: the adapter's first tab is the person list.
		MeAttentionAdapter tabs = new MeAttentionAdapter(host.getSupportFragmentManager(), "1");
		tabs.setTitles(new String[] { "个人", "组织" });
		AttentionPersonFragment fragment = (AttentionPersonFragment) tabs.getItem(0);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		PullToRefreshListView list = fragment.mPullRefreshListView;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(7, fragment.attentions.size());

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
