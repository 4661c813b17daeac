/*
 * Handles the server reply to a follow or unfollow request sent from PersonalCenterActivity. A
 * reply whose "error" is exactly "0" sets the shown user's follow flag and the follow icon. Code
 * 1000 hands every stored request parameter to activity.autoLoginForCheckSession so the request
 * can be repeated. Every branch of onSuccess and onFailure ends with activity.dismissDialog. The
 * final fields exist only to rebuild that retry map.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the result of following or unfollowing a user.
 */
class AttentionCallback extends RequestCallBack<String> {

    final PersonalCenterActivity activity;
    final String targetId;
    final View view;
    final UserInfo userInfo;
    /**
     * Only the exact value "remove" takes the unfollow path in onSuccess; any other value,
     * including null, is handled as a follow.
     */
    final String operation;
    final String taskExecuteId;

    AttentionCallback(PersonalCenterActivity activity, String operation, String targetId, View view, UserInfo userInfo, String taskExecuteId) {
        this.activity = activity;
        this.operation = operation;
        this.targetId = targetId;
        this.view = view;
        this.userInfo = userInfo;
        this.taskExecuteId = taskExecuteId;
    }

    @Override
    public void onStart() {}

    @Override
    public void onLoading(long total, long current, boolean isUploading) {}

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // A reply without an "error" key leaves error as "", which the next check sends to the
        // error branch.
        Map<String, Object> resultMap = JSON.parseObject(response.result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        // Only the string "0" counts as success; an empty, missing or other code returns here with
        // the follow state unchanged.
        if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
            if (1000 == StringUtils2.parseIntOrZero(error)) {
                // session expired: log in again and repeat this request
                Map<String, Object> loginResultMap = new HashMap<String, Object>();
                loginResultMap.put("id", targetId);
                loginResultMap.put("v", view);
                loginResultMap.put("uInfo", userInfo);
                loginResultMap.put("operation", operation);
                loginResultMap.put("taskExecuteId", taskExecuteId);
                loginResultMap.put("type", "add");
                loginResultMap.put("class", "attention");
                activity.autoLoginForCheckSession(loginResultMap);
            } else if ("501".equals(error)) {
                ToastUtil.showShort(activity.context, "已关注！");
            }
            activity.dismissDialog();
            return;
        }
        String ciphertext = "";
        if (resultMap.containsKey("content")) {
            ciphertext = resultMap.get("content").toString();
        }
        // The crypt key is set on the activity before decrypt is called on the "content" value.
        activity.setCryptPassword();
        CryptUtils.decrypt(ciphertext);
        // Example: operation "remove" gives isAttention "0" and the unfollow icon, while "add"
        // gives "1" and the follow icon.
        if (!TextUtils.equals(operation, "remove")) {
            ToastUtil.showShort(activity.context, "关注成功！");
            activity.targetUser.setIsAttention("1");
            activity.mIvvAttention.setImageResource(R.drawable.ic_attention);
        } else {
            ToastUtil.showShort(activity.context, "取消关注！");
            activity.targetUser.setIsAttention("0");
            activity.mIvvAttention.setImageResource(R.drawable.ic_unattention);
        }
        activity.dismissDialog();
    }

    /**
     * A transport failure only closes the dialog, so the flag and icon keep their earlier state.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
    }
}
