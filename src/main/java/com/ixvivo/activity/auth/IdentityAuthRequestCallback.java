/*
 * Handles the HTTP reply to an IdentityAuthActivity request. On success it parses the body as JSON
 * and branches on errorCode. Only "0" with a non-empty data string reaches processUploadImg,
 * together with the requestType fixed at construction. "403" shows the code403 tip, a code that
 * parses to 1000 starts a session re-login, and any other code shows the code500 tip. A transport
 * failure also ends in the code500 tip.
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

class IdentityAuthRequestCallback extends RequestCallBack<String> {
    final IdentityAuthActivity activity;
    private final int requestType;

    IdentityAuthRequestCallback(IdentityAuthActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Runs before parsing, so the progress dialog closes on every successful reply, including
        // error codes.
        this.activity.dismissDialog();
        Map map = JSON.parseObject(responseInfo.result);
        String errorCode;
        // A missing errorCode becomes the empty string, which the check below treats as a failure.
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        } else {
            errorCode = "";
        }
        // Success needs errorCode to equal exactly "0". For example, "1000" goes to the session
        // check, "403" gets its own tip, and anything else gets the code500 tip.
        if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
            if ("403".equals(errorCode)) {
                this.activity.toastForTip(this.activity.getResources().getString(R.string.code403));
            } else if (StringUtils2.parseIntOrZero(errorCode) == 1000) {
                this.activity.autoLoginForCheckSession(new HashMap());
            } else {
                this.activity.toastForTip(this.activity.getResources().getString(R.string.code500));
            }
        } else {
            String data;
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            } else {
                data = "";
            }
            // When the reply succeeds but data is empty or absent, nothing happens: no tip is
            // shown and no processing is done.
            if (!StringUtils2.isEmpty(data)) {
                this.activity.processUploadImg(data, this.requestType);
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.dismissDialog();
        this.activity.toastForTip(this.activity.getResources().getString(R.string.code500));
    }
}
