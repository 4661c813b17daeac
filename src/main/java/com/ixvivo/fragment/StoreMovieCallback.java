/*
 * Receives the store movie list request. Both outcomes hide the loading indicator and set
 * firstLoad to true. A success parses the response body. A failure shows the list cached under
 * store_movie_cache_ext through saveAndShowMovies, if a cached list exists.
 */
package com.ixvivo.fragment;

import com.ixvivo.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StoreMovieCallback extends RequestCallBack<String> {
    final StoreFragment fragment;

    StoreMovieCallback(final StoreFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
        this.fragment.dismissLoading();
        this.fragment.firstLoad = true;
        final String value = this.fragment.dataCache.get("store_movie_cache_ext");
        // If nothing is cached, a failed request only hides the loading indicator and sets the
        // flag.
        if (!StringUtils.isEmpty(value)) {
            this.fragment.saveAndShowMovies(value);
        }
    }

    public void onLoading(final long total, final long current, final boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        this.fragment.dismissLoading();
        this.fragment.firstLoad = true;
        this.fragment.parseMovieResponse(responseInfo.result);
    }
}
