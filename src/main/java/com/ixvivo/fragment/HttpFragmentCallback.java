/*
 * Reports the outcome of one HTTP request back to the fragment, tagged with the key given at
 * construction. A successful response's body text goes to onRequestResult and a failure goes to
 * onRequestFailed, so one fragment can tell several concurrent requests apart.
 */
package com.ixvivo.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class HttpFragmentCallback extends RequestCallBack<String> {
    final HttpFragment fragment;
    final String key;

    HttpFragmentCallback(HttpFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.onRequestResult(responseInfo.result, this.key);

    }

    @Override
    public void onFailure(HttpException e, String s) {
        fragment.onRequestFailed(this.key);
    }
}
