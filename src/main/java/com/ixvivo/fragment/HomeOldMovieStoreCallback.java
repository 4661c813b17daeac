/*
 * Handles the movie store request for HomeFragmentold. A success body goes to the fragment's store
 * handler. A failure falls back to the string cached under the store cache key.
 */
package com.ixvivo.fragment;

import com.ixvivo.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HomeOldMovieStoreCallback extends RequestCallBack<String> {

    final HomeFragmentold fragment;

    HomeOldMovieStoreCallback(HomeFragmentold fragment) {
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
        fragment.handleStoreResponse(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Fall back to the cached store data when the request fails
        String cached = fragment.dataCache.get("movie_mission_store_cache_ext");
        // The cached value is applied only when it is non-empty; a missing or empty cache leaves
        // the shops unchanged by this callback.
        if (!StringUtils.isEmpty(cached)) {
            fragment.setMovieShops(cached);
        }
    }
}
