/*
 * Handles the server reply to a request that removes a like or collect. Error "0" makes the
 * activity update the view, error 1000 packs the original request values into a map for
 * autoLoginForCheckSession, and other codes except "501" show a generic error tip. The loading
 * dialog is closed on every success and failure path.
 */
package com.ixvivo.activity.taskExecute;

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

class OperationRemoveCallback extends RequestCallBack<String> {
    final TaskExecuteNewDisplayActivity activity;

    /**
     * The user, operation type, task id and view are kept so the reply can be applied to the right
     * view or passed on for the session check.
     */
    private final UserInfo userInfo;

    private final String opType;

    private final String taskId;

    private final View view;

    /**
     * A network failure shows the request-failure message and closes the dialog; the view is left
     * unchanged.
     */
    public void onFailure(HttpException exception, String msg) {
        activity.toast(activity.getResources().getString(R.string.code_request_failure));
        activity.dismissDialog();
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        String error = "";
        // The body must parse as a JSON object; a missing "error" key leaves error empty.
        Map data = (Map)JSON.parseObject(responseinfo.result);
        if (data.containsKey("error"))
            error = data.get("error").toString();
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            activity.applyLikeOrCollect(view, opType, taskId, "remove");
        } else if ("501".equals(error)) {
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // These map keys are what autoLoginForCheckSession receives, with "type" fixed to
            // "remove" so the removal, not an add, is carried through.
            Map params = new HashMap();
            params.put("opType", opType);
            params.put("taskId", taskId);
            params.put("v", view);
            params.put("uInfo", userInfo);
            params.put("type", "remove");
            activity.autoLoginForCheckSession(params);
        } else {
            activity.toastForTip(activity.getResources().getString(R.string.code500));
        }
        activity.dismissDialog();
    }

    OperationRemoveCallback(TaskExecuteNewDisplayActivity activity, View view, String opType, String taskId, UserInfo userInfo) {
        this.activity = activity;
        this.view = view;
        this.opType = opType;
        this.taskId = taskId;
        this.userInfo = userInfo;
    }
}
