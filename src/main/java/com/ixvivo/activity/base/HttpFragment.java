/*
 * Fragment base that sends POST requests through xUtils and hands results to overridable hooks.
 * httpRequest reads a HttpRequestBean, encrypts its single condition field with a key chosen by
 * login state, and adds files, extra fields and fixed fields. Success goes to processHttpResponse,
 * and failure goes to processOnFailure, including any exception while building the request; both
 * receive the caller's handlerType. Started activities and returning results also get a zoom
 * transition.
 */
package com.ixvivo.activity.base;

import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.support.v4.app.Fragment;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

public class HttpFragment extends Fragment {
	/**
	 * handlerType is not sent; it only travels to the result hooks so a subclass can tell its
	 * requests apart.
	 */
	protected void httpRequest(HttpRequestBean httpRequestBean,
			final String handlerType) {
		try {
			RequestParams params = new RequestParams();
			String url = httpRequestBean.getHttpUrl();

			String publicKey = httpRequestBean.getConditionName();
			String publicValue = httpRequestBean.getCondition();

			String method = httpRequestBean.getMethod();
			String taskId = httpRequestBean.getTaskId();
			boolean isUserLogined = isLogin();
			Map<String, String> paramMap = httpRequestBean.getParamMap();
			Map<String, File> paramFileMap = httpRequestBean.getParamFileMap();

			// Stores the encryption key in the static CryptUtils.cryptPassword before encrypt
			// runs. This key is shared global state, so it follows whatever login state holds at
			// call time.
			setCryptPassword();

			if (!StringUtils2.isEmpty(taskId)) {
				params.addBodyParameter("taskId", taskId);
			}
			// The condition is encrypted and sent only when both its name and its value are
			// non-empty.
			if (!StringUtils2.isEmpty(publicValue)
					&& !StringUtils2.isEmpty(publicKey)) {
				publicValue = CryptUtils.encrypt(publicValue);
			}
			if (!StringUtils2.isEmpty(publicValue)
					&& !StringUtils2.isEmpty(publicKey)) {
				params.addBodyParameter(publicKey, publicValue);
			}
			if (paramFileMap != null && paramFileMap.size() > 0) {
				for (Iterator<Map.Entry<String, File>> it = paramFileMap
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, File> entry = it.next();
					File file = entry.getValue();
					params.addBodyParameter(entry.getKey(), file);
				}
			}
			// isBodyParams decides whether the extra fields go in the POST body or in the query
			// string.
			if (paramMap != null && paramMap.size() > 0) {
				for (Iterator<Map.Entry<String, String>> it = paramMap
						.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					if (httpRequestBean.isBodyParams())
						params.addBodyParameter(entry.getKey(), entry.getValue());
					else
						params.addQueryStringParameter(entry.getKey(),
								entry.getValue());
				}

			}
			// Query parameter t holds the current time in milliseconds, so each request URL
			// differs.
			params.addQueryStringParameter("t",
					(System.currentTimeMillis()) + "");
			params.addBodyParameter("source", "android");
			params.addBodyParameter("ver", getVersionName());
			params.addQueryStringParameter("method", method);
			// Thirty-second timeout, given in milliseconds.
			HttpUtils http = new HttpUtils(30000);
			// The token is sent only for a logged-in user.
			if (isUserLogined)
				params.addBodyParameter("token", App.currentUser.getToken());
			String tempVersion = "2.3.0";
			params.addBodyParameter("ver", tempVersion);

			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> reponse) {
							processHttpResponse(reponse, handlerType);
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							processOnFailure(arg0, arg1, handlerType);
						}
					});
		} catch (Exception e) {
			// Any exception while building or sending the request is wrapped and reported through
			// the same failure hook.
			processOnFailure(new HttpException(e), e.getMessage(), handlerType);

		}
	}

	/**
	 * Logged in means a current user exists and reports itself as logged in.
	 */
	public boolean isLogin() {
		return App.currentUser != null && App.currentUser.isLogin();
	}

	/**
	 * Logged-in users get the device key, and everyone else gets a fixed default key.
	 */
	public void setCryptPassword() {
		if (isLogin())
			CryptUtils.cryptPassword = AppConstants.deviceKey;
		else
			CryptUtils.cryptPassword = "DEFAULT_KEY_HERE";
	}

	/**
	 * Hooks for subclasses; they are empty here.
	 */
	protected void processHttpResponse(ResponseInfo<String> reponse,
			String handlerType) {

	}

	protected void processOnFailure(HttpException arg0, String arg1,
			String handlerType) {

	}

	/**
	 * Needs the fragment to be attached to an activity. A missing package becomes an unchecked
	 * exception, which httpRequest catches.
	 */
	private String getVersionName() {
		try {
			return getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Every activity started from this fragment, and every result returned to it, uses the zoom-in
	 * and zoom-out transition.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

}
