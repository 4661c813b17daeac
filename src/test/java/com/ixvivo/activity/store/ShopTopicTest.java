package com.ixvivo.activity.store;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A shop's owner edits its topic from the discussions' header of its shop page: the server keeps
 * it, the screen returns it and the page shows it when it shows again; a one-character topic is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the lists to lay out every row
public class ShopTopicTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void ownerChangesTheTopic() {
		logIn("13800000002", "test5678");
		ActivityController<StoreDetailActivity> controller = ShopDiscussTest.open("50001");
		StoreDetailActivity page = controller.get();
		ChangeTopicActivity edit = openEdit(page);

		confirm(edit, "台");
		assertEquals("主题的字数要大于2", ShadowToast.getTextOfLatestToast());
		assertEquals("你最喜欢的角色", run.store().part(ShopActions.class).shopRow("50001").getString("topic"));

		confirm(edit, "最难忘的台词");
		waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("最难忘的台词", run.store().part(ShopActions.class).shopRow("50001").getString("topic"));
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("最难忘的台词", shadowOf(edit).getResultIntent().getStringExtra("topic"));

		controller.pause().stop().restart().start().resume();
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("#最难忘的台词# (点击修改)"));
	}

	/** The topic screen as the owner's discussions header opens it. */
	private static ChangeTopicActivity openEdit(StoreDetailActivity page) {
		waitFor(() -> texts(page.getWindow().getDecorView(), false).contains("#你最喜欢的角色# (点击修改)"));
		((View) ShopDiscussTest.textView(page, "#你最喜欢的角色# (点击修改)").getParent()).performClick();
		Intent next = started(page, ChangeTopicActivity.class);
		return Robolectric.buildActivity(ChangeTopicActivity.class, next).setup().get();
	}

	private static void confirm(ChangeTopicActivity edit, String topic) {
		((EditText) edit.findViewById(R.id.et_topic)).setText(topic);
		edit.findViewById(R.id.tv_base_right).performClick();
		AppRun.sleep(300);
	}
}
