/*
 * Runs whenever the popup closes, by any route, and resets the organization-auth activity's
 * background alpha to 1.0.
 */
package com.ixvivo.activity.auth;

import android.widget.PopupWindow;

class OrgAuthPopupDismissListener implements PopupWindow.OnDismissListener {
	final OrgIdentityAuthActivity activity;
	
	OrgAuthPopupDismissListener(OrgIdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setBackgroundAlpha(1.0f);
	}
	
}
