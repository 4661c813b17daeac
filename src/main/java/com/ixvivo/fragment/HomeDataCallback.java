/*
 * Receives the banner request result for HomeFragment through the xUtils callback and hands the
 * raw response string to the fragment's banner handler. Start, progress and failure events do
 * nothing here, so a failed request triggers no action.
 */
package com.ixvivo.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeDataCallback extends RequestCallBack<String> {

    final HomeFragment fragment;

    HomeDataCallback(HomeFragment fragment) {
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
        fragment.handleBannerResponse(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
