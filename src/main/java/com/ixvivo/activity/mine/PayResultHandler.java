/*
 * Processes messages on the handler's looper and hides the progress dialog first. A what=1 message
 * carries a raw payment result: one status code leads to the add-money success path, and any other
 * re-enables payInProgress with a toast. A what=2 message shows a check-result toast.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvivo.pay.PayResult;
import com.ixvivo.util.ToastUtil;

class PayResultHandler extends Handler {
    final TaskManageActivity activity;

    PayResultHandler(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // This runs for every message, including unknown what values that then return without
        // further work.
        activity.dismissDialog();
        switch (message.what) {
            default:
                return;
            case 2:
                ToastUtil.showShort(activity, (new StringBuilder()).append("检查结果为：").append(message.obj).toString());
                return;
            case 1:
                activity.dismissDialog();
                // PayResult parses the raw string that AlipayTask posted; only the extracted
                // status code decides the branch.
                String s = (new PayResult((String)message.obj)).getResultStatus();
                if (TextUtils.equals(s, "9000")) {
                    ToastUtil.showShort(activity, "支付成功");
                    activity.onAddMoneySuccess(activity.pendingTask);
                    return;
                }
                // Any status other than "9000" sets payInProgress to true. SubmitRewardListener
                // requires that before it will submit again.
                activity.payInProgress = Boolean.valueOf(true);
                if (TextUtils.equals(s, "8000")) {
                    ToastUtil.showShort(activity, "支付结果确认中");
                    return;
                } else {
                    ToastUtil.showShort(activity, "支付失败");
                    return;
                }
        }
    }
}
