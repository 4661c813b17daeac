/*
 * A single Robolectric test follows the take-part path from the home list through the task detail,
 * execute and preview screens to a confirmed submission. It then checks the latitude and longitude
 * saved with the work. Each next screen is built by hand from the intent the previous one started,
 * read through started. The GPS fix and the permissions are set before MainActivity is built, so
 * both are in place before any screen exists.
 */
package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.find;
import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.photo;
import static com.ixvivo.AppRun.pickAndCrop;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.detail.TaskDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Taking part from the home list, the device's location known: the server keeps where the work was made. */
@RunWith(RobolectricTestRunner.class)
// A tall screen, so that the home list's rows show
@Config(qualifiers = "w360dp-h1400dp")
public class ExecuteWithLocationTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void serverKeepsWhereTheWorkWasMade() throws Exception {
		logIn("13800000001", "test1234");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2304);
		here.setLongitude(121.4737);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The shadowed LocationManager returns this fix as the last known GPS location. The same
		// latitude and longitude are expected back on the saved work.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// Storage, camera and fine location are granted together, before the first screen is
		// built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> find(main.getWindow().getDecorView(), "转发红星新品海报") != null);
		View row = find(main.getWindow().getDecorView(), "转发红星新品海报");
		// find returns the title's text view, so the loop climbs through parents to the view with
		// id ll_task, whose click opens the task.
		while (row.getId() != R.id.ll_task) {
			row = (View) row.getParent();
		}
		row.performClick();
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class, started(main, TaskDetailActivity.class)).setup().get();
		// The detail has loaded once its head text is no longer empty. Tapping submit earlier
		// could find no task.
		waitFor(() -> ((TextView) detail.findViewById(R.id.tv_mission_head)).getText().length() > 0);
		detail.findViewById(R.id.tv_submit_task).performClick();
		ExecuteTaskActivity execute = Robolectric.buildActivity(ExecuteTaskActivity.class, started(detail, ExecuteTaskActivity.class)).setup().get();

		execute.findViewById(R.id.btn_upload_img).performClick();
		pickAndCrop(execute, photo("photo.png", 0xff3366cc));
		// The photo counts as uploaded once one URL is listed. Typing and previewing wait for
		// that.
		waitFor(() -> execute.uploadedImageUrls.size() == 1);
		((EditText) execute.findViewById(R.id.theme_editext)).setText("海报已转发到班级群");
		execute.findViewById(R.id.task_view).performClick();
		ExecuteTaskPreviewActivity preview = Robolectric.buildActivity(ExecuteTaskPreviewActivity.class,
				started(execute, ExecuteTaskPreviewActivity.class)).setup().get();
		preview.findViewById(R.id.submit_work).performClick();
		// The submit tap shows a confirm popup, and make_true in it sends the work.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.make_true).performClick();
		// Both the count and the title are polled, because the record has to carry the typed text
		// before its coordinates are read.
		waitFor(() -> run.store().executions("20001").size() == 1
				&& "海报已转发到班级群".equals(run.store().executions("20001").get(0).getString("title")));
		JSONObject work = run.store().executions("20001").get(0);
		// A tolerance of 1e-9 asks for the stored coordinate to equal the fix's value to well
		// within any rounding of a double.
		assertEquals(31.2304, work.getDoubleValue("lat"), 1e-9);
		assertEquals(121.4737, work.getDoubleValue("lng"), 1e-9);
	}
}
