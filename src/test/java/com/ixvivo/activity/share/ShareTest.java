package com.ixvivo.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.MeMarkActivity;
import com.ixvivo.standin.StandInServer;
import com.ixvivo.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * A logged-in user shares a task from the share sheet of their collected tasks (mine tab, 我的收藏):
 * the ShareSDK stand-in completes, and the app records the share at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		// The stand-in's data, with task 20002 collected by 13800000001 (user 10001)
		Path dir = Files.createTempDirectory("share-test");
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8));
		JSONObject collect = new JSONObject(true);
		collect.put("id", "40001");
		collect.put("opType", "3");
		collect.put("type", "task");
		collect.put("contentId", "20002");
		collect.put("userId", "10001");
		collect.put("createTime", "2026-01-05 10:00:00");
		data.getJSONArray("interactions").add(collect);
		Files.write(dir.resolve("data.json"), data.toJSONString().getBytes(StandardCharsets.UTF_8));
		Files.copy(Paths.get("stubs/server/privatekey"), dir.resolve("privatekey"));
		server = new StandInServer(dir.resolve("data.json"));
		server.start();
		App.currentUser = null;
	}

	@After
	public void stopServer() {
		server.stop();
		App.currentUser = null;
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
		List<JSONObject> shares = server.store().shares();
		assertEquals(1, shares.size());
		assertEquals("20002", shares.get(0).getString("typeId"));
		assertEquals("10001", shares.get(0).getString("userId"));
		assertEquals("3", shares.get(0).getString("destApp"));
	}

	/** The view of the id in the activity's window, laid out first (list rows come with layout). */
	private static View find(Activity activity, int id) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		return decor.findViewById(id);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("condition not met in 10 s", condition.getAsBoolean() ? Boolean.TRUE : null);
	}
}
