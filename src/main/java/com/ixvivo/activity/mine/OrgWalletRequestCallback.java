/*
 * Receives the bill list HTTP response. The activity's dialog is dismissed on both success and
 * failure, and a successful body goes as raw JSON to handleBillsResponse. A failure does nothing
 * beyond closing the dialog.
 */
package com.ixvivo.activity.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrgWalletRequestCallback extends RequestCallBack<String> {
    final OrgWalletActivity activity;

    OrgWalletRequestCallback(OrgWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        activity.dismissDialog();
        String json = stringResponseInfo.result;
        activity.handleBillsResponse(json);
    }
}
