/*
 * Two tests build a bare Activity, show DateTimePicker against a TextView, tap the dialog's
 * positive button and idle the main looper, then check the text written back into that view.
 */
package com.ixvivo.activity.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The picker starts from the time already shown and writes the picked minute as
 * "yyyy-MM-dd HH:mm", which the publish screens strip to 12 digits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimePickerTest {

	@Test
	public void okWritesTheShownTimeBackInMinuteForm() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView target = new TextView(activity);
		target.setText("2026-03-04 05:06");
		new DateTimePicker(activity, null).show(target, "任务结束时间");
		// Clearing the view after show means the asserted text can only come from the time the
		// picker read when it opened.
		target.setText("");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button click posted, so the view is updated before the assertions read
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2026-03-04 05:06", target.getText().toString());
		// Stripping dashes, colons and spaces from "2026-03-04 05:06" leaves "202603040506", 12
		// digits.
		assertEquals(12, target.getText().toString().replaceAll("[-: ]", "").length());
	}

	@Test
	public void startsFromInitDateTimeWhenTheViewHoldsAHint() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TextView target = new TextView(activity);
		// The view shows the dialog's title words rather than a time, so the picker must fall back
		// to the given init value.
		target.setText("任务结束时间");
		new DateTimePicker(activity, "2025-12-31 23:59").show(target, "任务结束时间");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2025-12-31 23:59", target.getText().toString());
	}
}
