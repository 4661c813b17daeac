/*
 * Handles TaskFragment's task list request. On either outcome it hides the loading indicator and
 * sets firstLoad. Success then passes the response body to the fragment's handler, while failure
 * replays the string cached under the task list key.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TaskListCallback extends RequestCallBack<String> {

    final TaskFragment fragment;

    TaskListCallback(TaskFragment fragment) {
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
        // firstLoad is set on both paths, so it becomes true once the first request finishes,
        // whether or not it succeeded.
        fragment.firstLoad = true;
        String result = responseInfo.result;
        // The body is passed on with no emptiness check, unlike the cached value on the failure
        // path.
        fragment.handleResponse(result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissLoading();
        fragment.firstLoad = true;
        // Fall back to the cached task list when the request fails
        String cached = fragment.dataCache.get("task_list_cache");
        if (!TextUtils.isEmpty(cached)) {
            fragment.handleResponse(cached);
        }
    }
}
