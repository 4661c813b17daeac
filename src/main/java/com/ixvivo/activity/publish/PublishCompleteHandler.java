package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * After a light execution is published (MSG_COMPLETE), saves it and moves on to where the task
 * shows it.
 */
class PublishCompleteHandler extends Handler {
	final PublishLightActivity activity;

	PublishCompleteHandler(PublishLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PublishLightActivity.MSG_COMPLETE:
			activity.onExecuteComplete();
			break;
		default:
			break;
		}
	}
}
