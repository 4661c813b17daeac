package com.ixvivo.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** An Alipay payment through the PayTask stand-in comes back unpaid, and the screen says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlipayUnpaidTest {

	@Test
	public void alipayPaymentAnswersUnpaid() {
		TaskManageActivity activity = Robolectric.buildActivity(TaskManageActivity.class).get();

		// AlipayTask is what the screen runs on its pay thread; its result goes to PayResultHandler.
		new AlipayTask(activity, "out_trade_no=1&total_fee=0.01").run();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}
}
