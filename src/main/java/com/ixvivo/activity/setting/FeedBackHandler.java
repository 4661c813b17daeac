package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 200, sent a moment after a successful submit, closes the feedback screen.
 */
class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			activity.finish();
		}
	}
}
