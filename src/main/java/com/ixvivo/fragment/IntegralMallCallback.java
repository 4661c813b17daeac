/*
 * Receives the result of the integral mall product list request. Both outcomes hide the loading
 * indicator. A success hands the raw response to the fragment's parser, and a failure falls back
 * to the string cached under integral_list_cache.
 */
package com.ixvivo.fragment;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class IntegralMallCallback extends RequestCallBack<String> {
    final IntegralMallFragment fragment;

    IntegralMallCallback(final IntegralMallFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
        this.fragment.dismissLoading();
        final String value = this.fragment.dataCache.get("integral_list_cache");
        // If nothing is cached, a failed request only hides the loading indicator.
        if (!TextUtils.isEmpty(value)) {
            this.fragment.handleProductListResponse(value);
        }
    }

    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        this.fragment.dismissLoading();
        this.fragment.handleProductListResponse(responseInfo.result);
    }
}
