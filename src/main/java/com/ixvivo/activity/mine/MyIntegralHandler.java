/*
 * Receives messages for MyIntegralActivity; every message falls to the default branch and returns
 * without any effect.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.MyIntegralActivity;

import android.os.Handler;
import android.os.Message;

class MyIntegralHandler extends Handler {
    final MyIntegralActivity activity;

    MyIntegralHandler(MyIntegralActivity myIntegralActivity) {
        this.activity = myIntegralActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
        }
    }
}
