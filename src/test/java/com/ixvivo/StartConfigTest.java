/*
 * Launching StartActivity for a returning user should log in with the stored account and keep the
 * two pay keys that come back in the config response. The test clears both static key fields and
 * stores a login name, a password and the guide flag before the launch, so that only this start's
 * config step can have set the keys that are checked at the end.
 */
package com.ixvivo;

import static com.ixvivo.AppRun.started;
import static org.junit.Assert.assertEquals;

import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.StartActivity;
import com.ixvivo.activity.publish.PublishTaskActivity;
import com.ixvivo.config.AppKeys;
import com.ixvivo.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's config step: StartActivity fetches the config (security getPrivateRSA) before it
 * logs in with the stored account, and keeps the pay keys the stand-in server hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConfigTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void startKeepsThePayKeysOfTheConfig() {
		// Both keys live in static fields, so they could still hold values from an earlier run in
		// the same process; nulling them lets the last two asserts pass only if this start writes
		// them.
		PublishTaskActivity.payPrivateKey = null;
		AppKeys.APP_SECRET_KEY = null;
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "loginName", "13800000001");
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", "16a788940454a481501523160e00d147");
		// With isFirstIn false the start skips the guide screen and goes on to log in and open
		// MainActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The login and the config keys are checked only after MainActivity has been started,
		// since the start moves on only after its work is done.
		started(start, MainActivity.class);
		assertEquals("13800000001", App.currentUser.getPhone());
		assertEquals("stand-in-alipay-private-key", PublishTaskActivity.payPrivateKey);
		assertEquals("stand-in-weixin-pay-key", AppKeys.APP_SECRET_KEY);
	}
}
