/*
 * Closes the feedback screen when its handler receives a message with what 200; every other
 * message code is ignored and the screen stays open.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.FeedBackActivity;

import android.os.Handler;
import android.os.Message;

class FeedBackHandler extends Handler {

    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
