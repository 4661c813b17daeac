/*
 * Base fragment that gives screens a shared session and UI toolkit on top of HttpFragment.
 * initInfo should run first, because it fills context, userInfo, fileUtils and the loading dialog
 * that most other methods read. Profile changes go out through saveUserInfo, which keeps its
 * arguments in fields. processHttpResponse then either decrypts the answer and hands the user to
 * the processReusltByCallBack hook, or, on error 1000, logs in again with the saved credentials
 * and replays the same saveUserInfo call. The jump2Page family, the toasts and the two centered
 * popups all work on the host activity, and the popups dim its window while shown.
 */
package com.ixvivo.activity.base;

import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.NoNetworkActivity;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.util.CookieHolder;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.setting.FeedBackActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.BaseObject;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.DisplayMetricsHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

public class BaseFragement extends HttpFragment {

	/**
	 * Set to the host activity by initInfo. autoLoginForCheckSession falls back to the application
	 * context when it is still null.
	 */
	public Context context;
	/**
	 * Never null after initInfo, which falls back to an empty UserInfo. A silent re-login copies
	 * the fresh server user into this same object.
	 */
	public UserInfo userInfo;
	/**
	 * Created once in initInfo. showDialog and dismissDialog do nothing while it is null.
	 */
	protected ProgressDialog dialog;
	public FileUtils fileUtils;
	/**
	 * Static and shared with App.imageLoader, so every fragment uses the one loader that
	 * initBitmap configures.
	 */
	public static BitmapUtils bitmapUtils;
	public long opTime = 0;
	/**
	 * newPwd, user and type hold the arguments of the last saveUserInfo call, so
	 * processHttpResponse can replay that call after a session re-login and can check type "5".
	 */
	String newPwd;
	AsopUser user;
	String type;
	/**
	 * Counts retries of loginForCheckSession after network failures. autoLoginForCheckSession
	 * resets it to 0, so each session check gets up to three retries.
	 */
	int loginCounts = 0;

