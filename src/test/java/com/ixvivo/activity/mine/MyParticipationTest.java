package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.drag;
import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.rowTexts;
import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.publish.ChoosePublishTaskPatternActivity;
import com.ixvivo.activity.setting.MyPublishFragment;
import com.ixvivo.activity.setting.MyPublishTaskFragmentActivity;
import com.ixvivo.fragment.MyTaskFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My participations, from the mine tab: the tasks the account sent works to, latest first; a task
 * it only enrolled in is not among them. My tasks (the tasks it enrolled in), pulled down, list
 * each task once. My published tasks, pulled down, stop refreshing when the network fails or the
 * session has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class MyParticipationTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void listsTheTasksOfTheAccountsWorks() {
		logIn("13800000006", "test6006");
		MyTakePartTaskActivity screen = openFromMineTab(R.id.rl_take_part, MyTakePartTaskActivity.class);
		assertTrue(shows(screen, "推荐一本好书", false));
		assertTrue(shows(screen, "绿叶书社读书打卡", false));
		java.util.List<String> shown = texts(screen.getWindow().getDecorView(), false);
		assertTrue(shown.indexOf("推荐一本好书") < shown.indexOf("绿叶书社读书打卡"));
		assertFalse(shown.contains("书社志愿者报名"));
		assertTrue(shown.contains("已结束"));
	}

	@Test
	public void myPublishedTasksOutliveARotation() {
		logIn("13800000006", "test6006");
		ActivityController<MyPublishTaskFragmentActivity> screen = openFromPublishMode();
		screen.recreate();
		assertTrue(shows(screen.get(), "我的任务", false));
	}

	@Test
	public void pullOnMyPublishedTasksEndsWhenTheNetworkFails() {
		PullToRefreshListView pull = openMyPublishedTasks();
		run.stopServer();
		drag(pull, 10, 400);
		assertTrue(pull.isRefreshing());
		AppRun.waitFor(() -> !pull.isRefreshing());
	}

	@Test
	public void pullOnMyPublishedTasksEndsWhenTheSessionHasExpired() {
		PullToRefreshListView pull = openMyPublishedTasks();
		App.currentUser.setToken("expired"); // the server no longer knows the session
		drag(pull, 10, 400);
		assertTrue(pull.isRefreshing());
		AppRun.waitFor(() -> !pull.isRefreshing());
	}

	/** The "all" page of my published tasks of 13800000002, as the publish mode screen opens it, loaded. */
	private static PullToRefreshListView openMyPublishedTasks() {
		logIn("13800000002", "test5678");
		MyPublishTaskFragmentActivity screen = openFromPublishMode().get();
		assertTrue(shows(screen, "转发红星新品海报", false));
		for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
			if (page instanceof MyPublishFragment && page.getArguments().getInt("type") == 0) {
				return ((MyPublishFragment) page).mPullRefreshListView;
			}
		}
		return null;
	}

	/** My published tasks of the logged-in account, as the publish mode screen's 我的发布 opens them. */
	private static ActivityController<MyPublishTaskFragmentActivity> openFromPublishMode() {
		ChoosePublishTaskPatternActivity mode = Robolectric.buildActivity(ChoosePublishTaskPatternActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChoosePublishTaskPatternActivity.class)).setup().get();
		mode.findViewById(R.id.main_mypublish).performClick();
		return Robolectric.buildActivity(MyPublishTaskFragmentActivity.class, started(mode, MyPublishTaskFragmentActivity.class)).setup();
	}

	@Test
	public void pullDownOnMyTasksShowsEachTaskOnce() {
		logIn("13800000006", "test6006");
		// The "all" tab, as the older mine tab opens it (openActivityWithType(TaskTakeActivity.class, 0)).
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskTakeActivity.class).putExtra("mine_collect_type", 0);
		TaskTakeActivity screen = Robolectric.buildActivity(TaskTakeActivity.class, intent).setup().get();
		PullToRefreshListView pull = null;
		for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
			if (page instanceof MyTaskFragment && page.getUserVisibleHint()) {
				pull = page.getView().findViewById(R.id.id_home_pull_refresh_list);
			}
		}
		ListView list = pull.getRefreshableView();
		AppRun.waitFor(() -> rowTexts(list, R.id.tv_mission_head).size() == 3);

		drag(pull, 10, 400);
		assertTrue(pull.isRefreshing());
		PullToRefreshListView refreshed = pull;
		AppRun.waitFor(() -> !refreshed.isRefreshing());
		assertEquals(3, rowTexts(list, R.id.tv_mission_head).size());
	}
}
