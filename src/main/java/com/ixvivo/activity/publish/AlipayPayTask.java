package com.ixvivo.activity.publish;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Calls Alipay with the task's order and hands the raw result to the screen's handler as
 * message 1.
 */
class AlipayPayTask implements Runnable {
    final PublishTaskActivity activity;
    private final String orderInfo;

    AlipayPayTask(PublishTaskActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
