/*
 * Finishes the InboxActivity when message code 200 arrives and ignores every other code.
 */
package com.ixvivo.activity.msg;

import android.os.Handler;
import android.os.Message;

class InboxFinishHandler extends Handler {

	final InboxActivity activity;

	InboxFinishHandler(InboxActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			activity.finish();
			break;
		}
	}
}
