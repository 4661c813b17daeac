/*
 * Builds a DateSelectDialog whose callback records the chosen date in picked, sets a year above
 * its upper bound, and checks that the picker clamps it. The positive button must then pass the
 * clamped date to the callback.
 */
package com.ixvivo.dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The birthday dialog holds the year between its bounds and hands the picked date to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateSelectDialogTest {

	private int[] picked;

	@Test
	public void yearPastTheMaximumSnapsBackAndOkReportsTheDate() {
		// After the callback come the initial year, month and day (2000, 4, 9), a flag, the
		// maximum year 2010, the minimum year 1950 and the title.
		DateSelectDialog dialog = new DateSelectDialog(RuntimeEnvironment.getApplication(), 0,
				new DateSelectDialog.DateSetCallback() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						picked = new int[] {year, month, day};
					}
				}, 2000, 4, 9, true, 2010, 1950, "选择日期");
		dialog.show();
		// 2030 is past the 2010 maximum, so the picker holds 2010 while month 4 and day 9 stay as
		// set.
		dialog.getDatePicker().updateDate(2030, 4, 9);
		assertEquals(2010, dialog.getDatePicker().getYear());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets any work posted by the click run before picked is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2010, picked[0]);
		assertEquals(4, picked[1]);
		assertEquals(9, picked[2]);
	}
}
