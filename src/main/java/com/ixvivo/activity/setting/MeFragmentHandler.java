package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the "me" screen: 1 and 5 (tasks read from the local store) close the dialog; 6
 * (nothing stored) asks the server for the first page; 200 closes the dialog.
 */
class MeFragmentHandler extends Handler {
	final MeFragmentActivity activity;

	MeFragmentHandler(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
		case 5:
		case 200:
			activity.dismissDialog();
			break;
		case 6:
			activity.searchTasks("down", "");
			break;
		default:
			break;
		}
	}
}
