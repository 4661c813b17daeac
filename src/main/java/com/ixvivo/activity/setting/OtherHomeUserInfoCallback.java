/*
 * HTTP callback that loads the profile of the user shown on the home page. The response is a JSON
 * object whose "error" field must be "0" and whose "content" field holds encrypted JSON. Once
 * decrypted, that JSON is copied into the activity's viewedUser and the page is rebound. A network
 * failure shows a toast.
 */
package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class OtherHomeUserInfoCallback extends RequestCallBack<String> {
		
	final OtherHomePageActivity activity;

	OtherHomeUserInfoCallback(
			OtherHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.toast(activity.getResources().getString(R.string.net_fail));
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onSuccess(ResponseInfo<String> result) {
		String resText = result.result;
		// Any other error value, a missing error key or empty content ends the call silently, with
		// no toast.
		Map map = JSON.parseObject(resText);
		String error = "";
		if (map.containsKey("error")) {
			// The value is read through toString, so a numeric 0 in the JSON matches "0" as well.
			error = map.get("error").toString();
		}
		if (!StringUtils2.isEmpty(error)) {
			if (error.equals("0")) { // 返回无错误
				String content = "";
				if (map.containsKey("content")) {
					content = map.get("content").toString();
				}
				if (!StringUtils2.isEmpty(content)) {
					activity.setCryptPassword();
					String objectStr = CryptUtils.decrypt(content);
					try {
						// Fields are copied into the existing otherUser, and the id is then set
						// explicitly. A parse or copy failure is reported to the user and the view
						// is not rebound.
						AsopUser user = JSON.parseObject(objectStr, AsopUser.class);
						BeanUtils.copyProperties(user, activity.viewedUser);
						activity.viewedUser.setId(user.getId());
						activity.bindUserInfo();
					} catch (Exception ex) {
						activity.toast(activity.getResources().getString(R.string.net_fail));
					}
				}

			}
		}

	}
}
