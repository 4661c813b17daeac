/*
 * Reply handler for the login request. A reply counts as a failure unless its error is "0" and its
 * content is not empty. On success the content is decrypted with the device key and copied into
 * the activity's userInfo, which becomes App.currentUser. The user JSON, phone and password are
 * saved to preferences and the HTTP client's cookies are shared through CookieHolder. Then
 * initAppData, sendContent and gotoHome run in that order. A failed request only closes the dialog
 * and shows an error.
 */
package com.ixvivo.activity.login;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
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
 * Login reply of LoginActivity: on success it keeps the user, the session cookies and the
 * credentials and goes home; otherwise it counts the failure and says so.
 */
class LoginCallback extends RequestCallBack<String> {
	final LoginActivity activity;
	/**
	 * The same HttpUtils that sent the request, kept so that its session cookies can be taken
	 * after a successful login.
	 */
	final HttpUtils httpUtils;
	final String phone;
	final String password;

	LoginCallback(LoginActivity activity, HttpUtils httpUtils, String phone, String password) {
		this.activity = activity;
		this.httpUtils = httpUtils;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Map<String, Object> map = JSON.parseObject(responseInfo.result);
		// A missing key becomes an empty string rather than null, so the check below also treats a
		// reply without "error" or "content" as a failure.
		String error = map.containsKey("error") ? map.get("error").toString() : "";
		String content = map.containsKey("content") ? map.get("content").toString() : "";
		if (!"0".equals(error) || StringUtils2.isEmpty(content)) {
			// Only replies that the server rejects add to failCount; network failures in onFailure
			// do not.
			activity.failCount++;
			activity.dismissDialog();
			activity.showLoginError();
			return;
		}
		// The key must be set before decrypt, because CryptUtils reads it from this shared static
		// field.
		CryptUtils.cryptPassword = AppConstants.deviceKey;
		content = CryptUtils.decrypt(content);
		AsopUserExt userExt = JSON.parseObject(content, AsopUserExt.class);
		try {
			// A copy error is only printed, so the login goes on with whatever fields were copied.
			BeanUtils.copyProperties(userExt, activity.userInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For user type "3" with a real name, the real name replaces the nickname; an empty real
		// name keeps the nickname.
		if ("3".equals(activity.userInfo.getUserType()) && !StringUtils2.isEmpty(activity.userInfo.getRealName())) {
			activity.userInfo.setNickName(activity.userInfo.getRealName());
		}
		App.currentUser = activity.userInfo;
		// The decrypted JSON is stored, not the encrypted reply.
		PreferenceUtils.put(activity, "userInfo", content);
		PreferenceUtils.put(activity, "loginName", phone);
		PreferenceUtils.put(activity, "password", password);
		// Shares the cookie store with later requests; this needs the client behind HttpUtils to
		// be a DefaultHttpClient, or the cast throws.
		CookieHolder.cookieStore = ((DefaultHttpClient) httpUtils.getHttpClient()).getCookieStore();
		activity.initAppData();
		activity.sendContent();
		activity.gotoHome();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// The failure count is not raised here; only the dialog closes and the load error is
		// shown.
		activity.dismissDialog();
		activity.toast(activity.getResources().getString(R.string.loadError));
	}
}
