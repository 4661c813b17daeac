/*
 * Drives the search screen as a user would: a tap on the home screen's search bar, then
 * SearchActivity built from the intent that tap started, then typing into the search field and
 * waiting on the result list. One test checks a keyword with a hit and one with none. The other
 * checks that opening a result keeps it in history and that clearing history leaves nothing on the
 * next open.
 */
package com.ixvivo.activity.search;

import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Searching tasks from the home screen's search bar: search/searchBykey matches each typed
 * keyword against the tasks the stand-in server keeps; a keyword no task holds lists nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void keywordListsMatchingTasksAndUnknownKeywordNone() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchActivity search = open(main);
		ListView results = search.findViewById(R.id.lv_search);

		((EditText) search.findViewById(R.id.et_search)).setText("新品海报");
		// The list may first hold a different adapter, so the wait needs both the result adapter
		// type and exactly one row.
		waitFor(() -> results.getAdapter() instanceof SearchActivity.ResultAdapter && results.getAdapter().getCount() == 1);
		assertEquals("转发红星新品海报", title(results, 0));

		((EditText) search.findViewById(R.id.et_search)).setText("游泳");
		waitFor(() -> results.getAdapter().getCount() == 0);
	}

	@Test
	public void clearedHistoryStaysClearedOnNextOpen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SearchActivity search = open(main);
		ListView results = search.findViewById(R.id.lv_search);
		((EditText) search.findViewById(R.id.et_search)).setText("新品海报");
		waitFor(() -> results.getAdapter() instanceof SearchActivity.ResultAdapter && results.getAdapter().getCount() == 1);
		// Clicking the row is what puts the search into history for the next open.
		results.getAdapter().getView(0, null, results).performClick();

		SearchActivity again = open(main);
		assertEquals(1, ((ListView) again.findViewById(R.id.lv_search)).getAdapter().getCount());
		again.findViewById(R.id.tv_search_clear).performClick();

		SearchActivity third = open(main);
		assertEquals(View.GONE, third.findViewById(R.id.tv_search_clear).getVisibility());
		// With history cleared the list gets no adapter at all, not an empty one.
		assertNull(((ListView) third.findViewById(R.id.lv_search)).getAdapter());
	}

	private static SearchActivity open(MainActivity main) {
		main.findViewById(R.id.ll_search_part).performClick();
		// The screen is built from the intent the bar tap started, so it receives whatever extras
		// the home screen sets.
		return Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup().get();
	}

	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_des)).getText().toString();
	}
}
