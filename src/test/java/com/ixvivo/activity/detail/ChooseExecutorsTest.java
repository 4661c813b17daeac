/*
 * Tests choosing executors on task 23202 with opType "select". When the publisher ticks every
 * enrolled user and confirms, the receive list empties, both executions get status "1", and the
 * give-up list shows one user. When another user confirms, a failure toast appears and nothing
 * changes on the screen or the server. A receive screen opened without a task starts MainActivity.
 * selectTask builds the intent's task, openReceiveList waits for the two enrolled users, chooseAll
 * ticks and confirms, and execution finds a row in the store.
 */
package com.ixvivo.activity.detail;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.bean.Task;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The publisher of a task taken part in by choice chooses its executors among those who enrolled
 * (the receive list, opType "select"), and sees who gave up (the give-up list).
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseExecutorsTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void chosenExecutorsTakePartAndGiveUpListShowsTheOthers() {
		logIn("13800002301", "shop2301");
		TaskReceiveListActivity receive = openReceiveList();
		chooseAll(receive);
		// An empty userList is the sign that the server accepted the choice, so the statuses are
		// read only after it.
		waitFor(() -> receive.userList.isEmpty());
		assertEquals("1", execution("23303").getString("status"));
		assertEquals("1", execution("23304").getString("status"));

		TaskGiveUpListActivity giveUp = Robolectric.buildActivity(TaskGiveUpListActivity.class,
				new Intent().putExtra("intentTranslateObject", selectTask())).setup().get();
		waitFor(() -> giveUp.userList.size() == 1);
		assertEquals("小吴", giveUp.userList.get(0).getNickName());
	}

	@Test
	public void serverRefusesAChoiceByAnotherThanThePublisher() {
		logIn("13800000001", "test1234");
		TaskReceiveListActivity receive = openReceiveList();
		chooseAll(receive);
		// The toast text is the only sign of the refusal; the next two checks show that neither
		// the list nor the stored status moved.
		waitFor(() -> "提交失败，请重新提交！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, receive.userList.size());
		assertEquals("3", execution("23303").getString("status"));
	}

	@Test
	public void receiveListWithoutTaskGoesHome() {
		TaskReceiveListActivity receive = Robolectric.buildActivity(TaskReceiveListActivity.class, new Intent()).setup().get();
		// The intent carries no "intentTranslateObject" task, and the screen is expected to go to
		// MainActivity instead.
		assertTrue(AppRun.startedYet(receive, MainActivity.class));
	}

	/** The task as the receive list reads it: its id and the opType "select". */
	private static Task selectTask() {
		Task task = new Task();
		task.setId("23202");
		task.setOpType("select");
		return task;
	}

	private static TaskReceiveListActivity openReceiveList() {
		TaskReceiveListActivity receive = Robolectric.buildActivity(TaskReceiveListActivity.class,
				new Intent().putExtra("intentTranslateObject", selectTask())).setup().get();
		// Exactly two enrolled users are expected, and both tests rely on that count.
		waitFor(() -> receive.userList.size() == 2);
		return receive;
	}

	/** Ticks each row's check icon and confirms (the button takes one tap in two seconds). */
	private static void chooseAll(TaskReceiveListActivity receive) {
		ListView list = ((PullToRefreshListView) receive.findViewById(R.id.category_list)).getRefreshableView();
		for (int i = 0; i < receive.adapter.getCount(); i++) {
			// Each row view is built from the adapter, so its check icon is tapped even when the
			// row is off screen.
			receive.adapter.getView(i, null, list).findViewById(R.id.task_check_icon).performClick();
		}
		// Waiting 2.1 s puts the confirm tap past the button's two-second window, so the tap is
		// not dropped.
		AppRun.sleep(2100);
		receive.findViewById(R.id.task_confirm_button).performClick();
	}

	/**
	 * Returns null when task 23202 has no execution with that id, so a getString on the result
	 * would then throw NullPointerException.
	 */
	private JSONObject execution(String id) {
		for (JSONObject row : run.store().executions("23202")) {
			if (id.equals(row.getString("id"))) {
				return row;
			}
		}
		return null;
	}
}
