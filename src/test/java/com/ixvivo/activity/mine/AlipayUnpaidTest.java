package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.PreferenceUtils;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding reward to one's task and paying it with Alipay: the server answers the order, the
 * PayTask stand-in answers unpaid, the screen says the payment failed and the task keeps its money.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayUnpaidTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void alipayPaymentAnswersUnpaid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PreferenceUtils.putString(app, "loginName", "13800000002");
		PreferenceUtils.putString(app, "password", "f889709b75a5bbc49a3c05281dfe0eee");
		// Logs in from the stored account, as the screens do when a session has expired.
		TaskManageActivity first = Robolectric.buildActivity(TaskManageActivity.class).setup().get();
		first.autoLoginForCheckSession(new HashMap<String, Object>());
		waitFor(first::isLogin);
		assertTrue(first.isLogin());

		// "My published tasks" of the logged-in user.
		TaskManageActivity activity = Robolectric.buildActivity(TaskManageActivity.class).setup().get();
		waitFor(() -> activity.taskList != null && !activity.taskList.isEmpty());
		AsopTaskExt task = activity.taskList.get(0);
		String taskId = task.getId();
		double before = run.store().task(taskId).getDoubleValue("allPrice");

		activity.showAddMoneyDialog(task);
		Dialog addMoney = ShadowDialog.getLatestDialog();
		((EditText) addMoney.findViewById(R.id.et_web_link)).setText("5");
		addMoney.findViewById(R.id.tv_dialog_confirm).performClick();
		Dialog payWay = ShadowDialog.getLatestDialog();
		payWay.findViewById(R.id.rl_alipay).performClick();
		payWay.findViewById(R.id.bt_publish_submit).performClick();
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("1", activity.payType);
		assertTrue(activity.payInProgress);
		assertEquals(before, run.store().task(taskId).getDoubleValue("allPrice"), 0.001);
		// The row still shows the task's own total, not the unpaid amount
		assertEquals(before, task.getAllPrice(), 0.001);
		assertFalse("追加报酬成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
