/*
 * Handles the server reply to a comment removal request. A reply whose error field is "0" counts
 * as success: its content is decrypted when non-empty and passed to processCallBackResult with the
 * "remove" action. Any other or missing error code either stays silent ("501"), is handed to
 * autoLoginForCheckSession (code 1000) or shows a tip. Every outcome, network failure included,
 * ends by closing the activity's progress dialog.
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

/**
 * @ClassName: RemoveCommentCallback
 * @Description: 移除评论请求回调
 * 
 */
class RemoveCommentCallback extends RequestCallBack<String> {

	/**
	 * The request's arguments are kept so that a session-expired reply can hand them back to the
	 * activity.
	 */
	final TaskExecuteDetailActivity activity;
	private final View view;
	private final String opType;
	private final String taskId;
	private final UserInfo userInfo;

	RemoveCommentCallback(TaskExecuteDetailActivity taskExecuteDetailActivity,
			final View v, final String opType, final String taskId, final UserInfo userInfo) {
		this.activity = taskExecuteDetailActivity;
		this.view = v;
		this.opType = opType;
		this.taskId = taskId;
		this.userInfo = userInfo;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String error;
		Map resultMap = JSON.parseObject(responseInfo.result);
		String content = "";
		// A reply with no error key leaves error empty, which the next test treats as a failure.
		if (resultMap.containsKey("error")) {
			error = resultMap.get("error").toString();
		} else {
			error = "";
		}
		if (StringUtils2.isEmpty(error)
				|| !"0".equals(error)) {
			if (!"501".equals(error)) {
				// 登录session过期，不要给出提示
				if (1000 == StringUtils2.parseIntOrZero(error)) {
					// For error "1000" the original request arguments, plus "remove" as the type,
					// are packed into one map for autoLoginForCheckSession.
					Map map = new HashMap();
					map.put("opType", opType);
					map.put("taskId", taskId);
					map.put("v", view);
					map.put("uInfo", userInfo);
					map.put("type", "remove");
					activity.autoLoginForCheckSession(map);
				} else {
					activity.toastForTip(activity.getResources().getString(R.string.login_auto_error_tip));
				}
			}
		} else {
			if (resultMap.containsKey("content")) {
				content = resultMap.get("content").toString();
			}
			if (content != null && !content.equals("")) {
				activity.setCryptPassword();
				content = CryptUtils.decrypt(content);
			}

			activity.processCallBackResult(view, opType, taskId, "remove", content,
					"remove");

		}
		activity.dismissDialog();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.toast(activity.getResources().getString(R.string.network_error_load));
		activity.dismissDialog();
	}
	
}
