package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My participations, from the mine tab: the tasks the account sent works to, latest first; a task
 * it only enrolled in is not among them.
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
}
