package com.ixvivo.activity.login;

import android.os.Handler;
import android.os.Message;

/**
 * Runs each countdown tick of CountdownTask on the main thread.
 */
class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.updateCountdown();
	}
}
