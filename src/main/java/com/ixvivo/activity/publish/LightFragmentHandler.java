package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread handler of the light publish form. The form posts no messages to it; its pending
 * callbacks are dropped when the form is destroyed.
 */
class LightFragmentHandler extends Handler {
	final PublishLightFragment fragment;

	LightFragmentHandler(PublishLightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
