package com.ixvivo.activity.publish;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.photo;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.bean.GrabTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Light execution of a received task ("去执行"): a photo picked and cropped is uploaded, the work
 * with title and text is previewed and sent, and the server keeps it with the photo.
 */
@RunWith(RobolectricTestRunner.class)
public class LightExecutionTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void croppedPhotoIsUploadedAndTheWorkSent() throws Exception {
		logIn("13800000001", "test1234");
		PublishLightActivity light = open("20001", "转发红星新品海报");
		addCroppedPhoto(light);
		send(light);
		waitFor(() -> !run.store().executions("20001").isEmpty());
		List<JSONObject> works = run.store().executions("20001");
		assertEquals("10001", works.get(0).getString("userId"));
		assertEquals(light.imageList.get(0), works.get(0).getString("imgUrl"));
		assertEquals("已转发到朋友圈", works.get(0).getString("content"));
	}

	@Test
	public void photoRemovedAfterARefusedSendLeavesTheForm() throws Exception {
		PublishLightActivity light = refusedWithAPhoto();
		// The photo pressed long to remove it
		light.lightFragment.imageContainer.getChildAt(0).findViewById(R.id.image).performLongClick();
		assertEquals(0, light.lightFragment.imageContainer.getChildCount());
		assertTrue(light.imageList.isEmpty());
	}

	@Test
	public void photoAddedAfterARefusedSendIsSentAgain() throws Exception {
		PublishLightActivity light = refusedWithAPhoto();
		// A second photo and the work sent again: it goes to the server again instead of waiting
		// for uploads that are done
		ShadowToast.reset();
		addCroppedPhoto(light);
		send(light);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有发布权限", ShadowToast.getTextOfLatestToast());
	}

	/** A work with a photo sent for a task that has ended, refused (403), and the form shown again. */
	private static PublishLightActivity refusedWithAPhoto() throws Exception {
		logIn("13800000001", "test1234");
		PublishLightActivity light = open("20003", "校园跑步打卡");
		addCroppedPhoto(light);
		send(light);
		waitFor(() -> "没有发布权限".equals(ShadowToast.getTextOfLatestToast()));
		light.findViewById(R.id.backButton).performClick();
		return light;
	}

	/** The screen with the intent TaskActionClickListener builds for "去执行": picture and text. */
	private static PublishLightActivity open(String taskId, String title) {
		GrabTask grabTask = new GrabTask();
		grabTask.setId(taskId);
		grabTask.setTitle(title);
		grabTask.setTaskExecuteMode("1|2");
		Intent intent = new Intent().putExtra("intentTranslateObject", grabTask).putExtra("taskTitle", grabTask.getTitle());
		return Robolectric.buildActivity(PublishLightActivity.class, intent).setup().get();
	}

	/** Picks a photo, crops it and waits for its upload. */
	private static void addCroppedPhoto(PublishLightActivity light) throws Exception {
		int uploaded = light.imageList.size();
		light.findViewById(R.id.addImageButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker takes one tap in three seconds
		AppRun.sleep(3100);
		light.findViewById(R.id.btnPickPhoto).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(light).getNextStartedActivityForResult();
		shadowOf(light).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("poster.png", 0xffcc3333))));
		ShadowActivity.IntentForResult cropRequest = shadowOf(light).getNextStartedActivityForResult();
		CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropRequest.intent).setup().get();
		waitFor(() -> crop.highlightView != null);
		crop.findViewById(R.id.crop_btn_done).performClick();
		waitFor(crop::isFinishing);
		shadowOf(light).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		String full = shadowOf(crop).getResultIntent().getStringExtra("full_image_path");
		assertTrue(full + " is there", new File(full).isFile());
		waitFor(() -> light.imageList.size() == uploaded + 1);
	}

	/** Fills title and text, previews the work and sends it. */
	private static void send(PublishLightActivity light) {
		((EditText) light.findViewById(R.id.titleEdit)).setText("海报转发了");
		((EditText) light.findViewById(R.id.contentEdit)).setText("已转发到朋友圈");
		// The form takes one tap in two seconds
		AppRun.sleep(2100);
		light.findViewById(R.id.submitButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		light.findViewById(R.id.fragment_preview_button).performClick();
	}
}
