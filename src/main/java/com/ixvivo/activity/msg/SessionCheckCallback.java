/*
 * Handles the session-check response for InboxDetailActivity by parsing the JSON body and reading
 * its "error" field. When that field reads 1000, it starts the activity's automatic login. The
 * start, progress and failure callbacks do nothing.
 */
package com.ixvivo.activity.msg;

import com.alibaba.fastjson.JSON;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class SessionCheckCallback extends RequestCallBack<String> {

	final InboxDetailActivity activity;

	SessionCheckCallback(InboxDetailActivity _activity) {
		this.activity = _activity;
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
		Map<?, ?> map = (Map<?, ?>) JSON.parseObject(result);
		String error = "";
		if (map.containsKey("error")) {
			error = map.get("error").toString();
		}
		// An error of "0" skips this branch. "1000" parses to 1000 and calls
		// autoLoginForCheckSession with an empty data map. Any other value, including a missing
		// field, does nothing further.
		if (StringUtils2.isEmpty(error) || (!"0".equals(error))) {
			int errorStatus = StringUtils2.parseIntOrZero(error);
			if (1000 == errorStatus) { // 错误码1000时自动重新登录
				Map<String, Object> data = new HashMap<String, Object>();
				activity.autoLoginForCheckSession(data);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
};
