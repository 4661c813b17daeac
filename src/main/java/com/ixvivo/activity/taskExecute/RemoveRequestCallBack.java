/*
 * Handles the server reply to a remove request from the detail screen. A reply whose error field
 * is "0" has its content decrypted when present, then handed to processCallBackResult. Error 1000
 * hands the request details to autoLoginForCheckSession. "501" shows nothing, and any other error
 * shows a generic message. The loading dialog is dismissed after every reply and after a failure.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class RemoveRequestCallBack extends RequestCallBack<String>
{

    final TaskExecuteDetailActivity activity;
    final View view;
    final String opType;
    final String taskId;
    final UserInfo user;

    /**
     * Captures the view, operation type, task id and user so that a reply, or a session retry, can
     * refer back to the original request.
     */
    RemoveRequestCallBack(TaskExecuteDetailActivity activity, View view, String opType, String taskId, UserInfo user)
    {
        super();
        this.activity = activity;
        this.view = view;
        this.opType = opType;
        this.taskId = taskId;
        this.user = user;
    }

    @Override
    public void onFailure(HttpException exception, String msg)
    {
        activity.toast(activity.getResources().getString(R.string.operatorError));
        activity.dismissDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo)
    {
        Map mapResult = JSON.parseObject(responseInfo.result);
        String error;
        // A missing error key yields an empty string, which is neither "0" nor "501".
        if (mapResult.containsKey("error"))
            error = mapResult.get("error").toString();
        else
            error = "";
        if (!StringUtils2.isEmpty(error) && "0".equals(error))
        {
            String content;
            if (mapResult.containsKey("content"))
                content = mapResult.get("content").toString();
            else
                content = "";
            if (content != null && !content.equals(""))
            {
                // setCryptPassword runs right before CryptUtils.decrypt for each non-empty
                // content.
                activity.setCryptPassword();
                content = CryptUtils.decrypt(content);
            }
            // An absent or empty content is passed on as an empty string without decryption.
            activity.processCallBackResult(view, opType, taskId, "remove", content, "remove");
        } else if (!"501".equals(error))
        {
            // 1000: session expired, log in again and retry the removal
            if (1000 == StringUtils2.parseIntOrZero(error))
            {
                // The keys opType, taskId, v, uInfo and type package the original request for
                // autoLoginForCheckSession.
                Map extra = new HashMap();
                extra.put("opType", opType);
                extra.put("taskId", taskId);
                extra.put("v", view);
                extra.put("uInfo", user);
                extra.put("type", "remove");
                activity.autoLoginForCheckSession(extra);
            } else
            {
                activity.toastForTip(activity.getResources().getString(R.string.code500));
            }
        }
        activity.dismissDialog();
    }
}
