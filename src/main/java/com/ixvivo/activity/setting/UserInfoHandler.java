/*
 * Handler tied to the looper of the thread that constructs it: message 107 starts the avatar
 * upload for ModifyUserInfoActivity, and other codes are ignored.
 */
package com.ixvivo.activity.setting;

import android.os.Handler;
import android.os.Message;

class UserInfoHandler extends Handler {
    final ModifyUserInfoActivity activity;

    UserInfoHandler(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // sent once the avatar image has been saved
            case 107:
                // Passing 1 begins the attempt count kept by UserInfoUploadCallback, which allows
                // up to three uploads.
                activity.uploadAvatarFile(activity.avatarPath, 1);
                break;
        }
    }
}
