/*
 * Handles the HTTP reply for the store detail request and passes its JSON to the activity's
 * parseShopInfo. On failure it falls back to the JSON cached under storeDetailCacheKey. Both paths
 * dismiss the loading dialog before parsing.
 */
package com.ixvivo.activity.store;

import com.ixvivo.config.AppConstants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DetailRequestCallBack extends RequestCallBack<String> {
    final MovieStoreDetailActivity activity;

    DetailRequestCallBack(MovieStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
        // If nothing is cached the screen stays as it is, and no error is shown here.
        String cacheData = activity.mACache.getAsString(AppConstants.storeDetailCacheKey);
        if (cacheData != null) {
            activity.parseShopInfo(cacheData);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        activity.dismissDialog();
        activity.parseShopInfo(arg0.result);
    }
}
