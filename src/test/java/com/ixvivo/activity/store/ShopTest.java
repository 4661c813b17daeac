/*
 * Robolectric tests of the shop page. Each test logs in, opens the page with open and waits for
 * the views the server fills. It then taps views and popups and checks both the screen's text and
 * the records under run.store(). Toasts are read from ShadowToast, the report menu from the page's
 * reportPopup field and the share sheet from the application's latest popup window. Expected
 * counts such as (2) flowers and (1) brick for shop 50001 are the values before any tap in the
 * test.
 */
package com.ixvivo.activity.store;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A shop's page (StoreDetailActivity, opened as the shop list's StoreShopClickListener opens it):
 * what the server keeps of the shop, its tasks and discussions; a flower, a collect, a report and
 * a share are kept by the server; votes are one a shop a day, and none by shop accounts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the lists to lay out every row
public class ShopTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void shopPageShowsTheShopAndKeepsFlowerCollectReportAndShare() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = open("50001");
		// The counts below are read only once the shop's name shows, which marks the shop's detail
		// as arrived.
		waitFor(() -> "流浪星球".equals(text(page, R.id.tv_store_detail_movie_name)));
		assertEquals("(2)", text(page, R.id.tv_sd_flower_count));
		assertEquals("(1)", text(page, R.id.tv_sd_shit_count));
		// 67% matches the flower share of the votes: 2 flowers out of 2 + 1 votes is 66.7%, shown
		// rounded.
		assertEquals("67%", text(page, R.id.tv_sd_flower));
		assertEquals("任务 2", text(page, R.id.tv_store_detail_task));
		assertEquals("积分 20", text(page, R.id.tv_store_detail_score));
		// Its tasks (running and ended) and its discussions, none of another shop
		waitFor(() -> texts(page.getWindow().getDecorView(), false)
				.containsAll(Arrays.asList("给角色写一句台词", "#你最喜欢的角色#刘培强，没有之一")));
		// One snapshot of the visible texts, taken after both awaited texts appear, serves the
		// remaining list checks.
		List<String> shown = texts(page.getWindow().getDecorView(), false);
		assertTrue(shown.contains("晒出你的观影票根"));
		assertTrue(shown.contains("红星商家：谢谢支持，周末见"));
		// A task and a discussion of another shop must be absent, so both lists hold only this
		// shop's rows.
		assertFalse(shown.contains("读书会签到") || shown.contains("书店二楼的咖啡很好喝"));

		// ShopActions reads vote counts per shop and vote kind, and the shops each user collected.
		ShopActions shops = run.store().part(ShopActions.class);
		page.findViewById(R.id.flower_layout).performClick();
		waitFor(() -> "送花+2积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("(3)", text(page, R.id.tv_sd_flower_count));
		// The flower tap raises vote kind "1" of shop 50001 from 2 to 3, the same count the screen
		// shows as (3).
		assertEquals(3, shops.voteCount("50001", "1"));
		assertEquals(152, run.store().account("13800000001").getIntValue("score"));

		page.findViewById(R.id.iv_sd_like).performClick();
		// The collect is kept under user 10001. That is the userId the report below carries for
		// this login.
		waitFor(() -> shops.collectedShops("10001").contains("50001"));

		// More than two seconds pass before the report tap. The tests put such a wait before each
		// tap on the report, share and like buttons.
		AppRun.sleep(2100);
		page.findViewById(R.id.iv_report).performClick();
		// report_detail is a reason in the report menu, and it sends the report straight away. The
		// page's reportPopup field is read directly, so it must exist after the report tap.
		page.reportPopup.getContentView().findViewById(R.id.report_detail).performClick();
		waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<JSONObject> reports = run.store().feedbacks();
		// The newest feedback is the last in the list, so this check does not depend on how many
		// feedbacks came before.
		JSONObject report = reports.get(reports.size() - 1);
		assertEquals("32", report.getString("type"));
		assertEquals("50001", report.getString("objId"));
		assertEquals("10001", report.getString("userId"));

		// Write-storage permission is granted before the share tap.
		// likeAndShareDoNothingWhileTheShopIsNotLoaded grants it too, so an absent share there
		// cannot come from a missing permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		AppRun.sleep(2100);
		page.findViewById(R.id.iv_sd_share).performClick();
		// The share sheet is no page field, so it is taken as the application's latest popup
		// window.
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		sheet.getContentView().findViewById(R.id.qq_btn).performClick();
		// Exactly one share record, with type "7" and the shop's id as typeId, shows that the QQ
		// button posted a share of this shop.
		waitFor(() -> run.store().shares().size() == 1);
		assertEquals("7", run.store().shares().get(0).getString("type"));
		assertEquals("50001", run.store().shares().get(0).getString("typeId"));
	}

	/**
	 * The flower tap uses up the day's vote on shop 50001. The brick tap right after is refused
	 * with a toast, and both vote kind "2" and the brick count on screen stay at 1.
	 */
	@Test
	public void votesAreOneAShopADayAndNoneByShopAccounts() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = open("50001");
		waitFor(() -> "(1)".equals(text(page, R.id.tv_sd_shit_count)));
		page.findViewById(R.id.flower_layout).performClick();
		waitFor(() -> "送花+2积分".equals(ShadowToast.getTextOfLatestToast()));
		page.findViewById(R.id.brick_layout).performClick();
		waitFor(() -> "该铺子今天已互动咯~".equals(ShadowToast.getTextOfLatestToast()));
		ShopActions shops = run.store().part(ShopActions.class);
		assertEquals(1, shops.voteCount("50001", "2"));
		assertEquals("(1)", text(page, R.id.tv_sd_shit_count));

		// The shop account 13800000002 may not vote for a shop
		logIn("13800000002", "test5678");
		// With the other login, the flower tap on shop 50002 is refused. Its flower votes stay at
		// 1 and the account's score stays at 20.
		StoreDetailActivity other = open("50002");
		waitFor(() -> "(1)".equals(text(other, R.id.tv_sd_flower_count)));
		other.findViewById(R.id.flower_layout).performClick();
		waitFor(() -> "铺子账户不能互动".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, shops.voteCount("50002", "1"));
		assertEquals(20, run.store().account("13800000002").getIntValue("score"));
	}

	@Test
	public void theIllegitimacyReportIsSentAndClosesBothPopups() {
		logIn("13800000001", "test1234");
		StoreDetailActivity page = open("50001");
		waitFor(() -> "流浪星球".equals(text(page, R.id.tv_store_detail_movie_name)));
		AppRun.sleep(2100);
		page.findViewById(R.id.iv_report).performClick();
		// The illegitimacy reason is sent through tap rather than performClick, because
		// performClick does not pass through the view's touch listener.
		tap(page.reportPopup.getContentView().findViewById(R.id.detail_illegitmacy));
		waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("50001", run.store().feedbacks().get(run.store().feedbacks().size() - 1).getString("objId"));
		// After the report succeeds, neither reportPopup nor cancelPopup may still be showing.
		assertFalse(page.reportPopup.isShowing() || page.cancelPopup.isShowing());
	}

	@Test
	public void likeAndShareDoNothingWhileTheShopIsNotLoaded() {
		logIn("13800000001", "test1234");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		StoreDetailActivity page = open("50009"); // a shop whose detail the server does not give
		AppRun.sleep(2100);
		page.findViewById(R.id.iv_sd_like).performClick();
		page.findViewById(R.id.iv_sd_share).performClick();
		AppRun.idle();
		// With no shop loaded, the like and share taps must neither finish the page nor record a
		// collect. AppRun.idle runs pending work before these checks.
		assertFalse(page.isFinishing());
		assertFalse(run.store().part(ShopActions.class).collectedShops("10001").contains("50009"));
	}

	/** A finger's tap: down and up, which the view's touch listener sees before its click. */
	private static void tap(View view) {
		// Both events share one down time. The up event comes 50 ms later at the same point (1,
		// 1), with meta state 0, so the view sees a short tap inside its bounds.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/**
	 * Only the activity is returned and the controller is dropped. Tests that drive the page's
	 * lifecycle call ShopDiscussTest.open directly.
	 */
	static StoreDetailActivity open(String shopId) {
		return ShopDiscussTest.open(shopId).get();
	}
}
