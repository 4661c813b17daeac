package com.ixvivo.activity.login;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.ixvivo.config.AppConstants;

/**
 * Takes the images loaded by AvatarLoadThread (200: the avatar the last step shows) and
 * BackgroundLoadThread (201: the screen's background) to the main thread.
 */
class AvatarHandler extends Handler {
	final NewRegisterActivity activity;

	AvatarHandler(NewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == NewRegisterActivity.MSG_AVATAR) {
			AppConstants.cachedBitmapA = activity.avatarBitmap;
		} else if (msg.what == NewRegisterActivity.MSG_BACKGROUND) {
			activity.getWindow().setBackgroundDrawable(
					new BitmapDrawable(activity.getResources(), activity.backgroundBitmap));
		}
	}
}
