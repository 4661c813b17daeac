/*
 * Runs on this handler's looper and closes the owning InboxActivity when a message with what equal
 * to 200 arrives; every other message code is ignored.
 */
package com.ixvivo.activity.msg;

import android.os.Handler;
import android.os.Message;

class InboxHandler extends Handler {

    private final InboxActivity activity;

    InboxHandler(InboxActivity inboxActivity) {
        activity = inboxActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 200: {
            activity.finish();
            break;
        }
        default:
            break;
        }
    }
}
