package com.ixvivo.fragment;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.shows;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mine tab of the home screen, logged in: the user's name, school and the tab's entries are
 * within the window, under the tab's title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class MineTabTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void mineTabShowsUserAndEntriesOnScreen() {
		run.store().account("13800000001").put("university", "复旦大学");
		logIn("13800000001", "test1234");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.rg_content)).check(R.id.rb_bottom_tab_mine);
		assertTrue(shows(main, "小明", true));
		assertTrue(shows(main, "复旦大学", true));
		assertTrue(shows(main, "我参与的任务", true));
		assertTrue(shows(main, "邀请好友", true));
	}
}
