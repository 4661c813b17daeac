/*
 * Runs UI steps of SendContentActivity that arrive as handler messages.
 */
package com.ixvivo.activity.store;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.activity.util.ImageUtil;

class SendContentHandler extends Handler {
	final SendContentActivity activity;

	SendContentHandler(SendContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: // show the keyboard for the content input
			ImageUtil.showKeyboard(activity.contentEdit);
			break;
		// Message 200 stores the result for the calling screen before finishing, so
		// setCallerResult must come first. Other message codes are ignored.
		case 200:
			activity.setCallerResult();
			activity.finish();
			break;
		default:
			break;
		}
	}
}
