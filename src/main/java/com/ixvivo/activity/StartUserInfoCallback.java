/*
 * Completes the automatic login started from the start screen. A response with error "0" and
 * non-empty content is decrypted with the default AES key and copied into activity.userInfo. It is
 * then published as App.currentUser and persisted together with the credentials and the HTTP
 * client's cookie store, after which the user goes home. Error codes 300, 305/306 and any other
 * value each show a different tip and open LoginActivity. Transport failures call activity.login
 * again a limited number of times.
 */
package com.ixvivo.activity;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录信息异步回调
 */
class StartUserInfoCallback extends RequestCallBack<String> {

    final StartActivity activity;
    private final HttpUtils httpUtils;

    StartUserInfoCallback(StartActivity activity, HttpUtils httpUtils) {
        this.activity = activity;
        this.httpUtils = httpUtils;
    }

    @Override
    public void onStart() {
        // The progress dialog is shown on start and on each progress event, and onSuccess
        // dismisses it at its end.
        activity.showDialog();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        activity.showDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String result = responseInfo.result;
        Map serviceResponse = JSON.parseObject(result);
        String error = "";
        if (serviceResponse.containsKey("error")) {
            error = serviceResponse.get("error").toString();
        }
        String content;
        if ("0".equals(error)) {
            if (serviceResponse.containsKey("content")) {
                content = serviceResponse.get("content").toString();
            } else {
                content = "";
            }
            if (!StringUtils2.isEmpty(content)) {
                // The shared static key is reset to the default before decrypting, so this content
                // does not depend on the key set by StartConfigCallback.
                CryptUtils.cryptPassword = AppConstants.DEFAULT_AES_KEY;
                String decript = CryptUtils.decrypt(content);
                AsopUserExt userExt = JSON.parseObject(decript, AsopUserExt.class);
                try {
                    BeanUtils.copyProperties(userExt, activity.userInfo);

                    if (activity.userInfo != null) {
                        // For user type "3", a non-empty real name replaces the nickname.
                        if ("3".equals(activity.userInfo.getUserType()) && !StringUtils2.isEmpty(activity.userInfo.getRealName())) {
                            activity.userInfo.setNickName(activity.userInfo.getRealName());
                        }
                    }
                    App.currentUser = activity.userInfo;
                    // The raw response string, not the decrypted user, is what gets stored under
                    // userInfo.
                    PreferenceUtils.putString(activity.context, "userInfo", result);

                    // The cast requires HttpUtils to hold a DefaultHttpClient. Its cookie store is
                    // kept in the static CookieHolder.cookieStore.
                    DefaultHttpClient defaultHttpClient = (DefaultHttpClient) httpUtils.getHttpClient();
                    CookieHolder.cookieStore = defaultHttpClient.getCookieStore();
                    PreferenceUtils.putString(activity.context, "loginName", activity.phone);
                    PreferenceUtils.putString(activity.context, "password", activity.password);
                    String deviceId = PreferenceUtils.getString(activity.context, "diviceId");
                    // Errors from push alias registration are swallowed so they cannot stop the
                    // move to home.
                    try {
                        JPushInterface.setAliasAndTags(activity.getApplicationContext(), deviceId, null);
                    } catch (Exception e) {
                    }
                    activity.gotoHome();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    activity.dismissDialog();
                }
            }
        } else {
            if ("300".equals(error)) {
                activity.toastForTip(activity.getResources().getString(R.string.tip_noLogin_message));
                activity.jump2Page(LoginActivity.class);
            } else if ("305".equals(error) || "306".equals(error)) {
                activity.toastForTip(activity.getResources().getString(R.string.tip_login_stop_message));
                activity.jump2Page(LoginActivity.class);
            } else {
                activity.toastForTip(activity.getResources().getString(R.string.tip_network_exception));
                activity.jump2Page(LoginActivity.class);
            }
        }
        activity.dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {

        // From a count of 0 this retries three times, with counts 1, 2 and 3, and then dismisses
        // the dialog. The counter lives on the activity and is not reset here.
        if (activity.loginRetryCount < 3) {
            activity.loginRetryCount++;
            activity.login();
        } else {
            activity.dismissDialog();
        }
    }

}
