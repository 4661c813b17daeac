/*
 * Robolectric tests of paying rewards. openPayScreen builds the works page of task 23201 from a
 * Task copied off a GrabTask, selects all the works and opens the pay screen from the intent that
 * page started. openOfflinePay opens the offline pay screen of task 23203 with a price of 5 and
 * both people selected. The tests type amounts, confirm through the application's latest popup
 * window and check the execution, task and account records under run.store(). confirm and
 * popupText always read the most recent popup, so each must run right after the popup it targets
 * appears.
 */
package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.setting.MineWalletActivity;
import com.ixvivo.bean.GrabTask;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A publisher pays the works of its ended task (the works page in pay mode, then the pay screen)
 * and the people who took part in its offline task: the rewards are kept on the works and reach
 * the workers' balances.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWorksTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void paidRewardsShowInWorkersBalance() {
		logIn("13800002301", "shop2301");
		TaskExecutePayActivity pay = openPayScreen();
		((EditText) pay.findViewById(R.id.filter_price)).setText("5");
		pay.findViewById(R.id.select_all_btn).performClick();
		pay.findViewById(R.id.submit_btn).performClick();
		confirm(R.id.close_btn);
		// Success shows as text in a message popup, not as a toast. After it, both works carry 5.0
		// and the task's paid changes from the "3" set in openWorksPage to "2".
		waitFor(() -> "资金将会在T+1个工作日支付到用户账号！".equals(popupText(R.id.message_text)));
		assertEquals(5.0, run.store().executions("23201").get(0).getDoubleValue("rewardMoney"), 0);
		assertEquals(5.0, run.store().executions("23201").get(1).getDoubleValue("rewardMoney"), 0);
		assertEquals("2", run.store().task("23201").getString("paid"));
		assertEquals(8.0, run.store().account("13800002303").getDoubleValue("balance"), 0);

		logIn("13800002302", "work2302");
		// Logged in as the first worker, the wallet shows the 5 paid to it. waitFor is needed
		// because the balance shows only after setup.
		MineWalletActivity wallet = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
		TextView balance = wallet.findViewById(R.id.tv_integral);
		waitFor(() -> "5.0".equals(balance.getText().toString()));
	}

	@Test
	public void priceTypedFromItsDecimalPointIsTaken() {
		logIn("13800002301", "shop2301");
		TaskExecutePayActivity pay = openPayScreen();
		pay.findViewById(R.id.select_all_btn).performClick();
		EditText price = pay.findViewById(R.id.filter_price);
		// Typing "." and then "5" gives ".5". With both works selected, the total is 2 × 0.5 =
		// 1.0, so a price that starts at its decimal point is still read.
		price.setText(".");
		price.append("5");
		assertEquals("1.0", ((TextView) pay.findViewById(R.id.total_price)).getText().toString());
	}

	@Test
	public void serverRefusesMoreThanTheTaskHasLeft() {
		logIn("13800002301", "shop2301");
		TaskExecutePayActivity pay = openPayScreen();
		// Paid out elsewhere since the publisher opened the works
		run.store().executions("23201").get(0).put("rewardMoney", 4.0);
		((EditText) pay.findViewById(R.id.filter_price)).setText("5");
		pay.findViewById(R.id.select_all_btn).performClick();
		pay.findViewById(R.id.submit_btn).performClick();
		confirm(R.id.close_btn);
		waitFor(() -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal, no balance moves and the task's paid stays "3".
		assertEquals(0.0, run.store().account("13800002302").getDoubleValue("balance"), 0);
		assertEquals("3", run.store().task("23201").getString("paid"));
	}

	@Test
	public void offlineTaskPaysItsEnrolledPeople() {
		logIn("13800002301", "shop2301");
		TaskExecuteOffLinePayActivity offline = openOfflinePay();
		offline.findViewById(R.id.pay_confirm).performClick();
		// In this popup, btn_certify_cancel is the button that goes ahead with the payment, as the
		// balances below show.
		confirm(R.id.btn_certify_cancel);
		waitFor(() -> run.store().account("13800002302").getDoubleValue("balance") == 5.0);
		assertEquals(8.0, run.store().account("13800002303").getDoubleValue("balance"), 0);
		// Execution 1 of the offline task now carries the 5.0 paid to its worker.
		assertEquals(5.0, run.store().executions("23203").get(1).getDoubleValue("rewardMoney"), 0);
		// Who gave up is not listed, so not paid
		assertEquals(0.0, run.store().account("13800002304").getDoubleValue("balance"), 0);
	}

	@Test
	public void offlineAmountClearedAfterwardsPaysNoOne() {
		logIn("13800002301", "shop2301");
		TaskExecuteOffLinePayActivity offline = openOfflinePay();
		((EditText) offline.findViewById(R.id.price_input)).setText("");
		// Clearing the amount after selection drops the total to "0". That no longer matches the
		// reward, so the pay tap is refused with a toast.
		assertEquals("0", ((TextView) offline.findViewById(R.id.total)).getText().toString());
		offline.findViewById(R.id.pay_confirm).performClick();
		assertEquals("支付金额与奖励金额不一致！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void worksPageInPayModeOffersEachWorkToChoose() {
		logIn("13800002301", "shop2301");
		TaskExecuteDisplayActivity display = openWorksPage();
		// Children start with the list's header views, so skipping getHeaderViewsCount of them
		// reaches the first work row.
		View row = display.mListView.getChildAt(display.mListView.getHeaderViewsCount());
		assertEquals(View.VISIBLE, row.findViewById(R.id.selectImg).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.ll_display_choose).getVisibility());
	}

	@Test
	public void offlinePayTappedAgainAfterCancelPaysEachOnce() {
		logIn("13800002301", "shop2301");
		TaskExecuteOffLinePayActivity offline = openOfflinePay();
		offline.findViewById(R.id.pay_confirm).performClick();
		confirm(R.id.btn_certify_confirm);
		// 5.1 s pass between the two pay taps, the same wait openOfflinePay makes after selecting.
		AppRun.sleep(5100);
		offline.findViewById(R.id.pay_confirm).performClick();
		confirm(R.id.btn_certify_cancel);
		// After two pay taps the task's paid becomes "2", and each worker's balance shows the 5
		// only once.
		waitFor(() -> "2".equals(run.store().task("23203").getString("paid")));
		assertEquals(5.0, run.store().account("13800002302").getDoubleValue("balance"), 0);
		assertEquals(8.0, run.store().account("13800002303").getDoubleValue("balance"), 0);
	}

	/**
	 * The works page as "去支付" of one's received tasks opens it (a Task copied from the row's
	 * GrabTask), both works chosen, then its pay button.
	 */
	private static TaskExecutePayActivity openPayScreen() {
		TaskExecuteDisplayActivity display = openWorksPage();
		// Every work is selected first, so the pay screen opens with both works.
		display.findViewById(R.id.allSelect).performClick();
		display.findViewById(R.id.pay).performClick();
		return Robolectric.buildActivity(TaskExecutePayActivity.class, started(display, TaskExecutePayActivity.class)).setup().get();
	}

	/** The works page in pay mode, with its two works listed. */
	private static TaskExecuteDisplayActivity openWorksPage() {
		// The GrabTask mirrors a row of one's received tasks. Its paid "3" is the starting value
		// that the refusal test expects to stay.
		GrabTask row = new GrabTask();
		row.setId("23201");
		row.setTitle("红星书店读书会合影");
		row.setType("5");
		row.setStatus("4");
		row.setPaid("3");
		row.setShopId("23001");
		row.setRewardType("2");
		row.setAllPrice(10.0);
		Task task = new Task();
		// Fields are copied from the GrabTask into a Task, because the works page takes a Task
		// under intentTranslateObject.
		BeanUtils.copyProperties(row, task);
		TaskExecuteDisplayActivity display = Robolectric.buildActivity(TaskExecuteDisplayActivity.class,
				new Intent().putExtra("intentTranslateObject", task)).setup().get();
		// Both works must be listed before any selection, or select-all would cover fewer rows.
		waitFor(() -> display.displayedExecutes.size() == 2);
		return display;
	}

	/** The offline task's pay screen, its two enrolled people chosen at 5 each. */
	private static TaskExecuteOffLinePayActivity openOfflinePay() {
		Task task = new Task();
		task.setId("23203");
		task.setTitle("红星书店线下签售志愿者");
		task.setPrice(10.0);
		TaskExecuteOffLinePayActivity offline = Robolectric.buildActivity(TaskExecuteOffLinePayActivity.class,
				new Intent().putExtra("intentTranslateObject", JSON.toJSONString(task))).setup().get();
		// The two enrolled people are loaded before the price is typed and everyone is selected.
		waitFor(() -> offline.users.size() == 2);
		((EditText) offline.findViewById(R.id.price_input)).setText("5");
		offline.findViewById(R.id.select_all).performClick();
		AppRun.sleep(5100);
		return offline;
	}

	/** Taps the button of the confirm popup the screen shows. */
	private static void confirm(int button) {
		// It reads the most recent popup, so it must run right after the tap that shows the
		// intended popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
	}

	private static String popupText(int id) {
		// The text is read from the latest popup window, as in confirm.
		TextView text = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
		return text.getText().toString();
	}
}
