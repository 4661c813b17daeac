/*
 * Closes a popup in the school-friend identity activity without navigating. It restores alpha to
 * 1.0, then dismisses the popup, so the user stays on the same screen.
 */
package com.ixvivo.activity.auth;

import android.view.View;
import android.widget.PopupWindow;

class SchoolFriendPopupCloseListener implements View.OnClickListener {
	final SchoolFriendIdentityAuthActivity activity;
	private final PopupWindow popupWindow;
	
	SchoolFriendPopupCloseListener(SchoolFriendIdentityAuthActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1.0f);
		popupWindow.dismiss();
	}
	
}
