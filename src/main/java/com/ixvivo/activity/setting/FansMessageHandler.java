package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 200 redraws the fans list and ends the refresh state.
 */
class FansMessageHandler extends Handler {
	final FansActivity activity;

	FansMessageHandler(FansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			activity.refreshData();
		}
	}
}
