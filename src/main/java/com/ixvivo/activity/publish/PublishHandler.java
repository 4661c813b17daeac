/*
 * Main-thread handler of ActivityPublishTask. MSG_FINISH_PUBLISH ends the screen, and message 1
 * carries the pay result string. A successful status hands over to onPublishSuccess; any other
 * status sets canSubmit back to true, so the one-shot submit button works again.
 */
package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvivo.pay.PayResult;
import com.ixvivo.util.ToastUtil;

/**
 * Messages of the interactive task publish screen: MSG_FINISH_PUBLISH closes it; 1 carries the
 * Alipay result, where "9000" completes the publish and anything else re-arms submission.
 */
class PublishHandler extends Handler {
    final ActivityPublishTask activity;

    PublishHandler(ActivityPublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ActivityPublishTask.MSG_FINISH_PUBLISH:
                activity.finish();
                break;
            case 1:
                // The dialog closes for every pay outcome, before the status decides what follows.
                activity.dismissDialog();
                // msg.obj must hold the pay result String; any other object fails the cast.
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
