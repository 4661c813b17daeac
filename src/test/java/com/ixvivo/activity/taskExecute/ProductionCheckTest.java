/*
 * One Robolectric test reaches the review screen from the mine tab, then passes one work and
 * refuses the other. openCheck polls the published tasks list until a row with the given title is
 * laid out, then taps that row's review button. pass finds a row by worker name among the
 * RecyclerView's laid-out children and taps a button in it. work looks up a record by id among
 * task 20231's executions, and the checks follow its paidStaus, the balances and both tab labels.
 */
package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.mine.TaskManageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The publisher reviews the works sent for a task: mine → 我发布的 → 作品审核 lists the two works
 * of the task (data.json "review"); a pass pays the worker the task's amount per work from the
 * task's money, a refusal pays nothing; both then count as reviewed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductionCheckTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void passPaysTheWorkerAndRefusalPaysNothing() {
		logIn("13800000002", "test5678");
		ProductionCheckActivity check = openCheck("为红星新店拍一张门头照");
		// The screen's first fragment is taken as the list of works not yet reviewed.
		ExecuteUnCheckFragment unchecked = (ExecuteUnCheckFragment) check.getSupportFragmentManager().getFragments().get(0);
		RecyclerView list = unchecked.mRecyclerView;
		waitFor(() -> unchecked.mTaskList.size() == 2);
		TabLayout tabs = check.findViewById(R.id.tb_show);
		assertEquals("未审核(2)", tabs.getTabAt(0).getText().toString());

		// Newest first: 小红's work of the evening, then 小明's
		pass(list, "小明", R.id.tv_pay);
		// tv_pay sets work 40231's paidStaus to "3". It pays its worker from the task, whose
		// shareLeavePrice is checked right after.
		waitFor(() -> "3".equals(work("40231").getString("paidStaus")));
		assertEquals(124.5, run.store().account("13800000001").getDoubleValue("balance"), 0);
		assertEquals(36.0, run.store().task("20231").getDoubleValue("shareLeavePrice"), 0);
		// The passed work leaves the unreviewed list, which drops from 2 rows to 1.
		waitFor(() -> unchecked.mTaskList.size() == 1);

		pass(list, "小红", R.id.tv_unpay);
		// tv_unpay sets work 40232's paidStaus to "4" and shows the refusal toast.
		waitFor(() -> "4".equals(work("40232").getString("paidStaus")));
		waitFor(() -> "审核不通过".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal leaves rewardMoney unset and the worker's balance at 10.0.
		assertNull(work("40232").get("rewardMoney"));
		assertEquals(10.0, run.store().account("13800002331").getDoubleValue("balance"), 0);
		// Both works now count as reviewed, and the unreviewed tab reads (0).
		waitFor(() -> "已审核(2)".equals(tabs.getTabAt(1).getText().toString()));
		assertEquals("未审核(0)", tabs.getTabAt(0).getText().toString());
	}

	/**
	 * Returns null when no work has the id. Callers read a field of the result at once, so an
	 * unknown id ends the test with a NullPointerException.
	 */
	private JSONObject work(String id) {
		for (JSONObject work : run.store().executions("20231")) {
			if (id.equals(work.getString("id"))) {
				return work;
			}
		}
		return null;
	}

	/** Taps the button of the row of that worker. */
	private static void pass(RecyclerView list, String worker, int button) {
		// The main looper runs idle first, so the RecyclerView has laid out its rows. Only
		// laid-out children are searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = row.findViewById(R.id.tv_pd_username);
			// Rows without a name view are skipped, not treated as a miss.
			if (name != null && worker.equals(name.getText().toString())) {
				// More than two seconds pass before the button tap, as before the other taps in
				// these tests.
				AppRun.sleep(2100);
				row.findViewById(button).performClick();
				return;
			}
		}
		// Reached only when no laid-out row shows that worker's name.
		throw new AssertionError("no row of " + worker);
	}

	/** Mine tab → 我发布的 → the task's 作品审核. */
	private static ProductionCheckActivity openCheck(String title) {
		TaskManageActivity manage = openFromMineTab(R.id.rl_pulish_task, TaskManageActivity.class);
		RecyclerView tasks = manage.findViewById(R.id.recyclerView);
		// A one-element array lets the polling lambda hand the found row out.
		View[] row = new View[1];
		// Polled until the published tasks load and lay out a row with that head text.
		waitFor(() -> {
			for (int i = 0; i < tasks.getChildCount(); i++) {
				TextView head = tasks.getChildAt(i).findViewById(R.id.tv_mission_head);
				if (head != null && title.equals(head.getText().toString())) {
					row[0] = tasks.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		row[0].findViewById(R.id.ll_product_check).performClick();
		// The review screen is built from the intent the task list started.
		Intent next = started(manage, ProductionCheckActivity.class);
		return Robolectric.buildActivity(ProductionCheckActivity.class, next).setup().get();
	}
}
