package com.ixvivo.activity.login;

import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;

/**
 * Loads the saved avatar ("avatarSrc") off the main thread for the register steps.
 */
class AvatarLoadThread extends Thread {
	final NewRegisterActivity activity;

	AvatarLoadThread(NewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String avatarSrc = PreferenceUtils.getString(activity, "avatarSrc");
		if (!StringUtils2.isEmpty(avatarSrc)) {
			activity.loadImage(avatarSrc.startsWith("http") ? avatarSrc : ApiConfig.IMAGE_HOST_URL + avatarSrc, true);
		}
	}
}
