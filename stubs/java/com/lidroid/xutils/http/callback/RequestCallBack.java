// Stands in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack): written from the app's callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Receives the course of a request sent with HttpUtils.send, always on the main thread: onStart
 * before it is sent, onLoading while the body goes up (isUploading) and the answer comes down,
 * then onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
