/*
 * Receives the result of an HTTP upload started with a CrashHandler and restarts the app through
 * ImageUtil on both success and failure, so the restart does not depend on how the server answers.
 */
package com.ixvivo.crash;

import com.ixvivo.activity.util.ImageUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UploadCallback extends RequestCallBack<String> {

	final CrashHandler crashHandler;

	UploadCallback(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ImageUtil.restartApp(crashHandler.context);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		ImageUtil.restartApp(crashHandler.context);
	}

}
