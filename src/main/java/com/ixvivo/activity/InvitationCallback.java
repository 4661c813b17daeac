/*
 * Handles the HTTP reply to an invitation-code check. The activity's progress dialog is shown when
 * the request starts and while it loads, and it is dismissed on either outcome. A JSON reply whose
 * error field is "0" saves the activity's code under the "invitation" preference key, opens
 * StartActivity and submits the code through the activity. Any other reply shows an invalid-code
 * toast, and a network failure shows a timeout toast.
 */
package com.ixvivo.activity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 邀请码校验请求回调
 *
 */
class InvitationCallback extends RequestCallBack<String> {
	final InvitationActivity invitationActivity;

	InvitationCallback(InvitationActivity invitationActivity) {
		this.invitationActivity = invitationActivity;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		invitationActivity.dismissDialog();
		Toast toast = Toast.makeText(invitationActivity, "超时", Toast.LENGTH_LONG);
		toast.show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		invitationActivity.showDialog();
	}

	@Override
	public void onStart() {
		invitationActivity.showDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		invitationActivity.dismissDialog();
		String result = responseInfo.result;
		Intent intent = null;
		Map<String, Object> map = JSON.parseObject(result);
		String error = "";
		// With no error key, error stays empty, and the check below then sends the reply to the
		// invalid-code branch.
		if (map.containsKey("error")) {
			Object errorObj = map.get("error");
			error = errorObj.toString();
		}

		if (!StringUtils2.isBlank(error) && "0".equals(error)) {
			// The code is saved before StartActivity is opened, so it is already stored when the
			// next screen starts.
			PreferenceUtils.saveString(invitationActivity, "invitation",
					invitationActivity.invitationCode);
			intent = new Intent();
			intent.setClass(invitationActivity, StartActivity.class);
			invitationActivity.startActivity(intent);
			invitationActivity.submitInvitationCode(invitationActivity.invitationCode);
		} else {
			Toast toast = Toast.makeText(invitationActivity, "邀请码错误",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
