/*
 * HTTP callback for the add-reward payment request. Success passes the response body and the task
 * to handlePayResponse. Failure re-enables payInProgress and shows a toast. Both paths hide the
 * progress dialog first.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class RewardCallback extends RequestCallBack<String> {
    final TaskManageActivity activity;
    final AsopTaskExt task;

    RewardCallback(TaskManageActivity activity, AsopTaskExt task) {
        this.activity = activity;
        this.task = task;
    }

    /**
     * Start and progress events need no handling for this request.
     */
    @Override public void onStart() {
    }

    @Override public void onLoading(long l, long l1, boolean flag) {
    }

    @Override public void onSuccess(ResponseInfo<String> responseinfo) {
        activity.dismissDialog();
        activity.handlePayResponse(responseinfo.result, task);
    }

    @Override public void onFailure(HttpException httpexception, String s) {
        activity.dismissDialog();
        // SubmitRewardListener cleared this flag before submitting. Setting it back to true lets
        // the next tap try again.
        activity.payInProgress = Boolean.valueOf(true);
        ToastUtil.showShort(activity.getApplicationContext(), "\u7F51\u7EDC\u9519\u8BEF");
    }
}
