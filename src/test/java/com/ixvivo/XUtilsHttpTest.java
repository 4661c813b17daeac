package com.ixvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A request sent the way the app sends it reaches onSuccess with the answer, or onFailure, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XUtilsHttpTest {

	private HttpServer server;

	private String base;

	private String result;

	private String failure;

	private boolean onMainThread;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upweb/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
					+ " " + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		});
		server.createContext("/upweb/broken", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/upweb/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void answerReachesOnSuccess() throws Exception {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "login");
		params.addBodyParameter("deviceId", "d 1");
		new HttpUtils(5000).send(HttpMethod.POST, base + "echo", params, new Callback());
		waitForAnswer();
		assertEquals("POST method=login deviceId=d+1", result);
		assertTrue(onMainThread);
	}

	@Test
	public void serverErrorReachesOnFailure() throws Exception {
		new HttpUtils().send(HttpMethod.POST, base + "broken", new Callback());
		waitForAnswer();
		assertEquals("Internal Server Error", failure);
		assertTrue(onMainThread);
	}

	private void waitForAnswer() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (result == null && failure == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private class Callback extends RequestCallBack<String> {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			result = responseInfo.result;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			failure = msg;
		}
	}
}
