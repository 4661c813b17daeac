/*
 * Parses the JSON reply of a student card upload after dismissing the dialog and branches on
 * errorCode: "0" with non-empty data passes it to setStudentCodeImage for the slot position, 403
 * and unknown codes toast a message, 1000 starts a session-check login.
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
 * Reply of a student card upload of StudentFragmentStepTwo: the uploaded path goes into the card
 * slot (1 or 2) it was sent for.
 */
class CodeUploadCallback extends RequestCallBack<String> {

    final StudentFragmentStepTwo fragment;

    final int position;

    CodeUploadCallback(StudentFragmentStepTwo fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.dismissDialog();
        Map<String, Object> result = JSON.parseObject(responseInfo.result);
        // A missing errorCode becomes "", which matches neither "0" nor "403".
        String errorCode
                = result.containsKey("errorCode") ? result.get("errorCode").toString() : "";
        if ("0".equals(errorCode)) {
            String imgUrl = result.containsKey("data") ? result.get("data").toString() : "";
            if (!StringUtils2.isEmpty(imgUrl)) {
                fragment.setStudentCodeImage(imgUrl, position);
            }
        } else if ("403".equals(errorCode)) {
            fragment.toastForTip(fragment.getResources().getString(R.string.code403));
        } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
            Map<String, Object> params = new HashMap<>();
            fragment.autoLoginForCheckSession(params);
        } else {
            fragment.toastForTip(fragment.getResources().getString(R.string.code500));
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure only closes the dialog, with no toast.
        fragment.dismissDialog();
    }
}
