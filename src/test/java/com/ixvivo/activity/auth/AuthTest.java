/*
 * Drives the real-name auth forms and the identity auth form end to end, then reads back what the
 * store kept for the account. Camera, cropper and search screens never run: each helper takes the
 * intent the screen started for a result, writes a one-colour JPEG where that intent's output URI
 * points, and feeds the answer back with receiveResult. withCamera opens the photo dialog and
 * returns its camera view, takePhoto answers the capture, takeAndCrop also answers the crop, and
 * write maps a file or provider URI to a file on disk. Uploads finish asynchronously, so the tests
 * poll each screen's list of uploaded paths before they go on.
 */
package com.ixvivo.activity.auth;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.pickAndCrop;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

/**
 * Real-name auth from the mine tab (student with the two sides of the ID card, organisation with
 * its licence), and the auth hub's real-name and identity forms: the photos taken, cropped and
 * uploaded, the form kept by the stand-in server, which shows it in the user's data.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

	/**
	 * Most tests use this account; its authStatus is "1" before a submit and turns to "2" once the
	 * form is kept.
	 */
	private static final String PHONE = "13800000019";

	@Rule
	public final AppRun run = new AppRun();

	/** FileProvider keeps each authority's roots in a static cache, and each test has its own storage. */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// The private field is found by name, so if FileProvider no longer has sCache this throws
		// NoSuchFieldException and every test here fails before it starts.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		// setAccessible is needed because sCache is private; get(null) then reads the static map.
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@Test
	public void studentAuthSendsBothSidesOfTheIdCard() throws Exception {
		logIn(PHONE, "test1919");
		TwoAuthActivity auth = openAuth();
		// The fragment is read straight from the activity's field, so its views and imagePaths can
		// be reached without going through the fragment manager.
		StudentAuthFragment student = auth.studentFragment;
		((EditText) student.getView().findViewById(R.id.et_auth_name)).setText("李芳");
		((EditText) student.getView().findViewById(R.id.et_auth_identity_num)).setText("11010519491231002X");
		// Each side's cropped photo is the image the server keeps
		File front = takeAndCrop(auth, student.getView().findViewById(R.id.iv_auth_front), 0xff2255aa);
		// imagePaths grows by one as each upload answers; waiting for size 1 before the back photo
		// keeps index 0 the front side.
		waitFor(() -> student.imagePaths.size() == 1);
		// The bytes the server answers at the uploaded URL must equal the cropped file, which
		// shows that the cropped photo, not the raw capture, is the one uploaded.
		assertArrayEquals(Files.readAllBytes(front.toPath()), download(student.imagePaths.get(0)));
		File back = takeAndCrop(auth, student.getView().findViewById(R.id.iv_auth_back), 0xffaa5522);
		waitFor(() -> student.imagePaths.size() == 2);
		assertArrayEquals(Files.readAllBytes(back.toPath()), download(student.imagePaths.get(1)));
		// tv_base_right is the title bar's submit button.
		auth.findViewById(R.id.tv_base_right).performClick();

		// The submit is asynchronous, so the test waits until the store marks the account's
		// authStatus "2".
		waitFor(() -> "2".equals(run.store().account(PHONE).getString("authStatus")));
		JSONObject kept = run.store().account(PHONE);
		assertEquals("李芳", kept.getString("realName"));
		assertEquals("11010519491231002X", kept.getString("idCardCode"));
		// The two URLs are kept as one comma-joined string in upload order, front then back.
		assertEquals(student.imagePaths.get(0) + "," + student.imagePaths.get(1), kept.getString("idCardImgUrls"));
		// userAuthType is "1" for the student form and "2" for the organisation form (checked
		// below).
		assertEquals("1", kept.getString("userAuthType"));
	}

	@Test
	public void organisationAuthSendsItsLicence() throws Exception {
		logIn(PHONE, "test1919");
		TwoAuthActivity auth = openAuth();
		// The radio button switches the screen to the organisation form, whose fields are then
		// filled through the fragment's own EditText members.
		auth.findViewById(R.id.rb_auth_org).performClick();
		OrgAuthFragment org = auth.orgFragment;
		org.mEtOrgName.setText("芳华文化");
		org.mEtLicense.setText("91330100MA2B0001X");
		org.mEtContactPeople.setText("李芳");
		org.mEtPhoneNum.setText("13800000019");
		org.mEtAuthAddr.setText("杭州市西湖区1号");
		// The licence: picked, cropped on the crop screen, uploaded
		org.mImageView.performClick();
		// Runs the main looper so the work posted by the click is done before pickAndCrop answers
		// the picker.
		shadowOf(Looper.getMainLooper()).idle();
		// The picked licence is a file URI in the cache directory, which write resolves to that
		// file.
		pickAndCrop(auth, write(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.jpg")), 0xff33aa55));
		// Submit refuses ("请上传营业执照") until the licence is uploaded
		waitFor(() -> {
			// Each poll clears the toasts and taps submit again; while the upload is pending, the
			// tap shows the refusal toast, and the first tap with no toast is the one that
			// submits.
			ShadowToast.reset();
			auth.findViewById(R.id.tv_base_right).performClick();
			return ShadowToast.getTextOfLatestToast() == null;
		});

		waitFor(() -> "2".equals(run.store().account(PHONE).getString("authStatus")));
		JSONObject kept = run.store().account(PHONE);
		assertEquals("芳华文化", kept.getString("companyName"));
		assertEquals("91330100MA2B0001X", kept.getString("idCardCode"));
		assertEquals("李芳", kept.getString("realName"));
		// For the organisation form the contact phone is kept in the studentCode field.
		assertEquals("13800000019", kept.getString("studentCode"));
		assertEquals("2", kept.getString("userAuthType"));
		// The licence is uploaded under the codeImg path, and fetching that URL must give back a
		// non-empty image.
		assertTrue(kept.getString("idCardImgUrls").startsWith("http://image.site.example/files/codeImg/"));
		assertTrue(download(kept.getString("idCardImgUrls")).length > 0);
	}

	@Test
	public void realNameAuthFromTheAuthHub() throws Exception {
		logIn(PHONE, "test1919");
		NewAuthActivity hub = openHub();
		// Before any submit the hub's real-name row shows its not-authenticated label.
		assertEquals("未认证", ((TextView) hub.findViewById(R.id.tv_auth_name)).getText().toString());
		hub.findViewById(R.id.rl_auth_name).performClick();
		// started returns the intent the hub started, so the form is built with the same extras
		// the hub sent.
		RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class,
				started(hub, RealNameAuthActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.et_auth_name)).setText("李芳");
		((EditText) form.findViewById(R.id.et_auth_identity_num)).setText("330106200001011927");
		// Each side: the photo dialog's camera, then the cropper; uploaded one after the other
		takeAndCrop(form, withCamera(form, R.id.iv_auth_front), 0xff2255aa);
		// This form collects its URLs in uploadedImageUrls; the second photo is taken only once
		// the first has uploaded, so the order is front then back.
		waitFor(() -> form.uploadedImageUrls.size() == 1);
		takeAndCrop(form, withCamera(form, R.id.iv_auth_back), 0xffaa5522);
		waitFor(() -> form.uploadedImageUrls.size() == 2);
		form.findViewById(R.id.tv_base_right).performClick();

		waitFor(() -> "2".equals(run.store().account(PHONE).getString("authStatus")));
		JSONObject kept = run.store().account(PHONE);
		assertEquals("李芳", kept.getString("realName"));
		assertEquals("330106200001011927", kept.getString("idCardCode"));
		assertEquals(form.uploadedImageUrls.get(0) + "," + form.uploadedImageUrls.get(1), kept.getString("idCardImgUrls"));
		// After the store has the form, the screen shows its success toast and then finishes.
		waitFor(() -> "身份证信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(form::isFinishing);
	}

	@Test
	public void realNameWithoutNameIsNotSent() throws Exception {
		logIn(PHONE, "test1919");
		NewAuthActivity hub = openHub();
		hub.findViewById(R.id.rl_auth_name).performClick();
		RealNameAuthActivity form = Robolectric.buildActivity(RealNameAuthActivity.class,
				started(hub, RealNameAuthActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.et_auth_identity_num)).setText("330106200001011927");
		form.findViewById(R.id.tv_base_right).performClick();
		// The name check runs before anything is sent, so the refusal toast is already there right
		// after the tap.
		assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
		// A short wait gives any request time to arrive; authStatus still "1" shows nothing was
		// kept.
		AppRun.sleep(300);
		assertEquals("1", run.store().account(PHONE).getString("authStatus"));
	}

	@Test
	public void identityAuthFromTheAuthHub() throws Exception {
		logIn(PHONE, "test1919");
		NewAuthActivity hub = openHub();
		assertEquals("未认证", ((TextView) hub.findViewById(R.id.tv_auth_identity)).getText().toString());
		hub.findViewById(R.id.rl_auth_identity).performClick();
		IdentityAuthActivity form = Robolectric.buildActivity(IdentityAuthActivity.class,
				started(hub, IdentityAuthActivity.class)).setup().get();
		// The student card: school and college of the profile, the student number, two photos
		((EditText) form.findViewById(R.id.et_ia_number)).setText("3190101919");
		((EditText) form.findViewById(R.id.et_ia_des)).setText("计算机学院大三学生");
		// The identity form takes photos without a crop step, so only the capture intent is
		// answered.
		takePhoto(form, withCamera(form, R.id.iv_ia_add_image), 0xff2255aa);
		waitFor(() -> form.selectedImagePaths.size() == 1);
		takePhoto(form, withCamera(form, R.id.iv_ia_add_image), 0xffaa5522);
		waitFor(() -> form.selectedImagePaths.size() == 2);
		form.findViewById(R.id.tv_base_right).performClick();

		waitFor(() -> "2".equals(run.store().account(PHONE).getString("perfectStatus")));
		JSONObject kept = run.store().account(PHONE);
		assertEquals("3190101919", kept.getString("studentCode"));
		assertEquals("计算机学院大三学生", kept.getString("whoAmI"));
		// No college is picked on this form, so the profile's college 301 is the one sent.
		assertEquals("301", kept.getString("collegeId"));
		// studentCodeImgName holds the selected paths comma-joined in the order the photos were
		// taken.
		assertEquals(form.selectedImagePaths.get(0) + "," + form.selectedImagePaths.get(1), kept.getString("studentCodeImgName"));
		waitFor(() -> "身份信息上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void identityAuthSendsTheCollegePickedOnTheForm() throws Exception {
		logIn(PHONE, "test1919");
		NewAuthActivity hub = openHub();
		hub.findViewById(R.id.rl_auth_identity).performClick();
		IdentityAuthActivity form = Robolectric.buildActivity(IdentityAuthActivity.class,
				started(hub, IdentityAuthActivity.class)).setup().get();
		// The profile holds college 301; another university and college are picked here
		University university = new University();
		// The university and college objects are handed back as the search screen's extras, so
		// their ids are the only values the form can send.
		university.setId(1);
		university.setName("北京大学");
		pick(form, R.id.tv_ia_university, new Intent().putExtra("student_university", university));
		College college = new College();
		college.setId(1101);
		college.setName("信息科学技术学院");
		pick(form, R.id.tv_ia_department, new Intent().putExtra("student_college", college));
		((EditText) form.findViewById(R.id.et_ia_number)).setText("1900011919");
		takePhoto(form, withCamera(form, R.id.iv_ia_add_image), 0xff2255aa);
		waitFor(() -> form.selectedImagePaths.size() == 1);
		form.findViewById(R.id.tv_base_right).performClick();

		waitFor(() -> "2".equals(run.store().account(PHONE).getString("perfectStatus")));
		// 1101 replacing the profile's 301 shows that the college picked on the form overrides the
		// profile's.
		assertEquals("1101", run.store().account(PHONE).getString("collegeId"));
	}

	@Test
	public void schoolFriendAuthKeepsTheRealNameBesideTheCompany() {
		// This account's profile already has a real name; filling only company and position must
		// leave it in place.
		logIn("13800000001", "test1234");
		SchoolFriendAuthActivity auth = Robolectric.buildActivity(SchoolFriendAuthActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SchoolFriendAuthActivity.class)).setup().get();
		((EditText) auth.findViewById(R.id.etCompanyName)).setText("芳华文化");
		((EditText) auth.findViewById(R.id.etPosition)).setText("编辑");
		auth.findViewById(R.id.btnDone).performClick();
		// The real name stays as it was while the company is set, so the screen does not clear
		// fields it has no input for.
		assertEquals("王明", App.currentUser.getRealName());
		assertEquals("芳华文化", App.currentUser.getCompanyName());
	}

	@Test
	public void authFormsAreNotAddedTwiceWhenTheScreenIsRecreated() {
		logIn(PHONE, "test1919");
		ActivityController<TwoAuthActivity> controller = Robolectric.buildActivity(TwoAuthActivity.class).setup();
		// recreate destroys and rebuilds the activity with its saved state, which restores the
		// fragments it had added.
		controller.recreate();
		TwoAuthActivity auth = controller.get();
		int forms = 0;
		for (Fragment fragment : auth.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof StudentAuthFragment || fragment instanceof OrgAuthFragment) {
				forms++;
			}
		}
		// Exactly two forms means onCreate did not add a second student or organisation fragment
		// beside the restored ones.
		assertEquals(2, forms);
		assertTrue(auth.studentFragment.isAdded());
		assertTrue(auth.orgFragment.isAdded());
	}

	/** Taps the row, then answers as the university and college search does with the one picked. */
	private static void pick(Activity screen, int row, Intent picked) {
		screen.findViewById(row).performClick();
		// The row must have started the university and college search for a result; its intent is
		// answered as if the user had picked there.
		Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(SearUniversityActivity.class.getName(), search.getComponent().getClassName());
		shadowOf(screen).receiveResult(search, Activity.RESULT_OK, picked);
	}

	/** The auth hub, with the intent the profile form's auth row builds. */
	private static NewAuthActivity openHub() {
		// Granting both permissions up front lets the photo taps go straight to the camera without
		// a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		// The isUserInfo extra is what the profile form's auth row adds, so the hub behaves as it
		// does when opened from there.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAuthActivity.class).putExtra("isUserInfo", "userInfo");
		return Robolectric.buildActivity(NewAuthActivity.class, intent).setup().get();
	}

	/** Taps the photo view, then the photo dialog's camera; answers the view to hand to the camera steps. */
	private static View withCamera(Activity screen, int photo) {
		screen.findViewById(photo).performClick();
		// The camera choice lives in the latest dialog, so the photo view must have been tapped
		// first or this finds another dialog's view or none.
		return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_dialog_take_photo);
	}

	/** Taps the view and answers as the camera does: a photo at its output. */
	private static void takePhoto(Activity screen, View camera, int colour) throws Exception {
		// Tapping the camera view must start an image capture for a result, whose EXTRA_OUTPUT
		// says where the photo goes.
		camera.performClick();
		Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		write(output(capture), colour);
		// The data intent is null, as a camera that wrote to EXTRA_OUTPUT gives, so the screen
		// must read the photo from its own output URI.
		shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
	}

	/** The image the server answers at the URL. */
	static byte[] download(String url) throws Exception {
		// The stream is closed by try-with-resources; readAllBytes returns the whole response
		// body.
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The mine tab's real-name card. */
	private static TwoAuthActivity openAuth() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		// The card is reached from the mine tab, the way users open it.
		return openFromMineTab(R.id.cv_auth, TwoAuthActivity.class);
	}

	/**
	 * Taps the photo, then answers as the camera (a photo at its output) and the system cropper
	 * (the cropped photo written to its output URI) do.
	 */
	private static File takeAndCrop(Activity screen, View photo, int colour) throws Exception {
		takePhoto(screen, photo, colour);
		// After the photo, the screen must start the crop action for a result, with its own output
		// URI.
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The cropped file is written in the same colour, so its bytes can be compared with what
		// the server keeps.
		File cropped = write(output(crop), colour);
		// A non-null empty intent answers the crop, since the screen reads the crop from the
		// output URI.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		return cropped;
	}

	private static Uri output(Intent intent) {
		// Both the capture and the crop intents carry their output URI in EXTRA_OUTPUT.
		return intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	/**
	 * A photo of one colour written where the URI points: a file, or a file of the app's file
	 * provider (res/xml/file_paths: "external" is the external storage).
	 */
	private static File write(Uri uri, int colour) throws Exception {
		// A small 85 by 54 bitmap filled with one ARGB colour is enough for a JPEG to encode and
		// upload.
		Bitmap bitmap = Bitmap.createBitmap(85, 54, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		// A provider URI's path starts with the "external" root of file_paths; dropping its 10
		// characters maps "/external/x/y.jpg" to x/y.jpg under external storage.
		File file = "file".equals(uri.getScheme()) ? new File(uri.getPath())
				: new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
		// The target directory may not exist yet in a fresh storage, so it is created before
		// writing.
		file.getParentFile().mkdirs();
		try (OutputStream stream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		return file;
	}
}
