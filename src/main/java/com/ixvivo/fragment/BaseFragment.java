/*
 * Abstract fragment that builds a shared page shell and leaves the page body to subclasses.
 * onCreateView inflates the base layout with the title bar and its views, sets up the shared image
 * loader, and runs initExtraViews and initData. It then puts the view from createContentView into
 * the content frame, and onDataReady follows from onActivityCreated. initData prepares the user,
 * file helper and loading dialog that showLoading, checkLogin and resolveUserState rely on.
 * autoLogin either calls login, which encrypts stored credentials with a bundled public key and
 * posts them, or opens the login screen.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.NoNetworkActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.ScreenUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础fragment
 */
public abstract class BaseFragment extends HttpFragment implements EasyPermissions.PermissionCallbacks{

	/**用户信息*/
	protected UserInfo userInfo;
	/** 当前页面视图 */
	protected View rootView;
	/**
	 * Rebuilt on every initData call; showLoading and dismissLoading skip their work while it is
	 * null.
	 */
	protected LoadingProgressDialog loadingDialog;
	/**
	 * Created once in initData and kept on later calls; it also supplies the global cache file
	 * path.
	 */
	protected FileUtils dataLoader;
	/** 应用上下文 */
	Context appContext;
	int retryCount = 0;
	private boolean loaded = false;
	protected Activity activity;

	/**请求数据*/
	protected CacheManager dataCache;
	
	/** 标题栏 */
	protected RelativeLayout titleBar;
	
	/** 点击时间 */
	private long lastClickTime;

	/** 页面标题 标题view */
	protected TextView headTitleView;
	protected TextView headLeftView;
	/** 页面标题返回按钮 */
	protected ImageView headBackView;

	/** 页面内容容器 */
	protected FrameLayout headContentLayout;

	private RelativeLayout actionBarBg;
	/** 搜索按钮 */
	protected ImageView searchView;
	/**设置按钮*/
	public ImageView settingView;
	/**帮助按钮*/
	public ImageView helpView;

	/**
	 * Static, so every BaseFragment shares one loader; initBitmapUtils fills it from
	 * App.imageLoader or creates and configures it.
	 */
	protected static BitmapUtils bitmapUtils;

	/**
	 * 1 用户类型1、2，0 用户类型3，2 未登录
	 */
	protected int userState;

	protected PullToRefreshListView listView;

