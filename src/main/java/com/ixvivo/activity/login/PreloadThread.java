package com.ixvivo.activity.login;

/**
 * Prepares the encrypted device information off the main thread while the login form shows, so
 * that sendContent has it after the login.
 */
class PreloadThread extends Thread {
	final LoginActivity activity;

	PreloadThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.content = activity.getEncodedDeviceInfo();
	}
}
