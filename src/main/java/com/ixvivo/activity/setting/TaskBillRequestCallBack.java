/*
 * Handles a bill request's outcome: the loading dialog closes either way, and only a success
 * passes the raw response text to parseBillResponse.
 */
package com.ixvivo.activity.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TaskBillRequestCallBack extends RequestCallBack<String> {

	final TaskBillActivity activity;
	
	TaskBillRequestCallBack(TaskBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException e, String s) {
		this.activity.dismissDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		this.activity.dismissDialog();
		String rs = res.result;
		this.activity.parseBillResponse(rs);
	}
	
}
