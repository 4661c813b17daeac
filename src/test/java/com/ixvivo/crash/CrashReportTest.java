package com.ixvivo.crash;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.standin.PublishActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The crash report: an exception nothing catches, while logged in, reaches the app's CrashHandler,
 * which posts the report (msg publishError); the stand-in server keeps it with the user and trace.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void uncaughtExceptionIsReportedWithUserAndTrace() throws Exception {
		logIn("13800000001", "test1234");
		Thread crashing = new Thread(() -> {
			throw new IllegalStateException("图片解码失败");
		});
		crashing.start();
		crashing.join();

		PublishActions server = run.store().part(PublishActions.class);
		waitFor(() -> !server.errors().isEmpty());
		JSONObject report = server.errors().get(0);
		assertEquals("10001", report.getString("userId"));
		assertEquals("2.5.0", report.getString("androidVersion"));
		assertTrue(report.getString("detail").startsWith("java.lang.IllegalStateException: 图片解码失败"));
	}
}
