package com.ixvivo.activity.login;

import com.ixvivo.config.ApiConfig;

/**
 * Loads the background image of the register screen off the main thread.
 */
class BackgroundLoadThread extends Thread {
	final NewRegisterActivity activity;

	BackgroundLoadThread(NewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadImage(ApiConfig.IMAGE_HOST_URL + "register_bg.png", false);
	}
}
