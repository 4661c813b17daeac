package com.ixvivo.activity.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

/**
 * Reply to the avatar upload of ModifySchoolFriendUserInfoActivity: code 1 makes the returned
 * body.fileUrl the avatar source that Save sends; failures leave it unchanged, and a failed
 * request or an unreadable reply is told to the user.
 */
class AvatarUploadCallBack extends RequestCallBack<String> {
	final ModifySchoolFriendUserInfoActivity activity;

	AvatarUploadCallBack(ModifySchoolFriendUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		try {
			JSONObject object = new JSONObject(info.result);
			if (object.getInt("code") == 1) {
				activity.setAvatarSrc(object.getJSONObject("body").getString("fileUrl"));
			}
		} catch (Exception e) {
			activity.toastForTip("头像上传失败，请重试！");
		}
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		activity.toastForTip("头像上传失败，请重试！");
	}
}
