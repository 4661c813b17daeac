/*
 * Opens the detail of task 20002 and waits for its single image row. Tapping the image must open
 * the viewer on the task's image URL. Tapping the publisher's avatar opens their personal page;
 * once it shows their name, tapping its header image must open the viewer on the avatar URL. open
 * builds each viewer from the launched intent, runs pending main-thread work, and checks that the
 * viewer is still open and has one page.
 */
package com.ixvivo.activity.detail;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.mine.PersonalCenterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Full-screen images: a task's image in its detail screen and the publisher's avatar in their
 * personal page open the viewer on that image.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenImageTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void taskImageAndAvatarOpenTheViewer() {
		logIn("13800000001", "test1234");
		TaskDetailActivity detail = Robolectric.buildActivity(TaskDetailActivity.class,
				new Intent().putExtra("taskid", "20002")).setup().get();
		RecyclerView images = detail.findViewById(R.id.rv_task_image);
		// Waits until the image list has laid out its one row before a child is read.
		waitFor(() -> images.getChildCount() == 1);
		images.getChildAt(0).findViewById(R.id.iv_task_item_small).performClick();
		ShowPerfectlyImgActivity viewer = open(started(detail, ShowPerfectlyImgActivity.class));
		assertEquals("http://image.site.example/files/task/20002.png", viewer.imageUrls.get(0));

		detail.findViewById(R.id.id_user_avatar).performClick();
		PersonalCenterActivity person = Robolectric.buildActivity(PersonalCenterActivity.class,
				started(detail, PersonalCenterActivity.class)).setup().get();
		// Waiting for the name means the page's user data has arrived before the header is tapped.
		waitFor(() -> "红星商家".equals(((TextView) person.findViewById(R.id.tv_pi_name)).getText().toString()));
		person.findViewById(R.id.iv_pi_header).performClick();
		ShowPerfectlyImgActivity avatar = open(started(person, ShowPerfectlyImgActivity.class));
		assertEquals("http://image.site.example/files/avatar/10002.png", avatar.imageUrls.get(0));
	}

	/** The viewer the intent opens: it stays open with one page. */
	private static ShowPerfectlyImgActivity open(Intent intent) {
		ShowPerfectlyImgActivity viewer = Robolectric.buildActivity(ShowPerfectlyImgActivity.class, intent).setup().get();
		// Idling the main looper runs posted work, so a viewer that closes itself in that work
		// would already show as finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(viewer.isFinishing());
		assertEquals(1, viewer.pager.getAdapter().getCount());
		return viewer;
	}
}
