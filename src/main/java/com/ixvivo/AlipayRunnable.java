/*
 * Runs an Alipay payment for a prepared order string away from the main thread, then hands the raw
 * result string back to the preview activity through its finishHandler.
 */
package com.ixvivo;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    private final String orderInfo;
    final PublishNewPreviewActivity activity;

    AlipayRunnable(final PublishNewPreviewActivity activity,final String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        // A what value of 1 is the code PayResultHandler treats as an Alipay result; the result
        // string travels in obj.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.finishHandler.sendMessage(msg);
    }
}
