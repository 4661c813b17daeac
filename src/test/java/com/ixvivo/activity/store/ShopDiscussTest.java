package com.ixvivo.activity.store;

import static com.ixvivo.AppRun.find;
import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.config.AppConstants;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A shop's discussions from its page: a post written with the page's write button is kept and
 * listed when the page shows again; a comment and a reply from a discussion's row go to that
 * discussion, naming whom they answer; a like is kept; an empty text is not sent; a shop's first
 * post is listed when the page, showing no discussions, is pulled as it shows again; a page left
 * before its loading fails leaves the app running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the lists to lay out every row
public class ShopDiscussTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void postCommentReplyAndLikeAreKeptAndListed() {
		logIn("13800000001", "test1234");
		ActivityController<StoreDetailActivity> controller = open("50001");
		StoreDetailActivity page = controller.get();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("本周末首映礼，欢迎来铺子打卡"));
		ShopActions shops = run.store().part(ShopActions.class);

		page.findViewById(R.id.iv_sd_comment).performClick();
		SendContentActivity post = send(page, "首映礼几点开始？");
		waitFor(post::isFinishing);
		assertEquals(204, shadowOf(post).getResultCode());
		List<JSONObject> kept = shops.discussions("50001");
		assertEquals(4, kept.size());
		JSONObject added = kept.get(3);
		assertEquals("首映礼几点开始？", added.getString("content"));
		assertEquals("#你最喜欢的角色#", added.getString("topic"));
		assertEquals("10001", added.getString("pulishId"));
		// The page shows again: its discussions are loaded anew, the post first
		controller.pause().stop().restart().start().resume();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("#你最喜欢的角色#首映礼几点开始？"));

		row(page, "本周末首映礼，欢迎来铺子打卡").findViewById(R.id.iv_comment).performClick();
		SendContentActivity comment = send(page, "一定到");
		assertEquals("添加评论", ((EditText) comment.findViewById(R.id.content)).getHint().toString());
		waitFor(() -> shops.comments("51002").size() == 1);
		assertEquals("一定到", shops.comments("51002").get(0).getString("content"));
		assertEquals("10002", shops.comments("51002").get(0).getString("replyUserId"));

		AppRun.sleep(2100);
		textView(page, "红星商家：谢谢支持，周末见").performClick();
		SendContentActivity reply = send(page, "周末见");
		assertEquals("回复@红星商家：", ((EditText) reply.findViewById(R.id.content)).getHint().toString());
		waitFor(() -> shops.comments("51001").size() == 2);
		JSONObject answer = shops.comments("51001").get(1);
		assertEquals("周末见", answer.getString("content"));
		assertEquals("10001", answer.getString("userId"));
		assertEquals("10002", answer.getString("replyUserId"));

		row(page, "#你最喜欢的角色#行星发动机点火那段太震撼了").findViewById(R.id.iv_comment_like).performClick();
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shops.likes("10001", "51001"));
	}

	@Test
	public void emptyTextIsNotSent() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = open("50001").get();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("本周末首映礼，欢迎来铺子打卡"));
		page.findViewById(R.id.iv_sd_comment).performClick();
		send(page, "");
		assertEquals("怎么着也得写点吧！", ShadowToast.getTextOfLatestToast());
		AppRun.sleep(300);
		assertEquals(3, run.store().part(ShopActions.class).discussions("50001").size());
	}

	@Test
	public void aPostSentOnAnExpiredSessionIsSentAfterTheAutomaticLogin() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = open("50001").get();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("本周末首映礼，欢迎来铺子打卡"));
		page.findViewById(R.id.iv_sd_comment).performClick();
		App.currentUser.setToken("expired"); // the server no longer knows the session
		SendContentActivity post = send(page, "首映礼几点开始？");
		waitFor(post::isFinishing);
		List<JSONObject> kept = run.store().part(ShopActions.class).discussions("50001");
		assertEquals("首映礼几点开始？", kept.get(kept.size() - 1).getString("content"));
	}

	@Test
	public void theFirstPostOfAShopIsListedWhenThePageIsPulledAsItShowsAgain() {
		logIn("13800000001", "test1234");
		ActivityController<StoreDetailActivity> controller = open("50003"); // no discussions yet
		StoreDetailActivity page = controller.get();
		waitFor(() -> page.findViewById(R.id.iv) != null); // the empty list's placeholder row
		page.findViewById(R.id.iv_sd_comment).performClick();
		SendContentActivity post = send(page, "末班车几点发？");
		waitFor(post::isFinishing);
		controller.pause().stop().restart().start().resume();
		page.onRefresh(); // pulled down before the page's own loading has answered
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("末班车几点发？"));
	}

	@Test
	public void leavingThePageBeforeItsLoadingFailsKeepsTheAppRunning() {
		logIn("13800000001", "test1234");
		synchronized (run.store()) { // the server has not answered the page yet
			open("50001").pause().stop().destroy();
			run.stopServer(); // and the network goes: the page's loading fails after it has gone
		}
		AppRun.sleep(500);
		AppRun.idle();
	}

	/** The shop page as the shop list opens it (StoreShopClickListener). */
	public static ActivityController<StoreDetailActivity> open(String shopId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
		intent.putExtra(AppConstants.movieShopIdKey, shopId);
		return Robolectric.buildActivity(StoreDetailActivity.class, intent).setup();
	}

	/** The writing screen the page started, the text typed and sent (send takes one tap in 2 s). */
	private static SendContentActivity send(Activity page, String text) {
		Intent next = started(page, SendContentActivity.class);
		SendContentActivity screen = Robolectric.buildActivity(SendContentActivity.class, next).setup().get();
		((EditText) screen.findViewById(R.id.content)).setText(text);
		AppRun.sleep(2100);
		screen.findViewById(R.id.text_right).performClick();
		return screen;
	}

	/** The list row (a RecyclerView's child) that shows the text. */
	public static View row(Activity activity, String text) {
		View view = textView(activity, text);
		while (!(view.getParent() instanceof RecyclerView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	public static TextView textView(Activity activity, String text) {
		TextView found = find(activity.getWindow().getDecorView(), text);
		if (found == null) {
			throw new AssertionError("not shown: " + text);
		}
		return found;
	}
}
