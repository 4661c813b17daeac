/*
 * Resets the school-friend auth fragment's background alpha to 1.0 whenever the popup is
 * dismissed.
 */
package com.ixvivo.activity.auth;

import android.widget.PopupWindow;

class SchoolFriendPopupDismissListener implements PopupWindow.OnDismissListener {
	final SchoolFriendFragmentAuth auth;
	
	SchoolFriendPopupDismissListener(SchoolFriendFragmentAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onDismiss() {
		auth.setBackgroundAlpha(1.0f);
	}
	
}
