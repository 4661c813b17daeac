/*
 * Main-thread handler of PublishTaskActivity. PAY_FINISH_DELAY_TAG finishes the activity, and
 * message 1 turns the pay result string into a status. Only "9000" calls onPublishSuccess. "8000"
 * and every other status set canSubmit back to true so PaySubmitListener accepts another tap; they
 * differ only in the toast shown.
 */
package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvivo.pay.PayResult;
import com.ixvivo.util.ToastUtil;

/**
 * Messages of the publish screen: PAY_FINISH_DELAY_TAG closes it; 1 carries the Alipay result,
 * where "9000" completes the publish and anything else lets the user submit again.
 */
class PublishHandlerCallback extends Handler {
    final PublishTaskActivity activity;

    PublishHandlerCallback(PublishTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PublishTaskActivity.PAY_FINISH_DELAY_TAG:
                activity.finish();
                break;
            case 1:
                // The dialog closes for every pay outcome, before the status decides what follows.
                activity.dismissDialog();
                String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.onPublishSuccess();
                } else {
                    activity.canSubmit = true;
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showShort(activity, "支付结果确认中");
                    } else {
                        ToastUtil.showShort(activity, "支付失败");
                    }
                }
                break;
            default:
                break;
        }
    }
}
