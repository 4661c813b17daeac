/*
 * Robolectric tests of reports on a work and on a task, checked through run.store().feedbacks().
 * openWorkPage builds the work's page from a Task and a TaskExecute in the intent and waits for
 * the page's detail to load. describeReport opens the form through the page's "other" reason and
 * fills in the description, leaving the submit tap to the test. The first test checks feedback
 * counts of 1, 2 and 3 in turn, so its steps must keep their order.
 */
package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static com.ixvivo.activity.taskExecute.TakePartTest.openDetail;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.TaskExecuteReportActivity;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Reporting: a work from its page (a listed reason, then "other" with a description in the report
 * form) and a task from its detail screen; the server keeps each report.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void reportsOfAWorkAndOfATaskAreKept() {
		logIn("13800000001", "test1234");
		TaskExecuteDetailActivity page = openWorkPage();

		page.findViewById(R.id.right_text).performClick();
		// report_detail sends the report straight from the menu. The report carries type "2", the
		// work's id, infoType "1" and user 10001.
		page.reportPopup.getContentView().findViewById(R.id.report_detail).performClick();
		waitFor(() -> run.store().feedbacks().size() == 1);
		JSONObject first = run.store().feedbacks().get(0);
		assertEquals("2", first.getString("type"));
		assertEquals("40232", first.getString("objId"));
		assertEquals("1", first.getString("infoType"));
		assertEquals("10001", first.getString("userId"));
		waitFor(() -> "举报成功！".equals(ShadowToast.getTextOfLatestToast()));

		TaskExecuteReportActivity form = describeReport(page);
		// The form's right-hand text submits it. The stored content is the description with "#" in
		// front.
		form.findViewById(R.id.common_tv_right).performClick();
		waitFor(() -> run.store().feedbacks().size() == 2);
		assertEquals("40232", run.store().feedbacks().get(1).getString("objId"));
		assertEquals("#照片是别人的", run.store().feedbacks().get(1).getString("content"));

		// openDetail from TakePartTest opens task 20231's detail screen. Its report is the third
		// feedback, with type "1" and the task's id.
		TaskDetailActivity detail = openDetail("20231");
		AppRun.sleep(2100);
		detail.findViewById(R.id.iv_base_right_ext).performClick();
		// The report entry sits in a dialog, not a popup window, so it is read from the latest
		// dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
		waitFor(() -> run.store().feedbacks().size() == 3);
		List<JSONObject> reports = run.store().feedbacks();
		assertEquals("1", reports.get(2).getString("type"));
		assertEquals("20231", reports.get(2).getString("objId"));
	}

	@Test
	public void aReportSubmittedAgainCarriesTheDescriptionOnce() {
		logIn("13800000001", "test1234");
		TaskExecuteDetailActivity page = openWorkPage();
		TaskExecuteReportActivity form = describeReport(page);

		// Submitted a second time before the first answer, each report holds the description once
		form.findViewById(R.id.common_tv_right).performClick();
		// Both submits are kept, and each content holds the description once behind a single "#".
		// The second tap therefore does not add the prefix again.
		form.findViewById(R.id.common_tv_right).performClick();
		waitFor(() -> run.store().feedbacks().size() == 2);
		assertEquals("#照片是别人的", run.store().feedbacks().get(0).getString("content"));
		assertEquals("#照片是别人的", run.store().feedbacks().get(1).getString("content"));
	}

	/** The work's page as the works list opens it: 小红's work for task 20231. */
	private static TaskExecuteDetailActivity openWorkPage() {
		Task task = new Task();
		task.setId("20231");
		// The domain type "taskExecute" goes with the task in the intent under
		// intentTranslateObject, and the work goes under taskexecute.
		task.setDomainType("taskExecute");
		TaskExecute work = new TaskExecute();
		work.setId("40232");
		work.setTaskTitle("为红星新店拍一张门头照");
		TaskExecuteDetailActivity page = Robolectric.buildActivity(TaskExecuteDetailActivity.class,
				new Intent().putExtra("intentTranslateObject", task).putExtra("taskexecute", work)).setup().get();
		// Reporting waits until the page's detail has loaded.
		waitFor(() -> page.taskExecuteDetail != null);
		return page;
	}

	/** The report form from the page's "other" reason, with the description filled in. */
	private static TaskExecuteReportActivity describeReport(TaskExecuteDetailActivity page) {
		page.findViewById(R.id.right_text).performClick();
		// report_else opens the report form instead of sending. The form is built from the intent
		// the page started.
		page.reportPopup.getContentView().findViewById(R.id.report_else).performClick();
		TaskExecuteReportActivity form = Robolectric.buildActivity(TaskExecuteReportActivity.class,
				started(page, TaskExecuteReportActivity.class)).setup().get();
		((EditText) form.findViewById(R.id.task_report_input)).setText("照片是别人的");
		return form;
	}
}
