package com.ixvivo;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.StartActivity;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.login.NewRegisterActivity;
import com.ixvivo.activity.publish.ActivityPublishTask;
import com.ixvivo.activity.setting.ConfigActivity;
import com.ixvivo.activity.setting.MineWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ways in from the start on a phone of 360 by 740 dp, by touch: each control is tapped where a
 * finger would tap it, so it must be shown, not 0 px, inside the window and not covered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void startTabsSignInAndRowsAreReachedByTouch() {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		MainActivity main = build(AppRun.started(start, MainActivity.class));
		assertTrue(AppRun.shows(main, "说说你最想要的新品", true));

		// Logged out: a home row's detail, the mine tab, then 发布 asks for the login screen
		touch(AppRun.find(main.getWindow().getDecorView(), "说说你最想要的新品"));
		TaskDetailInteractActivity detail = build(AppRun.started(main, TaskDetailInteractActivity.class));
		touch(detail.findViewById(R.id.iv_base_left));
		assertTrue(detail.isFinishing());
		touch(main.findViewById(R.id.rb_bottom_tab_mine));
		assertTrue(((RadioButton) main.findViewById(R.id.rb_bottom_tab_mine)).isChecked());
		assertTrue(AppRun.shows(main, "未登录", true));
		touch(main.findViewById(R.id.iv_add_task));
		LoginActivity login = build(AppRun.started(main, LoginActivity.class));
		touch(login.findViewById(R.id.new_register));
		assertNotNull(AppRun.started(login, NewRegisterActivity.class));
		type(login, R.id.text_login_phone, "13800000001");
		type(login, R.id.text_login_password, "test1234");
		EditText password = login.findViewById(R.id.text_login_password);
		int hidden = password.getInputType();
		touch(login.findViewById(R.id.show_or_hide));
		assertNotEquals(hidden, password.getInputType());
		AppRun.sleep(2100);
		touch(login.findViewById(R.id.id_btn_login));
		AppRun.waitFor(() -> App.currentUser != null);

		// Logged in: a mine row, then 发布's form and its pay dialog
		MainActivity home = build(AppRun.started(login, MainActivity.class));
		// Its start fragment first shows the ad cached by the first start and counts down
		AppRun.waitFor(() -> home.findViewById(R.id.rb_bottom_tab_mine).isShown());
		touch(home.findViewById(R.id.rb_bottom_tab_mine));
		AppRun.waitFor(() -> home.findViewById(R.id.rl_my_wallet) != null);
		touch(home.findViewById(R.id.rl_my_wallet));
		assertNotNull(AppRun.started(home, MineWalletActivity.class));
		touch(shown(home.getWindow().getDecorView(), R.id.iv_head_setting));
		assertNotNull(AppRun.started(home, ConfigActivity.class));
		touch(home.findViewById(R.id.iv_add_task));
		ActivityPublishTask publish = build(AppRun.started(home, ActivityPublishTask.class));
		type(publish, R.id.et_pt_task_des, "转发新店海报");
		type(publish, R.id.et_all_money, "10");
		ShadowDialog.reset();
		touch(publish.findViewById(R.id.bt_publish_submit));
		Dialog pay = ShadowDialog.getLatestDialog();
		assertNotNull("no pay dialog", pay);
		touch(pay.findViewById(R.id.rl_wallet));
		touch(pay.findViewById(R.id.bt_publish_submit));
		AppRun.waitFor(() -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The shown view of that id under the root (other tabs hold hidden views of the same id). */
	private static View shown(View root, int id) {
		if (root.getId() == id && root.isShown()) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = shown(((ViewGroup) root).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Types into the field: it must be usable as a control is. */
	private static void type(Activity activity, int id, String text) {
		EditText field = activity.findViewById(id);
		usable(field);
		field.setText(text);
	}

	/** A finger's tap at the middle of the view, sent to its window. */
	private static void touch(View view) {
		usable(view);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppRun.idle();
	}

	/** The control is shown, not 0 px and wholly inside its window. */
	private static void usable(View view) {
		assertNotNull("no such control shown", view);
		String name = view.getResources().getResourceEntryName(view.getId());
		assertTrue(name + " is not shown", view.isShown());
		assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = view.getRootView();
		assertTrue(name + " is off the screen", at[0] >= 0 && at[1] >= 0
				&& at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
	}
}
