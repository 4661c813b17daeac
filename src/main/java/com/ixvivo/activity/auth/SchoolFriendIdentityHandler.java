/*
 * Handler bound to the school-friend identity activity. A message whose what is 200 calls goMain;
 * other codes fall through with no action.
 */
package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

class SchoolFriendIdentityHandler extends Handler {
	final SchoolFriendIdentityAuthActivity activity;
	
	SchoolFriendIdentityHandler(SchoolFriendIdentityAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			activity.goMain();
			break;
		}
	}
	
}
