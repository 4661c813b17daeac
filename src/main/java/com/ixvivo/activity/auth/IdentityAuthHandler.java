package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
class IdentityAuthHandler extends Handler {

    final IdentityAuthActivity activity;

    IdentityAuthHandler(IdentityAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 103 is handled, and it closes the activity; every other code is ignored.
        switch (msg.what) {
            case 103:
                activity.finish();
                break;
        }
    }
}
