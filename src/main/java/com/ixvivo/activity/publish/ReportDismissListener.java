/*
 * Handler of PublishNewPreviewActivity that dismisses its dialog for each message before switching
 * on it. For message 1 it reads the pay status, and only "9000" shows the success toast and calls
 * finishPublish. MSG_FINISH_DELAY calls jumpAfterPublish.
 */
package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvivo.pay.PayResult;
import com.ixvivo.util.ToastUtil;

/**
 * Messages of the publish preview: 1 carries the Alipay result ("9000" completes the publish),
 * MSG_FINISH_DELAY leaves for the page the publish started from.
 */
class ReportDismissListener extends Handler {
    final PublishNewPreviewActivity activity;

    ReportDismissListener(PublishNewPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even unknown message codes close the dialog.
        activity.dismissDialog();
        switch (msg.what) {
            case 1:
                String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showShort(activity, "支付成功");
                    activity.finishPublish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showShort(activity, "支付结果确认中");
                } else {
                    ToastUtil.showShort(activity, "支付失败");
                }
                break;
            case PublishNewPreviewActivity.MSG_FINISH_DELAY:
                activity.jumpAfterPublish();
                break;
            default:
                break;
        }
    }
}
