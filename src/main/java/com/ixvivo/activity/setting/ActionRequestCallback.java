/*
 * Handles the server reply to a collect-state request started from MeCollectWorksFragment. It
 * keeps the row view, operation type, task id and user so each outcome can act on the right item.
 * A network failure toasts the server_error text. In a parsed reply, error "0" reports a "remove"
 * action on the item to the fragment, error 1000 hands the same arguments to the fragment's
 * auto-login, and other codes toast response_error. The fragment's dialog is dismissed after each
 * of these outcomes.
 */
package com.ixvivo.activity.setting;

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

class ActionRequestCallback extends RequestCallBack<String>
{
    final MeCollectWorksFragment fragment;
    private final View view;
    private final String opType;
    private final String taskId;
    private final UserInfo userInfo;

    ActionRequestCallback(MeCollectWorksFragment fragment, View v, String opType, String taskId, UserInfo userInfo)
    {
        this.fragment = fragment;
        this.view = v;
        this.opType = opType;
        this.taskId = taskId;
        this.userInfo = userInfo;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onFailure(HttpException error, String msg)
    {
        this.fragment.toast(this.fragment.getResources().getString(R.string.server_error));
        this.fragment.dismissDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading)
    {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info)
    {
        String errorCode = "";
        // fastjson returns a JSONObject, which is a Map. A reply without an "error" key leaves
        // errorCode empty, so it matches neither "0" nor "501".
        Map map = JSON.parseObject(info.result);
        if (map.containsKey("error"))
        {
            errorCode = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode))
        {
            // The view, opType and taskId passed here are the ones given at construction, so the
            // fragment updates the row that started the request.
            this.fragment.onItemAction(this.view, this.opType, this.taskId, "remove");
        }
        else if ("501".equals(errorCode))
        {
        }
        else if (1000 == StringUtils2.parseIntOrZero(errorCode))
        {
            // For code 1000 the original arguments are stored under fixed keys and tagged type
            // "remove", so the fragment's auto-login step has all it needs to repeat the action.
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("opType", this.opType);
            parameters.put("taskId", this.taskId);
            parameters.put("v", this.view);
            parameters.put("uInfo", this.userInfo);
            parameters.put("type", "remove");
            this.fragment.autoLoginForCheckSession(parameters);
        }
        else
        {
            this.fragment.toastForTip(this.fragment.getResources().getString(R.string.response_error));
        }
        // Runs after whichever branch matched, including the empty "501" branch.
        this.fragment.dismissDialog();
    }
}
