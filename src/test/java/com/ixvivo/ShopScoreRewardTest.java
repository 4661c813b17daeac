package com.ixvivo;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static com.ixvivo.activity.store.ShopDiscussTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixvivo.activity.store.ShopDiscussTest;
import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop's owner tips points to a discussion of its shop page (the row's tip button): the points
 * move from the owner to the author and the discussion is marked rewarded; a tip beyond the
 * owner's points, or to a shop account's post, is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the lists to lay out every row
public class ShopScoreRewardTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void tipMovesPointsFromTheOwnerToTheAuthor() {
		ShopScoreRewardActivity tip = openTip("#你最喜欢的角色#行星发动机点火那段太震撼了");
		confirm(tip, "5");
		waitFor(() -> "打赏积分成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(15, run.store().account("13800000002").getIntValue("score"));
		assertEquals(155, run.store().account("13800000001").getIntValue("score"));
		assertEquals("1", run.store().part(ShopActions.class).discussions("50001").get(0).getString("isReward"));
		waitFor(tip::isFinishing);
		assertEquals(208, shadowOf(tip).getResultCode());
	}

	@Test
	public void tipBeyondThePointsOrToAShopIsRefused() {
		ShopScoreRewardActivity tip = openTip("本周末首映礼，欢迎来铺子打卡");
		((EditText) tip.findViewById(R.id.discuss_reward_score_input)).setText("21");
		tip.findViewById(R.id.discuss_reward_commit_tv).performClick();
		assertEquals("打赏的积分不得多于账户的积分", ShadowToast.getTextOfLatestToast());

		// The post is the shop account's own
		confirm(tip, "5");
		waitFor(() -> "不能给铺子打赏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, run.store().account("13800000002").getIntValue("score"));
		assertEquals("0", run.store().part(ShopActions.class).discussions("50001").get(1).getString("isReward"));
	}

	/** The owner of shop 50001 taps the tip button of the discussion that shows the text. */
	private static ShopScoreRewardActivity openTip(String discussion) {
		logIn("13800000002", "test5678");
		StoreDetailActivity page = ShopDiscussTest.open("50001").get();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains(discussion));
		row(page, discussion).findViewById(R.id.iv_comment_reward).performClick();
		Intent next = started(page, ShopScoreRewardActivity.class);
		return Robolectric.buildActivity(ShopScoreRewardActivity.class, next).setup().get();
	}

	/** Types the points, taps the tip button and confirms in the dialog. */
	private static void confirm(ShopScoreRewardActivity tip, String points) {
		((EditText) tip.findViewById(R.id.discuss_reward_score_input)).setText(points);
		tip.findViewById(R.id.discuss_reward_commit_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
