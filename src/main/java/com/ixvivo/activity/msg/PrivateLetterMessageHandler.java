/*
 * Handles messages posted by LoadInboxRunnable. MSG_REFRESH requests a "down" inbox load with an
 * empty createTime, MSG_DONE redraws the list, and other codes are ignored.
 */
package com.ixvivo.activity.msg;

import android.os.Handler;
import android.os.Message;

class PrivateLetterMessageHandler extends Handler {

	final PrivateLetterMessageActivity activity;

	PrivateLetterMessageHandler(PrivateLetterMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PrivateLetterMessageActivity.MSG_REFRESH:
			activity.requestInbox("down", "");
			break;
		case PrivateLetterMessageActivity.MSG_DONE:
			activity.refreshView();
			break;
		}
	}

}
