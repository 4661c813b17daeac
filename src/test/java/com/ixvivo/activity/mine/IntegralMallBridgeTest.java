package com.ixvivo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ixvivo.activity.mall.WebViewActivity;
import com.ixvivo.standin.StandInServer;

import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The integral mall (opened from the mine tab): the screen feeds its page the first products;
 * when the page asks for more through the bridge's "jsInvokeFunction" (funType "up"), the screen
 * asks the server for the products after the last one shown and hands them to the page's
 * "productList" handler. A banner call opens the address it names in the mall's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallBridgeTest {

	private static final String FROM_NATIVE = "WebViewJavascriptBridge._fromNative(";

	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer();
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Waits (up to 10 s) for the screen to hand the page a product list of that funType. */
	private static JSONObject productListSent(ShadowWebView page, String funType) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			String script = page.getLastEvaluatedJavascript();
			if (script != null && script.startsWith(FROM_NATIVE)) {
				JSONArray args = JSON.parseArray("[" + script.substring(FROM_NATIVE.length(), script.length() - 2) + "]");
				JSONObject data = JSON.parseObject(args.getString(1));
				if ("productList".equals(args.getString(0)) && funType.equals(data.getString("funType"))) {
					return data;
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void pageAskingForMoreGetsTheNextProducts() throws Exception {
		IntegralMallActivity activity = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		BridgeWebView webView = activity.webView;
		ShadowWebView page = shadowOf(webView);
		page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());

		JSONObject first = productListSent(page, "down");
		assertNotNull("no first page handed to the page", first);
		assertEquals(20, first.getJSONArray("list").size());
		assertEquals("60001", first.getJSONArray("list").getJSONObject(0).getString("id"));

		// What the page's WebViewJavascriptBridge.callHandler("jsInvokeFunction", {funType: "up"}) sends.
		Object bridge = page.getJavascriptInterface("WebViewJavascriptBridgeNative");
		Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
		send.setAccessible(true);
		send.invoke(bridge, "jsInvokeFunction", "{\"funType\":\"up\"}", "");

		JSONObject next = productListSent(page, "up");
		assertNotNull("no next page handed to the page", next);
		assertEquals(2, next.getJSONArray("list").size());
		assertEquals("60021", next.getJSONArray("list").getJSONObject(0).getString("id"));
		assertEquals("up", activity.sortOrder);
	}

	@Test
	public void bannerCallOpensTheAddressItNames() throws Exception {
		IntegralMallActivity activity = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		ShadowWebView page = shadowOf(activity.webView);

		// What the page's WebViewJavascriptBridge.callHandler("jsInvokeFunction", {funType: "banner", url: …}) sends.
		Object bridge = page.getJavascriptInterface("WebViewJavascriptBridgeNative");
		Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
		send.setAccessible(true);
		send.invoke(bridge, "jsInvokeFunction", "{\"funType\":\"banner\",\"url\":\"http://www.site.example/mall/banner.html\"}", "");
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no web page screen started", opened);
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		assertEquals("http://www.site.example/mall/banner.html", shadowOf(web.webView).getLastLoadedUrl());
	}
}
