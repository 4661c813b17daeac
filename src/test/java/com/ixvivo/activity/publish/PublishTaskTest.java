package com.ixvivo.activity.publish;

import static com.ixvivo.AppRun.idle;
import static com.ixvivo.AppRun.pickAndCrop;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.PublishTwoActivity;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Publishing a task as a user does it: logged in through the login form, the "+" of the home
 * screen opens the publish form (ActivityPublishTask), which posts web2Task/publish and pays from
 * the wallet; the home list then shows the task. Against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTaskTest {

	private static final String PHONE = "13800000001";

	@Rule
	public final AppRun run = new AppRun();

	@Before
	public void clearTask() {
		// The form edits the app-wide task and pictures, which outlive a test's screens
		App.asopTask = null;
		App.defaultImages = null;
	}

	@After
	public void idleLastTaps() {
		// Runs what the last taps posted (butterknife's re-enabling of clicks among them), before the server stops
		idle();
	}

	@Test
	public void publishPaidFromWalletShowsInHomeList() throws Exception {
		MainActivity main = logInAndOpenHome();
		ActivityPublishTask publish = openPublishForm(main);
		fill(publish, "转发我们的春季新品海报", "5");
		Dialog pay = payFromWalletAndSubmit(publish);
		waitFor(() -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(publish::isFinishing);
		// 5 yuan at 0.1 a share: 50 shares, taken from the 120.5 in the wallet
		assertEquals("共50次", ((TextView) pay.findViewById(R.id.tv_times)).getText().toString());
		assertEquals(115.5, run.store().account(PHONE).getDoubleValue("balance"), 0.001);

		// The home list, loaded anew from the server, lists the new task
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppRun.shows(home, "转发我们的春季新品海报", false));
	}

	@Test
	public void emptyTitleIsRefused() throws Exception {
		ActivityPublishTask publish = openPublishForm(logInAndOpenHome());
		fill(publish, "", "5");
		publish.findViewById(R.id.bt_publish_submit).performClick();
		idle();
		assertEquals("请填写互动话题", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rewardBelowOneYuanIsRefused() throws Exception {
		ActivityPublishTask publish = openPublishForm(logInAndOpenHome());
		fill(publish, "转发我们的春季新品海报", "0.5");
		publish.findViewById(R.id.bt_publish_submit).performClick();
		idle();
		assertEquals("填写的金额必须大于1元", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void amountThatIsNoNumberIsRefused() throws Exception {
		ActivityPublishTask publish = openPublishForm(logInAndOpenHome());
		fill(publish, "转发我们的春季新品海报", ".");
		publish.findViewById(R.id.bt_publish_submit).performClick();
		idle();
		assertEquals("请填写金额数量", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void walletShortPaysThroughWeChatAndTheTaskWaitsUnpaid() throws Exception {
		App.initialized = false;
		ActivityPublishTask publish = openPublishForm(logInAndOpenHome());
		fill(publish, "转发我们的夏季新品海报", "200");
		// The pay dialog offers WeChat: the wallet row only shows the balance that falls short
		Dialog pay = payFromWalletAndSubmit(publish);
		assertEquals("余额 ¥120.5", ((TextView) pay.findViewById(R.id.tv_my_money)).getText().toString());
		assertEquals("1", publish.payType);
		// The server's WeChat order reaches the WeChat stand-in, which pays nothing
		waitFor(() -> App.initialized);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(120.5, run.store().account(PHONE).getDoubleValue("balance"), 0.001);

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppRun.shows(home, "转发红星新品海报", false));
		assertFalse(AppRun.texts(home.getWindow().getDecorView(), false).contains("转发我们的夏季新品海报"));
	}

	@Test
	public void walletSpentElsewhereIsRefusedByTheServer() throws Exception {
		MainActivity main = logInAndOpenHome();
		// 100 of the 120.5 in the wallet pays for a first task
		ActivityPublishTask first = openPublishForm(main);
		fill(first, "第一个任务", "100");
		payFromWalletAndSubmit(first);
		waitFor(() -> "任务发布成功!".equals(ShadowToast.getTextOfLatestToast()));

		// The app still holds the balance read at login, so it offers the wallet again
		ActivityPublishTask second = openPublishForm(main);
		fill(second, "第二个任务", "100");
		payFromWalletAndSubmit(second);
		String message = second.getString(R.string.code414);
		waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(second.canSubmit);

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(AppRun.shows(home, "第一个任务", false));
		assertFalse(AppRun.texts(home.getWindow().getDecorView(), false).contains("第二个任务"));
	}

	@Test
	public void taskWithoutImagesIsRefusedAtTheImageStep() {
		// The image step as PublishOneActivity opens it, with no image uploaded
		PublishTwoActivity step = Robolectric.buildActivity(PublishTwoActivity.class).setup().get();
		((EditText) step.findViewById(R.id.detail_edit)).setText("拍一张门头照");
		step.findViewById(R.id.tvRight).performClick();
		idle();
		assertEquals("上传的图片不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step).getNextStartedActivity());
	}

	@Test
	public void secondImagePickedBeforeTheFirstIsUploadedKeepsBoth() throws Exception {
		AppRun.logIn(PHONE, "test1234");
		PublishTwoActivity step = Robolectric.buildActivity(PublishTwoActivity.class).setup().get();
		// Two pictures from the album, the second before the first upload has answered
		for (String name : new String[] { "one.png", "two.png" }) {
			((RecyclerView) step.findViewById(R.id.image_recycle_view)).getChildAt(0).findViewById(R.id.iv_publish_zhan_ti_image).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent pick = shadowOf(step).getNextStartedActivityForResult().intent;
			shadowOf(step).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppRun.photo(name, 0xff3366cc))));
		}
		// Both uploaded and shown, beside the add tile
		waitFor(() -> App.getAsopTask().getTitleImgUrls() != null && App.getAsopTask().getTitleImgUrls().size() == 2);
		assertEquals(3, App.getDefaultImages().size());
	}

	@Test
	public void markAndRuleTextHoldTheLastCharacterTyped() throws Exception {
		AppRun.logIn(PHONE, "test1234");
		// Nothing in the app shows this form, so a plain screen hosts it
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PublishTaskFragment form = new PublishTaskFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
		EditText mark01 = form.getView().findViewById(R.id.taskMarkEditText01);
		mark01.append("拍");
		mark01.append("照");
		assertEquals("拍照", form.taskMarkStringBuffer.toString());
		// Rows 03 to 05 shown by the add button; row 05 has a watcher of its own
		for (int i = 0; i < 3; i++) {
			form.getView().findViewById(R.id.addTaskMark).performClick();
		}
		form.getView().<EditText>findViewById(R.id.taskMarkEditText05).append("发");
		assertEquals("拍照发", form.taskMarkStringBuffer.toString());
		EditText rule01 = form.getView().findViewById(R.id.taskRewardRuleEditText01);
		rule01.append("5");
		rule01.append("元");
		assertEquals("5元", form.taskRuleStringBuffer.toString());
	}

	@Test
	public void previewPaidByWeChatGetsItsOrderFromTheServer() throws Exception {
		AppRun.logIn(PHONE, "test1234");
		TaskPreviewActivity preview = openMoneyPreview("转发我们的秋季新品海报");
		preview.findViewById(R.id.radio_wxpay).performClick();
		preview.findViewById(R.id.btn_publish_submit).performClick();
		// The server answers WeChat's order (taskPay), which goes to WeChat; the screen stops loading
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(120.5, run.store().account(PHONE).getDoubleValue("balance"), 0.001);
	}

	@Test
	public void previewAnsweredWithAnErrorStopsLoading() throws Exception {
		AppRun.logIn(PHONE, "test1234");
		TaskPreviewActivity preview = openMoneyPreview("转发我们的冬季新品海报");
		preview.findViewById(R.id.radio_alipay).performClick();
		App.currentUser.setToken("expired"); // the server no longer knows the session
		preview.findViewById(R.id.btn_publish_submit).performClick();
		// The server answers 1000 to the publish; the screen logs in again and stops loading
		waitFor(() -> App.currentUser != null && !"expired".equals(App.currentUser.getToken()));
		assertFalse("the preview still shows its loading dialog", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deletedTitleImageLeavesTheTask() throws Exception {
		AppRun.logIn(PHONE, "test1234");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// The distribution form, as the home screen's distribute button opens it
		PublishTaskActivity publish = Robolectric.buildActivity(PublishTaskActivity.class).setup().get();
		publish.mRecyclerView.getChildAt(0).findViewById(R.id.iv_task_item).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_image).performClick();
		pickAndCrop(publish, AppRun.photo("title.png", 0xff3366cc));
		waitFor(() -> publish.titleImgUrls.size() == 1);
		idle();
		publish.mRecyclerView.getChildAt(1).findViewById(R.id.iv_task_delete).performClick();
		assertTrue("the deleted picture's URL stays on the task", App.getAsopTask().getTitleImgUrls().isEmpty());
	}

	/** The preview of the task the publish steps leave (PublishThreeActivity starts it), 20 in money. */
	private static TaskPreviewActivity openMoneyPreview(String title) {
		App.getAsopTask().setTitle(title);
		App.getAsopTask().setRewardType("2");
		App.getAsopTask().setAllPrice(20.0);
		App.getAsopTask().setSharePice(0.0);
		return Robolectric.buildActivity(TaskPreviewActivity.class).setup().get();
	}

	/** Logs in 13800000001 through the login form and builds the home screen it opens. */
	private MainActivity logInAndOpenHome() throws Exception {
		LoginActivity login = AppRun.logIn(PHONE, "test1234");
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Taps the "+" of the home screen and builds the publish screen it starts. */
	private static ActivityPublishTask openPublishForm(MainActivity main) {
		main.findViewById(R.id.iv_add_task).performClick();
		idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The home screen asks for the storage permission first
		while (next != null && next.getComponent() == null) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertNotNull("the + started no screen", next);
		assertEquals(ActivityPublishTask.class.getName(), next.getComponent().getClassName());
		ShadowDialog.reset();
		return Robolectric.buildActivity(ActivityPublishTask.class, next).setup().get();
	}

	private static void fill(ActivityPublishTask publish, String title, String money) {
		((EditText) publish.findViewById(R.id.et_pt_task_des)).setText(title);
		((EditText) publish.findViewById(R.id.et_all_money)).setText(money);
	}

	/** Submits the form, picks the wallet in the pay dialog and submits the payment. */
	private static Dialog payFromWalletAndSubmit(ActivityPublishTask publish) {
		publish.findViewById(R.id.bt_publish_submit).performClick();
		idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		assertNotNull("no pay dialog", pay);
		pay.findViewById(R.id.rl_wallet).performClick();
		pay.findViewById(R.id.bt_publish_submit).performClick();
		return pay;
	}
}
