/*
 * Covers task comments: sending one from the task detail screen, refusing an empty one, a reply
 * that names the user replied to, and the old detail screen fed through its own cache. open builds
 * a CommentActivity and waits until its comments field is set by the first load; send types the
 * text, sleeps past the 5 s guard against repeated taps and taps send. Assertions read the
 * comments the store kept for the task.
 */
package com.ixvivo.activity.comment;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.rowTexts;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixvivo.AppRun;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Commenting on a task: the comment is sent, kept by the server and shown in the screen's list. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void commentShowsInList() {
		logIn("13800000001", "test1234");
		TaskDetailActivityold detail = Robolectric.buildActivity(TaskDetailActivityold.class,
				new Intent().putExtra("taskid", "20002")).setup().get();
		// A non-empty title shows the detail has loaded its task, which the comment button needs.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_task_title)).getText().length() > 0);
		detail.findViewById(R.id.iv_task_comment).performClick();
		CommentActivity screen = open(started(detail, CommentActivity.class));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		send(screen, "拍得真好");
		waitFor(() -> rowTexts(list, R.id.tv_comment_context).contains("拍得真好"));
		// Exactly one comment is kept, with the text sent and userId 10001, the account logged in
		// above.
		List<JSONObject> comments = run.store().comments("20002");
		assertEquals(1, comments.size());
		assertEquals("拍得真好", comments.get(0).getString("content"));
		assertEquals("10001", comments.get(0).getString("userId"));

		// A second screen opened from the same detail loads the list from the server, so the
		// comment must show there too.
		detail.findViewById(R.id.iv_task_comment).performClick();
		CommentActivity reopened = open(started(detail, CommentActivity.class));
		ListView reloaded = ((PullToRefreshListView) reopened.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(reloaded, R.id.tv_comment_context).contains("拍得真好"));
	}

	@Test
	public void emptyCommentIsNotSent() {
		logIn("13800000001", "test1234");
		CommentActivity screen = open(commentIntent("20002"));
		// Waiting out the tap guard first means the refusal comes from the empty text and not from
		// the guard.
		pause();
		screen.findViewById(R.id.button_sendcomment).performClick();
		AppRun.sleep(300);
		assertEquals("怎么着也得说点什么吧！", ShadowToast.getTextOfLatestToast());
		assertTrue(run.store().comments("20002").isEmpty());
	}

	@Test
	public void replyNamesTheUserRepliedTo() {
		logIn("13800000001", "test1234");
		CommentActivity first = open(commentIntent("20002"));
		send(first, "拍得真好");
		// The first comment must be stored before the second account logs in, or the reply would
		// have no row to tap.
		waitFor(() -> run.store().comments("20002").size() == 1);

		logIn("13800000002", "test5678");
		CommentActivity screen = open(commentIntent("20002"));
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tv_comment_context).contains("拍得真好"));
		// getView builds the first row from the adapter; clicking it sets that comment's author as
		// the one replied to.
		list.getAdapter().getView(0, null, list).performClick();
		send(screen, "谢谢");
		// The reply's row shows the author of the first comment in front of the text.
		waitFor(() -> rowTexts(list, R.id.tv_comment_context).contains("回复小明：谢谢"));
		JSONObject reply = run.store().comments("20002").get(1);
		assertEquals("10002", reply.getString("userId"));
		// feedBackUserId is the first commenter's id, so the reply is tied to the user who wrote
		// the comment tapped.
		assertEquals("10001", reply.getString("feedBackUserId"));
	}

	@Test
	public void screenWithoutTaskGoesHome() {
		// An intent with no task and no logged-in user sends the screen to MainActivity.
		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, new Intent()).setup().get();
		assertTrue(AppRun.startedYet(screen, MainActivity.class));
	}

	@Test
	public void detailWhoseTaskReadsAsNullCloses() {
		// The screen's own cache of the task's answer (read before the network), its content JSON null.
		CacheManager.get(RuntimeEnvironment.getApplication()).put("task_detail_cache20002",
				"{\"error\":\"0\",\"content\":\"" + CryptUtils.encrypt("null") + "\"}");
		TaskDetailActivityold detail = Robolectric.buildActivity(TaskDetailActivityold.class,
				new Intent().putExtra("taskid", "20002")).setup().get();
		// A content that parses to null leaves the screen with no task, so it finishes at once.
		assertTrue(detail.isFinishing());
	}

	@Test
	public void detailSharesAPointsTaskWithoutTotalPrice() {
		logIn("13800000001", "test1234");
		// The screen's cache of a points task's answer (reward type 4) that names no total price
		// (allPrice null); the server no longer has the task, so the cached copy stays.
		JSONObject task = (JSONObject) run.store().task("20003").clone();
		task.put("id", "20099");
		task.put("allPrice", null);
		CacheManager.get(RuntimeEnvironment.getApplication()).put("task_detail_cache20099", "{\"error\":\"0\",\"content\":\""
				+ CryptUtils.encrypt(JSON.toJSONString(task, SerializerFeature.WriteMapNullValue)) + "\"}");
		// The share action needs write permission to run without asking.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TaskDetailActivityold detail = Robolectric.buildActivity(TaskDetailActivityold.class,
				new Intent().putExtra("taskid", "20099")).setup().get();
		detail.findViewById(R.id.iv_task_share).performClick();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The share sheet tags its content view with the Share it built, whose id must be the
		// cached task's.
		assertEquals("20099", ((Share) sheet.getContentView().getTag()).getId());
	}

	/** The comment screen's intent for the task of that id, as the detail screens build it. */
	private static Intent commentIntent(String taskId) {
		Task task = new Task();
		task.setId(taskId);
		// The detail screens pass the task as this extra; only its id is set here.
		return new Intent().putExtra("intentTranslateObject", task);
	}

	/** Types the comment and taps send, the guard against repeated taps passed. */
	static void send(CommentActivity screen, String text) {
		((EditText) screen.findViewById(R.id.comment)).setText(text);
		// The pause runs before the tap, so each send passes the guard even right after an earlier
		// tap.
		pause();
		screen.findViewById(R.id.button_sendcomment).performClick();
	}

	/** Lets more (wall clock) time pass than the screens' guard against repeated taps (5 s). */
	static void pause() {
		// 5100 ms is the 5 s guard plus a 100 ms margin, measured on the wall clock, not the
		// looper's.
		AppRun.sleep(5100);
	}

	/** The comment screen the intent opens, once its first load has answered. */
	static CommentActivity open(Intent intent) {
		CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// The comments field stays null until the first load answers, so waiting on it keeps later
		// row checks from racing that load.
		waitFor(() -> screen.comments != null);
		return screen;
	}
}
