/*
 * Receives the bill query's HTTP result: both outcomes close the dialog, and only on success does
 * the response string go to the activity's parseBillResponse.
 */
package com.ixvivo.activity.setting;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class TaskBillQueryCallBack extends RequestCallBack<String> {

	final TaskBillActivity activity;
	
	TaskBillQueryCallBack(TaskBillActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
	}

	@Override
	public void onSuccess(ResponseInfo<String> res) {
		this.activity.dismissDialog();
		String rs = res.result;
		this.activity.parseBillResponse(rs);
	}
	
}
