/*
 * Routes messages to the comment activity. Message 5 asks the server for the newest notices,
 * message 6 shows the notices already loaded, and other codes are ignored.
 */
package com.ixvivo.activity.msg;

import android.os.Handler;
import android.os.Message;

class CommentHandler extends Handler {
    final CommentMessageActivity activity;

    CommentHandler(CommentMessageActivity activity) {
        // The no-argument Handler constructor binds to the looper of the thread that creates it,
        // so messages are handled on that thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 5:
                activity.requestNotices("down", "");
                break;
            case 6:
                activity.loadFirstData();
                break;
            default:
                break;
        }
    }
}
