package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, one timer tick, moves the resend-code countdown of AccountBindFragment on by one.
 */
class CountdownHandler extends Handler {
	final AccountBindFragment fragment;

	CountdownHandler(AccountBindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			fragment.updateCountdown();
		}
	}
}
