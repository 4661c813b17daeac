/*
 * Applies results to the attention screen on the handler's thread, choosing the steps by message
 * code.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class AttentionHandler extends Handler {

	final AttentionActivity activity;
	
	AttentionHandler(AttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 200 closes the dialog and reloads the data; 1 closes it and refreshes the UI; 2
		// only refreshes; other codes are ignored.
		case 200:
			this.activity.dismissDialog();
			this.activity.initData();
			break;
		case 2:
			this.activity.refreshUi();
			break;
		case 1:
			this.activity.dismissDialog();
			this.activity.refreshUi();
			break;
		}
	}

}
