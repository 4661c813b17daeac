/*
 * Tests the Alipay account form, built from a plain intent with no extras. A saved account must
 * reach both the server's record of the user and App.currentUser, in that order, and the form must
 * show it when built again. A save with an empty field only shows a toast, and the account's
 * payCount stays absent on the server.
 */
package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Alipay payout account, opened with the intent its callers (the organisation and school
 * friend profile forms) build: saved to the stand-in server, which keeps it on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAccountTest {

	/**
	 * A new AppRun for each test, so the account saved in one test is absent in the other.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void payAccountIsKeptByServer() {
		logIn("13800000019", "test1919");
		ModifyPayCountActivity form = open();
		assertEquals("支付宝账号", ((TextView) form.findViewById(R.id.text_me_empty_titleBar)).getText().toString());
		// The field starts empty because the seeded account has no payCount, as the second test's
		// assertNull also shows.
		assertEquals("", ((EditText) form.findViewById(R.id.payCount)).getText().toString());
		((EditText) form.findViewById(R.id.payCount)).setText("fang@alipay.example");
		// right_text is the title bar's save action.
		form.findViewById(R.id.right_text).performClick();
		// The server's record is checked first, then the app's user, which is only updated once
		// the save has been answered.
		waitFor(() -> "fang@alipay.example".equals(run.store().account("13800000019").getString("payCount")));
		waitFor(() -> "fang@alipay.example".equals(App.currentUser.getPayCount()));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		// Opened again, the form shows the kept account
		assertEquals("fang@alipay.example", ((EditText) open().findViewById(R.id.payCount)).getText().toString());
	}

	@Test
	public void emptyAccountIsNotSent() {
		logIn("13800000019", "test1919");
		ModifyPayCountActivity form = open();
		// A tap on save with the field still empty.
		form.findViewById(R.id.right_text).performClick();
		assertEquals("请输入支付宝账号！", ShadowToast.getTextOfLatestToast());
		// A pause long enough for a request to arrive, so the null below really means that nothing
		// was sent.
		AppRun.sleep(300);
		assertNull(run.store().account("13800000019").getString("payCount"));
	}

	/**
	 * The intent carries no extras, just as the callers named in the class comment start the form.
	 */
	private static ModifyPayCountActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPayCountActivity.class);
		return Robolectric.buildActivity(ModifyPayCountActivity.class, intent).setup().get();
	}
}
