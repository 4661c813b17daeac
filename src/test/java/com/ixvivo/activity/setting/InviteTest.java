/*
 * Tests the invite screen opened from the mine tab. Its BridgeWebView loads no real page, so the
 * test fires onPageFinished by hand and then reads the scripts the screen evaluates. handedToPage
 * polls for a call to the named JS handler and parses the JSON it carries. The test checks the
 * invite code, the total, the two friends with the newer createTime first, and the same code and
 * count in the screen's own text views.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * Invite friends, from the mine tab: the invite page is handed the account's invite code and the
 * friends who registered with it, newest first; the screen shows the code and the count.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

	/**
	 * The start of every script the bridge evaluates to call a page handler; handedToPage cuts it
	 * off to get at the call's arguments.
	 */
	private static final String FROM_NATIVE = "WebViewJavascriptBridge._fromNative(";

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void invitePageGetsTheInvitedFriends() {
		logIn("13800000006", "test6006");
		DaydayCodePersonActivity screen = openFromMineTab(R.id.rl_invite, DaydayCodePersonActivity.class);
		BridgeWebView webView = screen.webView;
		ShadowWebView page = shadowOf(webView);
		// A page never finishes under Robolectric, so the client's onPageFinished is called with
		// the last loaded URL, as a real WebView would call it.
		page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());

		JSONObject invite = handedToPage(page, "daydayInvite");
		assertNotNull("no invite data handed to the page", invite);
		assertEquals("JIE06", invite.getString("inviteCode"));
		assertEquals(2, invite.getIntValue("totalNum"));
		JSONArray friends = invite.getJSONArray("list");
		assertEquals(2, friends.size());
		// The two createTime values are in descending order, so the newer registration comes
		// first.
		assertEquals("20261206110000", friends.getJSONObject(0).getString("createTime"));
		assertEquals("20261205100000", friends.getJSONObject(1).getString("createTime"));
		assertEquals("JIE06", text(screen, R.id.invite_friend_code));
		assertEquals("累计邀请朋友2人", text(screen, R.id.invite_friend_personNum));
	}

	/** Waits (up to 10 s) for the screen to call the page's handler of that name; its data. */
	private static JSONObject handedToPage(ShadowWebView page, String handler) {
		// At most 200 rounds of 50 ms, which bounds the wait at about 10 s of looper time.
		for (int i = 0; i < 200; i++) {
			// Advances the main looper's clock so that callbacks the screen posted, such as the
			// script call, actually run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			String script = page.getLastEvaluatedJavascript();
			if (script != null && script.startsWith(FROM_NATIVE)) {
				// Drops the prefix and the last two characters, then wraps the rest in brackets so
				// the call's arguments parse as a JSON array: the first is the handler name and
				// the second is the data as JSON text.
				JSONArray args = JSON.parseArray("[" + script.substring(FROM_NATIVE.length(), script.length() - 2) + "]");
				if (handler.equals(args.getString(0))) {
					// The data arrives as a string, so it is parsed a second time into an object.
					return JSON.parseObject(args.getString(1));
				}
			}
			// A real-time pause as well, so the server thread can answer while the looper waits.
			AppRun.sleep(50);
		}
		// No matching call within the bound; the caller's assertNotNull then fails with its
		// message.
		return null;
	}
}
