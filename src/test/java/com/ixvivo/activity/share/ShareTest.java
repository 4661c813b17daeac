package com.ixvivo.activity.share;

import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.MeMarkActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.util.PreferenceUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.List;

/**
 * A logged-in user shares a task from the share sheet of their collected tasks (mine tab, 我的收藏):
 * the ShareSDK stand-in completes, and the app records the share at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Rule
	public final AppRun run = new AppRun(collectedData());

	/** The stand-in's data, with task 20002 collected by 13800000001 (user 10001). */
	private static Path collectedData() {
		return AppRun.data(data -> {
			JSONObject collect = new JSONObject(true);
			collect.put("id", "40001");
			collect.put("opType", "3");
			collect.put("type", "task");
			collect.put("contentId", "20002");
			collect.put("userId", "10001");
			collect.put("createTime", "20260105100000");
			data.getJSONArray("interactions").add(collect);
		});
	}

	@Test
	public void collectedTaskSharedToQqIsRecordedAtTheServer() throws Exception {
		// The stored account logs in as the app does on start
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "loginName", "13800000001");
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", "16d7a4fca7442dda3ad93c9a726597e4");
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> App.currentUser != null);

		// 我的收藏 as the mine tab opens it; the collected task's row shows
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeMarkActivity.class);
		intent.putExtra("intentTranslateObject", 0);
		Activity mark = Robolectric.buildActivity(MeMarkActivity.class, intent).setup().get();
		waitFor(() -> find(mark, R.id.task_share) != null);

		find(mark, R.id.task_share).performClick();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sheet.getContentView().findViewById(R.id.qq_btn).performClick();

		waitFor(() -> "分享成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> shares = run.store().shares();
		assertEquals(1, shares.size());
		assertEquals("20002", shares.get(0).getString("typeId"));
		assertEquals("10001", shares.get(0).getString("userId"));
		assertEquals("3", shares.get(0).getString("destApp"));
	}

	@Test
	public void sharedLinkNamesTheSharerButCarriesNoSession() throws Exception {
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "loginName", "13800000001");
		PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "password", "16d7a4fca7442dda3ad93c9a726597e4");
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> App.currentUser != null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeMarkActivity.class);
		intent.putExtra("intentTranslateObject", 0);
		Activity mark = Robolectric.buildActivity(MeMarkActivity.class, intent).setup().get();
		waitFor(() -> find(mark, R.id.task_share) != null);

		find(mark, R.id.task_share).performClick();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The link the sheet shares goes to other people: the sharer by id, not the login session
		String url = ((Share) sheet.getContentView().getTag()).getUrl();
		assertTrue(url, url.contains("&u=10001&"));
		assertFalse(url, url.contains("sessionId"));
	}

	/** The view of the id in the activity's window, laid out first (list rows come with layout). */
	private static View find(Activity activity, int id) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return decor.findViewById(id);
	}
}
