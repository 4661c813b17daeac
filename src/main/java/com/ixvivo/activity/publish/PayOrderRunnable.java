package com.ixvivo.activity.publish;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Calls Alipay with the order the server prepared for the preview screen's task and hands the raw
 * result to its finishHandler as message 1.
 */
class PayOrderRunnable implements Runnable {
    final TaskPreviewActivity activity;
    private final String orderInfo;

    PayOrderRunnable(TaskPreviewActivity activity, String orderInfo) {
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
        activity.finishHandler.sendMessage(msg);
    }
}
