package com.ixvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.standin.StandInServer;
import com.ixvivo.standin.Store;
import com.ixvivo.fragment.MineFragment;
import com.ixvivo.util.PreferenceUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The steps the app's tests share: the stand-in server around each test (as a rule, with no user
 * and no session left from another test), logging in through the app's own login screen, and
 * waiting for what the background requests post to the main looper.
 */
public final class AppRun extends ExternalResource {

	private final Path dataFile;
	private StandInServer server;

	/** The stand-in server with its own data (stubs/server/data.json). */
	public AppRun() {
		this(null);
	}

	/** The stand-in server with the data of that file. */
	public AppRun(Path dataFile) {
		this.dataFile = dataFile;
	}

	/**
	 * A copy of the stand-in's data (stubs/server/data.json, with its privatekey) in a new folder,
	 * changed by the edit; answers the copy's data file.
	 */
	public static Path data(Consumer<JSONObject> edit) {
		try {
			Path dir = Files.createTempDirectory("data");
			JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
			edit.accept(data);
			Files.write(dir.resolve("data.json"), data.toJSONString().getBytes(StandardCharsets.UTF_8));
			Files.copy(Paths.get("stubs/server/privatekey"), dir.resolve("privatekey"));
			return dir.resolve("data.json");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected void before() throws Exception {
		App.currentUser = null;
		CookieHolder.cookieStore = null;
		server = dataFile == null ? new StandInServer() : new StandInServer(dataFile);
		server.start();
	}

	@Override
	protected void after() {
		server.stop();
		App.currentUser = null;
	}

	/** What the running stand-in server keeps. */
	public Store store() {
		return server.store();
	}

	/** Stops the stand-in server: the app's requests fail as they do without a network. */
	public void stopServer() {
		server.stop();
	}

	/**
	 * Logs in through the login screen, the earlier account logged out as the app's logout does;
	 * answers the login screen once the account is the app's user.
	 */
	public static LoginActivity logIn(String phone, String password) {
		PreferenceUtils.clearLoginInfo(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(login, phone, password);
		waitFor(() -> App.currentUser != null && phone.equals(App.currentUser.getPhone()));
		return login;
	}

	/** Types phone and password and taps login (the button ignores taps within 2 s of the last). */
	public static void tapLogin(LoginActivity login, String phone, String password) {
		((EditText) login.findViewById(R.id.text_login_phone)).setText(phone);
		((EditText) login.findViewById(R.id.text_login_password)).setText(password);
		sleep(2100);
		login.findViewById(R.id.id_btn_login).performClick();
	}

	/** Runs the main looper (its clock too) until the condition holds, at most 30 s (slow machines). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		boolean met;
		while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(50);
		}
		idle();
		assertTrue("condition not met in 30 s", met);
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen of that class the activity starts, waited for; the others started before it are passed over. */
	public static Intent started(Activity activity, Class<?> screen) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next;
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Whether a screen of that class has been started (and not yet looked at); looks at all started. */
	public static boolean startedYet(Activity activity, Class<?> screen) {
		boolean found = false;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			found |= next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName());
		}
		return found;
	}

	/**
	 * Waits (up to 10 s, the main looper's clock going on) until the activity's window shows the
	 * text; onScreen: in a TextView inside the window's bounds.
	 */
	public static boolean shows(Activity activity, String text, boolean onScreen) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (texts(activity.getWindow().getDecorView(), onScreen).contains(text)) {
				return true;
			}
			sleep(50);
		}
		return false;
	}

	/** The texts of the shown TextViews under the view, in layout order; onScreen: only those inside the window's bounds. */
	public static List<String> texts(View view, boolean onScreen) {
		List<String> texts = new ArrayList<String>();
		collect(view, onScreen, texts);
		return texts;
	}

	private static void collect(View view, boolean onScreen, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), onScreen, texts);
			}
		}
	}

	/** The text of the TextView of that id under the view, null when there is none. */
	public static String text(View view, int id) {
		TextView text = view.findViewById(id);
		return text == null ? null : text.getText().toString();
	}

	/** The text of the TextView of that id in the activity's window, null when there is none. */
	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The texts of the TextViews of that id in the list's rows, in order; rows without one are passed over. */
	public static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			TextView text = adapter.getView(i, null, list).findViewById(id);
			if (text != null) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}

	/** The list's row at that index, counted after its header views. */
	public static View row(ListView list, int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	/** The first shown TextView under the view whose text is that, null when none. */
	public static TextView find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Opens the main screen's mine tab; answers its view (each tab has a title bar of its own). */
	private static View mineTab(MainActivity main) {
		((RadioGroup) main.findViewById(R.id.rg_content)).check(R.id.rb_bottom_tab_mine);
		// The tab's view comes with the pager's layout, which may need the clock to move
		waitFor(() -> mineTab(main.getSupportFragmentManager().getFragments()) != null);
		return mineTab(main.getSupportFragmentManager().getFragments());
	}

	/**
	 * Opens a screen as users do: a new home screen's mine tab, then its row (waited for); the row
	 * must start a screen of that class next.
	 */
	public static <T extends Activity> T openFromMineTab(int row, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = mineTab(main);
		waitFor(() -> tab.findViewById(row) != null);
		tab.findViewById(row).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static View mineTab(List<Fragment> fragments) {
		for (Fragment fragment : fragments) {
			View tab = fragment instanceof MineFragment ? fragment.getView()
					: fragment.isAdded() ? mineTab(fragment.getChildFragmentManager().getFragments()) : null;
			if (tab != null) {
				return tab;
			}
		}
		return null;
	}

	/** A photo of one colour in the app's cache. */
	public static File photo(String name, int colour) throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return photo;
	}

	/**
	 * Answers the picker that the screen started last with the photo, then saves the crop on the
	 * crop screen that the screen starts next and hands its result back.
	 */
	public static void pickAndCrop(Activity screen, File photo) {
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
		shadowOf(screen).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	/** A finger dragged over the view from one height to another, as a pull to refresh is made. */
	public static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 50,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	/** Lets wall clock time pass (the screens' guards against repeated taps go by it). */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
