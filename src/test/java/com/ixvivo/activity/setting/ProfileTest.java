/*
 * Tests the profile form reached through the personal centre's edit button. It picks and crops a
 * new avatar, which is uploaded until avatarSrc becomes an http URL. It then sets the nickname
 * through its dialog and sex, blood type and constellation through list dialogs, and saves. The
 * server must keep each value and a new avatar path, App.currentUser must take the saved profile,
 * and the reopened form must show it. A save with an empty nickname is refused with a toast, and
 * the stored nickname stays as it was.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.photo;
import static com.ixvivo.AppRun.pickAndCrop;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.mine.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * View and edit my profile: the mine tab's personal centre, its edit button, the profile form
 * (avatar, nickname, sex, blood type, constellation) saved to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * A new AppRun for each test, so the saved edits do not carry into the empty-nickname test.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void editedProfileIsKeptByServer() throws Exception {
		logIn("13800000019", "test1919");
		ModifyUserInfoActivity form = openProfileForm();
		assertEquals("小芳", text(form, R.id.nickName));
		assertEquals("浙江大学", text(form, R.id.university));
		// The seeded account starts with no pay account bound and no authentication.
		assertEquals("未绑定", text(form, R.id.payBind));
		assertEquals("未认证", text(form, R.id.userAuth));

		// A new avatar: picked, cropped, uploaded
		form.findViewById(R.id.userAvtar_Layout).performClick();
		pickAndCrop(form, photo("me.png", 0xff3366cc));
		// The avatar is uploaded in the background, and the form's avatarSrc only turns into an
		// http URL once the upload has been answered.
		waitFor(() -> form.avatarSrc.startsWith("http"));

		form.findViewById(R.id.nickName).performClick();
		AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(nameDialog).getView()).setText("芳芳");
		nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the dialog's click has taken effect before the next row is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		pickOption(form, R.id.sexLayout, "男");
		pickOption(form, R.id.blodTypeLayout, "AB型");
		pickOption(form, R.id.constellationLayout, "天秤座");
		// Pauses for more than two seconds before the tap on save.
		AppRun.sleep(2100);
		form.findViewById(R.id.right_text).performClick();

		waitFor(() -> "芳芳".equals(run.store().account("13800000019").getString("nickName")));
		JSONObject kept = run.store().account("13800000019");
		assertEquals("男", kept.getString("sex"));
		assertEquals("AB型", kept.getString("bloodType"));
		assertEquals("天秤座", kept.getString("constellation"));
		// The server keeps a relative path under files/avatarImg/, which is not the seeded
		// files/avatar/ path, so the upload has replaced it.
		assertTrue(kept.getString("avatarSrc").startsWith("files/avatarImg/"));
		assertNotEquals("files/avatar/10001.png", kept.getString("avatarSrc"));
		// The app's user takes the saved profile from the answer
		waitFor(() -> "芳芳".equals(App.currentUser.getNickName()));
		// The app's user holds the same http URL as the form, not the relative path the server
		// keeps.
		assertEquals(form.avatarSrc, App.currentUser.getAvatarSrc());

		// Opened again, the form shows what the server keeps
		ModifyUserInfoActivity again = openProfileForm();
		assertEquals("芳芳", text(again, R.id.nickName));
		assertEquals("AB型", text(again, R.id.blodType));
	}

	@Test
	public void emptyNicknameIsNotSent() throws Exception {
		logIn("13800000019", "test1919");
		ModifyUserInfoActivity form = openProfileForm();
		((TextView) form.findViewById(R.id.nickName)).setText("");
		AppRun.sleep(2100);
		form.findViewById(R.id.right_text).performClick();
		assertEquals("用户昵称不能为空！", ShadowToast.getTextOfLatestToast());
		AppRun.sleep(300);
		// The stored nickname is still the seeded one, so nothing was saved.
		assertEquals("小芳", run.store().account("13800000019").getString("nickName"));
	}

	/** The mine tab's personal centre, then its edit button. */
	private static ModifyUserInfoActivity openProfileForm() {
		PersonalCenterActivity centre = openFromMineTab(R.id.rL_mn_login, PersonalCenterActivity.class);
		centre.findViewById(R.id.tv_base_right).performClick();
		// The form intent is the one the centre's edit button started.
		Intent formIntent = started(centre, ModifyUserInfoActivity.class);
		// Both permissions are granted before the form is built, so it finds them granted from the
		// start.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		return Robolectric.buildActivity(ModifyUserInfoActivity.class, formIntent).setup().get();
	}

	/** Taps the row and picks the option of its list. */
	private static void pickOption(ModifyUserInfoActivity form, int row, String option) {
		form.findViewById(row).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The items of the list dialog the row opened, matched against the option by text.
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (option.contentEquals(items[i])) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		// An option that is not in the list fails the test with its name instead of picking
		// nothing.
		throw new AssertionError("no option " + option);
	}
}
