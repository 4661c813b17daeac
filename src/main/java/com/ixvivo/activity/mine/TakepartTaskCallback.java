/*
 * Handles the task list reply for TakepartTaskFragment. It closes the fragment's dialog on both
 * success and failure, and passes a non-empty response body to parseResponse.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Handles the task list response for TakepartTaskFragment.
 */
class TakepartTaskCallback extends RequestCallBack<String> {

    final TakepartTaskFragment fragment;

    TakepartTaskCallback(TakepartTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {}

    @Override
    public void onLoading(long total, long current, boolean isUploading) {}

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        fragment.dismissDialog();
        String result = response.result;
        // An empty or null body is skipped, so parseResponse always gets text.
        if (!TextUtils.isEmpty(result)) {
            fragment.parseResponse(result);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A failure only closes the dialog; the task lists are left as they were.
        fragment.dismissDialog();
    }
}
