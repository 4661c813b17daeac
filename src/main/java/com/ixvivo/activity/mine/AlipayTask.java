/*
 * Runs an Alipay SDK payment for the given order string and posts the raw result string to the
 * activity's handler.
 */
package com.ixvivo.activity.mine;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayTask implements Runnable {
    final TaskManageActivity activity;
    final String payInfo;

    AlipayTask(TaskManageActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        String s = (new PayTask(activity)).pay(payInfo);
        Message message = new Message();
        // what = 1 is the case that PayResultHandler parses as a payment result.
        message.what = 1;
        message.obj = s;
        activity.handler.sendMessage(message);
    }
}
