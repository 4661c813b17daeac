/*
 * Handles the server reply to a follow request from the person info screen. The JSON "error" field
 * selects the branch: "0" is success, 1000 triggers auto-login, and "501" tells the user the
 * person is already followed. For 1000, the original request arguments are passed along so the
 * follow can be repeated. The dialog is dismissed after every reply, whether it succeeds or fails.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
class PersonInfoAttentionCallback extends RequestCallBack<String> {
    final PersonInfoActivity activity;
    /**
     * These constructor arguments are kept only so an expired session can replay the same follow
     * call.
     */
    final String userId;
    final View view;
    final UserInfo userInfo;
    final String operation;
    final String taskExecuteId;

    PersonInfoAttentionCallback(PersonInfoActivity activity, String userId, View view, UserInfo userInfo, String operation, String taskExecuteId) {
        this.activity = activity;
        this.userId = userId;
        this.view = view;
        this.userInfo = userInfo;
        this.operation = operation;
        this.taskExecuteId = taskExecuteId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String data = info.result;
        Map map = JSON.parseObject(data);
        String error = "";
        // A missing "error" key leaves the value empty, which matches none of the branches below.
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }


        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            // The crypt password must be set before decrypt runs.
            activity.setCryptPassword();
            content = CryptUtils.decrypt(content);
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // 会话失效，自动登录后重试关注
            Map autoLoginMap = new HashMap();
            // These keys, together with type "add" and class "attention", tell
            // autoLoginForCheckSession which call to repeat after logging in.
            autoLoginMap.put("id", userId);
            autoLoginMap.put("v", view);
            autoLoginMap.put("uInfo", userInfo);
            autoLoginMap.put("operation", operation);
            autoLoginMap.put("taskExecuteId", taskExecuteId);
            autoLoginMap.put("type", "add");
            autoLoginMap.put("class", "attention");
            activity.autoLoginForCheckSession(autoLoginMap);
        } else if ("501".equals(error)) {
            ToastUtil.showShort(activity.context, "已关注！");
        }
        // This runs on every success branch, including unknown error codes.
        activity.dismissDialog();

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
    }
}
