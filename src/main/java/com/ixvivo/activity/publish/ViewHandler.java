package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the light task view. The view posts no messages to it.
 */
class ViewHandler extends Handler {
	final PublishLightViewFragment fragment;

	ViewHandler(PublishLightViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
