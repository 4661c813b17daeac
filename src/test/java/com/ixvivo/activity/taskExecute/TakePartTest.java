/*
 * Drives the take-part flow in Robolectric through AppRun's helpers. openDetail loads a task's
 * detail screen, and takePart taps its button and builds the ExecuteTaskActivity that screen
 * started. Each test then works the form, the preview or the works list. Results are checked on
 * screen and in run.store(), the data the rule serves, so every test logs in first and reads the
 * store only after the taps that send requests. Task 20001 starts with no work from this account
 * and 20002 already holds one, which separates the accepted path from the two refusals.
 */
package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.photo;
import static com.ixvivo.AppRun.pickAndCrop;
import static com.ixvivo.AppRun.rowTexts;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.startedYet;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.Task;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Taking part in a task: from its detail screen through the work form and preview to the works list. */
@RunWith(RobolectricTestRunner.class)
public class TakePartTest {

	/**
	 * The field is an instance field, so JUnit builds a new AppRun for every test method and each
	 * test reads its own store.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void takePartSubmitsWork() throws Exception {
		logIn("13800000001", "test1234");
		ExecuteTaskActivity execute = takePart("20001");
		execute.findViewById(R.id.btn_upload_img).performClick();
		// pickAndCrop hands the form a picture as if chosen and cropped; the upload finishes
		// asynchronously, so the wait on uploadedImageUrls must pass before the preview tap or the
		// form sees no picture, as in workWithoutPictureIsNotSent.
		pickAndCrop(execute, photo("photo.png", 0xff3366cc));
		waitFor(() -> execute.uploadedImageUrls.size() == 1);
		((EditText) execute.findViewById(R.id.theme_editext)).setText("海报已转发");
		execute.findViewById(R.id.task_view).performClick();
		// started returns the intent the form launched, and building the preview from it gives the
		// preview the same extras the form chose.
		Intent previewIntent = started(execute, ExecuteTaskPreviewActivity.class);

		ExecuteTaskPreviewActivity preview = Robolectric.buildActivity(ExecuteTaskPreviewActivity.class, previewIntent).setup().get();
		preview.findViewById(R.id.submit_work).performClick();
		// Submitting only opens a confirm popup; tapping its make_true view is what sends the
		// work.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.make_true).performClick();
		Intent showIntent = started(preview, TaskExecuteShowActivity.class);
		// Exactly one execution must be stored for 20001, carrying the typed title and the URL of
		// the picture the form uploaded.
		assertEquals(1, run.store().executions("20001").size());
		assertEquals("海报已转发", run.store().executions("20001").get(0).getString("title"));
		assertEquals(execute.uploadedImageUrls.get(0), run.store().executions("20001").get(0).getString("imgUrl"));

		TaskExecuteShowActivity show = Robolectric.buildActivity(TaskExecuteShowActivity.class, showIntent).setup().get();
		// Fragment 0 is taken as the by-time list; the new work appears there only after its list
		// load returns, hence the wait on the row texts.
		ExecuteShowFragment byTime = (ExecuteShowFragment) show.getSupportFragmentManager().getFragments().get(0);
		ListView list = ((PullToRefreshListView) byTime.getView().findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tv_pd_title).contains("海报已转发"));
	}

	@Test
	public void secondTakePartIsRefused() {
		// The account has sent its work for task 20002 already (data.json).
		logIn("13800000001", "test1234");
		TaskDetailActivity detail = openDetail("20002");
		detail.findViewById(R.id.tv_submit_task).performClick();
		// The refusal happens on the detail screen itself: a toast appears and no work form is
		// started.
		assertEquals("任务已经执行过了", ShadowToast.getTextOfLatestToast());
		assertFalse(startedYet(detail, ExecuteTaskActivity.class));
	}

	@Test
	public void secondWorkIsRefusedByServer() {
		logIn("13800000001", "test1234");
		// The preview's extras are built by hand, skipping the detail screen's own refusal, so the
		// second work reaches the server and the server must refuse it.
		Task task = new Task();
		task.setId("20002");
		task.setType("5");
		task.setTaskExecuteMode("1");
		AsopTaskExecuteLBS work = new AsopTaskExecuteLBS();
		work.setTaskId("20002");
		work.setContent("又一张照片");
		Intent intent = new Intent().putExtra("taskexecute", work).putExtra("intentTranslateObject", task);
		ExecuteTaskPreviewActivity preview = Robolectric.buildActivity(ExecuteTaskPreviewActivity.class, intent).setup().get();
		preview.findViewById(R.id.submit_work).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.make_true).performClick();
		// The server's refusal arrives asynchronously as a toast, and the store still holds only
		// the work 20002 began with.
		waitFor(() -> "已提交过！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, run.store().executions("20002").size());
		assertEquals("红星书店门口", run.store().executions("20002").get(0).getString("content"));
	}

	@Test
	public void workWithoutPictureIsNotSent() {
		logIn("13800000001", "test1234");
		ExecuteTaskActivity execute = takePart("20001");
		((EditText) execute.findViewById(R.id.theme_editext)).setText("海报已转发");
		execute.findViewById(R.id.task_view).performClick();
		// With no uploaded picture the form stops at its own check: a toast, no preview, and
		// nothing stored.
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(startedYet(execute, ExecuteTaskPreviewActivity.class));
		assertTrue(run.store().executions("20001").isEmpty());
	}

	/** The task's detail screen, once the task has come from the server. */
	static TaskDetailActivity openDetail(String taskId) {
		Intent intent = new Intent().putExtra("taskid", taskId);
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
		// A non-empty mission head is taken as the sign that the task has arrived from the server.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_mission_head)).getText().length() > 0);
		return detail;
	}

	/** Taps take part on the task's detail screen and opens the work form it starts. */
	static ExecuteTaskActivity takePart(String taskId) {
		TaskDetailActivity detail = openDetail(taskId);
		detail.findViewById(R.id.tv_submit_task).performClick();
		Intent form = started(detail, ExecuteTaskActivity.class);
		// Permissions are granted before the form is built, so its setup already finds storage,
		// camera and location allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
		return Robolectric.buildActivity(ExecuteTaskActivity.class, form).setup().get();
	}
}
