/*
 * Handles the task list request for HomeFragment. On either outcome it first hides the loading
 * indicator. A non-empty success body then goes to the fragment's static task response handler,
 * while a failure shows the empty task state.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeListCallback extends RequestCallBack<String> {

    final HomeFragment fragment;

    HomeListCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.dismissLoading();
        String result = responseInfo.result;
        // A null or empty body is dropped with no further action, and unlike the failure path the
        // empty task state is not shown.
        if (!TextUtils.isEmpty(result)) {
            HomeFragment.deliverTaskResponse(fragment, result);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissLoading();
        fragment.showEmptyTasks();
    }
}
