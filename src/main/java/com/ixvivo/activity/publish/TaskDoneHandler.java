/*
 * Handles two messages for the preview screen: MSG_TASK_DONE calls onPaySucceeded, and message 1
 * closes the dialog and branches on the Alipay result status.
 */
package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixvivo.pay.PayResult;
import com.ixvivo.util.ToastUtil;

/**
 * Messages of the preview screen: MSG_TASK_DONE finishes the paid publish; 1 carries the Alipay
 * result, where "9000" submits the task as paid.
 */
class TaskDoneHandler extends Handler {
    final TaskPreviewActivity activity;

    TaskDoneHandler(TaskPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case TaskPreviewActivity.MSG_TASK_DONE:
                activity.onPaySucceeded();
                break;
            case 1:
                // The dialog is closed before the status is read, so it goes away on every
                // outcome.
                activity.dismissDialog();
                // msg.obj must be the raw result String; PayResult reads its status from it.
                String resultStatus = new PayResult((String) msg.obj).getResultStatus();
                // Only "9000" submits the task; "8000" shows a pending toast, and any other
                // status, null included, shows a failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.onTaskSubmitted();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showShort(activity, "支付结果确认中");
                } else {
                    ToastUtil.showShort(activity, "支付失败");
                }
                break;
            default:
                break;
        }
    }
}
