/*
 * Handles the server's reply to the SMS code request for RegisterActivity. The reply body is
 * parsed into RemoteMsgInfo and its error code picks the outcome: "0" starts the resend countdown,
 * and the listed codes and any other code each show their own message. A transport failure is
 * reported separately through onFailure.
 */
package com.ixvivo.activity.login;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.RemoteMsgInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reply of the SMS code request: a sent code starts the countdown, the error codes are told as in
 * RegisterFragmentOne.
 */
class SendCodeCallback extends RequestCallBack<String> {
	final RegisterActivity activity;

	SendCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		RemoteMsgInfo msgInfo = JSON.parseObject(responseInfo.result, RemoteMsgInfo.class);
		if ("0".equals(msgInfo.getError())) {
			// The countdown starts only on "0", so the resend button stays as it was for every
			// error code.
			activity.startCountdown();
		} else if ("301".equals(msgInfo.getError())) {
			// Error codes are compared as strings, so a numeric error field must reach
			// RemoteMsgInfo as text for these branches to match.
			activity.toastForDebug("手机号码错误！");
		} else if ("302".equals(msgInfo.getError())) {
			activity.toastForDebug("没有短信可发送了");
		} else if ("308".equals(msgInfo.getError())) {
			activity.toastForDebug("验证码发送失败");
		} else {
			// Any code not listed above, including a missing one, ends here.
			activity.toastForDebug("验证码发送异常");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Only a failed HTTP exchange arrives here, and it is shown with toast rather than
		// toastForDebug.
		activity.toast("验证码接口异常");
	}
}
