package com.ixvivo.activity.publish;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing an interaction task paid by Alipay (its screen opened by its intent): the server keeps
 * the task unpaid and answers the order, the Alipay stand-in answers unpaid, and the screen says
 * the payment failed and takes the submit again.
 */
@RunWith(RobolectricTestRunner.class)
public class InterTaskAlipayTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void unpaidAlipayResultIsToldAndSubmitEnabledAgain() {
		App.asopTask = null;
		logIn("13800000001", "test1234");
		PublishInterTaskActivity publish = Robolectric.buildActivity(PublishInterTaskActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishInterTaskActivity.class)).setup().get();
		((EditText) publish.findViewById(R.id.et_pt_task_des)).setText("聊聊你最爱的书");
		((EditText) publish.findViewById(R.id.et_all_money)).setText("10");
		((EditText) publish.findViewById(R.id.et_each_money)).setText("0.5");
		publish.findViewById(R.id.bt_publish_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.rl_alipay).performClick();
		pay.findViewById(R.id.bt_publish_submit).performClick();
		assertEquals(false, publish.payEnabled);

		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(publish.payEnabled);
		assertEquals(120.5, run.store().account("13800000001").getDoubleValue("balance"), 0.001);
	}
}
