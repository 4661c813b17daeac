/*
 * Dispatches NoticeMessageActivity messages. Code 2 calls refreshAfterLoad, MSG_REFRESH requests a
 * "down" load with no cursor, MSG_DONE redraws the list, and 200 dismisses the dialog before
 * redrawing.
 */
package com.ixvivo.activity.msg;

import android.os.Handler;
import android.os.Message;

class NoticeMessageHandler extends Handler {

	final NoticeMessageActivity activity;

	NoticeMessageHandler(NoticeMessageActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			activity.refreshAfterLoad();
			break;
		case NoticeMessageActivity.MSG_REFRESH:
			activity.requestNotices("down", "");
			break;
		case NoticeMessageActivity.MSG_DONE:
			activity.refreshView();
			break;
		case 200:
			activity.dismissDialog();
			activity.refreshView();
			break;
		}
	}

}
