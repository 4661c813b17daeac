package com.ixvivo.activity.publish;

import static com.ixvivo.AppRun.idle;
import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.photo;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.startedYet;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.TaskRewardVo;
import com.ixvivo.config.AppConstants;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a task in a shop: the editor (opened as the shop page opens it) with pictures, area,
 * execute type, two rewards and times, the preview, then webTask/publish paid from the wallet (the
 * app goes back to the shop and the home list shows the task), by Alipay (the stand-in answers
 * unpaid, the task stays unlisted) or by WeChat (the server's order goes to the WeChat stand-in).
 * Without a picture the editor refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopPublishTest {

	private static final String SHOP_ID = "40001";

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void clearTask() {
		// The editor works on the app-wide task and pictures, which outlive a test's screens
		App.asopTask = null;
		App.defaultImages = null;
	}

	@After
	public void idleLastTaps() {
		idle();
	}

	@Test
	public void shopTaskWithTwoRewardsAndPicturesIsPublishedAndPaid() throws Exception {
		logIn("13800000002", "test5678");
		PublishNewPreviewActivity preview = previewOfShopTask();
		preview.findViewById(R.id.bt_publish).performClick();
		waitFor(() -> "任务提交成功!".equals(ShadowToast.getTextOfLatestToast()));

		// Back to the shop the task was published in, paid from the wallet
		Intent shop = started(preview, StoreDetailActivity.class);
		assertEquals(SHOP_ID, shop.getStringExtra(AppConstants.movieShopIdKey));
		assertEquals(840.0, run.store().account("13800000002").getDoubleValue("balance"), 0.001);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppRun.shows(home, "红星书店读书会招募", false));
	}

	@Test
	public void shopTaskPaidByAlipayStaysUnpaid() throws Exception {
		logIn("13800000002", "test5678");
		PublishNewPreviewActivity preview = previewOfShopTask();
		// Not from the wallet: the whole 40 through Alipay
		preview.findViewById(R.id.rl_pb_wallet).performClick();
		preview.findViewById(R.id.radio_alipay).performClick();
		preview.findViewById(R.id.bt_publish).performClick();
		// The server keeps the task and answers its order (taskPay reads the kept task's id and price)
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(880.0, run.store().account("13800000002").getDoubleValue("balance"), 0.001);
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppRun.shows(home, "转发红星新品海报", false));
		assertFalse(AppRun.texts(home.getWindow().getDecorView(), false).contains("红星书店读书会招募"));
	}

	@Test
	public void shopTaskPaidByWeChatGetsItsOrderFromTheServer() throws Exception {
		logIn("13800000002", "test5678");
		PublishNewPreviewActivity preview = previewOfShopTask();
		preview.findViewById(R.id.rl_pb_wallet).performClick();
		preview.findViewById(R.id.radio_wxpay).performClick();
		preview.findViewById(R.id.bt_publish).performClick();
		// The server answers WeChat's order (taskPay), which goes to WeChat; the screen stops loading
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(880.0, run.store().account("13800000002").getDoubleValue("balance"), 0.001);
	}

	@Test
	public void previewOpenedAgainStillListsBothRewards() throws Exception {
		logIn("13800000002", "test5678");
		previewOfShopTask().finish();
		// The editor's next, tapped again, opens the preview of the same task
		PublishNewPreviewActivity again = Robolectric.buildActivity(PublishNewPreviewActivity.class).setup().get();
		assertTrue(AppRun.texts(again.getWindow().getDecorView(), false).contains("一等奖  1名  每人30.0元   合计30.0元奖励"));
	}

	@Test
	public void shareRewardWithNoPricePerReadIsPreviewed() {
		logIn("13800000002", "test5678");
		App.getAsopTask().setAllPrice(40.0);
		App.getAsopTask().setSharePice(5.0);
		App.getAsopTask().setShareBaseNumber(null); // as a task the server answers with a null price per read
		TaskRewardVo share = new TaskRewardVo();
		share.setRewardType("1"); // the share entry the reward screen puts first
		App.getAsopTask().setTaskRewardVos(new ArrayList<TaskRewardVo>(Collections.singletonList(share)));
		PublishNewPreviewActivity preview = Robolectric.buildActivity(PublishNewPreviewActivity.class).setup().get();
		assertTrue(AppRun.texts(preview.getWindow().getDecorView(), false).contains("分享报酬奖励  单次阅读奖励0.0元   共5.0元"));
	}

	/**
	 * Fills the editor as the shop page opens it: texts, two pictures, area, execute type, two
	 * money rewards and times; then the preview it opens.
	 */
	private static PublishNewPreviewActivity previewOfShopTask() throws Exception {
		ActivityController<NewPublishActivity> controller = openEditor();
		NewPublishActivity editor = controller.get();
		fillTexts(editor);
		addPicture(editor, "shelf.png");
		addPicture(editor, "reading.png");
		waitFor(() -> App.getAsopTask().getTitleImgUrls() != null && App.getAsopTask().getTitleImgUrls().size() == 2);

		editor.findViewById(R.id.ll_pt_area).performClick();
		PublishAreaActivity area = Robolectric.buildActivity(PublishAreaActivity.class, started(editor, PublishAreaActivity.class)).setup().get();
		((EditText) area.findViewById(R.id.et_pt_area)).setText("北京");
		area.findViewById(R.id.tv_base_right).performClick();

		editor.findViewById(R.id.rl_pt_type).performClick();
		ChooseExecuteTypeActivity type = Robolectric.buildActivity(ChooseExecuteTypeActivity.class, started(editor, ChooseExecuteTypeActivity.class)).setup().get();
		type.findViewById(R.id.ll_add_font).performClick();
		type.findViewById(R.id.tv_base_right).performClick();

		editor.findViewById(R.id.rl_pt_pay).performClick();
		ActivityController<PublishPayActivity> rewards = Robolectric.buildActivity(PublishPayActivity.class, started(editor, PublishPayActivity.class)).setup();
		addReward(rewards, "一等奖", "1", "30");
		addReward(rewards, "参与奖", "5", "2");
		assertEquals("总6名   总计¥40.0元   0积分", text(rewards.get(), R.id.tv_pb_header_right));
		rewards.get().findViewById(R.id.tv_base_right).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		controller.pause().stop().restart().resume();
		assertEquals("北京", text(editor, R.id.tv_pt_area));
		assertEquals("图片", text(editor, R.id.tv_pt_type));
		assertEquals("总计¥40.0元", text(editor, R.id.tv_pt_pay));
		pickTime(editor, R.id.tv_pt_time_start, "2027-01-09 09:00");
		pickTime(editor, R.id.tv_pt_time_end, "2027-01-10 18:00");
		editor.findViewById(R.id.tv_base_right).performClick();

		PublishNewPreviewActivity preview = Robolectric.buildActivity(PublishNewPreviewActivity.class, started(editor, PublishNewPreviewActivity.class)).setup().get();
		assertEquals("总额 ￥40.0元", text(preview, R.id.tv_task_all_pay));
		assertEquals(2, ((RecyclerView) preview.findViewById(R.id.rv_task_image)).getAdapter().getItemCount());
		return preview;
	}

	@Test
	public void taskWithoutPictureIsRefused() throws Exception {
		logIn("13800000002", "test5678");
		NewPublishActivity editor = openEditor().get();
		fillTexts(editor);
		editor.findViewById(R.id.tv_base_right).performClick();
		assertEquals("请上传任务图片", ShadowToast.getTextOfLatestToast());
		assertFalse(startedYet(editor, PublishNewPreviewActivity.class));
	}

	@Test
	public void refusedUploadKeepsTheUploadedPicture() throws Exception {
		logIn("13800000002", "test5678");
		NewPublishActivity editor = openEditor().get();
		addPicture(editor, "one.png");
		waitFor(() -> editor.titleImgUrls.size() == 1);
		// The session has ended when the second picture goes up: the server refuses it
		App.currentUser.setToken("expired");
		addPicture(editor, "two.png");
		waitFor(() -> editor.pendingUploads == 0);
		assertEquals(1, editor.titleImgUrls.size());
		assertEquals(2, App.getDefaultImages().size());
	}

	/** The editor as the shop page's publish button opens it. */
	private static ActivityController<NewPublishActivity> openEditor() {
		App.pendingMessage = "store";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPublishActivity.class);
		intent.putExtra("intentTranslateObject", SHOP_ID);
		return Robolectric.buildActivity(NewPublishActivity.class, intent).setup();
	}

	private static void fillTexts(NewPublishActivity editor) {
		((EditText) editor.findViewById(R.id.et_pt_title)).setText("红星书店读书会招募");
		((EditText) editor.findViewById(R.id.et_pt_task_des)).setText("到店参加周六读书会并拍照分享");
	}

	/** Taps the add tile, picks the gallery and hands back a picture. */
	private static void addPicture(NewPublishActivity editor, String name) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		idle();
		RecyclerView images = editor.findViewById(R.id.rv_pt_image);
		images.getChildAt(0).findViewById(R.id.iv_task_item).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(name, 0xffcc3333))));
	}

	/** Adds a money reward on the reward screen's add screen, then returns to the reward screen. */
	private static void addReward(ActivityController<PublishPayActivity> rewards, String desc, String persons, String each) {
		rewards.get().findViewById(R.id.ll_pb_add_item).performClick();
		rewards.pause().stop();
		PublishAddPayActivity add = Robolectric.buildActivity(PublishAddPayActivity.class, started(rewards.get(), PublishAddPayActivity.class)).setup().get();
		((EditText) add.findViewById(R.id.et_pay_des)).setText(desc);
		((EditText) add.findViewById(R.id.tv_pay_count)).setText(persons);
		((EditText) add.findViewById(R.id.et_pay_each)).setText(each);
		add.findViewById(R.id.tv_base_right).performClick();
		assertTrue(add.isFinishing());
		rewards.restart().resume();
	}

	/** Taps the time field, whose picker starts from the time it shows, and confirms it. */
	private static void pickTime(NewPublishActivity editor, int field, String time) {
		TextView view = editor.findViewById(field);
		view.setText(time);
		view.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(time, view.getText().toString());
	}
}
