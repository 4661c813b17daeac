package com.ixvivo.activity.setting;

import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.started;
import static org.junit.Assert.assertTrue;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ContactUsActivity, which nothing in the app starts, opened by its plain intent: it lists its
 * six rows, and its home button goes to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void opensWithItsRowsAndGoesHome() {
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		assertTrue(shows(contact, "天天向上1", false));
		assertTrue(shows(contact, "天天向上6", false));
		contact.findViewById(R.id.id_btn_return_home).performClick();
		started(contact, MainActivity.class);
	}
}
