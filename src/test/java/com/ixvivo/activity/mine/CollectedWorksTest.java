package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.activity.setting.MeMarkActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;
import java.util.Collections;

/**
 * The collected works (我的收藏, its works tab): the works the account collected, the last
 * collected first, a long text folded under its 查看全文 button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the list to lay out both rows
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text wraps to lines as on a phone
public class CollectedWorksTest {

	@Rule
	public final AppRun run = new AppRun(collectedData());

	/** The stand-in's data, with 阿杰's works 40101 and (later) 40102 collected by user 10001. */
	private static Path collectedData() {
		return AppRun.data(data -> {
			data.getJSONArray("interactions").add(collect("40301", "40101", "20261201090000"));
			data.getJSONArray("interactions").add(collect("40302", "40102", "20261202090000"));
		});
	}

	private static JSONObject collect(String id, String workId, String time) {
		JSONObject collect = new JSONObject(true);
		collect.put("id", id);
		collect.put("opType", "3");
		collect.put("type", "taskExecute");
		collect.put("contentId", workId);
		collect.put("userId", "10001");
		collect.put("createTime", time);
		return collect;
	}

	@Test
	public void onlyTheLongTextIsFolded() {
		logIn("13800000001", "test1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeMarkActivity.class);
		intent.putExtra("mine_collect_type", MeMarkActivity.TAB_WORKS);
		MeMarkActivity mark = Robolectric.buildActivity(MeMarkActivity.class, intent).setup().get();
		assertTrue(shows(mark, "#绿叶书社读书打卡#", false));
		// The long text is 40102's, the first row; 40101's, bound after it, is short
		assertTrue(shows(mark, "查看全文", false));
		assertEquals(1, Collections.frequency(texts(mark.getWindow().getDecorView(), false), "查看全文"));
	}
}
