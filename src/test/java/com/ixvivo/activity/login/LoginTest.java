/*
 * Drives registration and login from the login screen. In the full path, the register button opens
 * NewRegisterActivity, and fillPhoneStep asks for an SMS code and waits until the store holds it.
 * The code is read back from the store and entered, and a nickname finishes the registration.
 * After a manual logout, a fresh login screen logs in with the new account and goes to
 * MainActivity. Two refusal tests check that a wrong password and a wrong SMS code each show their
 * app string as a toast, and that neither leaves a user or an account behind.
 */
package com.ixvivo.activity.login;

import static com.ixvivo.AppRun.idle;
import static com.ixvivo.AppRun.tapLogin;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Register and log in as a user does it from the login screen (the screen the mine tab and every
 * login check open), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * One phone number is shared by both registration tests.
	 */
	private static final String NEW_PHONE = "13900000077";

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void registerNewPhoneThenLogInWithIt() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.new_register).performClick();
		// The register tap's intent is checked, then reused to build the register screen, so that
		// screen gets whatever extras the login screen put in.
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(NewRegisterActivity.class.getName(), next.getComponent().getClassName());

		NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class, next).setup().get();
		fillPhoneStep(run, register, NEW_PHONE, "pass1234");
		// No SMS can be received here, so the code is read from what the server kept for the
		// phone.
		String code = run.store().authCode(NEW_PHONE);
		((EditText) register.findViewById(R.id.text_register_code)).setText(code);
		register.findViewById(R.id.btn_register_phone).performClick();
		// Idling lets the phone step move on to the profile step, so the nickname field exists
		// when it is looked up.
		idle();
		((EditText) register.findViewById(R.id.set_nick_name)).setText("新同学77");
		register.findViewById(R.id.btn_register_now_stf).performClick();
		// The new account is kept and logged in (the session check login keeps the session cookies)
		waitFor(() -> CookieHolder.cookieStore != null && App.currentUser != null);
		assertEquals(NEW_PHONE, App.currentUser.getPhone());
		assertNotNull(run.store().account(NEW_PHONE));

		// Logged out (as the logout leaves it), the new account logs in through the form; home follows
		App.currentUser = null;
		// Clearing both the app user and the saved login info means the new login screen starts
		// logged out, so only the form can log in.
		PreferenceUtils.clearLoginInfo(login);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(login, NEW_PHONE, "pass1234");
		waitFor(() -> App.currentUser != null);
		assertEquals("新同学77", App.currentUser.getNickName());
		// startedAfter idles first, so a MainActivity start posted after the login is recorded
		// before it is read.
		assertEquals(MainActivity.class.getName(), startedAfter(login).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheAppMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(login, "13800000001", "wrong999");
		String message = login.getString(R.string.userLoginErrorDesc);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(App.currentUser);
		// A null next intent means the failed login started no screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
		fillPhoneStep(run, register, NEW_PHONE, "pass1234");
		String code = run.store().authCode(NEW_PHONE);
		((EditText) register.findViewById(R.id.text_register_code)).setText(code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.btn_register_phone).performClick();
		idle();
		((EditText) register.findViewById(R.id.set_nick_name)).setText("新同学78");
		register.findViewById(R.id.btn_register_now_stf).performClick();
		String message = register.getString(R.string.code302);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertNull(App.currentUser);
		// The refused code must also leave no account on the server for the phone.
		assertNull(run.store().account(NEW_PHONE));
	}

	/** The first register step: phone and password typed, the SMS code asked for and sent. */
	static void fillPhoneStep(AppRun run, NewRegisterActivity register, String phone, String password) {
		((EditText) register.findViewById(R.id.text_register_phone)).setText(phone);
		((EditText) register.findViewById(R.id.text_register_password)).setText(password);
		// Returns only once the store holds a code for the phone, so callers can read it straight
		// away.
		register.findViewById(R.id.id_btn_code).performClick();
		waitFor(() -> run.store().authCode(phone) != null);
	}

	private static Intent startedAfter(Activity activity) {
		// Runs pending work first, so a start posted to the main thread is counted.
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}
}