	protected LinearLayout homeBaseLayout;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context is cast to Activity, and later steps such as inflating and opening
		// activities use this field, so a non-Activity host fails here.
		activity = (Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Uses the activity captured in onAttach, so onAttach must have run before this.
		rootView = View.inflate(activity, R.layout.fragment_base, null);
		
		titleBar = (RelativeLayout)rootView.findViewById(R.id.tb_home);
		dataCache = CacheManager.getInstance(activity);
		
		actionBarBg = (RelativeLayout) rootView
				.findViewById(R.id.rl_action_bg);
		headBackView = (ImageView) rootView
				.findViewById(R.id.iv_head_back);
		headTitleView = (TextView) rootView
				.findViewById(R.id.tv_head_base);
		headLeftView = (TextView)rootView.findViewById(R.id.tv_base_head_left);
		homeBaseLayout = (LinearLayout) rootView.findViewById(R.id.ll_home_base);
		searchView = (ImageView) rootView
				.findViewById(R.id.iv_search);
		settingView = (ImageView) rootView
				.findViewById(R.id.iv_head_setting);
		helpView = (ImageView) rootView.findViewById(R.id.iv_head_help);

		// Order matters: the image loader is set before subclass hooks can use it, and initData
		// runs before createContentView so userInfo, dataLoader and loadingDialog exist when the
		// subclass builds its content.
		initBitmapUtils();
		
		initExtraViews();

		initData();

		View v = createContentView();

		headContentLayout = (FrameLayout) rootView
				.findViewById(R.id.fl_head_content);
		// Whatever view the subclass returns becomes the single added child of the content frame
		// below the title bar.
		headContentLayout.addView(v);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Makes the action bar background as tall as the title bar plus the status bar, so it reaches
	 * under the status bar; for example, a 48px title bar and a 24px status bar give 72px.
	 */
	public void adjustTitleBarHeight() {
		int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
		// Measuring with 0, 0 (unspecified) gives the title bar's natural height before it is laid
		// out.
		titleBar.measure(0, 0);
		int titleBarHeight = titleBar.getMeasuredHeight() + statusBarHeight;
		// The cast assumes actionBarBg sits inside a LinearLayout; another parent type throws
		// ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actionBarBg
				.getLayoutParams();
		layoutParams.height = titleBarHeight;
		actionBarBg.setLayoutParams(layoutParams);
	}

	/**
	 * Reuses App.imageLoader when present; otherwise it builds the loader with the application
	 * context, sets the placeholder and failure images, and stores it back so later fragments skip
	 * this setup.
	 */
	protected void initBitmapUtils() {
		bitmapUtils = App.imageLoader;
		if (bitmapUtils == null) {
			bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getActivity().getApplicationContext());
			bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
			// the cost of alpha.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			App.imageLoader = bitmapUtils;
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onDataReady runs here, after onCreateView has built the page, so subclasses can load
		// data into ready views.
		onDataReady();
	}
	/**
	 * 初始化其它视图
	 */
	protected void initExtraViews() {
		
	}

	/**
	 * 创建内容页面
	 */
	protected abstract View createContentView();

	/**
	 * 当页面和数据都准备好时调用
	 */
	public void onDataReady() {

	}

	@Override
	public View getView() {
		// Returns the stored rootView, which is null until onCreateView has run.
		return rootView;
	}

	public void checkNetwork() {
		// Only opens the no-network screen; initData keeps running either way.
		if (!((App) activity.getApplication()).isNetworkConnected()) {
			openActivity(NoNetworkActivity.class);
		}
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		checkNetwork();
		userInfo = App.currentUser;
		// Prefers the cached App.currentUser; if it is missing, the app is asked to load it and
		// the field is read again.
		if (userInfo == null) {
			((App) activity.getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}

		// Falls back to an empty UserInfo so later calls such as isLogin never meet a null user.
		userInfo = userInfo == null ? new UserInfo() : userInfo;
		dataLoader = dataLoader != null ? dataLoader : new FileUtils(activity);
		loadingDialog = new LoadingProgressDialog(activity, "正在加载中",
				R.drawable.frame_ixvivo);

		// The global cache path is set only while it is still empty, so the first fragment's value
		// is kept.
		DisplayMetricsHolder.cacheFilePath = StringUtils2
				.isEmpty(DisplayMetricsHolder.cacheFilePath) ? dataLoader
				.getCacheFilePath() : DisplayMetricsHolder.cacheFilePath;
	}

	public void openActivity(Class<?> pClass) {
		startActivity(new Intent(activity, pClass));
		// Every opened activity uses the zoom-in and zoom-out transition.
		getActivity().overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);
	}

	public void openActivityWithData(Class<?> pClass, Serializable data) {
		Intent intent = new Intent(getActivity(), pClass);
		// The extra uses the fixed key "intentTranslateObject"; use openActivityWithDataKey when a
		// different key is needed.
		intent.putExtra("intentTranslateObject", data);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);
	}

