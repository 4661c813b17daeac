/*
 * Closes the loading dialog on the handler's thread for codes 200 and 600; both do the same, and
 * other codes are ignored.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class WithdrawHandler extends Handler {

	final WithdrawActivity activity;
	
	WithdrawHandler(WithdrawActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			this.activity.dismissDialog();
			break;
		case 600:
			this.activity.dismissDialog();
			break;
		}
	}

}
