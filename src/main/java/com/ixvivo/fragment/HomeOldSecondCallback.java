/*
 * Passes the fund pool request result for HomeFragmentold to the fragment's static parser with no
 * emptiness check. Start, progress and failure callbacks do nothing, so a failed request leads to
 * no parsing.
 */
package com.ixvivo.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeOldSecondCallback extends RequestCallBack<String> {

    final HomeFragmentold fragment;

    HomeOldSecondCallback(HomeFragmentold fragment) {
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
        String result = responseInfo.result;
        HomeFragmentold.parseFundPool(fragment, result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
