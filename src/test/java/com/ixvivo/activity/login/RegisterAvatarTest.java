/*
 * Registers through the login screen's phone step up to the profile step, which openProfileStep
 * reaches, and then acts on its RegisterFragmentFour. The main test picks an album image and
 * answers the crop intent by writing a photo at its output path, then waits for the avatar to
 * become a URL. It then sets sex, school and college through pick, registers, and checks the
 * stored account. A second test closes the avatar chooser and then the cancel popup, first with
 * back and then with its button. A third test checks that picking a new school after a college
 * stores the new school with no college.
 */
package com.ixvivo.activity.login;

import static com.ixvivo.AppRun.waitFor;
import static com.ixvivo.activity.login.LoginTest.fillPhoneStep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Register with an avatar: the login screen's 新用户注册, the phone step, then the profile step with
 * an avatar picked and cropped, sex, school and college; the stand-in server keeps them on the new account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAvatarTest {

	private static final String PHONE = "13900000119";

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void newAccountKeepsAvatarSexSchoolAndCollege() throws Exception {
		// Each test registers its own phone, so its account can be looked up on its own.
		NewRegisterActivity register = openProfileStep(PHONE, "pass1119");
		RegisterFragmentFour four = fragmentFour(register);

		// The avatar: from the album, then the system cropper writes its output
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		register.findViewById(R.id.head_phone_img_stuAndFri).performClick();
		four.choosePopup.getContentView().findViewById(R.id.choose_pictrue).performClick();
		// The album request is taken from the started-for-result record and answered with a file
		// URI to a photo written into the cache folder.
		Intent album = shadowOf(register).getNextStartedActivityForResult().intent;
		shadowOf(register).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(
				new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png")))));
		// The album answer makes the app start the system cropper. No cropper runs here, so the
		// test writes a photo at the crop's output path itself and returns RESULT_OK with an empty
		// intent.
		Intent cropIntent = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
		photo(new File(((Uri) cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(register).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
		// String.valueOf turns a null avatar into "null", so the wait does not throw before the
		// upload has set an http URL.
		waitFor(() -> String.valueOf(four.userInfo.getAvatarSrc()).startsWith("http"));

		register.findViewById(R.id.gender_woman).performClick();
		pick(register, R.id.tv_register_university, "student_university", university());
		pick(register, R.id.tv_register_college, "student_college", college());
		((EditText) register.findViewById(R.id.set_nick_name)).setText("新同学119");
		register.findViewById(R.id.btn_register_now_stf).performClick();

		// The new account kept, and the app's user is the server's answer
		waitFor(() -> run.store().account(PHONE) != null && App.currentUser != null
				&& run.store().account(PHONE).getString("id").equals(App.currentUser.getId()));
		JSONObject kept = run.store().account(PHONE);
		// The server keeps a path relative to files/avatarImg/, while the app's user holds the
		// same value as the fragment's URL.
		assertTrue(kept.getString("avatarSrc").startsWith("files/avatarImg/"));
		assertEquals("女", kept.getString("sex"));
		assertEquals("同济大学", kept.getString("university"));
		assertEquals("土木工程学院", kept.getString("college"));
		// The college id 27 is stored as the string "27".
		assertEquals("27", kept.getString("collegeId"));
		// The avatar is the server's image, as the app shows it
		assertEquals(four.userInfo.getAvatarSrc(), App.currentUser.getAvatarSrc());
	}

	@Test
	public void avatarChooserClosedByOutsideTapThenBackOrCancelClosesTheRest() {
		NewRegisterActivity register = openProfileStep("13900000121", "pass1121");
		RegisterFragmentFour four = fragmentFour(register);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// A tap outside closes the chooser only; back then closes the cancel popup
		register.findViewById(R.id.head_phone_img_stuAndFri).performClick();
		// Dismissing the chooser directly stands for the outside tap, after which the fragment
		// holds a cancel popup.
		four.choosePopup.dismiss();
		// With the cancel popup open, back is expected to close it and clear the field to null.
		register.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(four.cancelPopup);

		// The same, then the cancel popup's own button
		register.findViewById(R.id.head_phone_img_stuAndFri).performClick();
		four.choosePopup.dismiss();
		// The cancel button must clear the field too.
		four.cancelPopup.getContentView().findViewById(R.id.cancel_id).performClick();
		assertNull(four.cancelPopup);
	}

	@Test
	public void collegeOfTheFormerSchoolIsNotKeptWithANewSchool() {
		String phone = "13900000122";
		NewRegisterActivity register = openProfileStep(phone, "pass1122");
		pick(register, R.id.tv_register_university, "student_university", university());
		pick(register, R.id.tv_register_college, "student_college", college());
		University other = new University();
		other.setId(13);
		other.setName("复旦大学");
		// A second school pick, made after the college, is expected to drop that college.
		pick(register, R.id.tv_register_university, "student_university", other);
		((EditText) register.findViewById(R.id.set_nick_name)).setText("新同学122");
		register.findViewById(R.id.btn_register_now_stf).performClick();

		waitFor(() -> run.store().account(phone) != null);
		assertEquals("复旦大学", run.store().account(phone).getString("university"));
		// A null result means the account has no college at all.
		assertNull(run.store().account(phone).getString("college"));
	}

	/** The login screen's 新用户注册 through the phone step, to the profile step. */
	private NewRegisterActivity openProfileStep(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.new_register).performClick();
		NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		fillPhoneStep(run, register, phone, password);
		((EditText) register.findViewById(R.id.text_register_code)).setText(run.store().authCode(phone));
		register.findViewById(R.id.btn_register_phone).performClick();
		// Idling lets the screen switch to the profile step, so the fragment and its views can be
		// found.
		shadowOf(Looper.getMainLooper()).idle();
		return register;
	}

	/** Taps the school or college row and answers as the picker does. */
	private static void pick(NewRegisterActivity register, int row, String extra, java.io.Serializable choice) {
		register.findViewById(row).performClick();
		// Each row tap starts a picker for a result. Receiving RESULT_OK with the choice under the
		// extra key acts as the picker's answer.
		Intent picker = shadowOf(register).getNextStartedActivityForResult().intent;
		shadowOf(register).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(extra, choice));
	}

	private static RegisterFragmentFour fragmentFour(NewRegisterActivity register) {
		// Searches the support fragments, and throws AssertionError when the profile step is not
		// among them.
		for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof RegisterFragmentFour) {
				return (RegisterFragmentFour) fragment;
			}
		}
		throw new AssertionError("no profile step");
	}

	private static University university() {
		University university = new University();
		university.setId(12);
		university.setName("同济大学");
		return university;
	}

	private static College college() {
		College college = new College();
		college.setId(27);
		college.setName("土木工程学院");
		return college;
	}

	/** A small photo written to the file. */
	private static File photo(File file) throws Exception {
		// Parent folders are made first, since the crop output path may point into a folder that
		// does not exist yet.
		file.getParentFile().mkdirs();
		// The photo is a 60 by 60 bitmap filled with one colour and written as JPEG at quality 90.
		Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xffcc6633);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
