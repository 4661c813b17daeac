/*
 * Handles the server reply to a real-name identity image upload for RealNameAuthActivity. The
 * errorCode in the JSON body picks one path. "0" passes the returned image URL, with the stored
 * type, to processUploadImg. 1000 starts an automatic re-login, "403" shows the code403 tip, and
 * every other code shows code500. Both success and transport failure first dismiss the activity's
 * progress dialog.
 */
package com.ixvivo.activity.auth;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback for uploading real name identity images.
 */
class RealNameUploadCallback extends RequestCallBack<String> {

    final RealNameAuthActivity activity;

    /**
     * Passed unchanged to processUploadImg, so the activity can match this reply to the image it
     * uploaded.
     */
    final int type;

    RealNameUploadCallback(RealNameAuthActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();
        Map<String, Object> result = JSON.parseObject(responseInfo.result);
        String errorCode
                = result.containsKey("errorCode") ? result.get("errorCode").toString() : "";
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            String imgUrl = result.containsKey("data") ? result.get("data").toString() : "";
            // A success reply with no data, or empty data, is dropped without a tip or callback.
            if (!StringUtils2.isEmpty(imgUrl)) {
                activity.processUploadImg(imgUrl, type);
            }
        } else if ("403".equals(errorCode)) {
            activity.toastForTip(activity.getResources().getString(R.string.code403));
        } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
            // Code 1000 triggers an automatic re-login with an empty parameter map.
            Map<String, Object> params = new HashMap<>();
            activity.autoLoginForCheckSession(params);
        } else {
            activity.toastForTip(activity.getResources().getString(R.string.code500));
        }
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
        // A transport failure shows the same code500 tip as an unknown server code.
        activity.toastForTip(activity.getResources().getString(R.string.code500));
    }

}
