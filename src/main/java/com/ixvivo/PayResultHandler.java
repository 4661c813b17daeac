/*
 * Receives payment messages for the preview activity and reacts by message code. Code 1 carries
 * the Alipay result string posted by AlipayRunnable, code 2 shows a check result, and code 8
 * returns after payment; other codes are ignored. The progress dialog is dismissed before any code
 * is handled.
 */
package com.ixvivo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvivo.pay.PayResult;

class PayResultHandler extends Handler {
    final PublishNewPreviewActivity activity;

    PayResultHandler(final PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissDialog();
        switch (msg.what) {
            case 1:
                activity.dismissDialog();
                PayResult payResult = new PayResult((String) msg.obj);
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                payResult.getResult();
                // Status 9000 means paid and continues the publish flow. Status 8000 means the
                // payment is still being confirmed. Any other status is shown as a failure and
                // nothing further happens.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    activity.onPublishSuccess();
                } else {
                    // "8000" 代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {// 其他值就可以判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                activity.returnAfterPay();
                break;
            default:
                break;
        }
    }
}
