package com.ixvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.StartActivity;
import com.ixvivo.bean.University;
import com.ixvivo.db.UniversityDao;
import com.ixvivo.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start as users start it: App, the launcher StartActivity, its splash, then MainActivity with
 * its home tab, against the stand-in server. Prints the screens reached and the texts they show.
 */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the home list's rows all show
@Config(qualifiers = "w360dp-h1400dp")
public class StartTest {

	/** A new process: no user and no session cookies left from another test. */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void loggedOutStartShowsHomeList() throws Exception {
		System.out.println("-- start, no account stored");
		guideSeen();
		Intent next = splash();
		// Before the main screen (whose start fragment copies it too): the start's own copy of the
		// bundled school database (res/raw/ixvivo), which the school pickers read
		AppRun.waitFor(() -> new File(UniversityDao.DB_DIR, UniversityDao.DB_NAME).length() > 0);
		List<String> schools = new ArrayList<>();
		for (University university : UniversityDao.loadUniversities("北京")) {
			schools.add(university.getName());
		}
		assertTrue(schools.toString(), schools.contains("北京大学"));
		assertTrue(homeShows(main(next), "转发红星新品海报"));
		assertEquals(null, App.currentUser);
	}

	@Test
	public void storedAccountStartLogsInAndShowsHomeList() throws Exception {
		System.out.println("-- start with the stored account 13800000001");
		// A user who logged in before: the start reads these and logs in again (DbInitTask, StartActivity.login)
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "loginName", "13800000001");
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", "16d7a4fca7442dda3ad93c9a726597e4");
		guideSeen();
		MainActivity main = start();
		assertNotNull(App.currentUser);
		assertEquals("13800000001", App.currentUser.getPhone());
		assertTrue(homeShows(main, "转发红星新品海报"));
	}

	@Test
	public void laterStartShowsTheAdCachedByTheFirst() throws Exception {
		System.out.println("-- start, then a later start");
		firstStartCachesItsAd();
		MainActivity later = main(AppRun.started(Robolectric.buildActivity(StartActivity.class).setup().get(), MainActivity.class));
		// Its start fragment shows that image and counts down (showCachedSplash) before it gives way to the home tab
		AppRun.waitFor(() -> {
			ImageView ad = (ImageView) later.findViewById(R.id.loadImg);
			return ad != null && ad.getDrawable() != null;
		});
	}

	@Test
	public void startScreenLeftAndResumedDuringItsCountdownStillEndsOnTime() throws Exception {
		firstStartCachesItsAd();
		ActivityController<MainActivity> later = Robolectric.buildActivity(MainActivity.class).setup();
		// The start fragment shows the cached ad and counts down from 3
		AppRun.waitFor(() -> ((ImageView) later.get().findViewById(R.id.loadImg)).getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// The user leaves the app and comes back before the countdown ends
		later.pause().resume();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNull("the start screen still shows", later.get().findViewById(R.id.loadImg));
	}

	@Test
	public void startLeftBeforeItsDatabaseTaskEndsOpensNoMainScreen() throws Exception {
		guideSeen();
		ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
		// The user backs out of the start screen at once
		start.pause().stop().destroy();
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(100);
		}
		assertNull("the left start opened the main screen", shadowOf(start.get()).getNextStartedActivity());
	}

	/**
	 * A start after the guide, until the main screen's start fragment has kept the ad image
	 * (AdTask) under the id it stores in ads_imgurl.
	 */
	private void firstStartCachesItsAd() throws Exception {
		guideSeen();
		start();
		AppRun.waitFor(() -> !TextUtils.isEmpty(PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "ads_imgurl")));
	}

	/** Not the first start: StartActivity shows the guide (GuideActivity) while first_pref's isFirstIn is unset. */
	private static void guideSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
	}

	/** Launches StartActivity, lets the splash pass and builds the MainActivity it starts. */
	private MainActivity start() throws Exception {
		return main(splash());
	}

	/** Launches StartActivity and lets the splash pass; answers the MainActivity intent it starts. */
	private Intent splash() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		print(start);
		Intent next = null;
		boolean splashShown = false;
		for (int i = 0; i < 200 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (!splashShown && !AppRun.texts(start.getWindow().getDecorView(), true).isEmpty()) {
				// The start ad with its "skip" countdown
				splashShown = true;
				print(start);
			}
			next = shadowOf(start).getNextStartedActivity();
			if (next == null) {
				Thread.sleep(50);
			}
		}
		assertNotNull("StartActivity started no screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Builds the MainActivity of the intent that StartActivity started. */
	private static MainActivity main(Intent next) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		return controller.get();
	}

	/** Waits (up to 10 s) until the main screen shows the text, then prints it. */
	private boolean homeShows(MainActivity main, String text) throws Exception {
		boolean shown = AppRun.shows(main, text, true);
		print(main);
		return shown;
	}

	private static void print(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getClass().getName());
		List<String> texts = AppRun.texts(activity.getWindow().getDecorView(), true);
		if (texts.isEmpty()) {
			System.out.println("   (no text)");
		}
		for (String text : texts) {
			System.out.println("   " + text);
		}
	}
}
