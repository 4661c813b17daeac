/*
 * Callback for the task-list request. Success forwards a non-empty body to handleListResponse, and
 * failure calls clearPendingTasks; both hide the progress dialog first.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TaskManageResultCallback extends RequestCallBack<String> {
    final TaskManageActivity activity;

    TaskManageResultCallback(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override public void onStart() {
    }

    @Override public void onLoading(long l, long l1, boolean flag) {
    }

    @Override public void onSuccess(ResponseInfo<String> responseinfo) {
        activity.dismissDialog();
        String s = responseinfo.result;
        // An empty or null body is skipped, so a successful but empty response leaves the
        // activity's lists untouched.
        if (!TextUtils.isEmpty(s)) {
            activity.handleListResponse(s);
        }
    }

    @Override public void onFailure(HttpException httpexception, String s) {
        activity.dismissDialog();
        // Only the failure path calls clearPendingTasks.
        activity.clearPendingTasks();
    }
}
