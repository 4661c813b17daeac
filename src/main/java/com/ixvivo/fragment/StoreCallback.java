/*
 * Receives the store banner request. A success sends the response body to StoreFragment's
 * parseBannerResponse. On failure, the copy cached under AppConstants.storeBannerCacheKey is
 * parsed instead, if one exists.
 */
package com.ixvivo.fragment;

import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StoreCallback extends RequestCallBack<String> {
    final StoreFragment fragment;

    StoreCallback(final StoreFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
        final String value = this.fragment.dataCache.get(AppConstants.storeBannerCacheKey);
        // If the cache is empty or missing, a failed request leaves the banner untouched.
        if (!StringUtils.isEmpty(value)) {
            this.fragment.parseBannerResponse(value);
        }
    }

    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        this.fragment.parseBannerResponse(responseInfo.result);
    }
}
