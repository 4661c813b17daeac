/*
 * Handler holding the main activity, with no message handling of its own.
 */
package com.ixvivo.activity;

import android.os.Handler;

/**
 * 主页面 Handler，页面销毁时清空其消息
 */
class MainHandler extends Handler {

    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }
}
