/*
 * Stops the personal center swipe-refresh spinner when message 1010 or 1011 arrives. Every other
 * message is passed to the base Handler and otherwise ignored.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

class PersonalCenterHandler extends Handler {
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1010:
            case 1011:
                activity.mSwipeRefresh.setRefreshing(false);
                return;
            default:
                return;
        }
    }
}
