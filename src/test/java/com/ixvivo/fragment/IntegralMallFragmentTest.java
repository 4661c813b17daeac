/*
 * Starts a StandInServer before each test and stops it after. Each test attaches
 * IntegralMallFragment to a bare activity and calls the JavaScript bridge object the fragment
 * registered on its WebView, as the page would. The banner call must start WebViewActivity, and
 * that activity, built from the started intent, must load the address named in the call.
 */
package com.ixvivo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.ixvivo.activity.mall.WebViewActivity;
import com.ixvivo.standin.StandInServer;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The integral mall tab: a banner call from its page opens the address it names in the mall's
 * web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallFragmentTest {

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

	@Test
	public void bannerCallOpensTheAddressItNames() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		IntegralMallFragment fragment = new IntegralMallFragment();
		// commitNow attaches the fragment synchronously, so its webView exists when the bridge is
		// looked up next.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

		// What the page's WebViewJavascriptBridge.callHandler("jsInvokeFunction", {funType: "banner", url: …}) sends.
		Object bridge = shadowOf(fragment.webView).getJavascriptInterface("WebViewJavascriptBridgeNative");
		// send is found by reflection because only the bridge object's runtime class is at hand;
		// setAccessible lets the call through even if that class is not public.
		Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
		send.setAccessible(true);
		// The arguments are the handler name, the JSON data naming funType banner and the address,
		// and an empty third string.
		send.invoke(bridge, "jsInvokeFunction", "{\"funType\":\"banner\",\"url\":\"http://www.site.example/mall/banner.html\"}", "");
		// Idling lets any work the bridge posted to the main looper run before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(host).getNextStartedActivity();
		assertNotNull("no web page screen started", opened);
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		// Building the activity from the captured intent checks that the address travelled in its
		// extras and was actually loaded.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
		assertEquals("http://www.site.example/mall/banner.html", shadowOf(web.webView).getLastLoadedUrl());
	}
}
