package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the publish task form. The form posts no messages to it.
 */
class PublishTaskHandler extends Handler {
	final PublishTaskFragment fragment;

	PublishTaskHandler(PublishTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
