package com.ixvivo.activity.detail;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.standin.InteractActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A paid-interaction task (type 7, data.json "interact"): from its home row a user posts twice
 * through the post screen, both posts are listed; the publisher likes one and rewards it, which
 * moves the money from the task's money left into the poster's balance; a reply sent from the
 * post a reply answered goes to that post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PaidInteractTest {

	private static final String TITLE = "说说你最想要的新品";

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void postsAreListedAndTheRewardReachesThePoster() {
		logIn("13800000001", "test1234");
		ActivityController<TaskDetailInteractActivity> screen = openFromHome();
		post(screen.get(), "想要一个帆布包");
		post(screen.get(), "想要一个保温杯");
		List<JSONObject> posts = run.store().part(InteractActions.class).posts("20232");
		assertEquals(2, posts.size());
		assertEquals("10001", posts.get(0).getString("interacterId"));
		screen.pause().resume();
		RecyclerView list = screen.get().findViewById(R.id.rv);
		waitFor(() -> rowTexts(list, R.id.tv_topic_title).size() == 2);
		assertEquals("想要一个保温杯", rowTexts(list, R.id.tv_topic_title).get(0));

		logIn("13800000002", "test5678");
		ActivityController<TaskDetailInteractActivity> publisher = openFromHome();
		RecyclerView rows = publisher.get().findViewById(R.id.rv);
		waitFor(() -> rowTexts(rows, R.id.tv_topic_title).size() == 2);
		View row = row(rows, "想要一个帆布包");
		row.findViewById(R.id.iv_praise).performClick();
		row.findViewById(R.id.iv_reward).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_reward_five).performClick();
		waitFor(() -> run.store().account("13800000001").getDoubleValue("balance") == 125.5);
		assertEquals(25.0, run.store().task("20232").getDoubleValue("shareLeavePrice"), 0);
		assertEquals("剩余奖金 ¥25.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_leave_pay)).getText().toString());

		// Listed again: the like and the reward as the server keeps them
		publisher.pause().resume();
		waitFor(() -> row(rows, "打赏¥5.0") != null);
		assertEquals("1", ((TextView) row(rows, "打赏¥5.0").findViewById(R.id.tv_praise_num)).getText().toString());
		assertEquals("0", ((TextView) row(rows, "想要一个保温杯").findViewById(R.id.tv_praise_num)).getText().toString());
	}

	@Test
	public void rewardAboveTheMoneyLeftIsRefusedByTheServer() {
		logIn("13800000001", "test1234");
		post(openFromHome().get(), "想要一个帆布包");
		logIn("13800000002", "test5678");
		TaskDetailInteractActivity publisher = openFromHome().get();
		RecyclerView rows = publisher.findViewById(R.id.rv);
		waitFor(() -> row(rows, "想要一个帆布包") != null);
		// Spent elsewhere since the screen read the money left (30.0)
		run.store().task("20232").put("shareLeavePrice", 3.0);
		row(rows, "想要一个帆布包").findViewById(R.id.iv_reward).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rb_reward_five).performClick();
		waitFor(() -> "互动任务余额不够".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("剩余奖金 ¥3.0", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_leave_pay)).getText().toString());
		assertEquals(120.5, run.store().account("13800000001").getDoubleValue("balance"), 0);
		assertEquals(3.0, run.store().task("20232").getDoubleValue("shareLeavePrice"), 0);
	}

	@Test
	public void aReplyFromTheRepliedToPostGoesToThatPost() {
		logIn("13800000001", "test1234");
		post(openFromHome().get(), "想要一个帆布包");
		logIn("13800000002", "test5678");
		ActivityController<TaskDetailInteractActivity> publisher = openFromHome();
		RecyclerView rows = publisher.get().findViewById(R.id.rv);
		waitFor(() -> row(rows, "想要一个帆布包") != null);
		row(rows, "想要一个帆布包").findViewById(R.id.ll_content).performClick();
		reply(publisher.get(), "下月上架");
		publisher.pause().resume();
		waitFor(() -> row(rows, "下月上架") != null);
		// The reply's row shows the post it answered; replying from there answers that post
		row(rows, "下月上架").findViewById(R.id.ll_reply).performClick();
		reply(publisher.get(), "有三种颜色");
		List<JSONObject> posts = run.store().part(InteractActions.class).posts("20232");
		assertEquals(posts.get(0).getString("id"), posts.get(2).getString("beReplyInteractId"));
		assertEquals("10001", posts.get(2).getString("beReplyUserId"));
	}

	/** Home row of the type-7 task → its paid-interaction screen, once its list has come. */
	private static ActivityController<TaskDetailInteractActivity> openFromHome() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View[] found = new View[1];
		waitFor(() -> main.findViewById(R.id.rv_ts) != null && (found[0] = row(main.findViewById(R.id.rv_ts), TITLE)) != null);
		found[0].findViewById(R.id.ll_task).performClick();
		Intent next = started(main, TaskDetailInteractActivity.class);
		ActivityController<TaskDetailInteractActivity> screen = Robolectric.buildActivity(TaskDetailInteractActivity.class, next).setup();
		waitFor(() -> screen.get().findViewById(R.id.rv) != null && ((RecyclerView) screen.get().findViewById(R.id.rv)).getAdapter() != null);
		return screen;
	}

	/** Taps the input line, writes the post in the post screen and sends it. */
	private static void post(TaskDetailInteractActivity screen, String text) {
		screen.findViewById(R.id.et_add_text).performClick();
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, started(screen, SendCommentActivity.class)).setup().get();
		((EditText) send.findViewById(R.id.content)).setText(text);
		send.findViewById(R.id.tv_base_right).performClick();
		waitFor(send::isFinishing);
		AppRun.sleep(600);
	}

	/** Opens the interaction the screen started, taps reply and sends the text. */
	private static void reply(TaskDetailInteractActivity screen, String text) {
		DetailInteractActivity detail = Robolectric.buildActivity(DetailInteractActivity.class, started(screen, DetailInteractActivity.class)).setup().get();
		detail.findViewById(R.id.tv_reply).performClick();
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, started(detail, SendCommentActivity.class)).setup().get();
		((EditText) send.findViewById(R.id.content)).setText(text);
		send.findViewById(R.id.tv_base_right).performClick();
		waitFor(send::isFinishing);
	}

	/** The shown row (a child of the list) holding a TextView with that text, else null. */
	static View row(RecyclerView list, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRun.texts(list.getChildAt(i), false).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	static List<String> rowTexts(RecyclerView list, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(id);
			if (text != null && text.getText().length() > 0) {
				texts.add(text.getText().toString());
			}
		}
		return texts;
	}
}
