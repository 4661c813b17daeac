/*
 * Handles the server reply to a like request made by MeCollectWorksFragment. The JSON reply's
 * "error" code picks the outcome: "0" updates the row through updateOpState, "501" is ignored,
 * 1000 hands the request details to autoLoginForCheckSession, and anything else shows a generic
 * error toast. Each success reply and each transport failure ends by dismissing the fragment's
 * progress dialog.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class NiceRequestCallback extends RequestCallBack<String> {
    final MeCollectWorksFragment fragment;
    /**
     * The row view passed back to updateOpState and stored in the re-login parameters.
     */
    final View view;
    final String opType;
    final String taskId;
    final UserInfo userInfo;


    NiceRequestCallback(MeCollectWorksFragment fragment, View view, String opType, String taskId, UserInfo userInfo) {
        this.fragment = fragment;
        this.view = view;
        this.opType = opType;
        this.taskId = taskId;
        this.userInfo = userInfo;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String resultStr = responseInfo.result;
        Map<String, Object> data = JSON.parseObject(resultStr);
        String errorCode = "";
        // An absent key leaves the code empty, which matches neither "0" nor "501".
        if (data.containsKey("error")) {
            errorCode = data.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {//赞请求成功
            fragment.updateOpState(view, opType, taskId, "remove");
        } else if ("501".equals(errorCode)) {// 重复请求
        } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {// session 过期
            // The map carries the request's details under the keys opType, taskId, v, uInfo and
            // type.
            Map<String, Object> param = new HashMap<>();
            param.put("opType", opType);
            param.put("taskId", taskId);
            param.put("v", view);
            param.put("uInfo", userInfo);
            param.put("type", "remove");
            fragment.autoLoginForCheckSession(param);
        } else {
            fragment.toastForTip(fragment.getResources().getString(R.string.code500));
        }
        fragment.dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Network failures show the operation-error string rather than the code-500 string.
        this.fragment.toast(this.fragment.getResources().getString(R.string.operatorError));
        this.fragment.dismissDialog();
    }
}
