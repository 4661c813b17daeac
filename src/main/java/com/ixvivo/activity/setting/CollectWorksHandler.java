package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 reloads the collected works from the start; 200 ends a load (dialog closed, list
 * redrawn).
 */
class CollectWorksHandler extends Handler {
	final MeCollectWorksFragment fragment;

	CollectWorksHandler(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			fragment.loadTaskList("down", "");
			break;
		case 200:
			fragment.dismissDialog();
			fragment.finishRefresh(false);
			break;
		default:
			break;
		}
	}
}
