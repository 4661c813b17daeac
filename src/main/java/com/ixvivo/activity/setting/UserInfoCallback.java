/*
 * Handles the user-info HTTP response for MeFragmentActivity: a failure dismisses the dialog and
 * toasts a network error, while success parses a JSON envelope and either stores invite info and a
 * crypt key or starts an auto login.
 */
package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.InviteVo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class UserInfoCallback extends RequestCallBack<String> {
	final MeFragmentActivity activity;

	UserInfoCallback(MeFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
		activity.toast(activity.getResources().getString(R.string.net_fail));
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		activity.dismissDialog();
		String result = info.result;
		String errorCode = "";
		// errorCode stays "" when the key is absent, which sends the response to the error branch.
		Map map = ((Map) JSON.parseObject(result));
		if(map.containsKey("errorCode")) {
			errorCode = map.get("errorCode").toString();
		}
		if(!StringUtils2.isEmpty(errorCode)&&"0".equals(errorCode)) {
			result = "";
			if(map.get("data")!= null) {
				result = map.get("data").toString();
			}
			if(!StringUtils2.isEmpty(result)) {
				// setCryptPassword runs before CryptUtils.cryptPassword is read for storeCryptKey,
				// and both happen only when "data" is non-empty.
				activity.setCryptPassword();
				activity.storeCryptKey(CryptUtils.cryptPassword);
				try {
					// A failure parsing data into InviteVo is swallowed, leaving invite info unset
					// while the key is already stored.
					InviteVo inviteVo = JSON.parseObject(result, InviteVo.class);
					activity.setInviteInfo(inviteVo);
				} catch(Exception ex) {
				}
			}
		} else{
			// Only a code parsing to 1000 starts autoLoginForCheckSession with the auto user-info
			// event type; other codes end here with no feedback.
			if(StringUtils2.parseIntOrZero(errorCode) == 1000) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("type", AppConstants.EVENT_TYPE_USERINFO_AUTO);
				activity.autoLoginForCheckSession(params);
			}
		}
	}
}
