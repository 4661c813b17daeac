/*
 * Click handler for an organization-auth popup. It restores full window alpha, dismisses the
 * popup, then moves to MainActivity through the activity's jump2Page.
 */
package com.ixvivo.activity.auth;

import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.MainActivity;

class OrgAuthPopupClickListener implements View.OnClickListener {
	final OrgIdentityAuthActivity activity;
	private final PopupWindow popupWindow;
	
	OrgAuthPopupClickListener(OrgIdentityAuthActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1.0f);
		popupWindow.dismiss();
		activity.jump2Page(MainActivity.class);
	}
	
}
