// Stands in for xUtils 2 (com.lidroid.xutils.exception.HttpException): written from the app's callers.
package com.lidroid.xutils.exception;

/**
 * The failure handed to RequestCallBack.onFailure: an HTTP status of 300 or more (its reason phrase
 * as the message) or the I/O error that stopped the request.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
