/*
 * Handler for TwoAuthActivity that turns message code 1000010 into a pickImage call and ignores
 * every other code.
 */
package com.ixvivo.activity.auth;

import android.os.Handler;
import android.os.Message;

/**
 * 处理选择图片的消息
 */
class TwoAuthHandler extends Handler {

    final TwoAuthActivity activity;

    TwoAuthHandler(TwoAuthActivity activity) {
        this.activity = activity;
    }


    //消息处理
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1000010:
                activity.pickImage();
                break;

            default:
                break;
        }
    }
}
