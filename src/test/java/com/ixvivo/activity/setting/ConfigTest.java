/*
 * Logs in a stored account and opens settings through the home screen's mine tab. It then taps the
 * rows and checks the title bar, toasts, dialogs and the server records that AppRun keeps.
 * Settings shows its subpages in the same activity, so each step reads the title bar and uses the
 * back button before the next row. Most taps are preceded by sleep(2100) because the screen counts
 * only one tap in two seconds, and a tap inside that time would be dropped.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.sleep;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings, opened from the mine tab by a stored account: the password (a wrong old one refused
 * on the screen), the phone bound with the code sent to it, and the push switch are kept by the
 * stand-in server; the cache, update, share, about and agreement rows; the home tab's chat action
 * shows the tips tab; quit logs out to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void passwordPhoneAndPushAreKeptByTheServer() {
		ConfigActivity config = openSettings();
		assertEquals("设置", title(config));

		config.findViewById(R.id.id_me_modify_password).performClick();
		// Idling the main looper lets the subpage switch finish before the title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("修改密码", title(config));
		submitPassword(config, "wrong123", "newpass99");
		// The wrong old password is refused with a toast, and the correct one is tried next on the
		// same page.
		assertEquals("原密码不正确！", ShadowToast.getTextOfLatestToast());
		submitPassword(config, "test1234", "newpass99");
		waitFor(() -> "设置".equals(title(config)));
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		// The server keeps the password in LoginUtils.encode form, so the check compares encoded
		// text.
		assertEquals(LoginUtils.encode("newpass99"), run.store().account("13800000001").getString("password"));

		sleep(2100);
		config.findViewById(R.id.id_me_count_bind).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("账号绑定", title(config));
		((EditText) config.findViewById(R.id.new_phone)).setText("13900000009");
		sleep(5100);
		config.findViewById(R.id.text_register_code_time).performClick();
		// The code is read back from the server's records once the send request has arrived, then
		// typed in as a user would.
		waitFor(() -> run.store().authCode("13900000009") != null);
		((EditText) config.findViewById(R.id.validata_code)).setText(run.store().authCode("13900000009"));
		sleep(2100);
		config.findViewById(R.id.id_btn_bind).performClick();
		waitFor(() -> "账号绑定成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The new phone now looks up the same account, id 10001, and the in-memory user carries
		// the new phone too.
		assertEquals("10001", run.store().account("13900000009").getString("id"));
		assertEquals("13900000009", App.currentUser.getPhone());

		config.findViewById(R.id.id_btn_me_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sleep(2100);
		config.findViewById(R.id.id_me_pull_msg).performClick();
		// Lookups here use the new phone because the bind replaced it. The push switch ends with
		// isPull "1" on the server.
		waitFor(() -> "1".equals(run.store().account("13900000009").getString("isPull")));
	}

	@Test
	public void passwordNotConfirmedIsNotSent() {
		ConfigActivity config = openSettings();
		config.findViewById(R.id.id_me_modify_password).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The password as stored before the attempt, so the final check can show that the mismatch
		// sent nothing.
		String kept = run.store().account("13800000001").getString("password");
		((EditText) config.findViewById(R.id.oldPassword)).setText("test1234");
		((EditText) config.findViewById(R.id.newPassword)).setText("newpass99");
		((EditText) config.findViewById(R.id.confirmPassword)).setText("newpass98");
		sleep(2100);
		config.findViewById(R.id.submitBtn).performClick();
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// A short pause gives any request that was sent time to land before the stored password is
		// compared.
		sleep(300);
		assertEquals(kept, run.store().account("13800000001").getString("password"));
	}

	/** Fills old and new password (twice) and taps submit (one tap in two seconds counts). */
	private static void submitPassword(ConfigActivity config, String old, String fresh) {
		((EditText) config.findViewById(R.id.oldPassword)).setText(old);
		((EditText) config.findViewById(R.id.newPassword)).setText(fresh);
		((EditText) config.findViewById(R.id.confirmPassword)).setText(fresh);
		sleep(2100);
		config.findViewById(R.id.submitBtn).performClick();
	}

	@Test
	public void cacheUpdateShareAboutAndAgreement() {
		ConfigActivity config = openSettings();
		sleep(2100);
		config.findViewById(R.id.id_me_clear_cache).performClick();
		waitFor(() -> "缓存清理成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After clearing, the size label reads 0.0M.
		assertEquals("0.0M", text(config, R.id.id_me_clear_cache_name));

		// The stand-in's release is this version
		config.findViewById(R.id.id_me_about).performClick();
		// The version result arrives later, so the wait covers the dialog appearing, showing, and
		// carrying the up-to-date message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "您当前已经是最新版本!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog is dismissed so the next rows are tapped without it in front.
		latest.dismiss();

		config.findViewById(R.id.invite_friend_help_layout).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

		// This row opens the about page in place, with its comment entry shown.
		config.findViewById(R.id.id_me_logout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("关于我们", title(config));
		assertTrue(config.findViewById(R.id.gogComment).isShown());
		config.findViewById(R.id.id_btn_me_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		config.findViewById(R.id.share_to_friends).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("用户协议", title(config));
	}

	@Test
	public void chatActionShowsTheTipsTab() {
		ConfigActivity config = openSettings();
		// What the home tab calls for its chat action: the listener the screen gave it.
		config.homeFragment.chatListener.onChatAction();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("关于我们详情", title(config));
		assertNotNull("tips tab not shown", config.findViewById(R.id.trick_image1));
		assertTrue(config.findViewById(R.id.trick_image1).isShown());
		assertFalse(config.findViewById(R.id.id_me_modify_password).isShown());
		config.findViewById(R.id.id_btn_me_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设置", title(config));
		// Going back restores settings and hides the tips tab again.
		assertFalse(config.findViewById(R.id.trick_image1).isShown());
	}

	@Test
	public void quitLogsOutToTheLoginScreen() {
		ConfigActivity config = openSettings();
		sleep(2100);
		config.findViewById(R.id.id_personal_center_quit).performClick();
		assertNotNull(started(config, LoginActivity.class));
		assertNull(App.currentUser);
		// Quit clears both the in-memory user and the stored userInfo preference, and it starts
		// the login screen.
		assertNull(PreferenceUtils.getString(config, "userInfo"));
	}

	/** The title bar's text. */
	private static String title(ConfigActivity config) {
		return text(config, R.id.text_me_empty_titleBar);
	}

	/** Logs in, then opens settings as users do: the home screen's mine tab, then its gear. */
	private static ConfigActivity openSettings() {
		// Logging in first matters because the mine tab's gear is reached as a logged-in user.
		logIn("13800000001", "test1234");
		return openFromMineTab(R.id.iv_head_setting, ConfigActivity.class);
	}
}
