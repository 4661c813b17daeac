package com.ixvivo.activity.login;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reply of the device information upload; nothing on screen depends on it, so it is only logged.
 */
class SendContentCallback extends RequestCallBack<String> {
	final LoginActivity activity;

	SendContentCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.v(LoginActivity.TAG, "device info: " + responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.v(LoginActivity.TAG, "device info failed: " + msg);
	}
}
