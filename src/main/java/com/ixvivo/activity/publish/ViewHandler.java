package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.activity.base.BaseFragement;

/**
 * Main-thread handler of the light task view, the light publish form and the publish task form. They
 * post no messages to it; the light form drops its pending callbacks when it is destroyed.
 */
class ViewHandler extends Handler {
	final BaseFragement fragment;

	ViewHandler(BaseFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
