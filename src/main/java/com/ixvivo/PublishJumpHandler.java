/*
 * Handles navigation messages for the preview screen: code 101 returns to the main page, and every
 * other code is ignored.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;

import com.ixvivo.activity.MainActivity;

class PublishJumpHandler extends Handler {
    final PublishNewPreviewActivity activity;

    PublishJumpHandler(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101://跳转返回主页面
                activity.jump2Page(MainActivity.class);
                break;
            default:
                break;
        }
    }
}