	/**
	 * Starts a silent re-login only when both the saved loginName and password are non-empty;
	 * otherwise it opens the login page. infoMap is passed through unchanged and decides what runs
	 * after a successful login.
	 */
	public void autoLoginForCheckSession(Map<String, Object> infoMap) {
		context = context == null ? getActivity().getApplicationContext() : context;
		loginCounts = 0;
		String loginName = PreferenceUtils.getString(context, "loginName");
		String password = PreferenceUtils.getString(context, "password");
		if (!(StringUtils2.isEmpty(loginName)) && !(StringUtils2.isEmpty(password))) {
			loginForCheckSession(loginName, password, infoMap);
		} else {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Builds the login request: it loads the public key from a raw resource by Java
	 * deserialization, encrypts the JSON of cryptPd, phone and password, URL-encodes it, and sends
	 * it as the "param" query value with method=login. deviceId and ver go in the body.
	 */
	final void loginForCheckSession(final String loginName, final String password,
			final Map<String, Object> infoMap) {
		Key publickKey = null;
		RequestParams params = new RequestParams();
		InputStream is = null;
		// If reading the key fails, the exception is only printed and publickKey stays null. The
		// encryption step below then decides whether the login can go on.
		try {
			is = getResources().openRawResource(R.raw.publickey);
			ObjectInputStream in = new ObjectInputStream(is);
			publickKey = (Key) in.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LoginUtils.log(loginName
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
		Map<String, String> paramMap = new HashMap<String, String>();
		String resultStr = null;
		paramMap.put("cryptPd", AppConstants.deviceKey);
		paramMap.put("phone", loginName);
		paramMap.put("password", password);
		try {
			resultStr = CryptUtils.encrypt(publickKey, JSON.toJSONString(paramMap));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// When encryption throws or yields null, no request is sent and the user is sent to the
		// login page instead.
		if (resultStr == null) {
			jump2Page(LoginActivity.class);
			return;
		}
		try {
			// URL encoding follows encryption so the ciphertext survives as a query parameter. If
			// UTF-8 were unsupported, the unencoded string would be sent.
			resultStr = URLEncoder.encode(resultStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String deviceId = PreferenceUtils.getString(context, "diviceId");
		params.addBodyParameter("deviceId", deviceId);
		params.addQueryStringParameter("param", resultStr);
		params.addQueryStringParameter("method", "login");

		final HttpUtils http = new HttpUtils();
		params.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_PATH, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// Cleared before parsing, so App.currentUser is set again only on the full
						// success path. An "error" of "0" with an empty "content" leaves it null
						// and goes no further.
						App.currentUser = null;
						String result = responseInfo.result;

						Map<String, Object> resultMap = (Map<String, Object>) JSON.parseObject(result);
						String error = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
						if ("0".equals(error)) {
							String content = "";

							content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";


							if (!StringUtils2.isEmpty(content)) {
								// The decrypt key must be set to the device key before decrypt is
								// called, since decrypt reads CryptUtils.cryptPassword.
								CryptUtils.cryptPassword = AppConstants.deviceKey;
								String desc = CryptUtils.decrypt(content);
								AsopUserExt userInfoTemp = JSON.parseObject(desc, AsopUserExt.class);

								// Copies into the existing userInfo object, so references that
								// other code already holds see the new data. userInfo must be
								// non-null here, as initInfo makes it.
								BeanUtils.copyProperties(userInfoTemp, userInfo);

								// For user type "3" with a real name, the displayed nickname
								// becomes the real name.
								if ("3".equals(userInfo.getUserType())
										&& !StringUtils2.isEmpty(userInfo.getRealName())) {
									userInfo.setNickName(userInfo.getRealName());
								}
								App.currentUser = userInfo;
								// Stores the raw response JSON, whose content is still encrypted,
								// not the decoded user.
								PreferenceUtils.putString(context, "userInfo", result);
								// Keeps the cookies of this login's HTTP client in
								// CookieHolder.cookieStore, which later requests can reuse.
								CookieHolder.cookieStore = ((DefaultHttpClient) http.getHttpClient()).getCookieStore();
								PreferenceUtils.putString(context, "loginName", loginName);
								PreferenceUtils.putString(context, "password", password);
							
								JPushInterface.setAliasAndTags(context.getApplicationContext(),
										deviceId, null);
								// A map that carries "modifyUser" (from processHttpResponse on
								// error 1000) replays the interrupted profile change; any other
								// map, or null, goes to the processLoginForSession hook.
								if (infoMap != null && infoMap.containsKey("modifyUser")) {
									 modifyUserCallbackForSession(infoMap);
								} else {
									 processLoginForSession(infoMap);
								}
							}
						} else {
							// A non-"0" error ends the attempt: the loading dialog closes and the
							// login page opens.
							dismissDialog();
							jump2Page(LoginActivity.class);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure retries the same credentials up to three more times.
						// After that the failure is dropped without any page change.
						if(loginCounts<3){
							loginCounts++;
							loginForCheckSession(loginName, password, infoMap);
						}
					}
				});
	}
	
	/**
	 * Rebuilds the saveUserInfo arguments stored by processHttpResponse and sends the same change
	 * again now that the session is fresh. Missing keys become null for user and "" for type and
	 * newPwd.
	 */
	protected void modifyUserCallbackForSession(Map<String, Object> infoMap){
		AsopUser user = infoMap.containsKey("user")? (AsopUser)infoMap.get("user"):null;
		String type = infoMap.containsKey("type")? (String)infoMap.get("type"):"";
		String newPwd = infoMap.containsKey("newPwd")? (String)infoMap.get("newPwd"):"";
		this.saveUserInfo(user, type,newPwd);
	}
	
	/**
	 * Hook that subclasses override to resume work after a silent re-login that was not a profile
	 * change; here it does nothing.
	 */
	protected void processLoginForSession(Map<String, Object> infoMap){
		
	}

	protected void checkLogin() {
		if (!isLogin()) {
			jump2Page(LoginActivity.class);
		}
	}

	@Override
	public boolean isLogin() {
		return null != userInfo && userInfo.isLogin();
	}

	/**
	 * Logs out at the server; once it answers "0" the stored login and the current user are
	 * cleared and, when toLogin is true, the login page opens.
	 */
	public void logout(final boolean toLogin) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("deviceId", PreferenceUtils.getString(context, "diviceId"));
		params.addQueryStringParameter("method", "logout");
		// The token is sent only while a logged-in user exists; the device id is sent in all
		// cases.
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_PATH, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// String.valueOf turns a missing "error" into "null", so only an explicit
						// "0" clears the session. A failed request changes nothing locally.
						if ("0".equals(String.valueOf(JSON.parseObject(responseInfo.result).get("error")))) {
							PreferenceUtils.clearLoginInfo(getActivity());
							App.currentUser = null;
							if (toLogin) {
								jump2Page(LoginActivity.class);
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	public void initLoginCheck() {
		if (null == userInfo || !userInfo.isLogin()) {
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Expects userInfo to be set, as after initInfo. Both checks run in turn, and each may start
	 * its own page.
	 */
	public void initAuthCheck() {
		this.initLoginCheck();

		if (!userInfo.isAuth()) {
			jump2Page(NewAuthActivity.class);
		}
	}

	public void initNetWork() {
		if(!((App)getActivity().getApplication()).isNetworkConnected()){
			jump2Page(NoNetworkActivity.class);
		}
	}
	/**
	 * 发布任务
	 */
	protected boolean isPublishTask() {
		// Publishing is allowed only for a user object that exists and reports isAuth(); login
		// state alone is not enough.
		if (null == userInfo || !userInfo.isAuth()) {
			return false;

		}
		return true;
	}

	@Override
	public Context getContext() {
		// The support library's getResources() asks getContext(): before initInfo, the host's
		return context != null ? context : super.getContext();
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void gotoLogin() {
		jump2Page(LoginActivity.class);
	}

	/**
	 * Order matters: the network check runs first, then context is taken from the activity before
	 * the dialog uses it. The user comes from App.currentUser, else from App.loadUserInfo, else a
	 * new empty UserInfo.
	 */
	public void initInfo() {
		this.initNetWork();
		this.context = getActivity();
		userInfo = App.currentUser;
		if (null == userInfo) {
			((App) getActivity().getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}
		userInfo = null == userInfo ? new UserInfo() : userInfo;
		// fileUtils and the dialog are created only once, so calling initInfo again keeps the same
		// instances.
		fileUtils = null != fileUtils ? fileUtils : new FileUtils(getActivity());
		if (null == dialog) {
			dialog = new LoadingProgressDialog(context, "正在加载中",
					R.drawable.frame_ixvivo);
		}
		// The shared root path is set only while it is empty, so the first fragment to call
		// initInfo fixes it for all of them.
		DisplayMetricsHolder.rootPath = StringUtils2.isEmpty(DisplayMetricsHolder.rootPath) ? fileUtils.getRootPath()
				: DisplayMetricsHolder.rootPath;
	}

	public void jump2HomePage(String tag) {
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and finishes
		// activities above it. The tag goes under the shared "intentTranslateObject" extra.
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intentTranslateObject", tag);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void jump2HomePage() {
		Intent intent = new Intent(getActivity(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Every jump2Page overload starts the target with the zoomin/zoomout transition. The overloads
	 * with a tag use startActivityForResult, so the tag comes back as requestCode in
	 * onActivityResult.
	 */
	public void jump2Page(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void jump2Page(Class<?> cls, MessageMap messageMap) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("intentTranslateObject", messageMap);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * The object travels under the "intentTranslateObject" key, which the target activity reads
	 * back.
	 */
	public void jump2Page(Class<?> cls, Serializable obj, int tag) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("intentTranslateObject", obj);
		startActivityForResult(intent, tag);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void jump2Page(Class<?> cls, BaseObject obj) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("intentTranslateObject", obj);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void jump2Page(Class<?> cls, int tag) {
		startActivityForResult(new Intent(getActivity(), cls), tag);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	public void jump2Page(Class<?> cls, Serializable obj) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("intentTranslateObject", obj);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	/**
	 * Same as the tagged Serializable overload, plus the type string under AppConstants.typeKey.
	 */
	public void jump2Page(Class<?> cls, Serializable obj, int tag, String type) {
		Intent intent = new Intent(getActivity(), cls);
		intent.putExtra("intentTranslateObject", obj);
		intent.putExtra(AppConstants.typeKey, type);
		startActivityForResult(intent, tag);
		getActivity().overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void toast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void toastForDebug(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void logger(String text) {
	}

	public void toastForTip(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows the dialog only while the host activity exists and is not finishing, so a dialog is
	 * never attached to a dead window.
	 */
	public void showDialog() {
		if (null != dialog && isValidActivity(getActivity())) {
			dialog.show();
		}
	}

	/**
	 * Dismisses only a dialog that is showing and whose host activity is still valid.
	 */
	public void dismissDialog() {
		if (null != dialog && dialog.isShowing()
				&& isValidActivity(getActivity())) {
			dialog.dismiss();
		}
	}

	private boolean isValidActivity(Context context) {// 屏蔽window
														// leak异常，运行在后台时调用show方法
		Activity a = (Activity) context;
		if (a == null || a.isFinishing()) {
			return false;
		}
		return true;
	}

	public void gotoBack() {
		getActivity().finish();
	}

	/**
	 * 隐藏和显示输入法
	 *
	 * @param context
	 *            上下文
	 */
	public void toggleInput(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With showFlags 0, toggleSoftInput shows the keyboard when it is hidden and hides it when
		// it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 用来隐藏键盘
	 *
	 * @param context
	 *            上下文
	 * @param view
	 *            当前操作view
	 */
	public void hideInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs a view attached to a window; a view without a window token has no keyboard to
		// hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 透明
	 */
	protected static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.R.color.transparent);

	public void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
		// Cross-fades from transparent to the bitmap over 500 ms, so the image fades in instead of
		// appearing at once.
		final TransitionDrawable transitionDrawable = new TransitionDrawable(
				new Drawable[] {
						TRANSPARENT_DRAWABLE,
						new BitmapDrawable(imageView.getResources(), bitmap) });
		imageView.setImageDrawable(transitionDrawable);
		transitionDrawable.startTransition(500);
	}

	/**
	 * 初始化bitmap
	 */
	protected void initBitmap() {
		// Reuses App.imageLoader when present. Only the first call creates the loader, sets its
		// loading and failure images, and stores it back in App.
		bitmapUtils = App.imageLoader;
		if (null == bitmapUtils) {
			bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getActivity()
					.getApplicationContext());
			App.imageLoader = bitmapUtils;
			bitmapUtils.configDefaultLoadingImage(R.drawable.big_default_img);
			bitmapUtils
					.configDefaultLoadFailedImage(R.drawable.big_default_img);

			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded image
			// memory but dropping alpha.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			App.imageLoader = bitmapUtils;
		}
	}

	/**
	 * Changes the alpha of the whole activity window: 0.5 dims everything behind a popup, and 1
	 * restores it. It does nothing once the fragment is detached.
	 */
	public void setBackgroundAlpha(float alphaValue) {
		Activity activeActivity = getActivity();
		if (activeActivity != null) {
			WindowManager.LayoutParams lp = activeActivity.getWindow()
					.getAttributes();
			lp.alpha = alphaValue;
			getActivity().getWindow()
					.setAttributes(lp);
		}

	}

	protected void saveUserInfo(AsopUser user, String type) {
		saveUserInfo(user, type, null);
	}

	/**
	 * Maps type to the server method: "1" modifyUserInfo (with dialog and optional avatarImg), "2"
	 * modifyPhone, "3" modifyPassword when newPwd is non-empty, "4" modifyPay, "5" resetPassword
	 * with phone and code, and "setPullMsg". The request is sent only when user is non-null.
	 */
	protected void saveUserInfo(AsopUser user, String type, String newPwd) {

		this.user = user;
		this.type = type;
		this.newPwd = newPwd;
		if (null != user) {
			// The whole user goes as JSON under the condition name "userInfo"; paramMap adds only
			// the extra fields of each type.
			String userJson = JSON.toJSONString(user);
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			httpRequestBean.setCondition(userJson);
			httpRequestBean.setConditionName("userInfo");
			Map<String, String> paramMap = new HashMap<String, String>();
			String methedName = "";
			if ("1".equals(type)) {
				this.showDialog();
				methedName = "modifyUserInfo";
				if (!StringUtils2.isEmpty(user.getAvatarSrc())) {
					paramMap.put("avatarImg", user.getAvatarSrc());
				}
			} else if ("2".equals(type)) {

				methedName = "modifyPhone";
			} else if ("3".equals(type) && !StringUtils2.isEmpty(newPwd)) {

				methedName = "modifyPassword";
				paramMap.put("newPwd", newPwd);
			} else if ("4".equals(type)) {

				methedName = "modifyPay";
			} else if ("5".equals(type)) {

				methedName = "resetPassword";
				paramMap.put("newPwd", user.getPassword());
				paramMap.put("phone", user.getPhone());
				paramMap.put("code", user.getYanzhengCode());
			} else if ("setPullMsg".equals(type)) {

				methedName = "setPullMsg";
			}
			// Any other type, or "3" with an empty newPwd, leaves the method name as "", and the
			// request is still sent.
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setBodyParams(true);
			httpRequestBean.setMethod(methedName);
			httpRequestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);

			this.httpRequest(httpRequestBean, null);

		}

	}

	/**
	 * Hook that receives the decrypted user after a successful saveUserInfo round trip; here it
	 * does nothing.
	 */
	protected void processReusltByCallBack(AsopUser userTemp) {

	}

	/**
	 * Shows a contact popup centered over parentView. Call closes it and dials the service number
	 * from resources, and message opens FeedBackActivity.
	 */
	public void showRoundCornerDialog(Context context, View parentView) {
		View contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.contactus_dialog_fragment, null, false);
		contentView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// The popup takes 80% of the screen width, for example 1080 px wide gives 864 px; its
		// height wraps the content.
		int widthRight = (int) (dm.widthPixels * 0.8);
		final PopupWindow popupWindow = new PopupWindow(contentView, widthRight,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		ImageView close = (ImageView) contentView
				.findViewById(R.id.btn_confirm_dialog_close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});
		LinearLayout closeLayout = (LinearLayout) contentView
				.findViewById(R.id.closeLayout);
		// The close icon, the close area and both actions all restore the window alpha before
		// dismissing.
		closeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});

		Button cancel = (Button) contentView
				.findViewById(R.id.btn_call_service_phone);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
				ImageUtil.dialPhone(getResources().getString(R.string.servicePhoe), getActivity());
			}
		});

		Button complete = (Button) contentView
				.findViewById(R.id.btn_send_message);
		complete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();

				jump2Page(FeedBackActivity.class);
			}
		});
		popupWindow.setFocusable(true);
		// This later setBackgroundDrawable call is the one in effect when the popup shows.
		popupWindow
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		popupWindow.setOutsideTouchable(true);
		// Outside taps and Back also dismiss the popup, so this listener restores the window alpha
		// on every way out.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}



	/**
	 * 弹出提示框
	 */
	public void showPopupTipDialog(Context context, View parentView, String title, final String goBackText, String completeText, String desc) {
		// Confirm popup with a description and a back button. The complete button appears only
		// when completeText is non-empty; both buttons only dismiss the popup and restore the
		// alpha.
		View contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.cofirm_dialog_fragment, null, false);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		getActivity().getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Same 80% width rule as the contact popup.
		int widthRight = (int) (dm.widthPixels * 0.8);
		final PopupWindow window = new PopupWindow(contentView, widthRight,
				LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.rounded_corners_pop));
		
		TextView descText=(TextView)contentView.findViewById(R.id.text_confirm_desc);
		descText.setText(desc);
		ImageView close = (ImageView) contentView
				.findViewById(R.id.btn_confirm_dialog_close);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				window.dismiss();
			}
		});

		Button goBack = (Button) contentView
				.findViewById(R.id.btn_confirm_dialog_goback);
		goBack.setText(goBackText);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				window.dismiss();
			}
		});

		Button complete = (Button) contentView
				.findViewById(R.id.btn_confirm_dialog_complete);
		// An empty completeText hides the button with GONE, so it takes no space and no click
		// listener is set.
		if(StringUtils2.isEmpty(completeText)){
			complete.setVisibility(View.GONE);
		}else{
			complete.setVisibility(View.VISIBLE);
			complete.setText(completeText);
			complete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setBackgroundAlpha(1f);
					window.dismiss();
				}
			});
		}
		window.setFocusable(true);
		window
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		window.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}
	
	
	
	

	@Override
	protected void processHttpResponse(
			ResponseInfo<String> httpResponseInfo,
			String method) {
	
			
	// Handles every saveUserInfo response. The method name is not read, so the stored type field
	// tells the cases apart.
	Map<String, Object> resultMap = (Map<String, Object>) JSON.parseObject(httpResponseInfo.result);
	
	String error = resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
	// Error "0" with content: the crypt password is set before decrypting, then the result goes to
	// processReusltByCallBack. Type "5" skips parsing and passes an empty AsopUser.
	if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
		String content = "";
		content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";

		if (!StringUtils2.isEmpty(content)) {
			this.setCryptPassword();
			String desc = CryptUtils.decrypt(content);
			try {
				AsopUser userTemp = new AsopUser();
				userTemp = "5".equals(type)?userTemp: JSON.parseObject(desc, AsopUser.class);
				processReusltByCallBack(userTemp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	} else {
		// Error "1000" starts a silent re-login. For example, {"error":"1000"} puts the stored
		// user, type and newPwd into infoMap with modifyUser=true, and after the login succeeds
		// modifyUserCallbackForSession sends the same request again.
		if (1000 == StringUtils2.parseIntOrZero(error)) {
			Map<String, Object> infoMap = new HashMap<String, Object>();
			infoMap.put("user", user);
			infoMap.put("type", type);
			infoMap.put("newPwd", newPwd);
			infoMap.put("modifyUser", true);
			autoLoginForCheckSession(infoMap);
		} else {
			// Any other error only closes the loading dialog; no message is shown.
			this.dismissDialog();
		}
	}
	}
	
	
	 @Override
		protected void processOnFailure( HttpException arg, String msg,String handlerType) {

		 // Any transport failure shows the generic operatorError text and closes the loading
		 // dialog.
		 toast(getResources().getString(R.string.operatorError));
			this.dismissDialog();
	 }
	 
	 
	 

	/**
	 * Same window alpha change as setBackgroundAlpha, but it expects the fragment to be attached,
	 * since getActivity() is used without a null check.
	 */
	public void backgroundAlpha(float bgAlpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		window.setAttributes(lp);
	}

}
