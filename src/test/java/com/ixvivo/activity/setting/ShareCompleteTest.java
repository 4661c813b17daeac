package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.util.PreferenceUtils;

import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing one of my works to QQ: the ShareSDK stand-in completes the share through the screen's
 * own listener, which posts the share (destApp "3" for QQ friends) to the server and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCompleteTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void qqShareOfAWorkIsRecordedAsQq() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.putString(app, "loginName", "13800000001");
		PreferenceUtils.putString(app, "password", "16d7a4fca7442dda3ad93c9a726597e4");
		MeWorksActivity activity = Robolectric.buildActivity(MeWorksActivity.class).setup().get();
		// The screen logs in again from the stored account, as it does when a session has expired.
		activity.autoLoginForCheckSession(new HashMap<String, Object>());
		waitFor(activity::isLogin);
		assertTrue(activity.isLogin());

		MyTaskExecute work = new MyTaskExecute();
		work.setId("40001");
		work.setContent("红星书店门口");
		activity.shareTask(work);
		PopupWindow shareDialog = shadowOf(app).getLatestPopupWindow();
		shareDialog.getContentView().findViewById(R.id.qq_btn).performClick();
		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		List<JSONObject> shares = run.store().shares();
		assertEquals(1, shares.size());
		assertEquals("3", shares.get(0).getString("destApp"));
		assertEquals("40001", shares.get(0).getString("typeId"));
		assertEquals("10001", shares.get(0).getString("userId"));
	}
}
