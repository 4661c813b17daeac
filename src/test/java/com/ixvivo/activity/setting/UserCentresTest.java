package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.mine.PersonalCenterActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The fans, works and user centre screens, opened with the intents their callers build: the
 * people to invite to a task are the persons the account follows; my works lists the account's
 * works, a long text folded under its 查看全文 button; another user's centre shows, under 我的参与,
 * the tasks that user sent works to.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentresTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void fansToInviteAreTheFollowedPersons() {
		logIn("13800000006", "test6006");
		Task task = new Task();
		task.setId("20103");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansActivity.class);
		intent.putExtra("intentTranslateObject", task);
		FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
		waitFor(() -> fans.users.size() == 2);
		assertEquals("小刚", fans.users.get(0).getNickName());
		assertEquals("小红", fans.users.get(1).getNickName());
		ListView rows = ((PullToRefreshListView) fans.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("华东大学", ((TextView) row.findViewById(R.id.university)).getText().toString());
	}

	@Test
	public void myWorksListsTheAccountsWorks() {
		logIn("13800000006", "test6006");
		MeWorksActivity works = Robolectric.buildActivity(MeWorksActivity.class).setup().get();
		waitFor(() -> works.taskList.size() == 2);
		assertEquals("推荐一本好书", works.taskList.get(0).getTaskTitle());
		assertEquals("绿叶书社读书打卡", works.taskList.get(1).getTaskTitle());
		assertTrue(shows(works, "#推荐一本好书#", false));
	}

	@Test
	@Config(qualifiers = "w360dp-h2000dp") // tall enough for the list to lay out both rows
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps to lines as on a phone
	public void myWorksFoldsOnlyTheLongText() {
		logIn("13800000006", "test6006");
		MeWorksActivity works = Robolectric.buildActivity(MeWorksActivity.class).setup().get();
		waitFor(() -> works.taskList.size() == 2);
		// The first work's text runs past three lines; the second's, bound after it, is short
		assertTrue(shows(works, "查看全文", false));
		assertEquals(1, Collections.frequency(texts(works.getWindow().getDecorView(), false), "查看全文"));
	}

	@Test
	public void anotherUsersCentreShowsTheirParticipations() {
		logIn("13800000001", "test1234");
		UserInfo jie = new UserInfo();
		jie.setId("10006");
		jie.setUserType("1");
		jie.setNickName("阿杰");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
		intent.putExtra("intentTranslateObject", jie);
		PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
		assertTrue(shows(centre, "我的参与", false));
		assertTrue(shows(centre, "推荐一本好书", false));
		assertTrue(shows(centre, "绿叶书社读书打卡", false));
		assertFalse(texts(centre.getWindow().getDecorView(), false).contains("书社志愿者报名"));
	}
}
