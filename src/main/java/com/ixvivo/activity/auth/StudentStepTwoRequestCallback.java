/*
 * Parses the JSON reply to a StudentFragmentStepTwo request and branches on errorCode. Only "0" is
 * success; a non-empty data string then goes to setStudentCodeImage with the requestType fixed at
 * construction. "403" shows the code403 tip, a code that parses to 1000 calls
 * autoLoginForCheckSession with an empty map, and any other code shows the code500 tip. Transport
 * failures give no feedback.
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

class StudentStepTwoRequestCallback extends RequestCallBack<String> {
    final StudentFragmentStepTwo fragment;
    private final int requestType;

    StudentStepTwoRequestCallback(StudentFragmentStepTwo fragment, int requestType) {
        this.fragment = fragment;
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
        Map map = JSON.parseObject(responseInfo.result);
        String errorCode;
        // A missing errorCode becomes the empty string and is treated below as a failure.
        if (map.containsKey("errorCode")) {
            errorCode = map.get("errorCode").toString();
        } else {
            errorCode = "";
        }
        // Requires an exact "0". For example, "1000" reaches the numeric session check, "403" gets
        // its own tip, and "500" gets the code500 tip.
        if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
            if ("403".equals(errorCode)) {
                this.fragment.toastForTip(this.fragment.getResources().getString(R.string.code403));
            } else if (StringUtils2.parseIntOrZero(errorCode) == 1000) {
                this.fragment.autoLoginForCheckSession(new HashMap());
            } else {
                this.fragment.toastForTip(this.fragment.getResources().getString(R.string.code500));
            }
        } else {
            String data;
            if (map.containsKey("data")) {
                data = map.get("data").toString();
            } else {
                data = "";
            }
            // A success whose data is empty or absent is dropped without a tip.
            if (!StringUtils2.isEmpty(data)) {
                this.fragment.setStudentCodeImage(data, this.requestType);
            }
        }
    }

    /**
     * Failures are swallowed, so a failed request leaves the screen unchanged.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
