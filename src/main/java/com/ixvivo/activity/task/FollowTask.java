package com.ixvivo.activity.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows a user (info: "userId" the follower, "attentionUserId" the one followed, "position" of
 * the row) and tells the handler with message 1; when the server agreed, the message's "view"
 * carries the button and the info.
 */
public class FollowTask extends BaseTask {

	final UserInfo userInfo;
	final Map<String, String> info;

	public FollowTask(Handler handler, Context context, UserInfo userInfo, View btnView, Map<String, String> info) {
		this.handler = handler;
		this.context = context;
		this.userInfo = userInfo;
		this.btnView = btnView;
		this.info = info;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("starId", info.get("attentionUserId"));
		body.put("fansId", info.get("userId"));
		body.put("token", userInfo.getToken());
		return post(ApiConfig.SECURITY_BASE_PATH, "attention", body);
	}

	@Override
	protected void onPostExecute(Object result) {
		Message message = Message.obtain();
		message.what = 1;
		if (result != null && "0".equals(String.valueOf(JSON.parseObject((String) result).get("error")))) {
			MessageMap messageMap = new MessageMap();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("myBtnView", btnView);
			map.put("infoMap", info);
			messageMap.setMap(map);
			Bundle bundle = new Bundle();
			bundle.putSerializable("view", messageMap);
			message.setData(bundle);
		}
		handler.sendMessage(message);
	}
}
