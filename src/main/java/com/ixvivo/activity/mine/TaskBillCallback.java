/*
 * Handles the bill list reply for TaskBillActivity: it closes the dialog on either outcome and, on
 * success, passes the raw body to parseBills without an emptiness check.
 */
package com.ixvivo.activity.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the bill list response for TaskBillActivity.
 */
class TaskBillCallback extends RequestCallBack<String> {

    final TaskBillActivity activity;

    TaskBillCallback(TaskBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        activity.dismissDialog();
        String result = response.result;
        // Unlike TakepartTaskCallback, an empty or null body is still passed on, so parseBills
        // must handle it.
        activity.parseBills(result);
    }
}
