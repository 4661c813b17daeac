/*
 * Handles the server reply to a comment delete. A successful reply has its content decrypted if
 * present and is passed to processCallBackResult as a "remove". Error 1000 hands the request
 * details to autoLoginForCheckSession so the delete can be retried. Error 501 is left silent, and
 * any other error shows a generic tip. Every path that ends, failure included, dismisses the
 * activity's progress dialog.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.CryptUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * The view, opType, taskId and userInfo are kept so they can be passed on, either to the result
 * handler or to the auto-login retry.
 */
class DeleteCommentCallBack
        extends RequestCallBack<String> {
    final TaskExecuteNewDetailActivity activity;
    private final View view;
    private final String opType;
    private final String taskId;
    private final UserInfo userInfo;

    DeleteCommentCallBack(TaskExecuteNewDetailActivity activity, View view, String opType, String taskId, UserInfo userInfo) {
        super();
        this.activity = activity;
        this.view = view;
        this.opType = opType;
        this.taskId = taskId;
        this.userInfo = userInfo;
    }

    public void onFailure(HttpException exception, String message) {
        this.activity.toast(this.activity.getResources().getString(R.string.code_request_failure));
        this.activity.dismissDialog();
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(ResponseInfo<String> responseInfo) {
        // A reply without an "error" key keeps error as "", so it does not count as success.
        Map result = JSON.parseObject(responseInfo.result);
        String error = "";
        if (result.containsKey("error")) {
            error = result.get("error").toString();
        }
        // Only the exact string "0" counts as success.
        if ((!StringUtils2.isEmpty(error)) && ("0".equals(error))) {
            String content = "";
            if (result.containsKey("content")) {
                content = result.get("content").toString();
            }
            // An empty content string is passed on undecrypted.
            if ((content != null) && (!content.equals(""))) {
                // setCryptPassword runs before CryptUtils.decrypt, so the activity's crypt setup
                // is in place when decryption happens.
                this.activity.setCryptPassword();
                content = CryptUtils.decrypt(content);
            }
            this.activity.processCallBackResult(this.view, this.opType, this.taskId, "remove", content, "remove");
        } else if (!"501".equals(error)) {
            // parseIntOrZero turns the error string into a number, so "1000" is matched by value.
            if (1000 == StringUtils2.parseIntOrZero(error)) {
                // These keys carry everything the activity needs to rebuild the delete request
                // after logging in again, with "type" marking it as a remove.
                HashMap params = new HashMap();
                params.put("opType", this.opType);
                params.put("taskId", this.taskId);
                params.put("v", this.view);
                params.put("uInfo", this.userInfo);
                params.put("type", "remove");
                this.activity.autoLoginForCheckSession(params);
            } else {
                this.activity.toastForTip(this.activity.getResources().getString(R.string.code500));
            }
        }
        // This runs on success and on every error branch, so the dialog never stays up after a
        // reply.
        this.activity.dismissDialog();
    }
}
