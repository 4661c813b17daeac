/*
 * Passes the body of a successful config response to StartFragment's parseFloatLayer. A failed
 * request is ignored, so nothing is parsed and the fragment is left as it was.
 */
package com.ixvivo.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StartConfigCallback extends RequestCallBack<String> {
    final StartFragment fragment;

    StartConfigCallback(final StartFragment fragment) {
        this.fragment = fragment;
    }

    public void onFailure(final HttpException ex, final String msg) {
    }

    public void onSuccess(final ResponseInfo<String> responseInfo) {
        this.fragment.parseFloatLayer(responseInfo.result);
    }
}
