/*
 * Handles the server reply to a login request. When the reply's error field is "0", it decrypts
 * the content with the device key and copies the user into the fragment's userInfo and
 * App.currentUser. It then saves the content, the credentials and the HTTP client's cookie store,
 * binds the push alias, and hands extraParams to one of three fragment methods. When the request
 * fails, it calls fragment.login again and counts the attempts in the fragment's shared
 * retryCount.
 */
package com.ixvivo.fragment;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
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

class LoginCallback extends RequestCallBack<String> {
    final BaseFragment fragment;
    final HttpUtils httpUtils;
    final String loginName;
    final String password;
    final Map extraParams;

    LoginCallback(BaseFragment fragment, HttpUtils httpUtils, String loginName, String password, Map extraParams) {
        this.fragment = fragment;
        this.httpUtils = httpUtils;
        this.loginName = loginName;
        this.password = password;
        this.extraParams = extraParams;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String respText = responseInfo.result;
        String error = "", content = "";
        Map<String, Object> dataMap = JSON.parseObject(respText);
        if (dataMap.containsKey("error"))
            error = dataMap.get("error").toString();

        // Any error value other than "0" stops here, including a missing field left as "". Neither
        // the user data nor the fragment callbacks are touched.
        if (!"0".equals(error)) {
            return;
        }

        if (dataMap.containsKey("content"))
            content = dataMap.get("content").toString();

        if (!StringUtils2.isEmpty(content)) {
            // Sets the static key field in CryptUtils to the device key before decrypting. Because
            // the field is static, it stays set for any later CryptUtils call.
            CryptUtils.cryptPassword = AppConstants.deviceKey;
            content = CryptUtils.decrypt(content);
            AsopUserExt userExt = JSON.parseObject(content, AsopUserExt.class);
            BeanUtils.copyProperties(userExt,
                    fragment.userInfo);
            // For user type "3" with a non-empty real name, the real name replaces the nickname.
            if ("3".equals(fragment.userInfo.getUserType()) && !StringUtils2.isEmpty(fragment.userInfo.getRealName())) {
                fragment.userInfo.setNickName(fragment.userInfo.getRealName());
            }
        }

        // Also runs when content was empty. currentUser then points at the unchanged userInfo, and
        // "" is stored under "userInfo".
        App.currentUser = fragment.userInfo;
        PreferenceUtils.put(fragment.appContext, "userInfo", content);

        // The cast assumes HttpUtils wraps a DefaultHttpClient. Its cookie store is kept in
        // CookieHolder after the login response has set it.
        DefaultHttpClient httpClient = (DefaultHttpClient) httpUtils.getHttpClient();
        CookieHolder.cookieStore = httpClient.getCookieStore();
        PreferenceUtils.put(fragment.appContext, "loginName", loginName);
        PreferenceUtils.put(fragment.appContext, "password", password);

        String devicesId = PreferenceUtils.get(fragment.appContext,
                "diviceId");
        JPushInterface.setAliasAndTags(fragment.appContext, devicesId,
                null);
        // modifyUser is checked before class, so a map holding both keys goes to parseUserParams.
        // A null map reaches onDataReturned as null.
        if (extraParams != null
                && extraParams.containsKey("modifyUser")) {
            fragment.parseUserParams(extraParams);
        } else if (extraParams != null && extraParams.containsKey("class")) {
            fragment.parseDataParams(extraParams);
        } else {
            fragment.onDataReturned(extraParams);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // retryCount lives on the fragment and is not reset here. After three re-logins, a further
        // failure is dropped with no call to the fragment.
        if (fragment.retryCount < 3) {
            fragment.retryCount++;
            fragment.login(loginName, password, extraParams);
        }

    }
}
