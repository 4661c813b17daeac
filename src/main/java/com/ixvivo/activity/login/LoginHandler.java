package com.ixvivo.activity.login;

import android.os.Handler;
import android.os.Message;

/**
 * Leaves the login screen for the home page once the loaded tasks are stored (the message of
 * InsertTaskAsyncTask).
 */
class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.gotoHome();
	}
}
