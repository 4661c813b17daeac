package com.ixvivo.view;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The money counter counts up in steps and ends on the target as a whole number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RunningTextViewTest {

	@Test
	public void countsUpToTheTarget() {
		RunningTextView view = new RunningTextView(RuntimeEnvironment.getApplication());
		view.playNumber(100, 0, 50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100", view.getText().toString());
	}

	@Test
	public void startsFromTheGivenValue() {
		RunningTextView view = new RunningTextView(RuntimeEnvironment.getApplication());
		view.playNumber(10, 10, 30);
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing to count: the first step shows the start value, then the target.
		assertEquals("10", view.getText().toString());
	}
}
