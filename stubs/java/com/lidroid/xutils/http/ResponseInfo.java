// Stands in for xUtils 2 (com.lidroid.xutils.http.ResponseInfo): written from the app's callers.
package com.lidroid.xutils.http;

/**
 * The answer of a successful request, given to RequestCallBack.onSuccess.
 */
public final class ResponseInfo<T> {

	/** The response body, read as text in the response's charset (UTF-8 when it names none). */
	public final T result;

	ResponseInfo(T result) {
		this.result = result;
	}
}
