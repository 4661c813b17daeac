package com.ixvivo.activity.publish;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Calls Alipay with the order of the previewed task and hands the raw result to the screen's
 * finishHandler as message 1.
 */
class ResponseCallback implements Runnable {
    final PublishNewPreviewActivity activity;
    private final String payInfo;

    ResponseCallback(PublishNewPreviewActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.finishHandler.sendMessage(msg);
    }
}
