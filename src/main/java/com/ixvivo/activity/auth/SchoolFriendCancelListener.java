/*
 * Cancels the school-friend confirmation. It dismisses both the confirm and tip popups, clears the
 * fragment's references to them and restores full background alpha.
 */
package com.ixvivo.activity.auth;

import android.view.View;

class SchoolFriendCancelListener implements View.OnClickListener {
	final SchoolFriendFragmentAuth auth;
	
	SchoolFriendCancelListener(SchoolFriendFragmentAuth auth) {
		this.auth = auth;
	}

	@Override
	public void onClick(View v) {
		auth.confirmPopup.dismiss();
        auth.tipPopup.dismiss();
        auth.confirmPopup = null;
        auth.tipPopup = null;
        auth.setBackgroundAlpha(1.0f);
	}
	
}
