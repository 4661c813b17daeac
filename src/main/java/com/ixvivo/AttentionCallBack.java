/*
 * Handles the server reply to a follow request from the person-info screen. The reply is JSON, and
 * its error field picks the path. A value of 0 decrypts the content with the shared user password.
 * A value of 1000 passes every original request argument to the activity's auto-login, so the
 * follow can be retried once the session is renewed. A value of 501 tells the user they already
 * follow this person. The progress dialog is dismissed on every outcome, including a network
 * failure.
 */
package com.ixvivo;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注 的回调
 */
class AttentionCallBack extends RequestCallBack<String> {
    final PersonInfoActivity activity;
    private final String operation;
    private final String executeId;
    private final View attentionView;
    private final UserInfo userInfo;
    /**
     * The id of the user being followed, kept along with the view, user info, operation and
     * execute id so that a 1000 reply can rebuild the request.
     */
    private final String attentionId;

    AttentionCallBack(final PersonInfoActivity activity, final String attentionId, final View attentionView, final UserInfo userInfo, final String operation, final String executeId) {
        this.activity = activity;
        this.attentionId = attentionId;
        this.attentionView = attentionView;
        this.userInfo = userInfo;
        this.operation = operation;
        this.executeId = executeId;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        activity.dismissDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String returnString = responseInfo.result;
        Map map = JSON.parseObject(returnString);
        // An empty code, as when the reply has no error key, fails the success test below.
        String errorCode = "";
        //判断是否有异常
        if (map.containsKey("error")) {
            errorCode = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {//没有异常
            String user_encrypt = "";
            //如果返回了数据不为空
            if (map.containsKey("content"))
                user_encrypt = map.get("content").toString();
            //利用公共用户密码进行解密
            activity.setCryptPassword();
            CryptUtils.decrypt(user_encrypt);
        } else {
            //回调到自动登录
            if (1000 == StringUtils2.parseIntOrZero(errorCode)) {//用户信息过期或者失效
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", attentionId);
                params.put("v", attentionView);
                params.put("uInfo", userInfo);
                params.put("operation", operation);
                params.put("taskExecuteId", executeId);
                params.put("type", "add");
                // The type add and class attention entries label this as a follow action for the
                // auto-login step.
                params.put("class", "attention");
                //调用自动登录
                activity.autoLoginForCheckSession(params);
            } else if ("501".equals(errorCode)) {//已关注
                ToastUtils.showShort(activity.context, "已关注！");
            }
        }
        activity.dismissDialog();
    }
}
