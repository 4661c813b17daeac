package com.ixvivo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/**
 * The mall page asks for the next page through the bridge's "jsInvokeFunction"; the fragment
 * turns to "up" paging and calls the page's "productList" handler.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IntegralMallJsHandlerTest {

	@Test
	public void pageAskingForMoreIsAnsweredWithProductList() throws Exception {
		IntegralMallFragment fragment = new IntegralMallFragment();
		BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
		fragment.webView = webView;
		webView.registerHandler("jsInvokeFunction", new IntegralMallJsHandler(fragment));
		ShadowWebView page = shadowOf(webView);
		page.getWebViewClient().onPageFinished(webView, "http://h5.site.example:7006/upweb/mall/index.html");

		// What the page's WebViewJavascriptBridge.callHandler("jsInvokeFunction", {funType: "up"}) sends.
		Object bridge = page.getJavascriptInterface("WebViewJavascriptBridgeNative");
		Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
		send.setAccessible(true);
		send.invoke(bridge, "jsInvokeFunction", "{\"funType\":\"up\"}", "");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("up", fragment.pullType);
		assertTrue(page.getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._fromNative(\"productList\","));
	}
}
