/*
 * Shows a ConfirmDialogFragment inside a bare FragmentActivity, then uses reflection to check that
 * its private closeButton field holds the view with that id. It also checks that clicking the
 * go-back view calls the listener's onGoBack. The wentBack field carries that callback's effect
 * back to the assertion.
 */
package com.ixvivo.dialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** ViewUtils puts the dialog's views in its fields and sends their clicks to its methods. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmDialogFragmentTest {

	private boolean wentBack;

	@Test
	public void viewsAndClicksAreWired() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ConfirmDialogFragment dialog = new ConfirmDialogFragment();
		dialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
			@Override
			public void onGoBack() {
				wentBack = true;
			}

			@Override
			public void onClose() {
			}
		});
		dialog.show(activity.getSupportFragmentManager(), ConfirmDialogFragment.TAG);
		// show only queues a transaction; executing it and idling the main looper make the
		// dialog's view exist before getView is called.
		activity.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();

		View root = dialog.getView();
		// closeButton is private, so it is read by reflection; assertSame requires it to be the
		// very view found in the layout, not just some view.
		Field closeButton = ConfirmDialogFragment.class.getDeclaredField("closeButton");
		closeButton.setAccessible(true);
		assertNotNull(closeButton.get(dialog));
		assertSame(root.findViewById(R.id.btn_confirm_dialog_close), closeButton.get(dialog));

		root.findViewById(R.id.btn_confirm_dialog_goback).performClick();
		assertTrue(wentBack);
	}
}
