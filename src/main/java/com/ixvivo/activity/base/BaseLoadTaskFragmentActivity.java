/*
 * Gives start-up screens a shared request for home activity images, handing the decrypted list to
 * a subclass hook with its activityType; processLoadHomeDefaultInfo only calls initStart, which
 * subclasses override to start loading tasks, and gotoHome and insertTask2Db are left to them.
 */
package com.ixvivo.activity.base;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.Task;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

/**
 * Base of the screens that open the app (start and login): loads the activity images of the
 * home page, starts loading the home tasks and leaves for the home page when they are stored.
 */
public abstract class BaseLoadTaskFragmentActivity extends BaseFragmentActivity {

	/**
	 * 进入主页
	 */
	public abstract void gotoHome();

	/**
	 * 将加载的任务存入本地数据库
	 */
	public abstract void insertTask2Db(List<Task> tasks);

	/**
	 * 开始加载首页任务，子类在此启动入库任务
	 */
	protected void initStart() {
	}

	/**
	 * 加载首页默认信息
	 */
	public void processLoadHomeDefaultInfo() {
		// Does nothing here unless a subclass overrides initStart.
		initStart();
	}

	/**
	 * 加载首页活动图片，activityType: 1 轮播图片，2 文字
	 */
	protected void loadInitImg(final String activityType) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(AppConstants.methodKey, AppConstants.listImgsKey);
		params.addBodyParameter(AppConstants.typeKey, activityType);
		// The token is added only for a logged-in user; the request is sent either way.
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		// A new HttpUtils with default settings is made for each call.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Map<?, ?> map = JSON.parseObject(responseInfo.result);
				// Missing keys become empty strings, so a reply without error or content is
				// skipped.
				String error = map.containsKey("error") ? map.get("error").toString() : "";
				String content = map.containsKey("content") ? map.get("content").toString() : "";
				if ("0".equals(error) && !StringUtils2.isEmpty(content)) {
					// Called right before decrypting the content, which is then parsed as a JSON
					// array of strings and passed with the same activityType to the hook.
					setCryptPassword();
					processListImgsCallBackResult(JSON.parseArray(CryptUtils.decrypt(content), String.class), activityType);
				}
			}

			// Failures are ignored: the hook is not called and no message shows.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * 处理服务器返回的活动图片
	 */
	protected void processListImgsCallBackResult(List<String> list, String activityType) {
	}
}
