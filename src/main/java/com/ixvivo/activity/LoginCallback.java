/*
 * Handles the reply to a login request sent from MainActivity. On failure it calls login again
 * while the activity's pendingAction counter is below 3, raising the counter each time. A reply
 * with error "0" and a non-blank content field is decrypted, parsed as AsopUserExt and copied into
 * the activity's currentUser. That user is then published as App.currentUser and saved to
 * preferences along with the credentials, and the cookie store of the HttpUtils that sent the
 * login is kept in CookieHolder. Finally the saved device id is registered as the push alias.
 */
package com.ixvivo.activity;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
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
 * 登陆相应回调函数
 * 
 */
class LoginCallback extends RequestCallBack<String> {
	final MainActivity mainActivity;	
	private final HttpUtils httpUtils;

	LoginCallback(MainActivity mainActivity, HttpUtils httpUtils) {
		this.mainActivity = mainActivity;
		this.httpUtils=httpUtils;
	}

	@Override
	public void onFailure(HttpException e, String arg1) {
		//重连次数
		if(mainActivity.pendingAction < 3){
			// The counter lives on the activity rather than in this callback, so the limit of 3
			// counts every failure, not just those seen by one callback.
			mainActivity.pendingAction++;
			mainActivity.login();
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		String content = "";
		Map<String, Object> map = JSON.parseObject(result);
		String error = "";
		if (map.containsKey("error")) {
			error = map.get("error").toString();
		}
		// Any error value other than "0", including a missing field, ends handling without
		// touching the user.
		if (!"0".equals(error)) {
		} else {
			if (map.containsKey("content")) {
				content = map.get("content").toString();
			}
			if (!StringUtils2.isBlank(content)) {
				// Sets the shared static key field before decrypting the content.
				CryptUtils.cryptPassword = AppConstants.cryptPassword;
				content = CryptUtils.decrypt(content);
				AsopUserExt helper = JSON.parseObject(content,
						AsopUserExt.class);
				if (helper != null) {
					UserInfo tmpUserInfo;
					try {
						if (mainActivity.currentUser == null) {
							mainActivity.currentUser = new UserInfo();
						}
						tmpUserInfo = mainActivity.currentUser;
						// Copies the fields onto the existing currentUser object in place, so
						// anything already holding that object sees the new values.
						BeanUtils.copyProperties(helper, tmpUserInfo);
						// For user type "3", a non-blank real name replaces the nickname, so the
						// real name is what gets displayed.
						if (mainActivity.currentUser != null
								&& "3".equals(mainActivity.currentUser.getUserType())) {
							if (!StringUtils2.isBlank(mainActivity.currentUser
									.getRealName())) {
								mainActivity.currentUser
										.setNickName(mainActivity.currentUser
												.getRealName());
							}
						}
						App.currentUser=mainActivity.currentUser;
						// 序列化用户信息类
						PreferenceUtils.saveString(mainActivity.context, "userInfo", content);
						// Keeps the cookie store of the client that made this login in
						// CookieHolder, so the session cookies can be reused.
						CookieHolder.cookieStore = ((DefaultHttpClient) httpUtils
								.getHttpClient()).getCookieStore();
						PreferenceUtils.saveString(mainActivity.context,
								"loginName", mainActivity.loginName);
						PreferenceUtils.saveString(mainActivity.context,
								"password", mainActivity.password);
						// Reads back the id that StartActivity stored under the key "diviceId" and
						// uses it as the push alias.
						String deviceId = PreferenceUtils.get(mainActivity.context, "diviceId");
						Context appContext = mainActivity.getApplicationContext();
						JPushInterface.setAliasAndTags(appContext, deviceId, null);
					} catch (Exception e) {
						e.printStackTrace();
					} 
				}
			}
		}
	}

}
