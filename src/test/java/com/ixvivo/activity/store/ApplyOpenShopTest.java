/*
 * Tests the shop application form. It is filled twice: first with an empty contact person, which
 * shows a toast and sends nothing, then with every field. The full form must add a second
 * application to ShopActions' list, carrying the four fields and the logged-in user's id, and the
 * form must finish.
 */
package com.ixvivo.activity.store;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.standin.ShopActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Applying to open a shop (the form the shop list opens): the server keeps the application and
 * the form closes; without a contact person nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyOpenShopTest {

	/**
	 * A new AppRun for each test, so the store starts with the single seeded application.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void applicationIsKept() {
		logIn("13800000001", "test1234");
		ApplyOpenShopActivity form = Robolectric.buildActivity(ApplyOpenShopActivity.class).setup().get();
		// An empty contact person with every other field filled.
		fill(form, "", "13800000001");
		form.findViewById(R.id.tv_base_right).performClick();
		assertEquals("请填写对接人", ShadowToast.getTextOfLatestToast());
		AppRun.sleep(300);
		// The store already holds one application before the test, so a size of 1 means nothing
		// was added.
		assertEquals(1, run.store().part(ShopActions.class).applications().size());

		// The second fill sets all four fields again, and this time the contact is given as mail.
		fill(form, "王明", "ming@mail.example");
		form.findViewById(R.id.tv_base_right).performClick();
		// The form finishes only after the server has accepted the application.
		waitFor(form::isFinishing);
		assertEquals("申请成功，稍后平台工作人员会跟你联系！", ShadowToast.getTextOfLatestToast());
		List<JSONObject> applications = run.store().part(ShopActions.class).applications();
		assertEquals(2, applications.size());
		// The new application is appended after the seeded one, at index 1.
		JSONObject application = applications.get(1);
		assertEquals("星空电影社", application.getString("shopName"));
		assertEquals("王明", application.getString("userName"));
		assertEquals("社长", application.getString("job"));
		assertEquals("ming@mail.example", application.getString("contact"));
		// The id of the logged-in account, which comes from the session and not from the form.
		assertEquals("10001", application.getString("userId"));
	}

	/**
	 * The fields map to the kept keys: project_name to shopName, project_contacter to userName,
	 * project_duty to job and project_contact_info to contact.
	 */
	private static void fill(ApplyOpenShopActivity form, String contacter, String contact) {
		((EditText) form.findViewById(R.id.project_name)).setText("星空电影社");
		((EditText) form.findViewById(R.id.project_contacter)).setText(contacter);
		((EditText) form.findViewById(R.id.project_duty)).setText("社长");
		((EditText) form.findViewById(R.id.project_contact_info)).setText(contact);
	}
}
