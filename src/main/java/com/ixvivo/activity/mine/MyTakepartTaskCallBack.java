/*
 * Handles the xUtils HTTP result for the take-part task request; both success and failure close
 * the fragment's dialog.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MyTakepartTaskCallBack extends RequestCallBack<String> {
    final MyTakepartTaskFragment fragment;

    MyTakepartTaskCallBack(MyTakepartTaskFragment myTakepartTaskFragment) {
        this.fragment = myTakepartTaskFragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.fragment.dismissDialog();
        String s = responseInfo.result;
        // A null or empty body is dropped; any other body goes to onResponse.
        if (!TextUtils.isEmpty(s)) {
            this.fragment.onResponse(s);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // Failure only closes the dialog, so the tasks already shown stay in place.
        this.fragment.dismissDialog();
    }
}
