/*
 * Base activity that tints the status bar, plays fixed transition animations when activities
 * start, finish or return a result, and builds and sends POST requests through xUtils. httpRequest
 * gathers every field of a HttpRequestBean, plus a source tag, version, timestamp and, when logged
 * in, a token, into one RequestParams. It hands the outcome to the empty hooks processHttpResponse
 * and processOnFailure. Subclasses override those hooks and tell concurrent requests apart by the
 * httpType string that is passed through unchanged. Before building the parameters,
 * setCryptPassword sets a static key on CryptUtils according to login state.
 */
package com.ixvivo.activity.base;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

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
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Activity的基类
 */
public class HttpFragmentActivity extends AppCompatActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colours the status bar with the app colour; the last argument is the alpha passed to
		// StatusBarUtil.
		com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);

	}

	/**
	 * Builds one POST request from requestBean and reports the result to processHttpResponse or
	 * processOnFailure with httpType passed through unchanged, so a subclass can tell several
	 * requests apart. Any exception while building the request is reported to processOnFailure.
	 */
	protected void httpRequest(HttpRequestBean requestBean, String httpType) {
		try {
			RequestParams params = new RequestParams();
			String httpUrl = requestBean.getHttpUrl();

			String conditionName = requestBean.getConditionName();
			String condition = requestBean.getCondition();

			String method = requestBean.getMethod();
			// Login state is read once here, from App.currentUser, and later decides whether the
			// token is sent; nothing in requestBean decides this.
			boolean isLogin = isLogin();
			String taskInfo = requestBean.getTaskInfo();
			String type = requestBean.getType();
			String taskId = requestBean.getTaskId();
			Map<String, String> paramMap = requestBean.getParamMap();
			Map<String, File> paramFileMap = requestBean.getParamFileMap();
			
			// Sets the static CryptUtils.cryptPassword before the condition is encrypted below.
			setCryptPassword();
			if (!StringUtils2.isEmpty(taskInfo)) {
				params.addBodyParameter("taskInfo", taskInfo);
			}
			if (!StringUtils2.isEmpty(type)) {
				params.addBodyParameter("type", type);
			}

			// 将条件进行对应的加密
			if (!StringUtils2.isEmpty(condition) && !StringUtils2.isEmpty(conditionName)) {
				condition = CryptUtils.encrypt(condition);
			}
			
			if (!StringUtils2.isEmpty(taskId)) {
				params.addBodyParameter("taskId", taskId);
			}
			
			// Each file entry becomes a multipart body part under its map key.
			if (paramFileMap != null && paramFileMap.size() > 0) {
				for (Map.Entry<String,File> entry:paramFileMap.entrySet()){
					params.addBodyParameter(entry.getKey(), entry.getValue());
				}
			}
			
			// Sends the encrypted condition under the caller-chosen name, e.g. "content" or
			// "shareInfo".
			if (!StringUtils2.isEmpty(condition) && !StringUtils2.isEmpty(conditionName)) {
				params.addBodyParameter(conditionName, condition);
			}
			if (paramMap != null && paramMap.size() > 0) {
				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					// The bean's isBodyParams flag is the same for every entry, so all map entries
					// go either into the body or into the query string.
					if(requestBean.isBodyParams()){
						params.addBodyParameter(entry.getKey(), entry.getValue());
					} else {
						params.addQueryStringParameter(entry.getKey(), entry.getValue());
					}
				}
			}
			// 默认加上操作的来源和当前的版本号
			params.addBodyParameter("source", "android");
			params.addBodyParameter("ver", getVersionName());
			// 发送请求的时间
			params.addQueryStringParameter("t", System.currentTimeMillis() + "");

			params.addQueryStringParameter("method", method);
			// HttpUtils is given 30 * 1000 = 30000 ms as its timeout.
			HttpUtils httpUtils = new HttpUtils(30 * 1000);

			if (isLogin) {
				params.addBodyParameter("token", App.currentUser.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					processHttpResponse(responseInfo, httpType);
				}

				@Override
				public void onFailure(HttpException e, String s) {
					processOnFailure(e, s, httpType);
				}
			});
		} catch (Exception e) {
			// Exceptions thrown while the request is being built, such as a failing
			// getVersionName, are wrapped so subclasses receive them through the same failure hook
			// as network errors.
			processOnFailure(new HttpException(e), e.getMessage(), httpType);
		}
	}

	protected void processHttpResponse(ResponseInfo<String> responseInfo, String httpType) {
		// 子类实现的方法
	}

	protected void processOnFailure(HttpException e, String s, String httpType) {
		// 子类实现的方法
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every plain startActivity call plays the zoom animation.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 弹入|弹出
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish plays the left-right slide animation.
		overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);// 弹入|弹出
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * 判断是否登录
	 *
	 * @return
	 */
	protected boolean isLogin() {
		// Null-safe, so it returns false before any user has been set.
		return App.currentUser != null && App.currentUser.isLogin();
	}


	/**
	 * Logged-in users get AppConstants.deviceKey as the shared key, and anyone else gets a fixed
	 * string. The static field is global, so the most recent call decides the key for every
	 * caller.
	 */
	public void setCryptPassword() {
		if (isLogin()) {
			CryptUtils.cryptPassword = AppConstants.deviceKey;
		} else {
			CryptUtils.cryptPassword = "DEFAULT_KEY_HERE";
		}
	}


	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	@SneakyThrows
	private String getVersionName() {
		// SneakyThrows rethrows PackageManager.NameNotFoundException unchecked; inside httpRequest
		// it reaches processOnFailure.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		String version = info.versionName;
		return version;
	}
}
