/*
 * HTTP callback for the withdrawal record request that closes the progress dialog on both success
 * and failure, and passes a successful body to the activity without parsing it.
 */
package com.ixvivo.activity.mine;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WithdrawRecordCallback extends RequestCallBack<String> {

    final WithdrawRecordActivity activity;

    WithdrawRecordCallback(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();

        String serverResponse = responseInfo.result;
        // Parsing and list updates happen in onRecordsResponse; a failure only closes the dialog
        // and leaves the list unchanged.
        activity.onRecordsResponse(serverResponse);
    }
}
