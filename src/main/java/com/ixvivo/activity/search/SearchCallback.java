package com.ixvivo.activity.search;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Hands the search reply to SearchActivity; a failed request leaves the list as it is.
 */
class SearchCallback extends RequestCallBack<String> {
    final SearchActivity activity;

    SearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.parseSearchResult(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
