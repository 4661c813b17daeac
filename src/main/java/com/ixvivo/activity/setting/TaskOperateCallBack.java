/*
 * Handles the server reply to a task operation, keeping the view, operation type, task id and user
 * so later steps can reuse them. Error "0" updates the counter view in "remove" mode, and "501"
 * does nothing further. Code 1000 hands the same values to an automatic login that checks the
 * session. Any other code shows the code500 string as a tip. The progress dialog is dismissed
 * after every reply and after a network failure.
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

class TaskOperateCallBack extends RequestCallBack<String> {

    final MeWorksActivity activity;

    final View view;

    final String type;

    final String taskExecutedId;

    final UserInfo info;

    TaskOperateCallBack(MeWorksActivity activity,View view, String type, String taskExecutedId, UserInfo info) {
        this.activity = activity;
        this.view = view;
        this.type = type;
        this.taskExecutedId = taskExecutedId;
        this.info = info;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long l, long l2, boolean b) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        String result = stringResponseInfo.result;
        Map<String,Object> map = JSON.parseObject(result);
        String error = "";
        if(map.containsKey("error")){
            error = map.get("error").toString();
        }
        if(!StringUtils2.isEmpty(error)&& "0".equals(error)){
            activity.updateCounterView(view, type, taskExecutedId,"remove");
        }else if("501".equals(error)){
        }else if(1000 == StringUtils2.parseIntOrZero(error)){
            // The params repeat every constructor value under the keys opType, taskId, v and
            // uInfo, plus type "remove". The activity's re-login therefore receives the same view,
            // type, id and user this callback was built with.
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("opType",type);
            params.put("taskId",taskExecutedId);
            params.put("v",view);
            params.put("uInfo",info);
            params.put("type",  "remove");
            activity. autoLoginForCheckSession(params);
        }else{
            activity.toastForTip(activity.getResources().getString(R.string.code500));
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        activity.toast(activity.getResources().getString(R.string.operatorError));
        activity.dismissDialog();
    }




}
