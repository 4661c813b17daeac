/*
 * Handles the JSON reply to a request made for TaskExecuteNewDetailActivity and keeps the view,
 * opType, taskId and user info needed afterwards. The reply's error field picks the outcome: "0"
 * passes the content, decrypted when non-empty, to processCallBackResult as a "remove" result;
 * 1000 hands the same details to autoLoginForCheckSession; 501 does nothing; any other value shows
 * the code500 text. Transport failures show operatorError instead, and both paths end with
 * dismissDialog.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class ReportRequestCallback extends RequestCallBack<String> {

	final TaskExecuteNewDetailActivity activity;
	final View v;
	final String opType;
	final String taskId;
	final UserInfo uInfo;

	ReportRequestCallback(TaskExecuteNewDetailActivity activity, View view, String s,
			String s1, UserInfo uInfo) {
		super();
		this.activity = activity;
		v = view;
		opType = s;
		taskId = s1;
		this.uInfo = uInfo;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// A reply without an error key leaves errCode empty, so it takes neither the "0" branch
		// nor the "501" branch.
		Map map = (Map) JSON.parseObject(responseInfo.result);
		String errCode = "";
		if (map.containsKey("error")) {
			errCode = map.get("error").toString();
		}
		if (!StringUtils2.isEmpty(errCode) && "0".equals(errCode)) {
			String content = "";
			if (map.containsKey("content")) {
				content = map.get("content").toString();
			}
			if (content != null && !content.equals("")) {
				// setCryptPassword runs before CryptUtils.decrypt each time; empty content skips
				// both steps and is passed on unchanged.
				activity.setCryptPassword();
				content = CryptUtils.decrypt(content);
			}
			activity.processCallBackResult(v, opType, taskId, "remove", content, "remove");
		} else {
			if ("501".equals(errCode)) {

			} else if (1000 == StringUtils2.parseIntOrZero(errCode)) {
				// 会话失效，自动登录后重试
				Map<String, Object> infoMap = new HashMap<String, Object>();
				// The map carries the constructor's values plus type "remove" under fixed keys.
				infoMap.put("opType", opType);
				infoMap.put("taskId", taskId);
				infoMap.put("v", v);
				infoMap.put("uInfo", uInfo);
				infoMap.put("type", "remove");
				activity.autoLoginForCheckSession(infoMap);
			} else {
				String failedInfo = activity.getResources().getString(R.string.code500);
				activity.toastForTip(failedInfo);
			}
		}
		activity.dismissDialog();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.toast(activity.getResources().getString(R.string.operatorError));
		activity.dismissDialog();
	}
}
