/*
 * Callback for the crash report request sent by CrashHandler.sendError: onStart and onLoading do
 * nothing, while success and failure both call ClickUtils.exitApp with the handler's context, so
 * the app exits once the request ends either way.
 */
package com.ixvivo.crash;

import com.ixvivo.activity.util.ClickUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 报错回调
 * 
 *
 */
class ReportCallback extends RequestCallBack<String> {
	final CrashHandler outer;

	ReportCallback(CrashHandler crashHandler) {
		outer = crashHandler;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ClickUtils.exitApp(outer.context);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ClickUtils.exitApp(outer.context);
	}
}
