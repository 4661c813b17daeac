/*
 * Logs in and hands a UserInfo for a shop account to the two attention click listeners, through a
 * view's tag or the constructor. It checks that each listener starts MovieStoreDetailActivity with
 * the shop id. The shop screen is then built from that intent, and its collect, flower and comment
 * controls are clicked. The results are checked on the toasts and in the server's ShopActions
 * records.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.store.MovieStoreDetailActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A followed shop account's row of the attention list opens its shop (MovieStoreDetailActivity)
 * by the shop id: the shop, its tasks and, on its tab, its discussions; a flower and a collect
 * are kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the list to lay out every row
public class AttentionShopTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void shopAccountRowOpensItsShop() {
		logIn("13800000001", "test1234");
		AttentionActivity attention = Robolectric.buildActivity(AttentionActivity.class).setup().get();
		UserInfo shopAccount = new UserInfo();
		shopAccount.setId("10002");
		shopAccount.setUserType("3");
		shopAccount.setShopId("50001");
		View name = new View(attention);
		// The user listener reads the account from the clicked view's tag, so the tag must hold
		// the UserInfo.
		name.setTag(shopAccount);
		new AttentionUserClickListener(attention).onClick(name);
		assertEquals("50001", started(attention, MovieStoreDetailActivity.class).getStringExtra(AppConstants.movieShopIdKey));

		// The jump listener gets the account directly, and the same view is passed only as the
		// click source.
		new AttentionJumpClickListener(attention, shopAccount).onClick(name);
		Intent next = started(attention, MovieStoreDetailActivity.class);
		MovieStoreDetailActivity shop = Robolectric.buildActivity(MovieStoreDetailActivity.class, next).setup().get();
		View window = shop.getWindow().getDecorView();
		// Waits for text from the shop's task list, which arrives after setup, before reading what
		// the window shows.
		waitFor(() -> texts(window, false).contains("晒出你的观影票根"));
		assertFalse(shop.isFinishing());
		List<String> shown = texts(window, false);
		assertTrue(shown.contains("流浪星球") && shown.contains("(2)") && shown.contains("任务 2"));

		shop.findViewById(R.id.iv_sd_like).performClick();
		waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
		// The collect is stored against the logged-in account's id, 10001, and not only shown in
		// the toast.
		assertTrue(run.store().part(ShopActions.class).collectedShops("10001").contains("50001"));

		shop.findViewById(R.id.flower_layout).performClick();
		waitFor(() -> "送花+2积分".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, run.store().part(ShopActions.class).voteCount("50001", "1"));

		shop.findViewById(R.id.rl_comment).performClick();
		waitFor(() -> texts(window, false).contains("#你最喜欢的角色#刘培强，没有之一"));
		// The comment tab replaces the task list: the task text is gone once a discussion shows.
		assertFalse(texts(window, false).contains("晒出你的观影票根"));
	}
}
