package cn.jpush;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.activity.blank.LogOutBlankActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.util.PreferenceUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A forced logout pushed to a logged-in account (JPush custom message, isOnline "0"): the
 * receiver the manifest registers tells the user, logs out at the server, and leaves no stored
 * login and no current user, with the login screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLogoutTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void forcedLogoutLeavesNoCurrentUser() {
		logIn("13800000001", "test1234");
		Application app = RuntimeEnvironment.getApplication();
		assertNotNull(PreferenceUtils.getPreference(app, "password"));
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.addCategory(app.getPackageName());
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "logout");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"isOnline\":\"0\",\"disable\":\"1\",\"msg\":\"您的账号已在另一台设备登录\"}");
		app.sendBroadcast(push);

		waitFor(() -> App.currentUser == null);
		assertNull(PreferenceUtils.getPreference(app, "password"));
		// The screens started, the latest first: the login screen after the notice
		List<String> started = new ArrayList<String>();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			started.add(next.getComponent().getClassName());
		}
		assertEquals(List.of(LoginActivity.class.getName(), LogOutBlankActivity.class.getName()), started.subList(0, 2));
	}
}
