/*
 * Checks that a withdrawal made through WalletTest's form helpers appears in the wallet's
 * withdrawal history ahead of the account's earlier one. The test waits for the server's balance
 * to drop before opening the history, so the new record already exists when the list loads, then
 * reads both rows straight from the list's adapter.
 */
package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static com.ixvivo.activity.mine.WalletTest.fill;
import static com.ixvivo.activity.mine.WalletTest.openWithdraw;
import static com.ixvivo.activity.mine.WalletTest.submit;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.setting.MineWalletActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Withdrawal history, from the mine tab's wallet: after a withdrawal through the form, 提现记录
 * lists it (being processed) above the account's earlier, paid withdrawal.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void historyListsEachWithdrawalNewestFirst() {
		logIn("13800000006", "test6006");
		MineWalletActivity wallet = openFromMineTab(R.id.rl_my_wallet, MineWalletActivity.class);
		WithdrawActivity form = openWithdraw(wallet);
		fill(form, "jie@alipay.example", "20");
		submit(form);
		// The account starts at 60.0 in the store: 60.0 − 20 = 40.0, so this wait means the
		// withdrawal reached the server.
		waitFor(() -> run.store().account("13800000006").getDoubleValue("balance") == 40.0);

		// tv_di_donate on the wallet starts the history screen, whose recorded intent is then
		// built like any other.
		wallet.findViewById(R.id.tv_di_donate).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WithdrawRecordActivity.class.getName(), next.getComponent().getClassName());
		WithdrawRecordActivity history = Robolectric.buildActivity(WithdrawRecordActivity.class, next).setup().get();
		ListView rows = ((PullToRefreshListView) history.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Index 0 is the withdrawal just made, still 处理中; index 1 is the account's earlier 30.0
		// withdrawal, already 提现成功 and shown with its time.
		View newest = rows.getAdapter().getView(0, null, rows);
		assertEquals("提现20.0元", text(newest, R.id.tv_di_des));
		assertEquals("处理中", text(newest, R.id.tv_di_integral));
		View earlier = rows.getAdapter().getView(1, null, rows);
		assertEquals("提现30.0元", text(earlier, R.id.tv_di_des));
		assertEquals("提现成功", text(earlier, R.id.tv_di_integral));
		assertEquals("2026-11-28 09:00", text(earlier, R.id.tv_di_time));
	}
}
