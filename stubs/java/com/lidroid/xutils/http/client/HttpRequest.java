// Stands in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest): only the request methods the app names.
package com.lidroid.xutils.http.client;

/**
 * Holds the HTTP methods HttpUtils.send takes.
 */
public class HttpRequest {

	private HttpRequest() {
	}

	/** The HTTP methods the app sends with. */
	public enum HttpMethod {
		POST
	}
}
