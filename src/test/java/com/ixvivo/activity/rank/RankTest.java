/*
 * Seeds the server data with three extra users and rewards of set ages, then opens the reward
 * ranking from the mine tab and the points and shop ranking screens. Each list row is read as
 * "name value" and compared with the expected order. rankData builds the data through user, reward
 * and daysAgo before the AppRun rule starts. The two rows helpers wait until a list has data rows,
 * skip its header and footer views and render each remaining row.
 */
package com.ixvivo.activity.rank;

import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.setting.RankIntegralActivity;
import com.ixvivo.activity.setting.RankStoreActivity;
import com.ixvivo.adapter.ExecuteShowAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rankings, with no one logged in: the reward ranking from the mine tab's 富豪榜 (rewards of
 * the last 7 and 30 days, and all earned), the points ranking and the shop ranking.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

	/**
	 * The rule is built with the edited data, so the test here starts with the added users and
	 * rewards in place.
	 */
	@Rule
	public final AppRun run = new AppRun(rankData());

	/**
	 * The stand-in's data with three more users and rewards 1, 2, 10 and 40 days old; the accounts
	 * that the other screens' tests keep under their own keys are left out.
	 */
	private static Path rankData() {
		return AppRun.data(data -> {
			for (String key : new String[] { "workUsers", "profileUsers", "mine", "review" }) {
				data.remove(key);
			}
			JSONArray users = data.getJSONArray("users");
			users.add(user("10003", "阿杰", 50.0, 300));
			users.add(user("10004", "小雨", 900.0, 80));
			users.add(user("10005", "老周", 10.0, 0));
			JSONArray executions = data.getJSONArray("executions");
			// The first existing reward is pushed 40 days back, outside both the 7- and 30-day
			// windows, so neither of the first two tabs lists it.
			executions.getJSONObject(0).put("rewardTime", daysAgo(40));
			executions.add(reward("10003", 30.0, 2));
			executions.add(reward("10004", 20.0, 10));
			executions.add(reward("10005", 8.0, 1));
		});
	}

	private static JSONObject user(String id, String name, double allMoney, int score) {
		JSONObject user = new JSONObject(true);
		user.put("id", id);
		// The phone is built from the id: "10003" gives "0003" and so "13800000003", one number
		// per id.
		user.put("phone", "1380000" + id.substring(1));
		user.put("password", "x");
		user.put("nickName", name);
		user.put("userType", "1");
		user.put("allMoney", allMoney);
		user.put("score", score);
		return user;
	}

	private static JSONObject reward(String userId, double money, int daysAgo) {
		JSONObject execution = new JSONObject(true);
		// The id is "4" plus the user id, e.g. "410003", so each added reward has its own id as
		// long as each user gets only one.
		execution.put("id", "4" + userId);
		execution.put("taskId", "20001");
		execution.put("userId", userId);
		execution.put("status", "2");
		execution.put("rewardMoney", money);
		execution.put("rewardTime", daysAgo(daysAgo));
		return execution;
	}

	private static String daysAgo(int days) {
		// Ages count back from the current clock, so the rewards keep the same distance from now
		// whenever the test runs.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
	}

	@Test
	public void rankingsOrderWhatTheServerKeeps() {
		RankPayActivity rewards = openFromMineTab(R.id.rl_rank, RankPayActivity.class);
		ExecuteShowAdapter tabs = (ExecuteShowAdapter) rewards.pager.getAdapter();
		// Seven-day tab: only the 2-day reward (30.0) and the 1-day one (8.0) fall inside, listed
		// by money from high to low. The 10-day reward appears only in the 30-day tab below,
		// between them.
		assertEquals(Arrays.asList("阿杰 30.0", "老周 8.0"), rows(tabs, 0));
		assertEquals(Arrays.asList("阿杰 30.0", "小雨 20.0", "老周 8.0"), rows(tabs, 1));
		// The all-earned tab goes by each user's allMoney, from 1000.0 down to the added 10.0, not
		// by the dated rewards.
		assertEquals(Arrays.asList("红星商家 1000.0", "小雨 900.0", "小明 320.5", "阿杰 50.0", "老周 10.0"), rows(tabs, 2));

		RankIntegralActivity points = Robolectric.buildActivity(RankIntegralActivity.class).setup().get();
		ListView pointRows = points.findViewById(R.id.lv_school);
		// Points rows are ordered by score from 300 down to 0, and the user at 0 is still listed.
		assertEquals(Arrays.asList("阿杰 300", "小明 150", "小雨 80", "红星商家 20", "老周 0"),
				rows(pointRows, R.id.civ_avatar_name_text_view, R.id.rank_score_number_text_view));

		RankStoreActivity shops = Robolectric.buildActivity(RankStoreActivity.class).setup().get();
		ListView shopRows = shops.findViewById(R.id.listview);
		assertEquals(Arrays.asList("红星书店 9.1", "流浪星球 8.6", "午夜列车 5.2"),
				rows(shopRows, R.id.user_name_text, R.id.store_hot_text));
	}

	/** The reward tab's rows, "name money" each. */
	private static List<String> rows(ExecuteShowAdapter tabs, int tab) {
		// The tab's fragment has no view until the pager has created it, so the lookup below would
		// hit null without this wait.
		waitFor(() -> tabs.getItem(tab).getView() != null);
		PullToRefreshListView pull = tabs.getItem(tab).getView().findViewById(R.id.id_home_pull_refresh_list);
		return rows(pull.getRefreshableView(), R.id.item_nickName, R.id.item_money);
	}

	/** Each row's two texts, "first second", once the list has rows. */
	private static List<String> rows(ListView list, int first, int second) {
		// Waits until the adapter counts more than the header and footer views, that is, until at
		// least one data row has arrived.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// The adapter's count includes headers and footers, so positions start after the headers
		// and stop before the footers.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			// Passing null makes the adapter build a fresh row for each position, so rows that are
			// off screen are read too.
			View row = adapter.getView(i, null, list);
			rows.add(((TextView) row.findViewById(first)).getText() + " " + ((TextView) row.findViewById(second)).getText());
		}
		return rows;
	}
}
