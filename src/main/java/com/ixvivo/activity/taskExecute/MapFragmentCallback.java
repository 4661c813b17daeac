/*
 * Acts as the HTTP callback for ExecuteMapFragment and hands the response body string to
 * fragment.handleResult on success.
 */
package com.ixvivo.activity.taskExecute;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MapFragmentCallback extends RequestCallBack<String> {

    final ExecuteMapFragment fragment;

    MapFragmentCallback(ExecuteMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        // The raw string body is passed on unchanged.
        fragment.handleResult(stringResponseInfo.result);
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
