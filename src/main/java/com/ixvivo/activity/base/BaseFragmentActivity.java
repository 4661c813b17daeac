/*
 * Base activity that other screens extend. It holds shared screen state (current user, loading
 * dialog, file helper, image loader) and offers navigation helpers, popup dialogs, and server
 * calls for follow/unfollow, the follow list, user-info changes and task image upload. Some calls
 * use HttpUtils directly. Others go through the inherited httpRequest with a tag string, and their
 * answers return to processHttpResponse or processOnFailure, which branch on that tag. When the
 * server answers with error code 1000, the pending call's arguments are packed into a map and
 * autoLoginForCheckSession logs in again with stored credentials; the login success handler then
 * replays the call according to the map's keys. initInfo should run before anything that reads
 * context, userInfo, fileUtils or dialog.
 */
package com.ixvivo.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionAttention;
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

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragmentActivity extends HttpFragmentActivity implements EasyPermissions.PermissionCallbacks{
	public long opTime = 0;
	
	/**
	 * Loading dialog built by initInfo; showDialog and dismissDialog do nothing while it is still
	 * null.
	 */
	protected ProgressDialog dialog ;
	public FileUtils fileUtils;
	public Context context;
	public UserInfo userInfo;
	/**
	 * Static, so one loader is shared by every instance of every subclass; it is filled by
	 * initBitmap from App.imageLoader.
	 */
	public static BitmapUtils bitmapUtils;
	
	/**
	 * 自动登录，用于Session过期时
	 * @param infoMap
	 */
	public void autoLoginForCheckSession(Map<String, Object> infoMap) {
		// Falls back to the application context when initInfo has not run yet, because the
		// preference reads below need a context.
		context = (context == null) ?  getApplicationContext()   : context;
		String loginName = PreferenceUtils.getString(context, "loginName");
		String password = PreferenceUtils.getString(context, "password");
		// Both the stored login name and password must be non-empty; otherwise the user goes to
		// the login screen and the operation described by infoMap is dropped.
		if( !StringUtils2.isEmpty(loginName) && !StringUtils2.isEmpty(password)){
			//自动登录
			loginForCheckSession(loginName, password, infoMap);
		}else {
			jump2Page(LoginActivity.class);
		}
	}
	/**
	 * Counts network-failure retries of loginForCheckSession for this activity instance; it is
	 * only ever incremented, so once it reaches 3 a failed login is no longer retried.
	 */
	int loginCounts = 0;
	/**
	 * 验证session时用
	 * @param loginName
	 * @param password
	 */
	final void loginForCheckSession(final String loginName,final String password,final Map<String, Object> infoMap){
		// Builds an encrypted login request from the stored credentials, sends it, and on success
		// rebuilds the current user, saves the session cookies and dispatches to the callback
		// chosen by infoMap's keys.
		RequestParams params = new RequestParams();
		
		// The public key is read by Java deserialization from a raw resource; on any read error
		// pbk stays null and the errors are only printed.
		Key pbk = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(getResources()
					.openRawResource(R.raw.publickey));
			try {
				pbk = (Key) ois.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				ois.close();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String paramStr = null;
		// Login name followed by a timestamp in the pattern yyyyMMdd-HHmmss (15 characters),
		// written only to the login log.
		String tmpStr = loginName + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		LoginUtils.writeLog(tmpStr);
		// Device key, phone and password go into one JSON object, and the whole JSON string is
		// encrypted with the public key.
		Map<String, String> tmpMap = new HashMap<String,String>();
		tmpMap.put("cryptPd", AppConstants.deviceKey);
		tmpMap.put("phone", loginName);
		tmpMap.put("password", password);
		try {
			paramStr = CryptUtils.encrypt(pbk, JSON.toJSONString(tmpMap));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption threw or gave null, no request is sent and the user is taken to the login
		// screen instead.
		if (paramStr == null) {
			jump2Page(LoginActivity.class);
			return;
		}
		try {
			// Encoded because the ciphertext travels in the query parameter param; if encoding
			// fails, the unencoded string is sent.
			paramStr = URLEncoder.encode(paramStr, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// The preference key is spelled diviceId here and again in onSuccess, so both reads hit
		// the same stored value.
		params.addBodyParameter("deviceId", PreferenceUtils.getString(this, "diviceId"));
		params.addQueryStringParameter("param", paramStr);
		params.addQueryStringParameter("method", "login");
		final HttpUtils utils = new HttpUtils();
		params.addBodyParameter("ver", "2.3.0");
		utils.send(HttpRequest.HttpMethod.POST, ApiConfig.SECURITY_BASE_PATH, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(final long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Cleared before parsing, so any non-"0" answer leaves no current user set.
				App.currentUser = null;
				final String strResult = responseInfo.result;
				final Map<String, Object> map = JSON.parseObject(strResult);
				// A reply without an error key yields "", which is not "0", so it falls through to
				// the login screen.
				String error = map.containsKey("error") ? map
						.get("error").toString() : "";
				if ("0".equals(error)) {
					String content = map.containsKey("content") ? map.get("content").toString() : "";
					if (!StringUtils2.isEmpty(content)) {
						// decrypt reads this static key, so it must be set to the same device key
						// that was sent as cryptPd before decrypting. Other decrypt calls in the
						// app see this value too.
						CryptUtils.cryptPassword = AppConstants.deviceKey;
						String r = CryptUtils.decrypt(content);
						// Copies the decrypted fields into the existing userInfo object, which
						// must not be null; initInfo guarantees that.
						BeanUtils.copyProperties(JSON.parseObject(r,AsopUserExt.class), userInfo);
						// For user type "3" with a real name, the nickname shown is replaced by
						// the real name.
						if( "3".equals(userInfo.getUserType()) && !StringUtils2.isEmpty(userInfo.getRealName())){
							userInfo.setNickName(userInfo.getRealName());	
						}
						App.currentUser = userInfo;
						// The raw, still encrypted response is stored, not the decrypted user.
						PreferenceUtils.putString(context, "userInfo", strResult);
						// Keeps this client's cookie store so later requests can reuse the new
						// server session.
						CookieHolder.cookieStore = ((DefaultHttpClient) utils
								.getHttpClient()).getCookieStore();
						PreferenceUtils.putString(context, "loginName",loginName);
						PreferenceUtils.putString(context, "password",password);
						String diviceId = PreferenceUtils.getString(context, "diviceId");
						JPushInterface.setAliasAndTags(getApplicationContext(),diviceId,null);
						//登录成功
						if(infoMap!= null && infoMap.containsKey("modifyUser")){
							modifyUserCallbackForSession(infoMap);
						}else if(infoMap!= null && infoMap.containsKey("class") ){
							attentionCallbackForSession(infoMap);
						}else{
							processLoginForSession(infoMap);
						}
						
					}
				} else {
					jump2Page(LoginActivity.class);
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure resends the same login with the same arguments, up to the
				// loginCounts limit.
				if(loginCounts < 3){
					loginCounts ++;
					loginForCheckSession(loginName, password, infoMap);
				}
			}
		});

	}
	
	/**
	 * 修改用户的回调 session过期时的操作
	 */
	protected void modifyUserCallbackForSession(Map<String, Object> infoMap) {
		// Reads the keys written by processHttpResponse on code 1000. Missing keys become null or
		// "", then saveUserInfo resends the save.
		AsopUser user = infoMap.containsKey("user")? (AsopUser) infoMap.get("user") : null;
		String type = infoMap.containsKey("type")? (String) infoMap.get("type") : "";
		String newPwd = infoMap.containsKey("newPwd")? (String) infoMap.get("newPwd") : "";
		saveUserInfo(user,type,newPwd);
	}
	/**
	 * 处理登陆后的操作
	 */
	protected void processLoginForSession(Map<String, Object> infoMap){};
	
	/**
	 * 关注时的回调
	 * @param infoMap
	 */
	protected void attentionCallbackForSession(Map<String, Object> infoMap){
		// Keys match the maps built in callInvokeFunctionByAttention (id, v, uInfo, operation,
		// taskExecuteId, type "add") and in processHttpResponse (condition, opType, type
		// "search"). A value of the wrong type throws ClassCastException at these casts.
		String starId = infoMap.containsKey("id")? (String) infoMap.get("id") : "";
		ConditionAttention condition = infoMap.containsKey("condition")? (ConditionAttention) infoMap.get("condition") : null;
		View view = infoMap.containsKey("v")? (View) infoMap.get("v") : null;
		String operation = infoMap.containsKey("operation")? (String) infoMap.get("operation") : "";
		String opType = infoMap.containsKey("opType")? (String) infoMap.get("opType") : "";
		String taskExecuteId = infoMap.containsKey("taskExecuteId")? (String) infoMap.get("taskExecuteId") : "";
		UserInfo uInfo = infoMap.containsKey("uInfo")? (UserInfo) infoMap.get("uInfo") : null;
		String type = infoMap.containsKey("type")? (String) infoMap.get("type") : "";
		// Any type other than "search" or "add" replays nothing.
		if("search".equals(type)){
			searchAttentionList(condition,opType);
		}else if("add".equals(type)){
			callInvokeFunctionByAttention(starId, view, uInfo,operation,taskExecuteId);
		}
	};
	
	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public boolean isLogin() {
		// True only when a user object exists and reports itself logged in.
		if(userInfo == null || !userInfo.isLogin()){
			return false;
		}
		return true;
	}
	
	public void initLoginCheck() {
		// Starts the login screen but neither finishes this activity nor returns a result, so the
		// caller's code keeps running.
		if(userInfo == null || !userInfo.isLogin()){
			jump2Page(LoginActivity.class);
		}
	}

	public void initAuthCheck() {
		// userInfo is dereferenced right after this check, so initInfo must have run first to make
		// it non-null.
		initLoginCheck();
		// Returns at once when the user is already authenticated or has user type "1".
		if(userInfo.isAuth() || "1".equals(userInfo.getUserType()))return;
		 
		if("1".equals(userInfo.getUserType())){
			jump2Page(NewAuthActivity.class);
		}else if("2".equals(userInfo.getUserType())){
			
		}else if("3".equals(userInfo.getUserType())){
			
		}
	}
	
	public void initNetWork() {
		// Opens the no-network screen but does not stop the caller's initialization.
		if(!((App)getApplication()).isNetworkConnected()){
			jump2Page(NoNetworkActivity.class);
		}
	}
	
	/**
	 * Runs the network check, binds context to this activity, then takes the user from
	 * App.currentUser, asking the App to load it when absent and falling back to an empty
	 * UserInfo. After this call userInfo is never null. The loading dialog is rebuilt on every
	 * call.
	 */
	public void initInfo() {
		initNetWork();
		context = this;
		userInfo =   App.currentUser;
		if(userInfo == null){
			((App)getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}
		userInfo = userInfo== null ?  new UserInfo()  :  userInfo;
		// An existing helper is kept, so repeated calls reuse it.
		fileUtils = fileUtils != null ? fileUtils : new FileUtils(this);
		dialog = new LoadingProgressDialog(context, "正在加载中", R.drawable.frame_ixvivo);
		// Static path set once by the first caller that finds it empty; later calls keep the first
		// value.
		DisplayMetricsHolder.imagePath = StringUtils2.isEmpty(DisplayMetricsHolder.imagePath) ? fileUtils.getSavePath() :DisplayMetricsHolder.imagePath;
		
	}
	
	/**
	 * 跳转页面，需要进行数据转发
	 * @param cls
	 * @param extra
	 */
	public void jump2Page(Class<?> cls, Serializable extra){
		// Every jump2Page overload that passes data stores it under the intentTranslateObject
		// extra. For a String argument Java picks the String overload as the most specific match.
		Intent intent = new Intent(this,cls);
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		// The zoom animation is applied right after startActivity so that it replaces the default
		// transition for this switch.
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		
	}
	
	public void jump2Page(Class<?> cls, Serializable extra, int requestCode){
		Intent intent = new Intent(this,cls);
		intent.putExtra("intentTranslateObject", extra);
		// The target's result comes back through onActivityResult with this requestCode.
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 *跳转到页面
	 * @param cls
	 */
	public void jump2Page(Class<?> cls){
		Intent intent = new Intent(this,cls);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	public void jump2Page(Class<?> cls, int requestCode ){
		Intent intent = new Intent(this,cls);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * 跳转页面，需要进行数据转发
	 * @param cls
	 * @param extra
	 */
	public void jump2Page(Class<?> cls, BaseObject extra){
		Intent intent = new Intent(this,cls);
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * 跳转页面，需要进行数据转发
	 * @param cls
	 * @param extra
	 */
	public void jump2Page(Class<?> cls, MessageMap extra){
		Intent intent = new Intent(this,cls);
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * 跳转页面，需要进行数据转发
	 * @param cls
	 * @param extra
	 */
	public void jump2Page(Class<?> cls, String extra){
		Intent intent = new Intent(this,cls);
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	
	/**
	 * 跳主页面
	 * @param extra
	 */
	public void jump2HomePage( Serializable extra){
		Intent intent = new Intent(this,MainActivity.class);
		// CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
		// stacking a new copy on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		intent.putExtra("intentTranslateObject", extra);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		
	}

	/**
	 * 跳主页面
	 */
	public void jump2HomePage(){
		Intent intent = new Intent(this,MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
		
	}
	
	/**
	 * 用来显示提示框，需要自己 实现
	 * @param s
	 */
	public void toast(String s) 
	{
		// Short toast built with the application context; toastForTip behaves the same way.
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}
	
	public void toastForTip(String s) 
	{
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}
	
	public void toastForDebug(String s) 
	{
	}
	
	public void logger(String s){
	}
	
 
	/**
	 *统一返回操作
	 */
	public void gotoBack() {
		// Single exit used by the tip dialog's buttons when isGotoBack is set.
		finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 显示登陆等待框
	 */
	public void showDialog() {
		if(dialog != null){
			dialog.show();
		}
	}
	
	public void dismissDialog() {
		// Dismisses only a dialog that is showing, and any exception from dismiss is ignored.
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			
			}
		}
	}
	/**
	 * 统一返回操作
	 * @param backView
	 */
	protected void back(View backView) {
		// The given view finishes this activity when clicked.
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	/**
	 * 初始图片展示组件
	 */
	protected void initBitmap() {
		// Uses the same big default image both while loading and on failure.
		initBitmap(R.drawable.big_default_img, R.drawable.big_default_img);
	}

	/**
	 * 初始图片展示组件
	 * @param defaultLoadingImage 缺省加载图片id
	 * @param defaultLoadFailedImage 缺省加载失败图片id
	 */
	protected void initBitmap(int defaultLoadingImage, int defaultLoadFailedImage) {
		// The loader is created once and cached in App. The defaults below are reapplied on every
		// call, so the last caller's images apply to every user of the shared loader.
		bitmapUtils = App.imageLoader;
		if( bitmapUtils == null ){
			bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getApplicationContext());
			App.imageLoader = bitmapUtils;
		}
		bitmapUtils.configDefaultLoadingImage(defaultLoadingImage);
		bitmapUtils.configDefaultLoadFailedImage(defaultLoadFailedImage);
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
		// dropping alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}


	public void setBackgroundAlpha(float bgAlpha){
		// Changes the alpha of this activity's whole window; the popups set 0.5 to dim it and 1 to
		// restore it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha; // 0.0-1.0
	    getWindow().setAttributes(lp);
	   
	}
	/**
	 * 申请关注或取消关注api调用
	 * @param starId
	 */
	public void callInvokeFunctionByAttention(final String starId,
			final View v, final UserInfo uInfo, final String operation,
			final String taskExecuteId) {
		// Sends a follow or unfollow request for starId. It stops without sending for any
		// operation other than "add" or "remove", and goes to the login screen when uInfo is null
		// or not logged in.
		try {
			if (uInfo != null && uInfo.isLogin()) {
				RequestParams params = new RequestParams();
				if ("add".equals(
						operation)) {
					params.addQueryStringParameter("method", "attention");
				} else if ("remove".equals(operation)) {
					params.addQueryStringParameter("method", "removeAttention");
				} else {
					return;
				}
				params.addBodyParameter("starId", starId);
				params.addBodyParameter("fansId", uInfo.getId());
				
				
				HttpUtils utils = new HttpUtils();
				// The token comes from this activity's own userInfo, not from uInfo, and is added
				// only when that user is logged in.
				if (isLogin()) {
					params.addBodyParameter("token", userInfo
							.getToken());
				}
				// The dialog opens before sending. It is closed after every server reply in
				// onSuccess, in onFailure, and when building the request throws.
				showDialog();
				params.addBodyParameter("ver", "2.3.0");
				utils
						.send(HttpRequest.HttpMethod.POST,
								ApiConfig.SECURITY_BASE_PATH, params,
								new RequestCallBack<String>() {

									@Override
									public void onStart() {

									}

									@Override
									public void onLoading(final long total,
											long current, boolean isUploading) {

									}

									@Override
									public void onSuccess(
											ResponseInfo<String> responseInfo) {
										String resultStr = responseInfo.result;

										Map<String, Object> map = JSON
												.parseObject(resultStr);
										String error = map.containsKey("error") ? map
												.get("error").toString() : "";
										// On "0", content is decrypted with the key from
										// setCryptPassword and the plain text is handed to the
										// listener.
										if (!StringUtils2.isEmpty(error)
												&& "0".equals(error)) {
											String content = map.containsKey("content") ? map
													.get("content").toString(): "";
											setCryptPassword();
											String result = CryptUtils.decrypt(content);
											if (callInvokeFunctionListener != null) {
												callInvokeFunctionListener
														.processCallBackResultByAttention(
																v, result,
																operation,
																taskExecuteId);
											}
										} else if (1000 == StringUtils2
												.parseIntOrZero(error)) {

											// 重新登录
											Map<String, Object> infoMap = new HashMap<String, Object>();
											// Code 1000 packs every argument; class routes the
											// post-login replay to attentionCallbackForSession,
											// and type "add" makes it call this method again.
											infoMap.put("id", starId);
											infoMap.put("v", v);
											infoMap.put("uInfo", uInfo);
											infoMap.put("operation", operation);
											infoMap.put("taskExecuteId",
													taskExecuteId);
											infoMap.put("type", "add");
											infoMap.put("class", "attention");
											autoLoginForCheckSession(infoMap);

										}else if ("501".equals(
												error)) {
											// Code "501" only shows a toast, and the listener is
											// not called.
											toast("已关注！");
										}
										// Runs for every branch, including re-login; a replayed
										// call opens the dialog again itself.
										dismissDialog();
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										dismissDialog();
									}
								});
			} else {
				jump2Page(LoginActivity.class);
			}
		} catch (Exception e) {
			dismissDialog();
		}
	}
	

	
	/**
	 * Callbacks for follow actions: processCallBackResultByAttention gets the decrypted reply of a
	 * follow/unfollow, processCallBackResultByAttentionList gets a non-empty converted list, and
	 * searchRefresh is called when the list is empty or the server returns an error other than
	 * 1000.
	 */
	public interface CallInvokeFunctionListener{
		public void searchRefresh();
		public void processCallBackResultByAttention(View view, String result,String operation,String taskExecuteId);
		public void processCallBackResultByAttentionList(List<UserInfo> uList);
	};
	
	public void setCallInvokeFunctionListener(CallInvokeFunctionListener
			listener) {
			this.callInvokeFunctionListener = listener;
	}
	
	 /**
	  * Package-private and possibly null; every caller checks it before use.
	  */
	 CallInvokeFunctionListener callInvokeFunctionListener;
	/**
	 * 查询关注列表
	 * @param cond
	 */
	ConditionAttention conditionAttention;
	/**
	 * Holds the last search's opType, with conditionAttention holding its condition, so a re-login
	 * can replay it; a second search before the first answer overwrites both.
	 */
	String type;
	/**
	 * Tag passed to httpRequest and compared again in processHttpResponse and processOnFailure to
	 * pick the branch.
	 */
	private static final String SEARCH_ATTENTION_LIST = "searchAttentionList";
	protected void searchAttentionList(ConditionAttention cond) {
		// Same search with an empty opType.
		searchAttentionList(cond, "");
	}
	protected void searchAttentionList(ConditionAttention cond, String type  ) {
		// Saved before sending so the code-1000 branch can rebuild the request.
		this.conditionAttention = cond;
		this.type = type;
		String conStr = JSON.toJSONString(cond);
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setCondition(conStr);
		httpRequestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
		httpRequestBean.setMethod("attentionList");
		httpRequestBean.setConditionName("condition");
		httpRequest(httpRequestBean, SEARCH_ATTENTION_LIST);
		
		// Closed again in processHttpResponse or processOnFailure under this tag.
		showDialog();
	}

	
	
	/**
	 * 修改用户信息
	 * @param user
	 * @param type
	 */
	String newPwd;
	/**
	 * Tag for user-info saves; the user, saveType and newPwd fields keep the last save's arguments
	 * for a re-login replay.
	 */
	private static final String SAVE_USERINFO = "saveUserInfo";
	AsopUser user;
	String saveType;
	protected void saveUserInfo(AsopUser user ,String type) {
		// With a null newPwd, type "3" does not pick modifyPassword.
		saveUserInfo(user,type,null);
	}
	protected void saveUserInfo(AsopUser user ,String type,String newPwd) {
		this.user = user;
		this.saveType = type;
		this.newPwd = newPwd;
		// A null user sends nothing.
		if (user != null) {
			String conStr = JSON.toJSONString(user);
			String method = "";
			HttpRequestBean httpRequestBean = new HttpRequestBean();
			Map<String, File> fileParamMap = new HashMap<String, File>();
			Map<String, String> paramMap = new HashMap<String, String>();
			// Type picks the server method: "1" modifyUserInfo with dialog, "2" modifyPhone, "3"
			// modifyPassword only with a non-empty newPwd, "4" modifyPay, "5" resetPassword with
			// dialog plus phone and code. Any other type keeps the empty method name.
			if ("1".equals(type)) {
				showDialog();
				if (!StringUtils2.isEmpty(user.getAvatarSrc())) {
				}
				method = "modifyUserInfo";
			} else if ("2".equals(type)) {
				method = "modifyPhone";
			}else if ("3".equals(type) && !StringUtils2.isEmpty(newPwd) ) {
				paramMap.put("newPwd", newPwd);
				method = "modifyPassword";
			}else if ("4".equals(type)) {
				method = "modifyPay";
			}else if ("5".equals(type)) {
				showDialog();
				method = "resetPassword";
				paramMap.put("newPwd", user.getPassword());
				paramMap.put("phone", user.getPhone());
				paramMap.put("code", user.getYanzhengCode());
			}
			
			// The user JSON goes under the condition name userInfo and is sent as body parameters;
			// the file map is always empty here.
			httpRequestBean.setCondition(conStr);
			httpRequestBean.setConditionName("userInfo");
			httpRequestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
			httpRequestBean.setMethod(method);
			httpRequestBean.setParamMap(paramMap);
			httpRequestBean.setParamFileMap(fileParamMap);
			httpRequestBean.setBodyParams(true);
			httpRequest(httpRequestBean, SAVE_USERINFO);

		}
	}
	
	/**
	 * Hook called after a successful save with the parsed user, or with an empty AsopUser for type
	 * "5".
	 */
	protected void processReusltByCallBack(AsopUser user){};
	public void showRoundCornerDialog(final Context context,final View parent){
		// Contact popup centered over parent at 90% of screen width. Each close path and the
		// dismiss listener restore full window alpha, so the dim also clears on an outside tap or
		// back key.
		final LayoutInflater viewIsntance = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout= viewIsntance.inflate(R.layout.contactus_dialog_fragment, null, false);
	    layout.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   
		// For example, a 1080-pixel-wide screen gives 972 pixels.
		int width = ((int)(outMetrics.widthPixels*0.9));
		final PopupWindow pop = new PopupWindow(layout, width,LinearLayout.LayoutParams.WRAP_CONTENT, true);   
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		ImageView btn_confirm_dialog_close = (ImageView) layout.findViewById(R.id.btn_confirm_dialog_close);
		btn_confirm_dialog_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				pop.dismiss();
			}
		});
		
		LinearLayout btn_confirm_dialog_close2 = (LinearLayout) layout.findViewById(R.id.closeLayout);
		btn_confirm_dialog_close2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				pop.dismiss();
			}
		});
		
		Button btn_call_service_phone = (Button) layout.findViewById(R.id.btn_call_service_phone);
		btn_call_service_phone.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setBackgroundAlpha(1f);
						pop.dismiss();
						// Dials the number held in the servicePhoe string resource.
						ImageUtil.dialPhone(getResources().getString(R.string.servicePhoe), getApplicationContext());
					}
				});
		
		Button btn_send_message = (Button) layout.findViewById(R.id.btn_send_message);
		btn_send_message.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						setBackgroundAlpha(1f);
						pop.dismiss();
						jump2Page(FeedBackActivity.class);//给我们留言
					}
				});
		
		
		pop.setFocusable(true);
		// Replaces the rounded background set earlier with a transparent one; PopupWindow needs a
		// background for the back key and outside touches to dismiss it.
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));// 响应返回键必须的语句。   
		pop.setOutsideTouchable(true); 
		
		pop.setOnDismissListener(new PopupWindow.OnDismissListener()   
		{
			@Override
			public void onDismiss()
			{
				setBackgroundAlpha(1f);
			}

		});
	    pop.showAtLocation(parent, Gravity.CENTER, 0,0);
	}
	
	/**
	 * 通用对话框，确定或返回操作
	 * @param context
	 * @param parent
	 */
	public void showPopupTipDialog(final Context context,final View parent,String descTitle,String goBackTitle,String completeTitle,String desc){
		// Tip dialog without back or home navigation.
		showPopupTipDialog(context, parent, descTitle, goBackTitle, completeTitle, desc, false) ;
	}
	
	public void showPopupTipDialog(final Context context,final View parent,String descTitle,String goBackTitle,String completeTitle,String desc,final boolean isGotoBack){
		// Same dialog without home navigation.
		showPopupTipDialog(context, parent, descTitle, goBackTitle, completeTitle, desc, isGotoBack, false);
	}
	
	public void  showPopupTipDialog(final Context context,final View parent,String descTitle,String goBackTitle,
			String completeTitle,String desc,final boolean isGotoBack,final boolean isGotoHome){
		// Tip popup at 80% of screen width, for example 864 of 1080 pixels. isGotoBack takes
		// precedence over isGotoHome in every button. The close icon dismisses before navigating,
		// while the two buttons navigate first.
		final LayoutInflater viewIsntance = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout= viewIsntance.inflate(R.layout.cofirm_dialog_fragment, null, false);
	    layout.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);   
		int width = ((int)(outMetrics.widthPixels*0.8));
		final PopupWindow pop = new PopupWindow(layout, width,LinearLayout.LayoutParams.WRAP_CONTENT, true);   
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView text_confirm_desc = (TextView) layout.findViewById(R.id.text_confirm_desc);
		text_confirm_desc.setText(desc);
		ImageView btn_confirm_dialog_close = (ImageView) layout.findViewById(R.id.btn_confirm_dialog_close);
		btn_confirm_dialog_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				pop.dismiss();
				if(isGotoBack){
					gotoBack();
				}else if(isGotoHome){
					jump2HomePage();
				}
			}
		});
		Button btn_confirm_dialog_goback = (Button) layout.findViewById(R.id.btn_confirm_dialog_goback);
		btn_confirm_dialog_goback.setText(goBackTitle);
		btn_confirm_dialog_goback.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(isGotoBack){
							gotoBack();
						}else if(isGotoHome){
							jump2HomePage();
						}
						setBackgroundAlpha(1f);
						pop.dismiss();
					}
				});
		Button btn_confirm_dialog_complete = (Button) layout.findViewById(R.id.btn_confirm_dialog_complete);
		// An empty completeTitle hides the complete button, leaving only close and goback.
		if(StringUtils2.isEmpty(completeTitle)){
			btn_confirm_dialog_complete.setVisibility(View.GONE);
		}else{
			btn_confirm_dialog_complete.setVisibility(View.VISIBLE);
			btn_confirm_dialog_complete.setText(completeTitle);
			btn_confirm_dialog_complete.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(isGotoBack){
								gotoBack();
							}else if(isGotoHome){
								jump2HomePage();
							}
							setBackgroundAlpha(1f);
							pop.dismiss();
						}
					});
		}
		
		pop.setFocusable(true);
		pop.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));// 响应返回键必须的语句。   
		pop.setOutsideTouchable(true); 
		
		pop.setOnDismissListener(new PopupWindow.OnDismissListener()   
		{
			@Override
			public void onDismiss()
			{
				setBackgroundAlpha(1f);
			}

		});
	    pop.showAtLocation(parent, Gravity.CENTER, 0,0);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String requestTabExt) {
		// Branches by the tag given to httpRequest; requestTabExt must not be null.
		if(requestTabExt.equals(SEARCH_ATTENTION_LIST)){
			dismissDialog();
			String resultStr = responseInfo.result;
			// Reads error and content the same way as the direct calls; only "0" with non-empty
			// content is decrypted.
			Map<String, Object> map = JSON.parseObject(resultStr);
			String error = map.containsKey("error") ? map
					.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error)
					&& "0".equals(error)) {
				String content = map.containsKey("content") ? map
						.get("content").toString() : "";
				if (!StringUtils2.isEmpty(content)) {
					setCryptPassword();
					String result = CryptUtils.decrypt(content);
					try {
						// Each AsopUserExt is copied into a fresh UserInfo, and the id is set
						// explicitly after the copy.
						List<AsopUserExt>  aList = JSON.parseArray(result, AsopUserExt.class);
						List<UserInfo> uList = new ArrayList<UserInfo>();
						// A null or empty list calls searchRefresh instead of the list callback. A
						// parse exception is swallowed and no callback runs.
						if(aList != null && aList.size() > 0){
							for(AsopUserExt ext : aList){
								UserInfo u = new UserInfo();
								BeanUtils.copyProperties(ext, u);
								u.setId(ext.getId());
								uList.add(u);
							}
							if (callInvokeFunctionListener != null) {
								callInvokeFunctionListener.processCallBackResultByAttentionList(uList);
							}
						}else{
							if (callInvokeFunctionListener != null) {
								callInvokeFunctionListener.searchRefresh();
							}
						}
					} catch (Exception e) {

					}
				}
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// 重新登录
				Map<String, Object> infoMap = new HashMap<String, Object>();
				// class routes the post-login replay to attentionCallbackForSession, and type
				// "search" makes it call searchAttentionList with the saved condition and opType.
				infoMap.put("condition", conditionAttention);
				infoMap.put("opType",type);
				infoMap.put("type","search");
				infoMap.put("class",  "attention");
				autoLoginForCheckSession(infoMap);
			}else {
				// Any error other than "0" or 1000 asks the listener to refresh.
				if (callInvokeFunctionListener != null) {
					callInvokeFunctionListener.searchRefresh();
				}
			}
			
		
		}else if(requestTabExt.equals(SAVE_USERINFO)){
			
			// The dialog is closed on "0" and on errors other than 1000; on 1000 it stays open
			// while re-login runs.
			String resultStr = responseInfo.result;
			Map<String, Object> map = JSON.parseObject(resultStr);
			String error = map.containsKey("error") ? map
					.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error)
					&& "0".equals(error)) {
				String content = map.containsKey("content") ? map
						.get("content").toString() : "";
				dismissDialog();
				if (!StringUtils2.isEmpty(content)) {
					setCryptPassword();
					String result = CryptUtils.decrypt(content);
					// The decrypted text must be non-empty and not the two-character JSON empty
					// string "" (a pair of double quotes).
					if (!StringUtils2.isEmpty(result)
							&& !"\"\"".equals(result)) {
						try {
							AsopUser savedUser = new AsopUser();
							// For reset-password saves (type "5") the reply is not parsed and an
							// empty AsopUser is passed on.
							if(!"5".equals(saveType)){
								savedUser = JSON.parseObject(result, AsopUser.class);
							}
							toast("保存成功！");
							processReusltByCallBack(savedUser);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if (1000 == StringUtils2.parseIntOrZero(error)) {
				// 重新登录
				Map<String, Object> param = new HashMap<String, Object>();
				// modifyUser is checked first after login, so the replay goes to
				// modifyUserCallbackForSession and saveUserInfo with these arguments.
				param.put("user", user);
				param.put("type", saveType);
				param.put("newPwd", newPwd);
				param.put("modifyUser",true);
				autoLoginForCheckSession(param);
			}else{
				dismissDialog();
			}
			
		}
	}
	
	@Override
	protected void processOnFailure(HttpException error, String msg,
			String requestTabExt) {
		// A failed follow-list request shows the load-error toast; a failed save only closes the
		// dialog.
		if(requestTabExt.equals(SEARCH_ATTENTION_LIST)){
			toast(getResources().getString(R.string.loadError));
			dismissDialog();
		}else if(requestTabExt.equals(SAVE_USERINFO)){
			dismissDialog();
		}
	}
	
	
	protected void uploadTaskImg(final String filePath, final int index, final boolean isDetailImg, final int counts ) {
		
		try {
			// Sends the file under taskImage plus index, for example taskImage2 for index 2, with
			// a 30000 ms timeout.
			RequestParams params = new RequestParams();
			params.addBodyParameter("taskImage" + index, new File(filePath));
			params.addQueryStringParameter("method", "publishTaskImg");

			HttpUtils utils = new HttpUtils(30000);
			utils.configTimeout(30000);
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			// This endpoint answers with errorCode and data keys instead of error and content, and
			// data is passed on without decryption.
			utils.send(HttpRequest.HttpMethod.POST, "http://image.example:7002/uploadweb/imgUpload/taskImg",
					params, 
					new RequestCallBack<String>() {
						
						@Override
						public void onStart() {

						}

						@Override
						public void onLoading(final long total, long current,
								boolean isUploading) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String resultStr = responseInfo.result;
							Map<String, Object> map = JSON
									.parseObject(resultStr);
							String error = map
									.containsKey("errorCode") ? map.get(
									"errorCode").toString() : "";
							if (!StringUtils2.isEmpty(error)
									&& "0".equals(error)) {
								String content = map.containsKey("data") ? map
										.get("data").toString() : "";
								if (!StringUtils2.isEmpty(content)) {
									// processUploadImg gets the data string with the same index
									// and isDetailImg flag.
									processUploadImg(content,index,isDetailImg);
								}
							} else if ("403".equals(error)) {
								// 403 and other unknown codes only show tips from string
								// resources.
								toastForTip(getResources().getString(R.string.code403));
							} else if (1000 == StringUtils2.parseIntOrZero(error)) {
								//重新登录
								Map<String, Object>  infoMap = new HashMap<String, Object>();
								// Re-login gets an empty map, so after login
								// processLoginForSession runs and the upload is not replayed.
								autoLoginForCheckSession(infoMap);
							} else {
								toastForTip(getResources().getString(R.string.code500));
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// 失败时最多重试3次
							if(counts < 3){
								// counts is the attempts made so far; starting at 0, a failing
								// upload is tried up to four times in all.
								uploadTaskImg(filePath, index, isDetailImg,counts+1);
							}
						}
					});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 上传完图片后的回调处理
	 * @param content
	 * @param index
	 * @param isDetailImg
	 */
	protected void processUploadImg(String content, int index, boolean isDetailImg){
		
	}
	
	/*
	 * 处理权限
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		
	}
	
	/**
	 * Both EasyPermissions callbacks are empty here, so a subclass that needs them must override
	 * them.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
	
}
