// Stands in for xUtils 2 (com.lidroid.xutils.HttpUtils): written from the app's callers.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests (POST, the only method the app uses) through its own Apache DefaultHttpClient (as xUtils does: the app reads the
 * session cookie from its cookie store) on a shared pool of three background threads, and calls
 * the callback on the main thread. The timeout (15 s unless given) bounds connecting and each
 * read; configTimeout changes the connect timeout.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "xutils-http");
					t.setDaemon(true);
					return t;
				}
			});

	private final DefaultHttpClient httpClient;

	public HttpUtils() {
		this(15 * 1000);
	}

	public HttpUtils(int connTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, connTimeout);
		httpClient = new DefaultHttpClient(new PoolingClientConnectionManager(), params);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

	public void configTimeout(int timeout) {
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		EXECUTOR.execute(new HttpHandler<T>(httpClient, url, params, callBack));
	}
}
