/*
 * Callback of the task publicity list request: success and failure both dismiss the loading dialog
 * first, but only success passes the body to onTaskListLoaded; a failure shows nothing.
 */
package com.ixvivo;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 任务公示列表请求的回调：成功时交给页面解析，结束时关闭加载框
 */
class TaskListCallback extends RequestCallBack<String> {

	final TaskPublicityActivity activity;

	TaskListCallback(TaskPublicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		activity.onTaskListLoaded(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
	}
}
