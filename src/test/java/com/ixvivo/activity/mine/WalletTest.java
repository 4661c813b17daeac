/*
 * Drives the wallet, integral, income and withdraw screens under Robolectric against the AppRun
 * rule's server, checking them against its store. Each test logs in and often edits an account in
 * run.store() before a screen opens, so what the screen shows must come from the server. Screens
 * are opened the way the app opens them, through the mine tab or by replaying the next started
 * intent. Withdrawals go through openWithdraw, fill and submit, which WithdrawRecordTest also
 * uses, and results are read from toasts, the latest popup and the store.
 */
package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.MyIntegralActivity;
import com.ixvivo.R;
import com.ixvivo.activity.setting.IncomeActivity;
import com.ixvivo.activity.setting.MineWalletActivity;
import com.ixvivo.activity.setting.MyWalletActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Earn and withdraw, logged in through the login screen as a stored account of the stand-in
 * server: the wallet, integral and income screens show what the server keeps; a withdrawal filled
 * in the form lowers the server's balance; the form's rules (balance, minimum, account, handling
 * charge) and the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * At the start the store holds a balance of 120.5 for 13800000001, which the withdraw tests'
	 * numbers rely on, for example 120.5 − 20 = 100.5.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void walletAndIntegralShowWhatTheServerKeeps() throws Exception {
		logIn("13800000001", "test1234");
		// Set after logging in and before the wallet opens, so showing 99.5 means the wallet read
		// the balance from the server.
		run.store().account("13800000001").put("balance", 99.5);
		MineWalletActivity wallet = openFromMineTab(R.id.rl_my_wallet, MineWalletActivity.class);
		TextView balance = wallet.findViewById(R.id.tv_integral);
		waitFor(() -> "99.5".equals(balance.getText().toString()));
		// The bill list: the stored reward of the photo the account took part with
		ListView bills = ((PullToRefreshListView) wallet.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		// The adapter counts two rows; the second, at index 1, holds the 5.0 reward of the photo
		// task.
		waitFor(() -> bills.getAdapter() != null && bills.getAdapter().getCount() == 2);
		View row = bills.getAdapter().getView(1, null, bills);
		assertEquals("为红星书店拍一张照片", text(row, R.id.tv_di_des));
		assertEquals("+ 5.0元", text(row, R.id.tv_di_integral));

		// Same order as the balance: the store changes before the integral screen opens, so 175
		// has to come from the server.
		run.store().account("13800000001").put("score", 175);
		MyIntegralActivity integral = openFromMineTab(R.id.rl_my_integral, MyIntegralActivity.class);
		waitFor(() -> "175".equals(text(integral, R.id.total_score_text_view)));
		// The score list: the integral the account paid for its running task
		ListView scores = ((PullToRefreshListView) integral.findViewById(R.id.pull_list_view)).getRefreshableView();
		waitFor(() -> scores.getAdapter() != null && scores.getAdapter().getCount() == 2);
		View scoreRow = scores.getAdapter().getView(1, null, scores);
		assertEquals("校园跑步打卡", text(scoreRow, R.id.tv_integral_list_title));
		// Integral the account paid is shown with a minus sign, here 70 paid for the running task.
		assertEquals("-70", text(scoreRow, R.id.tv_integral_content));

		// The income list of the personal wallet: all earned, then each income
		run.store().account("13800000001").put("allMoney", 330.5);
		MyWalletActivity myWallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// Waiting until the current user holds 330.5 lets the income screen's total be checked
		// right after its setup, with no wait of its own.
		waitFor(() -> App.currentUser.getAllMoney() == 330.5);
		myWallet.findViewById(R.id.sideLabel1).performClick();
		Intent next = shadowOf(myWallet).getNextStartedActivity();
		assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());
		IncomeActivity income = Robolectric.buildActivity(IncomeActivity.class, next).setup().get();
		assertEquals("330.5元", text(income, R.id.all_incomes));
		ListView incomes = ((PullToRefreshListView) income.findViewById(R.id.income_listview)).getRefreshableView();
		waitFor(() -> incomes.getAdapter() != null && incomes.getAdapter().getCount() == 2);
		View incomeRow = incomes.getAdapter().getView(1, null, incomes);
		assertEquals("为红星书店拍一张照片", text(incomeRow, R.id.income_task_info));
		assertEquals("任务执行收益", text(incomeRow, R.id.income_type_info));
		assertEquals("+5.0元", text(incomeRow, R.id.income_money_info));
	}

	/** The withdraw form of a new wallet screen. */
	private static WithdrawActivity openWithdraw() {
		return openWithdraw(Robolectric.buildActivity(MineWalletActivity.class).setup().get());
	}

	/** Opens the withdraw form the way the wallet does: withdraw, then Alipay in the bottom sheet. */
	static WithdrawActivity openWithdraw(MineWalletActivity wallet) {
		// Withdraw opens a bottom sheet; its Alipay item starts WithdrawActivity. Robolectric
		// records started activities without launching them, so the recorded intent is built into
		// the form here.
		wallet.findViewById(R.id.tv_di_exchange).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.zhifubaoTx).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
	}

	private static PopupWindow latestPopup() {
		// Null until some popup has been shown, which is why callers wait for it before reading
		// its content.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Types the Alipay account and the amount into the form. */
	static void fill(WithdrawActivity form, String account, String amount) {
		((EditText) form.findViewById(R.id.account_zfb_id)).setText(account);
		((EditText) form.findViewById(R.id.now_money_id)).setText(amount);
	}

	/** Taps the form's submit (it takes one tap in two seconds). */
	static void submit(WithdrawActivity form) {
		// Waiting 2100 ms clears the two-second window even when the form was opened just before,
		// so the tap is not dropped.
		AppRun.sleep(2100);
		form.findViewById(R.id.submit_start_id).performClick();
	}

	@Test
	public void withdrawLowersServerBalance() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw(openFromMineTab(R.id.rl_my_wallet, MineWalletActivity.class));
		fill(form, "ming@alipay.example", "20");
		submit(form);
		// 120.5 − 20 = 100.5: the server lowers the balance by the whole amount typed, not by the
		// amount less the handling charge.
		waitFor(() -> run.store().account("13800000001").getDoubleValue("balance") == 100.5);
		waitFor(() -> latestPopup() != null);
		assertEquals("提现申请已提交，预计10分钟内到账!", text(latestPopup().getContentView(), R.id.text_confirm_desc));
		// Once the popup is up, the app's current user holds the lowered balance too.
		assertEquals(100.5, App.currentUser.getBalance(), 0);
	}

	@Test
	public void amountAboveBalanceIsRefusedBeforeSending() throws Exception {
		// 500 is more than the 120.5 the account holds.
		assertRefusedBeforeSending("500", "提现余额不足！");
	}

	@Test
	public void oneYuanOrLessIsRefusedForAlipay() throws Exception {
		// The check is strict: 1 is not more than 1, so it is refused.
		assertRefusedBeforeSending("1", "提现金额必须大于1！");
	}

	@Test
	public void aLoneDecimalPointAsksForAnAmount() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		// The amount first, then the account
		fill(form, "", ".");
		((EditText) form.findViewById(R.id.account_zfb_id)).setText("ming@alipay.example");
		// A lone "." is not empty text, yet the form treats it as no amount at all.
		submit(form);
		assertEquals("请输入填入金额", ShadowToast.getTextOfLatestToast());
	}

	/** The form refuses the amount with the message and sends nothing: the server keeps the balance. */
	private void assertRefusedBeforeSending(String amount, String message) {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		fill(form, "ming@alipay.example", amount);
		submit(form);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// The pause gives a request, had one been sent, time to reach the server before the
		// unchanged 120.5 is checked.
		AppRun.sleep(300);
		assertEquals(120.5, run.store().account("13800000001").getDoubleValue("balance"), 0);
	}

	@Test
	public void submitStaysOffUntilAnAmountIsTyped() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		View submit = form.findViewById(R.id.submit_start_id);
		fill(form, "ming@alipay.example", "");
		// With the amount empty the submit button has no background; typing 20 gives it one,
		// without any submit.
		assertNull(submit.getBackground());
		((EditText) form.findViewById(R.id.now_money_id)).setText("20");
		assertNotNull(submit.getBackground());
	}

	@Test
	public void emptiedAccountIsRefused() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		fill(form, "ming@alipay.example", "20");
		((EditText) form.findViewById(R.id.account_zfb_id)).setText("");
		// The account was filled and then emptied, so the check reads the field as it is at submit
		// time.
		submit(form);
		assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handlingChargeIsHalfPercentBetweenOneAndTwentyFive() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		// At 0.5%, 100 gives 0.5, raised to the 1.0 floor, leaving 99.0; 2000 gives 10.0, inside
		// the range; 8000 gives 40, capped at 25.0, leaving 7975.0.
		fill(form, "ming@alipay.example", "100");
		assertEquals("¥1.0", text(form, R.id.handlingChargeId));
		assertEquals("¥99.0", text(form, R.id.practicalMoneyId));
		((EditText) form.findViewById(R.id.now_money_id)).setText("2000");
		assertEquals("¥10.0", text(form, R.id.handlingChargeId));
		((EditText) form.findViewById(R.id.now_money_id)).setText("8000");
		assertEquals("¥25.0", text(form, R.id.handlingChargeId));
		assertEquals("¥7975.0", text(form, R.id.practicalMoneyId));
	}

	@Test
	public void serverRefusesWhatItsBalanceCannotPay() throws Exception {
		logIn("13800000001", "test1234");
		WithdrawActivity form = openWithdraw();
		// Spent elsewhere since the app last read the balance
		run.store().account("13800000001").put("balance", 10.0);
		fill(form, "ming@alipay.example", "20");
		submit(form);
		// The refusal shows the app's own code500 text, not a message of the server's.
		String busy = form.getString(R.string.code500);
		waitFor(() -> busy.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10.0, run.store().account("13800000001").getDoubleValue("balance"), 0);
	}
}
