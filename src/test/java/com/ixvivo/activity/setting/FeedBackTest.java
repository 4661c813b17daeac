/*
 * Tests the feedback screen reached from settings. It logs in, opens ConfigActivity through the
 * mine tab, taps its feedback row and builds FeedBackActivity from the intent that tap started. It
 * first submits with no text and checks that the server's feedback list stays empty. It then types
 * a note and submits again, and the server must keep the note, its author and type "0", after
 * which the screen finishes.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.sleep;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback from the settings of a stored account: an empty one is refused on the screen and
 * nothing is sent; a written one is kept by the stand-in server with its author, and the screen
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own AppRun, and
	 * run.store() is the data the server answers from.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void feedbackIsKeptByTheServer() {
		logIn("13800000001", "test1234");
		ConfigActivity config = openFromMineTab(R.id.iv_head_setting, ConfigActivity.class);
		config.findViewById(R.id.id_me_feedback).performClick();
		// The intent ConfigActivity started is replayed here, so the screen sees the same extras
		// as in the app; setup() runs it through to resumed.
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, started(config, FeedBackActivity.class))
				.setup().get();
		assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.header_title)).getText().toString());

		// Pauses for more than two seconds after the screen is built and before the first tap on
		// submit.
		sleep(2100);
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("怎么着也得写点吧！", ShadowToast.getTextOfLatestToast());
		// Gives any request the short time it would need to reach the server; without it, the
		// empty check could pass while a request is still on its way.
		sleep(300);
		assertTrue(run.store().feedbacks().isEmpty());

		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望增加夜间模式");
		// The note has 8 characters, so 500 − 8 = 492 are left, which means the screen counts down
		// from a 500-character limit.
		assertEquals("你还可以输入492字", ((TextView) feedback.findViewById(R.id.submit_feedback_tip)).getText().toString());
		sleep(2100);
		feedback.findViewById(R.id.submit).performClick();
		// The submit goes to the server off the main thread, so the store is polled until one
		// record has arrived.
		waitFor(() -> run.store().feedbacks().size() == 1);
		JSONObject kept = run.store().feedbacks().get(0);
		assertEquals("希望增加夜间模式", kept.getString("content"));
		// The id of the account logged in above, taken from the session rather than from the form.
		assertEquals("10001", kept.getString("userId"));
		assertEquals("0", kept.getString("type"));
		waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast the screen finishes itself, and this wait fails if it stays
		// open.
		waitFor(feedback::isFinishing);
	}
}
