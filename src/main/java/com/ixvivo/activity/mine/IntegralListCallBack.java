/*
 * HTTP callback for the integral mall list. On success it hides the loading dialog and passes the
 * response body to the activity. On failure it hides the dialog and falls back to the string
 * cached under "integral_list_cache".
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class IntegralListCallBack extends RequestCallBack<String> {
    final IntegralMallActivity activity;

    IntegralListCallBack(IntegralMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        activity.dismissDialog();
        String cached = activity.mACache.getAsString("integral_list_cache");
        // With no cached copy, a failure leaves the list as it is.
        if (!TextUtils.isEmpty(cached)) {
            activity.handleListResult(cached);
        }
    }

    @Override
    public void onLoading(long l, long l1, boolean flag) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseinfo) {
        activity.dismissDialog();
        activity.handleListResult(responseinfo.result);
    }
}
