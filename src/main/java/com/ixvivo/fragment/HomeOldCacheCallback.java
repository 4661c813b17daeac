/*
 * Handles the mission list request for HomeFragmentold. Success and failure both hide the loading
 * indicator. Only a non-empty success body is passed to the fragment's static mission response
 * handler; a failure does nothing beyond hiding the indicator.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeOldCacheCallback extends RequestCallBack<String> {

    final HomeFragmentold fragment;

    HomeOldCacheCallback(HomeFragmentold fragment) {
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
        if (!TextUtils.isEmpty(result)) {
            HomeFragmentold.handleMissionResponse(fragment, result);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissLoading();
    }
}
