// Stands in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): the request that HttpUtils.send runs.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sends one request on the thread that runs it and reports its course to the callback on the main
 * thread: onStart, onLoading (at most once a second, and at the end of the upload and of the
 * download), then onSuccess with the body as text or onFailure with the status of 300 or more or
 * the I/O error. Query-string parameters go on the URL, body parameters form-encoded, or
 * multipart when a File is among them.
 */
public class HttpHandler<T> implements Runnable {

	private static final String CHARSET = "UTF-8";

	private static final long LOADING_RATE = 1000;

	private final HttpClient client;

	private final String url;

	private final RequestParams params;

	private final RequestCallBack<T> callBack;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private long lastLoadingTime;

	public HttpHandler(HttpClient client, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		this.client = client;
		this.url = url;
		this.params = params;
		this.callBack = callBack;
	}

	/**
	 * The whole request runs on the thread that calls run(), and nothing here can cancel it once
	 * it has started. xUtils' own handler runs as a cancellable task and can report onCancelled.
	 */
	@Override
	public void run() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		try {
			final String text = execute();
			mainHandler.post(new Runnable() {
				@SuppressWarnings("unchecked")
				@Override
				public void run() {
					callBack.onSuccess(new ResponseInfo<T>((T) text));
				}
			});
		} catch (final HttpException e) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(e, e.getMessage());
				}
			});
		}
	}

	private String execute() throws HttpException {
		try {
			// Every request goes out as a POST. xUtils sends the method the caller passed to
			// HttpUtils.send, but this stub is never given a method.
			HttpPost request = new HttpPost(withQuery());
			if (params != null && !params.fileParams.isEmpty()) {
				request.setEntity(new MultipartEntity());
			} else if (params != null && !params.bodyParams.isEmpty()) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (String[] pair : params.bodyParams) {
					pairs.add(new BasicNameValuePair(pair[0], pair[1]));
				}
				request.setEntity(new UrlEncodedFormEntity(pairs, CHARSET));
			}
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() >= 300) {
				EntityUtils.consumeQuietly(entity);
				// The HttpException here carries only the reason phrase. xUtils' HttpException
				// also keeps the status code, which callers read with getExceptionCode.
				throw new HttpException(status.getReasonPhrase());
			}
			return entity == null ? null : readText(entity);
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}

	private String withQuery() throws IOException {
		if (params == null || params.queryParams.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append(url.indexOf('?') < 0 ? '?' : '&');
		for (int i = 0; i < params.queryParams.size(); i++) {
			String[] pair = params.queryParams.get(i);
			if (i > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair[0], CHARSET)).append('=')
					.append(pair[1] == null ? "" : URLEncoder.encode(pair[1], CHARSET));
		}
		return sb.toString();
	}

	private String readText(HttpEntity entity) throws IOException {
		Charset charset = ContentType.getOrDefault(entity).getCharset();
		long total = entity.getContentLength();
		InputStream in = entity.getContent();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
				loading(total, bytes.size(), false, false);
			}
		} finally {
			in.close();
		}
		loading(total, bytes.size(), false, true);
		return bytes.toString(charset == null ? CHARSET : charset.name());
	}

	private void loading(final long total, final long current, final boolean isUploading,
			boolean last) {
		long now = System.currentTimeMillis();
		if (!last && now - lastLoadingTime < LOADING_RATE) {
			return;
		}
		lastLoadingTime = now;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, isUploading);
			}
		});
	}

	/** The multipart/form-data body: the text parameters, then the files, sent as they are read. */
	private final class MultipartEntity extends AbstractHttpEntity {

		private final String boundary = UUID.randomUUID().toString().replace("-", "");

		private final byte[] head;

		private final byte[][] fileHeads;

		private final byte[] tail;

		private final long length;

		MultipartEntity() throws IOException {
			setContentType("multipart/form-data; boundary=" + boundary);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (String[] pair : params.bodyParams) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair[0]
						+ "\"\r\nContent-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
						+ (pair[1] == null ? "" : pair[1]) + "\r\n").getBytes(CHARSET));
			}
			head = out.toByteArray();
			tail = ("--" + boundary + "--\r\n").getBytes(CHARSET);
			long size = head.length + tail.length;
			fileHeads = new byte[params.fileParams.size()][];
			for (int i = 0; i < fileHeads.length; i++) {
				File file = (File) params.fileParams.get(i)[1];
				fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ params.fileParams.get(i)[0] + "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET);
				size += fileHeads[i].length + file.length() + 2;
			}
			length = size;
		}

		@Override
		public boolean isRepeatable() {
			return true;
		}

		@Override
		public long getContentLength() {
			return length;
		}

		@Override
		public InputStream getContent() {
			throw new UnsupportedOperationException("streamed by writeTo");
		}

		@Override
		public boolean isStreaming() {
			return false;
		}

		@Override
		public void writeTo(OutputStream out) throws IOException {
			long current = head.length;
			out.write(head);
			byte[] buf = new byte[8192];
			for (int i = 0; i < fileHeads.length; i++) {
				out.write(fileHeads[i]);
				current += fileHeads[i].length;
				InputStream in = new FileInputStream((File) params.fileParams.get(i)[1]);
				try {
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						loading(length, current, true, false);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
			}
			out.write(tail);
			out.flush();
			loading(length, length, true, true);
		}
	}
}
