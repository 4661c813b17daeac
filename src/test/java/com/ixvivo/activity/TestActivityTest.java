package com.ixvivo.activity;

import static com.ixvivo.AppRun.started;

import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** TestActivity, which nothing in the app starts: its back button goes to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void backGoesHome() {
		TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		test.findViewById(R.id.titleLeftImageButton).performClick();
		started(test, MainActivity.class);
	}
}