	public void openActivityWithDataKey(Class<?> pClass, Serializable data,
			String dataKey) {
		Intent intent = new Intent(getActivity(), pClass);
		intent.putExtra(dataKey, data);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);
	}

	/**
	 * 检查是否登录，没有登录，转到登录界面填写信息
	 */
	public void checkLogin() {
		// A null user or one that is not logged in leads to the login screen; the current page is
		// not finished.
		if (userInfo == null || !userInfo.isLogin()) {
			openActivity(LoginActivity.class);
		}
	}

	protected int resolveUserState() {
		if (userInfo != null && userInfo.isLogin()) {
			// parseInt throws NumberFormatException for a null or non-numeric user type. Types "1"
			// and "2" map to 1 and "3" maps to 0; a logged-out user gets 2.
			switch (Integer.parseInt(userInfo.getUserType())) {
			case 1:
			case 2:
				userState = 1;
				break;
			case 3:
				userState = 0;
				break;
			default:
				// Do nothing
			}
		} else {
			userState = 2;
		}
		return userState;
	}

	protected void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	protected void dismissLoading() {
		// Exceptions from dismiss are swallowed, so a page closing during a load does not crash.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	protected void autoLogin(Map<String, Object> params) {
		// login reads appContext for the device id, so it depends on this assignment running
		// first.
		appContext = activity.getApplicationContext();
		String userFlag = PreferenceUtils
				.getPreference(appContext, "loginName");
		String password = PreferenceUtils.getPreference(appContext, "password");
		// Both stored values must be non-empty before an automatic login is tried; otherwise the
		// user is sent to log in by hand.
		if (!StringUtils2.isEmpty(userFlag) && !StringUtils2.isEmpty(password)) {
			this.login(userFlag, password, params);
		} else {
			openActivity(LoginActivity.class);
		}
	}

	void login(String userFlag, String password,
			final Map<String, Object> params) {
		RequestParams requestParams = new RequestParams();
		// The current user is cleared before the request, so no user is cached until the response
		// is handled.
		App.currentUser = null;
        ObjectInputStream is = null;
		Key publicKey = null;
        try {
            is = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
            try {
                publicKey = (Key)is.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                is.close();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
		LoginUtils.log(userFlag
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
		// Device key, phone and password are sent together as one JSON object, encrypted as a
		// whole.
		Map<String, String> param = new HashMap<String, String>();
		param.put("cryptPd", AppConstants.deviceKey);
		param.put("phone", userFlag);
		param.put("password", password);
		
		String content = null;// 密文
		try {
			content = com.ixvivo.util.CryptUtils.encrypt(publicKey, JSON.toJSONString(param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption threw or produced nothing, the request is not sent and the login screen
		// opens instead.
		if (content == null) {
			openActivity(LoginActivity.class);
			return;
		}
		try {
			// The ciphertext is URL-encoded because it travels in the query string; UTF-8 is
			// always supported, so the catch is not reached in practice.
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		requestParams.addBodyParameter("deviceId",
				PreferenceUtils.getPreference(appContext, "diviceId"));
		// Encrypted credentials and the method name go in the query string, while device id and
		// version go in the POST body.
		requestParams.addQueryStringParameter("param", content);
		requestParams.addQueryStringParameter("method", "login");
		HttpUtils http = new HttpUtils();
		requestParams.addBodyParameter("ver", "2.3.0");
		// The request is asynchronous; LoginCallback receives the fragment, client, credentials
		// and caller's params to handle the reply.
		http.send(HttpRequest.HttpMethod.POST,

		ApiConfig.SECURITY_BASE_PATH,
				requestParams, new LoginCallback(this,http,userFlag,password,params));
	}

	/**
	 * Looks up the "user", "type" and "newPwd" entries by key and casts each; a value of another
	 * type throws ClassCastException.
	 */
	protected void parseUserParams(Map<String, Object> params) {
		@SuppressWarnings("unused")
		AsopUser user;
		if (params.containsKey("user")) {
			user = (AsopUser) params.get("user");
		}
		if (params.containsKey("type")) {
			String type = (String) params.get("type");
		}
		if (params.containsKey("newPwd")) {
			String newPwd = (String) params.get("newPwd");
		}
	}

	/**
	 * Empty hook for subclasses to receive results.
	 */
	protected void onDataReturned(Map<String, Object> params) {

	}

	/*
	 * 解析参数，
	 */
	protected void parseDataParams(Map<String, Object> params) {
		// Checks each known key and casts its value to the expected type; a mismatched value
		// throws ClassCastException, and missing keys are skipped.
		if (params.containsKey("id")) {
			String id = (String) params.get("id");
		}

		if (params.containsKey("condition")) {
			ConditionAttention condition = (ConditionAttention) params
					.get("condition");
		}

		if (params.containsKey("v")) {
			View v = (View) params.get("v");
		}
		if (params.containsKey("operation")) {
			String operation = (String) params.get("operation");
		}
		if (params.containsKey("opType")) {
			String opType = (String) params.get("opType");
		}
		if (params.containsKey("taskExecuteId")) {
			String taskExecuteId = (String) params.get("taskExecuteId");
		}
		if (params.containsKey("uInfo")) {
			UserInfo myInfo = (UserInfo) params.get("uInfo");
		}
		if (params.containsKey("type")) {
			String type = (String) params.get("type");
		}
	}

	// 下拉刷新最后一次刷新日期
	protected void refreshLastUpdateLabel() {
		// Does nothing until a subclass assigns listView.
		if (listView != null) {
			listView.setBackgroundColor(getResources().getColor(
					R.color.home_background));
			// The (true, false) proxy covers only the pull-down header, and (false, true) covers
			// only the pull-up footer, so both ends show the same label.
			ILoadingLayout ll = listView.getLoadingLayoutProxy(true, false);
			String lastLabel = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
			ll.setLastUpdatedLabel(lastLabel);
			listView.getLoadingLayoutProxy(
					false, true).setLastUpdatedLabel(lastLabel);
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which calls back onPermissionsGranted or
		// onPermissionsDenied on this fragment.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	/**
	 * Empty by default; subclasses override this to act on granted permissions.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	/**
	 * Empty by default; subclasses override this to react to refusals.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}
}
