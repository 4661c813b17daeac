package com.ixvivo.activity.async;

import android.content.Context;
import android.os.Handler;

import com.ixvivo.App;
import com.ixvivo.activity.task.BaseTask;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a like (type "2") or collect (type "3") of a task result, or its undoing, to the server
 * after the screen has already shown it: "add" as the function of that type, "remove" as
 * removeNice.
 */
public class ExecuteActionTask extends BaseTask {

	final UserInfo userInfo;
	final String type;
	final String id;
	final int count;
	final String opType;
	/** What is liked: "taskExecute" (a result) or "task". */
	protected String target = "taskExecute";

	public ExecuteActionTask(Handler handler, Context context, App app, UserInfo userInfo, String type, String id,
			int count, String opType) {
		this.handler = handler;
		this.context = context;
		this.app = app;
		this.userInfo = userInfo;
		this.type = type;
		this.id = id;
		this.count = count;
		this.opType = opType;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("opType", type);
		body.put("taskId", id);
		body.put("userId", userInfo.getId());
		body.put("token", userInfo.getToken());
		if ("remove".equals(opType)) {
			return post(ApiConfig.TASK_PATH, "removeNice", body);
		}
		body.put("type", target);
		return post(ApiConfig.TASK_PATH, "function", body);
	}
}
