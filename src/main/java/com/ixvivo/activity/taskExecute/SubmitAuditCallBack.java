/*
 * Handles the server's reply to one audit decision on an unchecked work. It keeps the row and its
 * pay flag so the fragment can update them on success. The loading dialog is dismissed first on
 * both the success and the failure path.
 */
package com.ixvivo.activity.taskExecute;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.AsopTaskExecuteExt;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Reply to an audit: error "0" moves the row to the checked side, 1000 starts an automatic
 * login, any other code shows a failure toast.
 */
class SubmitAuditCallBack extends RequestCallBack<String> {

    final ExecuteUnCheckFragment fragment;
    private final AsopTaskExecuteExt execute;
    private final String isPay;

    SubmitAuditCallBack(ExecuteUnCheckFragment fragment, AsopTaskExecuteExt execute, String isPay) {
        this.fragment = fragment;
        this.execute = execute;
        this.isPay = isPay;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.dismissDialog();
        Map map = JSON.parseObject(responseInfo.result);
        // A reply without an "error" key gives an empty string. That is not "0" and does not equal
        // 1000, so it ends at the failure toast.
        String error = map.containsKey("error") ? map.get("error").toString() : "";
        if ("0".equals(error)) {
            fragment.onAuditResult(execute, isPay);
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            fragment.autoLoginForCheckSession(new HashMap());
        } else {
            ToastUtil.showShort(fragment.mActivity, "操作失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissDialog();
        ToastUtil.showShort(fragment.mActivity, "操作失败");
    }
}
