/*
 * Sends one POST with a UTF-8 XML body over HttpURLConnection and collects the whole reply in
 * memory, and post only forwards to httpPost. Any exception from connecting, writing or reading
 * ends in the same null result as a non-200 status, so callers cannot tell the causes apart.
 */
package com.ixvivo.wxapi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信统一下单用的 HTTP POST：发送 entity 文本，返回应答内容；失败时返回 null
 */
public class HttpPostUtils {

	public static byte[] httpPost(String url, String entity) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// Both timeouts are in milliseconds, and they bound the connect and each read
			// separately.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(entity.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int read;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((read = in.read(buffer)) > 0) {
					bytes.write(buffer, 0, read);
				}
				return bytes.toByteArray();
			} finally {
				in.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] post(String url, String entity) {
		return httpPost(url, entity);
	}
}
