package com.ixvivo.activity.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.ixvivo.App;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.bean.BaseObject;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A background job of a screen that tells the screen's handler how it went: checks a state
 * (checkTaskStatus) or posts one action to the server, with the login's cookies.
 */
public abstract class BaseTask extends AsyncTask<Object, Object, Object> {

	protected Handler handler;
	protected Context context;
	protected App app;
	protected View btnView;
	protected BaseObject baseObject;

	/** The result code of the job; null when there is nothing to check. */
	protected String checkTaskStatus() {
		return null;
	}

	protected String performTask() {
		return checkTaskStatus();
	}

	/**
	 * Posts the body parameters to the url with method as query parameter and gives the answer,
	 * null when the server cannot be reached.
	 */
	protected String post(String url, String method, Map<String, String> body) {
		try {
			HttpPost post = new HttpPost(url + "?method=" + URLEncoder.encode(method, "UTF-8") + "&t="
					+ System.currentTimeMillis());
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : body.entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			pairs.add(new BasicNameValuePair("source", "android"));
			pairs.add(new BasicNameValuePair("ver", "2.3.0"));
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			if (CookieHolder.cookieStore != null) {
				client.setCookieStore(CookieHolder.cookieStore);
			}
			HttpResponse response = client.execute(post);
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
