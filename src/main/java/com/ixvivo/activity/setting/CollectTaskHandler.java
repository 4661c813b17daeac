package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 200 ends a load of the collected tasks (redraw, end refresh); 600 only closes the
 * dialog.
 */
class CollectTaskHandler extends Handler {
	final MeCollectTaskFragment fragment;

	CollectTaskHandler(MeCollectTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			fragment.onLoadDone();
			break;
		case 600:
			fragment.dismissDialog();
			break;
		default:
			break;
		}
	}
}
