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
        // Only MSG_FINISH_ACTIVITY is handled, and it closes the activity; every other code is ignored.
        switch (msg.what) {
            case IdentityAuthActivity.MSG_FINISH_ACTIVITY:
                activity.finish();
                break;
        }
    }
}
