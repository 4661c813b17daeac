/*
 * Tracks a logout request for ConfigHomeFragment: a progress dialog is shown while the request
 * runs, and a reply whose "error" field is "0" ends the session and opens LoginActivity. Any other
 * reply, and any transport failure, only closes the dialog and leaves the user logged in.
 */
package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.util.PreferenceUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class LogoutCallback extends RequestCallBack<String> {
    final ConfigHomeFragment fragment;

    LogoutCallback(ConfigHomeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        fragment.showDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Called on each progress update, so showDialog may run many times per request.
        fragment.showDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String errorContent = "";
        String content = responseInfo.result;
        Map jsonMap = JSON.parseObject(content);
        // A reply without an "error" key leaves errorContent empty, which counts as a failed
        // logout below.
        if (jsonMap.containsKey("error")) {
            errorContent = jsonMap.get("error").toString();
        }else {
            errorContent = "";
        }
        fragment.dismissDialog();
        if("0".equals(errorContent)){
            //登录状态改为否
            // Stored login and the in-memory user are both cleared before moving to the login
            // page.
            PreferenceUtils.clearLoginInfo(fragment.getActivity());
            App.currentUser = null;
            fragment.jump2Page(LoginActivity.class);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // No message is shown; the user stays on this page, still logged in.
        fragment.dismissDialog();
    }
}
