/*
 * Handler bound to the organization-auth activity. A message whose what is 200 makes it call
 * jumpToMain; every other code is ignored.
 */
package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

class OrgAuthHandler extends Handler {
	final OrgIdentityAuthActivity activity;
	
	OrgAuthHandler(OrgIdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			activity.jumpToMain();
			break;

		default:
			break;
		}
	}
	
}
