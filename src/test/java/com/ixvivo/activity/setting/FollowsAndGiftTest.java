/*
 * Tests the follow list and the point gift, both reached from the mine tab of one account. The
 * follow list must show three followed users with the latest follow first, with name, follow state
 * and a description for each. The gift goes through the friend picker and then the gift form. A
 * gift above the balance the app holds is refused with a toast and no confirm dialog, while a gift
 * within it moves the points from one account to the other in run.store(). A last test makes the
 * server's score lower than the app's, so the client check passes but the server refuses the gift.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.row;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.DonateIntegralActivity;
import com.ixvivo.MyIntegralActivity;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Follows and gift points, from the mine tab: 我的关注 lists the followed users, latest follow
 * first; 我的积分 → 转赠 picks a followed friend, refuses a gift over the balance before sending
 * it, and a gift within it moves the points on the server; the server refuses one its score
 * cannot pay.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndGiftTest {

	/**
	 * A new AppRun for each test, so scores changed by one gift never leak into the next test.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void followsAreListedLatestFirst() {
		logIn("13800000006", "test6006");
		AttentionActivity follows = openFromMineTab(R.id.rl_my_focus, AttentionActivity.class);
		ListView rows = rows(follows);
		// The list is filled by an answer that comes later, so the test waits for both the adapter
		// and its three rows.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		assertEquals("小刚", text(row(rows, 0), R.id.user_name_text));
		assertEquals("已关注", text(row(rows, 0), R.id.attention_text));
		assertEquals("绿叶书社", text(row(rows, 1), R.id.user_name_text));
		assertEquals("小红", text(row(rows, 2), R.id.user_name_text));
		// The description joins the city and the university with one space.
		assertEquals("杭州 华东大学", text(row(rows, 2), R.id.user_desc_text));
	}

	@Test
	public void giftMovesPointsAndOneOverTheBalanceIsRefused() {
		logIn("13800000006", "test6006");
		MyIntegralActivity integral = openFromMineTab(R.id.rl_my_integral, MyIntegralActivity.class);
		integral.findViewById(R.id.donate_integral).performClick();
		// The intent the integral screen fired is used to build the picker, which is why its title
		// reads as a friend chooser and not as the plain follow list.
		Intent next = shadowOf(integral).getNextStartedActivity();
		AttentionActivity friends = Robolectric.buildActivity(AttentionActivity.class, next).setup().get();
		assertEquals("选择转赠对象", text(friends, R.id.top_title));
		ListView rows = rows(friends);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		// The tap must land on num_user_text in the third row; that picks this friend and starts
		// the gift form with them.
		row(rows, 2).findViewById(R.id.num_user_text).performClick();
		next = shadowOf(friends).getNextStartedActivity();
		DonateIntegralActivity gift = Robolectric.buildActivity(DonateIntegralActivity.class, next).setup().get();

		EditText amount = gift.findViewById(R.id.et_integral_count);
		amount.setText("100");
		// The current dialog is taken before the tap, so the assertSame below can prove that no
		// confirm dialog appeared.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		gift.findViewById(R.id.btn_integral_count).performClick();
		// 100 is more than the 80 points the account holds (checked below), so the form refuses
		// the gift itself, before any confirm.
		assertEquals("转赠的积分不得多于账户的积分", ShadowToast.getTextOfLatestToast());
		// No confirmation, nothing sent
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
		// Gives a request time to land before the check that the score is untouched.
		AppRun.sleep(300);
		assertEquals(80, run.store().account("13800000006").getIntValue("score"));

		amount.setText("30");
		gift.findViewById(R.id.btn_integral_count).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The confirm text names both the friend and the amount typed.
		assertEquals("确认向好友@小红转赠30积分？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The receiver starts with 10 points (see the last test): 10 + 30 = 40, and the sender
		// ends with 80 − 30 = 50.
		waitFor(() -> run.store().account("13800000007").getIntValue("score") == 40);
		assertEquals(50, run.store().account("13800000006").getIntValue("score"));
		waitFor(() -> "赠送积分成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void serverRefusesAGiftItsScoreCannotPay() {
		logIn("13800000006", "test6006");
		// Builds the gift form directly, with the receiver passed as a UserInfo under the key
		// "intentTranslateObject".
		UserInfo friend = new UserInfo();
		friend.setId("10007");
		friend.setNickName("小红");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DonateIntegralActivity.class);
		intent.putExtra("intentTranslateObject", friend);
		DonateIntegralActivity gift = Robolectric.buildActivity(DonateIntegralActivity.class, intent).setup().get();
		// Spent elsewhere since the app last read the score
		run.store().account("13800000006").put("score", 20);
		((EditText) gift.findViewById(R.id.et_integral_count)).setText("30");
		// The form still holds the 80 points it read at login, so 30 passes its own check and the
		// confirm dialog appears; only the server, which now holds 20, can refuse it.
		gift.findViewById(R.id.btn_integral_count).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "赠送积分失败".equals(ShadowToast.getTextOfLatestToast()));
		// A refused gift changes neither score: the sender keeps 20 and the receiver keeps 10.
		assertEquals(20, run.store().account("13800000006").getIntValue("score"));
		assertEquals(10, run.store().account("13800000007").getIntValue("score"));
	}

	/**
	 * PullToRefreshListView wraps the real ListView, and getRefreshableView returns that inner
	 * list whose adapter holds the rows.
	 */
	private static ListView rows(AttentionActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.my_list_view)).getRefreshableView();
	}
}
