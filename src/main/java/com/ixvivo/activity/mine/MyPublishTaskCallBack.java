/*
 * Handles the xUtils HTTP result for the fragment's published-task request; success and failure
 * both dismiss the dialog first.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyPublishTaskCallBack extends RequestCallBack<String> {
    final MyPublishTaskFragment fragment;

    MyPublishTaskCallBack(MyPublishTaskFragment myPublishTaskFragment) {
        this.fragment = myPublishTaskFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.fragment.dismissDialog();
        String s = responseInfo.result;
        // A null or empty body is dropped once the dialog closes; any other body goes to
        // handleResponse.
        if (!TextUtils.isEmpty(s)) {
            this.fragment.handleResponse(s);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        this.fragment.dismissDialog();
        // Failure empties the task list through clearTasks, unlike the take-part callback, which
        // leaves its list as it is.
        this.fragment.clearTasks();
    }
}
