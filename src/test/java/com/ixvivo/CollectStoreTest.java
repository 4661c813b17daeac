/*
 * Checks the collected shops list end to end. The test logs in, collects a shop on its page, and
 * checks that the collected shops screen lists that shop before the one collected earlier. It then
 * uncollects it and checks that only the earlier shop is left. Each check builds a new list
 * screen, which loads from the server the test rule starts, and reads the names back through the
 * list's adapter.
 */
package com.ixvivo;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.activity.store.ShopDiscussTest;
import com.ixvivo.activity.store.StoreDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collected shops: a shop collected on its page is listed first, before the one collected
 * earlier; one no longer collected leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectStoreTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void collectedShopsAreListedLastCollectedFirst() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = ShopDiscussTest.open("50001").get();
		// The page's shop data is awaited before the tap. Its isCollected flag then carries the
		// server's answer: 1 after the first tap, 0 after the second.
		waitFor(() -> page.getMovieShopVo() != null);
		page.findViewById(R.id.iv_sd_like).performClick();
		waitFor(() -> "1".equals(page.getMovieShopVo().getIsCollected()));
		assertEquals(Arrays.asList("流浪星球", "红星书店"), listed());

		page.findViewById(R.id.iv_sd_like).performClick();
		waitFor(() -> "0".equals(page.getMovieShopVo().getIsCollected()));
		assertEquals(Arrays.asList("红星书店"), listed());
	}

	/** The names the collected shops screen lists. */
	private static List<String> listed() {
		CollectStoreActivity screen = Robolectric.buildActivity(CollectStoreActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.collect_store_pullListView)).getRefreshableView();
		waitFor(() -> screen.shops != null);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < screen.shops.size(); i++) {
			// Rows are taken from the adapter at index i plus the header count, since the
			// pull-to-refresh list places header views ahead of the shops. The loop stops at
			// shops.size(), so no header or footer is read as a shop.
			names.add(((TextView) list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_store_name)).getText().toString());
		}
		return names;
	}
}
