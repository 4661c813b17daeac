/*
 * "Later" handler of the "registered" popup. It restores the background alpha and closes the
 * popup, then opens MainActivity and finishes the register screen, skipping identity
 * authentication.
 */
package com.ixvivo.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.MainActivity;

/**
 * "Later": closes the "registered" popup and goes to the home page without identity auth.
 */
class LaterGoClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	final PopupWindow popupWindow;

	LaterGoClickListener(RegisterActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		popupWindow.dismiss();
		Intent intent = new Intent(activity, MainActivity.class);
		// With CLEAR_TOP, an existing MainActivity in the task is brought forward and the screens
		// above it are closed, instead of a second copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
