/*
 * Click handler that closes the "registered" popup after putting the screen's background alpha
 * back to 1, fully opaque.
 */
package com.ixvivo.activity.login;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes the "registered" popup and restores the screen's brightness.
 */
class CloseDialogClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	final PopupWindow popupWindow;

	CloseDialogClickListener(RegisterActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		// The alpha goes back to 1 before the popup closes, so the screen does not stay dimmed
		// once it is gone.
		activity.setBackgroundAlpha(1f);
		popupWindow.dismiss();
	}
}
