/*
 * Base activity that other screens extend to get shared networking, session recovery, social
 * sharing, popups and screen navigation. onCreate runs initInfo, then initBaseView (which calls
 * the initTiltle, initFlView and initLvData hooks), then initBitmap. httpRequest turns an
 * HttpRequestBean into an encrypted POST and hands the raw reply to processHttpResponse, which
 * picks a branch by the httpType tag. Like, favorite and comment calls park their arguments in
 * fields so the asynchronous reply can be matched back. Error code 1000 starts a silent re-login
 * whose success is dispatched to a session callback. Share results flow through paListener and
 * callBack into addShare, which posts a share record. The static CryptUtils.cryptPassword is reset
 * right before each encrypt or decrypt.
 */
package com.ixvivo.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;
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
import com.ixvivo.bean.Share;
import com.ixvivo.bean.ShopDiscussNiceVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.bitmap.BitmapUtilsHolder;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.ImageUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.DisplayMetricsHolder;
import com.ixvivo.view.ShareDialog;
import com.ixvivo.zxing.encoding.QrCodeEncoder;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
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
import java.util.List;
import java.util.Map;

import org.apache.http.impl.client.DefaultHttpClient;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so subclasses can override the grant and deny
 * hooks at the bottom; the raw permission results are forwarded to EasyPermissions in
 * onRequestPermissionsResult.
 */
public class HttpActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{
	/**
	 * httpType tags passed to httpRequest and compared in processHttpResponse to choose a branch;
	 * ADD_SHARE marks the share-record request sent by addShare.
	 */
	private static final String ADD_SHARE = "addShare";
	/**
	 * Public so subclasses can compare the httpType they receive in overridden processHttpResponse
	 * or processOnFailure against the add and remove flows.
	 */
	public final static String BY_ADD = "byAdd";
	public final static String BY_REMOVE ="byRemove";
	/**
	 * Image that onCreate loads into the iv_http view through bitmapUtils.
	 */
	private static final String IMAGESRC = "http://image.sample-host.example/files/default/test.png";
    /**
     * Tag whose branch in processHttpResponse decrypts the "content" field into a list of
     * AsopComment.
     */
    private static final String BY_SEARCH = "bySearch";
	/**
	 * Set to this in onCreate; autoLoginForCheckSession falls back to the application context when
	 * it is still null.
	 */
	public Context context;
	
	public ListView mListView;

	/**
	 * Assigned by subclasses; initPullFreshListView does nothing while it is null.
	 */
	public PullToRefreshListView mPullRefreshListView;
	/**
	 * Share most recently handed to shareWechat or shareByPlatform; callBack(String) reads it when
	 * it builds the share record.
	 */
	public Share share;
	/**
	 * Created in initInfo; showDialog and dismissDialog both check for null, so calls made before
	 * onCreate do nothing.
	 */
	private LoadingProgressDialog dialog;
	/**
	 * User passed into the latest callInvokeFunctionByAdd or callInvokeFunctionByRemove call; it
	 * is put into the re-login params under "uInfo".
	 */
	UserInfo uInfo;
	/**
	 * initInfo substitutes an empty UserInfo when no user can be loaded, so the methods here can
	 * call its getters without a null check.
	 */
	public UserInfo userInfo;
	/**
	 * Counts failed re-login attempts in loginForCheckSession; it goes back to 0 on any server
	 * reply and after the last retry.
	 */
	int loginCounts = 0;
	public ShareDialog select;
	public CacheManager mACache;
	private FileUtils fileUtils;
	/**
	 * Written by screenShot and read by the three-argument shareWechat, which attaches the file
	 * only if it exists.
	 */
	private String taskDetailImgPath;// 任务详情，分享截屏保存路径
	String feedBackUserId;

	/**
	 * Arguments of the latest callInvokeFunctionByAdd call, kept so the BY_ADD reply can hand them
	 * to processCallBackResult; a second call before the reply arrives replaces them.
	 */
	String opType,taskId,content;
	View taskView;
	View taskScrollView;
	String functionType;
	/**
	 * Arguments of the latest callInvokeFunctionByRemove call, read again when the BY_REMOVE reply
	 * arrives.
	 */
	String domainType, id;// 取消点赞或收藏

	String opTypeSearch;
	private FrameLayout mFrameLayout;

	private ImageView mImageView;
	protected TextView mTvLeft;
	protected TextView mTvMiddle;
	protected TextView mTvRight;
	protected ImageView mIvLeft;
	protected ImageView mIvRight;

	/**
	 * Static and shared with App.imageLoader, so every activity built on this class uses one image
	 * loader.
	 */
	public static BitmapUtils bitmapUtils;
	/**
	 * Platform name of the latest share; the ADD_SHARE branch uses it to decide whether to show
	 * the success toast.
	 */
	String platform;// 当前分享平台

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_http);
		context = this;
		initInfo();
		initBaseView();
		initBitmap();
		mACache = CacheManager.get(HttpActivity.this);
		bitmapUtils.display(mImageView, IMAGESRC);
	}

	/**
	 * 初始化公共view
	 */
	private void initBaseView() {
		mTvLeft = (TextView) findViewById(R.id.tv_base_left);
		mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
		mTvRight = (TextView) findViewById(R.id.tv_base_right);

		mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
		mIvRight = (ImageView) findViewById(R.id.iv_base_right);
		// 整体布局
		mFrameLayout = (FrameLayout) findViewById(R.id.fl_base);
		mImageView = (ImageView) findViewById(R.id.iv_http);

		initTiltle();

		View v = initFlView();

		mFrameLayout.addView(v);

		initLvData();
	}

	/**
	 * 初始化listview
	 * 
	 */
	protected void initLvData() {

	}

	/**
	 * 初始化title
	 */
	protected void initTiltle() {

	}

	/**
	 * 初始化view
	 */
	protected View initFlView() {
		TextView view = new TextView(this);
		return view;
	}

	/**
	 * 初始化bitmapUtils
	 */
	protected void initBitmap() {

        bitmapUtils = App.imageLoader;
        if(bitmapUtils==null){
            bitmapUtils = BitmapUtilsHolder.getBitmapUtils(getApplicationContext());
            bitmapUtils.configDefaultLoadingImage(R.drawable.default_img);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_img);

            bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
            App.imageLoader = bitmapUtils;
        }
	}

	/**
	 * Builds a POST from requestBean: optional taskInfo, type and taskId; the encrypted condition
	 * under conditionName; files; and the extra map, sent as body or query fields. It always adds
	 * a timestamp, source and version, plus the token when logged in. A reply goes to
	 * processHttpResponse with the same httpType. A network failure, or any exception while
	 * building the request, goes to processOnFailure.
	 */
	protected void httpRequest(final HttpRequestBean requestBean, final String httpType) {
		// 建立参数
		try {

			String httpUrl = requestBean.getHttpUrl();
	
			RequestParams params = new RequestParams();

			String conditionName = requestBean.getConditionName();
			String condition = requestBean.getCondition();
			String method = requestBean.getMethod();
			String taskInfo = requestBean.getTaskInfo();
			String type = requestBean.getType();
			String taskId = requestBean.getTaskId();
			boolean isLogin = isLogin();

			Map<String, String> paramMap = requestBean.getParamMap();
			Map<String, File> paramFileMap = requestBean.getParamFileMap();

            // The key must match the current login state before CryptUtils.encrypt runs below; the
            // same static key is used again when the reply is decrypted.
            setCryptPassword();
			if (!StringUtils2.isEmpty(taskInfo)) {
				params.addBodyParameter("taskInfo", taskInfo);
			}

			if (!StringUtils2.isEmpty(type)) {
				params.addBodyParameter("type", type);
			}

			// 任务id
			if (!StringUtils.isEmpty(taskId)) {
				params.addBodyParameter("taskId", taskId);
			}
			// Encrypts only when a field name is also present. For example, condition "{...}" with
			// name "content" is sent encrypted under "content", while a condition without a name
			// is dropped by the next check.
			if (!StringUtils.isEmpty(condition) && !StringUtils.isEmpty(conditionName)) {
				condition = CryptUtils.encrypt(condition);
			}
			// 参数实体
			if (!StringUtils.isEmpty(condition) && !StringUtils.isEmpty(conditionName)) {
				params.addBodyParameter(conditionName, condition);
			}

			// 文件参数
			if (paramFileMap != null && paramFileMap.size() > 0) {
				for (Map.Entry<String, File> entry : paramFileMap.entrySet()) {
					params.addBodyParameter(entry.getKey(), entry.getValue());
				}
			}
			
			// 多参数
			if (paramMap != null && paramMap.size() > 0) {
				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					// isBodyParams decides for every entry at once: true sends each pair in the
					// POST body, false appends it to the URL query.
					if(requestBean.isBodyParams()){
						params.addBodyParameter(entry.getKey(), entry.getValue());
					}else{
						params.addQueryStringParameter(entry.getKey(), entry.getValue());
					}
				}
			}
			
			/**
			 * 通用查询参数
			 */
			// url中添加时间参数
			params.addQueryStringParameter("t", System.currentTimeMillis() + "");
			// source and ver are sent with every request made through this method.
			params.addBodyParameter("source", "android");
			params.addBodyParameter("ver", getVersionName());

			// The server action name goes in the URL query as "method"; it is left out when empty.
			if (!StringUtils2.isEmpty(method)) {
				params.addQueryStringParameter("method", method);
			}

			// The argument is a 30000 ms timeout.
			HttpUtils http = new HttpUtils(30000);

			// isLogin checks App.currentUser, but the token is read from the userInfo field.
			if (isLogin) {
				// 如果登陆带上token参数
				params.addBodyParameter("token", userInfo.getToken());
			}
			
			// 带上版本号
			params.addBodyParameter("ver", "2.3.0");
			
			http.send(HttpRequest.HttpMethod.POST, httpUrl, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Raw response body; processHttpResponse parses it as JSON.
					String arg0 = responseInfo.result;
					processHttpResponse(arg0, httpType);

				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					processOnFailure(httpType);
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

			});

		} catch (Exception e) {
			// Also catches errors from getVersionName or from building params, so overrides of
			// processOnFailure still see this httpType and the loading dialog is dismissed.
			processOnFailure(httpType);
		}
	}

	/**
	 * 用户是否登入
	 */
	public boolean isLogin() {
		// Reads the global App.currentUser, not the userInfo field, so a re-login elsewhere
		// changes the answer here at once.
		return App.currentUser != null && App.currentUser.isLogin();
	}
	
	/**
	 * 登入后用登入用户密钥登出用默认密钥
	 */
	public void setCryptPassword(){
		// 设置密钥
		if(isLogin()){
			CryptUtils.cryptPassword = AppConstants.deviceKey;
		}else{
			CryptUtils.cryptPassword = "DEFAULT_KEY_HERE";
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// Every activity started from here gets the zoom transition, including those started by
		// the jump2Page helpers.
		super.startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// activity跳转动画
	}

	@Override
	public void finish() {
		// Closing uses a left-right slide transition instead of the zoom used for opening.
		super.finish();
		overridePendingTransition(R.anim.anim_in_left_right, R.anim.anim_out_right_left);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies the zoom transition again when a result comes back from an activity started for
		// a result.
		super.onActivityResult(requestCode, resultCode, data);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// activity跳转动画
	}

	/**
	 * 功能描述：处理http返回结果
	 *
	 * @param result
	 * @param httpType
	 */
	protected void processHttpResponse(String result, String httpType) {

		if(httpType.equals(BY_SEARCH)){
			List<AsopComment> contents = null;
			Map dataMap = JSON.parseObject(result);
			// A missing "error" key yields "", which the next check treats as a failure.
			String error = dataMap.containsKey("error") ? dataMap.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				String content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
				String totalContentNum = dataMap.containsKey("totalContentNum") ? dataMap.get("totalContentNum").toString() : "";
				if (!StringUtils2.isEmpty(content)) {
					setCryptPassword();
					content = CryptUtils.decrypt(content);
					contents = JSONObject.parseObject(content, new TypeReference<List<AsopComment>>() {
					});
					
				}
			} else {// 出错处理
				// 501 gets its own message; every other non-zero or missing code shows the generic
				// code500 text.
				if ("501".equals(error)) {
					toastForTip(getResources().getString(R.string.code501));
				} else {
					toastForTip(getResources().getString(R.string.code500));
				}
			}
			dismissDialog();
		}

		else if (httpType.equals(BY_ADD)) {
			String content = null;
			Map dataMap = JSON.parseObject(result);
			// Discussion likes (opType "22") report their status under "errorCode" instead of
			// "error"; for example, opType "22" with a reply of {"errorCode":0} counts as success.
			String errorKey = "22".equals(opType) ? "errorCode" : "error";
			String error = dataMap.containsKey(errorKey) ? dataMap.get(errorKey).toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
				// An empty content stays "" and is passed on without decryption.
				if (content != null && !content.equals("")) {
                    setCryptPassword();
                    content = CryptUtils.decrypt(content);
				}
				// Passes the saved view, type and id, the submitted text (this.content) and the
				// decrypted reply (content) to the subclass hook, tagged "add".
				processCallBackResult(taskView, opType, taskId, this.content, content, "add");
			} else {// 出错处理
				if ("501".equals(error)) {
					// A 501 still reaches the hook, but with null content, so overrides can tell
					// it apart from success.
					processCallBackResult(taskView, opType, taskId, this.content, null, "add");
				} else if (1000 == StringUtils2.parseIntOrZero(error)) {
					// 1000：需要自动重新登录
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("opType", opType);
					params.put("taskId", taskId);
					params.put("content", this.content);
					params.put("v", taskView);
					params.put("uInfo", uInfo);
					params.put("functionType", functionType);
					params.put("feedBackUserId", feedBackUserId);
					params.put("type", "add");
					autoLoginForCheckSession(params);
				} else {
					toastForTip(getResources().getString(R.string.code500));
				}
			}
			// Runs after every BY_ADD reply, whatever the outcome, to close the dialog that
			// callInvokeFunctionByAdd may have opened.
			dismissDialog();
		} else if (httpType.equals(BY_REMOVE)) {
			String content = null;
			Map dataMap = JSON.parseObject(result);
			// Same rule as the add branch, keyed on the saved domainType: "22" reads "errorCode".
			String errorKey = "22".equals(domainType) ? "errorCode" : "error";
			String error = dataMap.containsKey(errorKey) ? dataMap.get(errorKey).toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
				// contentStr is "" because removals carry no text; the reply content is handed to
				// the hook as received.
				processCallBackResult(taskView, domainType, id, "", content, "remove");
			} else {// 出错处理
				if ("501".equals(error)) {
					processCallBackResult(taskView, domainType, id, "", null, "remove");
				} else if (1000 == StringUtils2.parseIntOrZero(error)) {
					// 1000：需要自动重新登录
					Map<String, Object> params = new HashMap<String, Object>();
					// The type is saved under "opType" and the id under "taskId", so a session
					// callback can read both flows with the same keys.
					params.put("opType", domainType);
					params.put("taskId", id);
					params.put("v", taskView);
					params.put("uInfo", uInfo);
					params.put("type", "remove");
					autoLoginForCheckSession(params);
				} else {
					toastForTip(getResources().getString(R.string.code500));
				}
			}
			dismissDialog();
		} else if (httpType.equals(ADD_SHARE)) {
			if (httpType.equals(ADD_SHARE)) {
				Map dataMap = JSON.parseObject(result);
				String error = dataMap.containsKey("error") ? dataMap.get("error").toString() : "";
				String score = dataMap.containsKey(AppConstants.incomeScoreKey) ? dataMap.get(AppConstants.incomeScoreKey).toString() : "";
				if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
					int scoreInt = StringUtils2.parseIntOrZero(score);
					// No toast for WechatMoments or Wechat, judged by the platform field set by
					// the latest share call; the decrypted record is likewise only handed to the
					// hook for other platforms.
					if (!WechatMoments.NAME.equals(platform) && !Wechat.NAME.equals(platform)) {
						ToastUtil.showShort(context, "分享成功！");
						String content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
						if (!StringUtils2.isEmpty(content)) {
	                        setCryptPassword();
							content = CryptUtils.decrypt(content);
							// A reply that does not parse as AsopShare is ignored, so
							// processAddShareReusltCallBack is skipped.
							try {
								AsopShare obj = JSON.parseObject(content, AsopShare.class);
								processAddShareReusltCallBack(obj);
							}catch (Exception e){

	                        }
						}
					}

				}
			}
		}

	}
	
	/**
	 * 添加、删除点赞收藏提交成功，后处理
	 * @param v
	 * @param opType
	 * @param taskId
	 * @param contentStr
	 * @param content
	 * @param opStr 执行操作add/remove
	 */
	protected void processCallBackResult(View v, String opType, String taskId, String contentStr,String content, String opStr) {
	}

	protected void processHttpResponseOLD(String result, String httpType) {
		dismissDialog();
		if (httpType.equals(ADD_SHARE)) {
			Map dataMap = JSON.parseObject(result);
			String score = dataMap.containsKey(AppConstants.incomeScoreKey) ? dataMap.get(AppConstants.incomeScoreKey).toString() : "";
			String error = dataMap.containsKey("error") ? dataMap.get("error").toString() : "";
			if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
				int scoreInt = StringUtils2.parseIntOrZero(score);
				if (!WechatMoments.NAME.equals(platform) && !Wechat.NAME.equals(platform)) {
					if (scoreInt > 0) {
						ToastUtil.showShort(context, "分享成功！+" + scoreInt + "积分");
					} else {
						ToastUtil.showShort(context, "分享成功！");
					}
					String content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
					if (!StringUtils2.isEmpty(content)) {
	                    setCryptPassword();
						content = CryptUtils.decrypt(content);
						try {
							AsopShare obj = JSON.parseObject(content, AsopShare.class);
							processAddShareReusltCallBack(obj);
						}
						catch (Exception e){

						}
					}
				}

			}
		}
	}

	/**
	 * http返回失败
	 * 
	 * @param httpType
	 */
	protected void processOnFailure(String httpType) {
		dismissDialog();
	}

	/**
	 * The NameNotFoundException is thrown up to httpRequest, whose catch turns it into
	 * processOnFailure.
	 */
	private String getVersionName() throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * Shows the contact popup at 90% of screen width, for example 972 px on a 1080 px screen, with
	 * the activity window dimmed to 0.5. Every exit path restores alpha 1: the close icon, the
	 * close area, the call and message buttons, and the dismiss listener for outside touches and
	 * the back key.
	 */
	public void showRoundCornerDialog(Context context, View view) {
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = layoutInflater.inflate(R.layout.contactus_dialog_fragment, null, false);
		popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		// 屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int screenWidth = dm.widthPixels;
		int width = (int) (screenWidth * 0.9);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The last argument makes the popup focusable, so the back key dismisses it and the
		// dismiss listener below restores the window.
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, width, height, true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_corners_pop));
		ImageView close_view = (ImageView) popupWindow_view.findViewById(R.id.btn_confirm_dialog_close);
		close_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});
		LinearLayout mCloseLayout = (LinearLayout) popupWindow_view.findViewById(R.id.closeLayout);
		mCloseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});
		// Dials the number held in the servicePhoe string resource through ImageUtil.dialPhone.
		Button btn_call_service_phone = (Button) popupWindow_view.findViewById(R.id.btn_call_service_phone);
		btn_call_service_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
				// 用intent启动拨打电话
				ImageUtil.dialPhone(getResources().getString(R.string.servicePhoe), getApplicationContext());
			}
		});

		Button btn_send_message = (Button) popupWindow_view.findViewById(R.id.btn_send_message);
		btn_send_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
				// Opens the feedback screen through jump2Page, which applies the zoom transition.
				jump2Page(FeedBackActivity.class);

			}
		});
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.touming));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 设置主窗口透明度
	 * 
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window; the popups here set 0.5 while they are
		// shown and 1 when they close.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Reusable dismiss listener that restores full window alpha through backgroundAlpha, which
	 * does the same work as setBackgroundAlpha.
	 */
	public class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * 通用跳转
	 * 
	 * @param targetClass
	 */
	public void jump2Page(Class<?> targetClass) {
		Intent intent = new Intent(this, targetClass);
		startActivity(intent);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}

	/**
	 * 通用跳转
	 * 
	 * @param targetClass
	 */
	public void jump2Page(Class<?> targetClass,Serializable data) {
		Intent intent = new Intent(this, targetClass);
		intent.putExtra("intentTranslateObject",data);
		startActivity(intent);
		
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}
	
	/**
	 * Same as the previous overload, but the extra key is chosen by the caller.
	 */
	public void jump2Page(Class<?> targetClass,Serializable data,String key) {
		Intent intent = new Intent(this, targetClass);
		intent.putExtra(key, data);
		startActivity(intent);
		
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity in the task
	 * instead of stacking a new one; the key travels as "intentTranslateObject".
	 */
	public void jump2HomePage(String key) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intentTranslateObject",key);
		startActivity(intent);
		
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}
	
	/**
	 * Same as the keyed overload, but without an extra.
	 */
	public void jump2HomePage() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}
	
	
	/**
	 * The result comes back to onActivityResult with this requestCode.
	 */
	public void jump2Page(Class<?> targetClass,Serializable data,int requestCode) {
		Intent intent = new Intent(this, targetClass);
		intent.putExtra("intentTranslateObject",data);
	    startActivityForResult(intent, requestCode);
	    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}
	
	/**
	 * Also passes type under AppConstants.typeKey next to the payload.
	 */
	public void jump2Page(Class<?> targetClass,Serializable data,int requestCode,String type) {
		Intent intent = new Intent(this, targetClass);
		intent.putExtra(AppConstants.typeKey, type);
		intent.putExtra("intentTranslateObject",data);
	    startActivityForResult(intent, requestCode);
	    overridePendingTransition(R.anim.zoomin, R.anim.zoomout);// 动画
	}

	/**
	 * Checks the network, then takes App.currentUser, asking the App to load a stored user when it
	 * is null, and falls back to an empty UserInfo. It creates FileUtils only once and a new
	 * loading dialog. It caches the sdcard path in DisplayMetricsHolder only when that path is
	 * still empty.
	 */
	public void initInfo() {
		initNetWork();
		userInfo = App.currentUser;
		if (userInfo == null) {
			((App) HttpActivity.this.getApplication()).loadUserInfo();
			userInfo = App.currentUser;
		}
		userInfo = userInfo == null ? new UserInfo() : userInfo;

		fileUtils = fileUtils != null ? fileUtils : new FileUtils(HttpActivity.this);

		dialog = new LoadingProgressDialog(HttpActivity.this, "正在加载中", R.drawable.frame_ixvivo);

		DisplayMetricsHolder.sdcardPath = StringUtils2.isEmpty(DisplayMetricsHolder.sdcardPath) ? fileUtils.getSdcardPath()
				: DisplayMetricsHolder.sdcardPath;

	}

	/**
	 * 网络检测处理
	 */
	public void initNetWork() {
		if (!((App) this.getApplication()).isNetworkConnected()) {
			jump2Page(NoNetworkActivity.class);
		}
	}

	/**
	 * 没有登陆则跳转登陆页
	 */
	public void initLoginCheck() {

		if (userInfo == null || !userInfo.isLogin()) {
			jump2Page(LoginActivity.class);
		}

	}

	public void showDialog() {
		if (dialog != null)
			dialog.show();
	}

	/**
	 * Dismisses only a dialog that is showing; any exception from dismiss is ignored.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Uses the application context, so the toast still shows while this activity is closing.
	 */
	public void toastForTip(String content) {
		Toast.makeText(getApplicationContext(), content, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Re-login needs the credentials that loginForCheckSession saves after a successful login; if
	 * either one is missing or empty, the user goes to LoginActivity instead.
	 */
	public void autoLoginForCheckSession(Map<String, Object> params) {
		if(null == context){
			context = this.getApplicationContext();
		}
		String loginName = PreferenceUtils.get(context, "loginName");
		String password = PreferenceUtils.get(context, "password");
		if (!StringUtils2.isEmpty(loginName) && !StringUtils2.isEmpty(password)) {
			loginForCheckSession(loginName, password, params);
		} else {
			// 没有保存的账号密码，跳转登录
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Reads a serialized public key from the raw resource, encrypts a JSON of cryptPd, phone and
	 * password with it, and sends it URL-encoded as "param" with method=login. On "0" it decrypts
	 * the user with the device key, copies it into userInfo, publishes it as App.currentUser and
	 * saves the credentials and cookies. It then dispatches params. A network failure is retried
	 * up to three more times.
	 */
	final void loginForCheckSession(final String loginName, final String password, final Map<String, Object> params) {

		RequestParams paramsRequest = new RequestParams();

		ObjectInputStream objectInputStream = null;
		InputStream rawStream = null;
		Key publicKey = null;
		try {
			// Any failure while reading the key only prints a stack trace and leaves publicKey
			// null; the encryption step below then decides whether to go on.
			rawStream = getResources().openRawResource(R.raw.publickey);
			objectInputStream = new ObjectInputStream(rawStream);
			try {
				publicKey = (Key) objectInputStream.readObject();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (rawStream != null) {
				try {
					rawStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		// Records the login name followed by a yyyyMMdd-HHmmss timestamp.
		LoginUtils.write(loginName + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("cryptPd", AppConstants.deviceKey);
		param.put("phone", loginName);
		param.put("password", password);
		String paramStr = null;
		try {
			paramStr = CryptUtils.encryptWithKey(publicKey, JSON.toJSONString(param));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption threw or returned null, no request is sent and the user is sent to log in
		// by hand.
		if (paramStr == null) {
			jump2Page(LoginActivity.class);
			return;
		}

		try {
			// UTF-8 is a charset every Java runtime must support, so the catch is only there
			// because the signature requires it.
			paramStr = URLEncoder.encode(paramStr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reads the device id stored under the preference key "diviceId"; the same key is used
		// below for the JPush alias.
		paramsRequest.addBodyParameter("deviceId", PreferenceUtils.get(this, "diviceId"));
		paramsRequest.addQueryStringParameter("param", paramStr);
		paramsRequest.addQueryStringParameter("method", "login");

		// A separate HttpUtils is kept in a final local so onSuccess can take its cookie store
		// after the login reply.
		final HttpUtils http = new HttpUtils();
		paramsRequest.addBodyParameter("ver", "2.3.0");
		http.send(HttpRequest.HttpMethod.POST,
                ApiConfig.SECURITY_BASE_PATH,
				paramsRequest,
                new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Any server reply ends the retry cycle; App.currentUser is cleared first, so a
				// non-zero error leaves no current user.
				loginCounts = 0;
				App.currentUser = null;
				Map dataMap = JSON.parseObject(responseInfo.result);

				String error = dataMap.containsKey("error") ? dataMap.get("error").toString() : "";
				if ("0".equals(error)) {
					String content = dataMap.containsKey("content") ? dataMap.get("content").toString() : "";
					AsopUserExt userExtInfo;
					if (!StringUtils2.isEmpty(content)) {
                        // Sets the device key directly because App.currentUser was just cleared,
                        // and setCryptPassword would therefore pick the logged-out default key.
                        CryptUtils.cryptPassword = AppConstants.deviceKey;
						content = CryptUtils.decrypt(content);
						userExtInfo = JSON.parseObject(content, AsopUserExt.class);
						// 将登录返回的信息复制到当前用户
						BeanUtils.copyProperties(userExtInfo, userInfo);
						// For userType "3", a non-empty real name replaces the nickname.
						boolean isCompany = "3".equals(userInfo.getUserType());
						if (isCompany && !StringUtils2.isEmpty(userInfo.getRealName())) {
							userInfo.setNickName(userInfo.getRealName());
						}
					}

					// 全局标示
					App.currentUser = userInfo;
					// Saves the decrypted user JSON; it is "" when the reply had no content.
					PreferenceUtils.put(context, "userInfo", content);

					// Keeps the login session cookies in CookieHolder; this cast relies on xUtils
					// HttpUtils being backed by DefaultHttpClient.
					CookieHolder.cookieStore = ((DefaultHttpClient) http.getHttpClient()).getCookieStore();
					// 保存用户名密码
					PreferenceUtils.put(context, "loginName", loginName);
					PreferenceUtils.put(context, "password", password);

					String diviceId = PreferenceUtils.get(context, "diviceId");

					// 发布别名
					JPushInterface.setAliasAndTags(getApplicationContext(), diviceId, null);

					// A "modifyUser" key wins over "class"; anything else, including a null map,
					// goes to processLoginForSession. For example, the map built by uploadTaskImg
					// is empty, so it goes to processLoginForSession.
					if (params != null && params.containsKey("modifyUser")) {
						modifyUserCallbackForSession(params);
					}else if (params != null && params.containsKey("class")) {
						attentionCallbackForSession(params);

					}else {
						processLoginForSession(params);
					}

				} else {
					dismissDialog();
					jump2Page(LoginActivity.class);
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 最多重试3次
				if (loginCounts < 3) {
					loginCounts = loginCounts + 1;
					loginForCheckSession(loginName, password, params);
				} else {
					loginCounts = 0;
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

		});
	}
	
	/**
	 * 登录成功后回调 
	 */
	protected void processLoginForSession(Map<String, Object> params) {
		
	}
	
	/**
	 * 关注与特征值点击，session检测之后回掉
	 * 
	 */
	protected void attentionCallbackForSession(Map<String, Object> params) {

		String id= null;
		if (params.containsKey("id")) {
			id = (String) params.get("id");
		}
		ConditionAttention condition= null;
		if (params.containsKey("condition")) {
			 condition = (ConditionAttention) params.get("condition");
		}
		View v= null;
		if (params.containsKey("v")) {
			v = (View) params.get("v");
		}
		String operation= null;
		if (params.containsKey("operation")) {
			operation = (String) params.get("operation");
		}
		String opType= null;
		if (params.containsKey("opType")) {
			opType = (String) params.get("opType");
		}
		String taskExecuteId= null;
		if (params.containsKey("taskExecuteId")) {
			taskExecuteId = (String) params.get("taskExecuteId");
		}
		UserInfo uInfo= null;
		if (params.containsKey("uInfo")) {
			 uInfo = (UserInfo) params.get("uInfo");
		}
		String type= null;
		if (params.containsKey("type")) {
			 type = (String) params.get("type");
		}

	}

	/**
	 * 修改用户信息回调
	 *
	 */
	protected void modifyUserCallbackForSession(Map<String, Object> params){


		AsopUser user = null;
		if(params.containsKey("user")){
			user = (AsopUser) params.get("user");
		}
		String type = null;
		if(params.containsKey("type")){
			type =  (String) params.get("type");
		}
		String newPwd =null;
		if(params.containsKey("newPwd")){
			newPwd   = (String) params.get("newPwd");
		}
	}

	/**
	 * 取消点赞与收藏回掉
	 * 
	 * @param opType
	 * @param id
	 * @param v
	 * @param uInfo
	 */
	public void callInvokeFunctionByRemove(String opType, String id, View v, UserInfo uInfo) {
		this.id = id;
		this.taskView = v;
		this.uInfo = uInfo;
		this.domainType = opType;
		if (uInfo != null && uInfo.isLogin()) {

			HttpRequestBean bean = new HttpRequestBean();
			bean.setMethod("function");
			String httpUrl = ApiConfig.TASK_PATH;
			Map<String, String> paramMap = new HashMap<String, String>();
			if ("2".equals(opType) || "3".equals(opType)) {
				bean.setMethod("removeNice");
				paramMap.put("opType", opType);
				paramMap.put("taskId", id);
				paramMap.put("userId", uInfo.getId());
			} else if ("22".equals(opType)) {
				// 专栏讨论取消点赞
				httpUrl = ApiConfig.REMOVE_DISCUSS_NICE_URL;
				paramMap.put("userId", uInfo.getId());
				paramMap.put("discussId", id);
			} else {
				bean.setMethod("remove");
				paramMap.put("content", opType);
				paramMap.put("id", id);
				paramMap.put("userId", uInfo.getId());
			}
			// A "22" removal keeps the default TASK_PATH value only if that branch did not run;
			// the chosen URL is applied here.
			bean.setHttpUrl(httpUrl);
			bean.setParamMap(paramMap);
			bean.setLogin(true);
			// 取消点赞收藏
			httpRequest(bean, BY_REMOVE);

		} else {
			// 未登录
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * 点赞， 添加收藏， 添加评论回调，兼容评论回调
	 * 
	 * @param opType
	 * @param taskId
	 * @param content
	 * @param v
	 * @param uInfo
	 */
	public void callInvokeFunctionByAdd(String opType, String taskId, String content, View v, UserInfo uInfo) {
		callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, "task");
	}

	/**
	 * Defaults feedBackUserId to "".
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v, UserInfo uInfo, String type) {
		callInvokeFunctionByAdd(opType, taskId, content, v, uInfo, type, "");
	}

	/**
	 * Saves the arguments in fields for the BY_ADD reply, checks login through the passed uInfo,
	 * and blocks opType "1" for users who are neither userType "1" nor authenticated. It then
	 * submits the encrypted content. opType must not be null here, because equals is called on it
	 * after the request.
	 */
	protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View v, UserInfo uInfo, String type, String feedBackUserId) {
		this.opType = opType;
		this.taskId = taskId;
		this.content = content;
		this.taskView = v;
		this.uInfo = uInfo;
		this.functionType = type;
		this.feedBackUserId = feedBackUserId;
		if (uInfo != null && uInfo.isLogin()) {

			// 判断用户是否认证
			if ("1".equals(opType) && !"1".equals(userInfo.getUserType()) && !userInfo.isAuth()) {
				if (!"1".equals(userInfo.getUserType())) {
					jump2Page(NewAuthActivity.class);
				}
				return;
			}
			// Null becomes "", and httpRequest then sends no "content" field, because it skips
			// empty conditions.
			content = StringUtils2.isEmpty(content) ? "" : content;

			HttpRequestBean bean = new HttpRequestBean();
			bean.setMethod("function");
			bean.setCondition(content);
			bean.setConditionName("content");

			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("opType", opType);
			paramMap.put("taskId", taskId);
			paramMap.put("userId", uInfo.getId());
			paramMap.put("type", type);
			paramMap.put("feedBackUserId", feedBackUserId);
			String httpUrl = ApiConfig.TASK_PATH;
			// Discussion likes go to their own endpoint. The encrypted condition becomes a
			// ShopDiscussNiceVo JSON under "discussNice", while paramMap is still sent alongside
			// it.
			if ("22".equals(opType)) {
				httpUrl = ApiConfig.ADD_DISCUSS_NICE_URL;
				ShopDiscussNiceVo discussNice = new ShopDiscussNiceVo();
				discussNice.setDiscussId(taskId);
				discussNice.setUserId(userInfo.getId());
				bean.setCondition(JSON.toJSONString(discussNice));
				bean.setConditionName("discussNice");
			}
			bean.setHttpUrl(httpUrl);
			bean.setParamMap(paramMap);
			bean.setLogin(true);
			// 提交点赞、收藏、评论
			httpRequest(bean, BY_ADD);
			// The dialog is shown after the asynchronous request has been sent; opType "2" and "3"
			// skip it, and the BY_ADD branch dismisses it when the reply arrives.
			if (!opType.equals("3") && !opType.equals("2")) {
				// opType 为 2、3 时不显示加载框
				showDialog();
			}

		} else {
			// 未登录
			jump2Page(LoginActivity.class);
		}
	}

	/**
	 * Kept in a field so the click listener inside showWeiXin can dismiss the popup it created.
	 */
	PopupWindow weiXinPopup;

	/**
	 * 显示提示微信对话框
	 * 
	 * @param v
	 * @param body
	 */
	public void showWeiXin(View v, String body) {
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = layoutInflater.inflate(R.layout.weixin_share_pupowindow, null, false);
		popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		// 屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int width = (int) (screenWidth * 0.8);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Created as non-focusable, then made focusable below before it is shown, so the back key
		// can close it.
		weiXinPopup = new PopupWindow(popupWindow_view, width, height, false);
		weiXinPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView text_view = (TextView) popupWindow_view.findViewById(R.id.weixin_share_text);
		text_view.setText(body);
		LinearLayout mClose_Layout = (LinearLayout) popupWindow_view.findViewById(R.id.weixin_share_hint_layout);
		mClose_Layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				weiXinPopup.dismiss();
			}
		});
		weiXinPopup.setFocusable(true);
		weiXinPopup.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.touming));
		weiXinPopup.setOutsideTouchable(true);
		weiXinPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		weiXinPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 短信分享
	 * 
	 * @param title
	 * @param share
	 */
	protected void shareBySMS(String title, Share share) {
		// 调用短信发送界面
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		intent.putExtra("sms_body", share.getContent() + " 查看地址：" + StringUtils2.toText(share.getUrl()));
		intent.setType("vnd.android-dir/mms-sms");
		startActivityForResult(intent, 1002);
	}

	/**
	 *	微信分享截屏
	 * @param platform 微信分享， 朋友圈
	 * @param share
	 * @param v
	 */
	public void shareWechat(String platform, Share share, View v) {
		if (this.share == null) {
			this.share = share;
		}

		this.platform = platform;
		if(this.taskScrollView==null){
			this.taskScrollView = v;
		}
		
		// 截屏
		screenShot(v, share);

		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}

		// WechatMoments shows the title rather than the text, so the content goes in both.
		Platform.ShareParams sp = new Platform.ShareParams();
		if (WechatMoments.NAME.equals(platform)) {
			sp.setText(share.getContent());
			sp.setTitle(share.getContent());
		}

		if (!StringUtils2.isEmpty(taskDetailImgPath) && new File(taskDetailImgPath).exists()) {
			sp.setImagePath(taskDetailImgPath);
		}
		sp.setUrl(share.getUrl());

		// 获取平台对象
		Platform p = ShareSDK.getPlatform(platform);

		p.setPlatformActionListener(paListener);
		p.share(sp);
		
		callBack(platform);

	}
	
	/**
	 * 分享文字和路径
	 * @param platform
	 * @param share
	 */
	public void shareWechat(String platform, Share share) {

		if (!StringUtils2.isEmpty(platform) && share != null) {

			Platform.ShareParams sp = new Platform.ShareParams();
			if (WechatMoments.NAME.equals(platform)) {
				sp.setTitle(share.getContent());
			} else {
				sp.setTitle("天天向上");
				sp.setText(share.getContent());
			}

			if(!StringUtils2.isEmpty(share.getUrl())){
				sp.setShareType(Platform.SHARE_WEBPAGE);
			}else{
				sp.setShareType(Platform.SHARE_IMAGE);
			}
			sp.setUrl(share.getUrl());

			String imgSrc = share.getImgSrc();
			if (imgSrc != null && !imgSrc.isEmpty()) {
				sp.setImageUrl(imgSrc);
			} else {
				sp.setImageUrl("http://image.sample-host.example/files/logo/ixvivo_logo.png");
			}

			// 获取平台对象
			Platform p = ShareSDK.getPlatform(platform);

			p.setPlatformActionListener(paListener);
			p.share(sp);
		}

	}
	
	/**
	 * Captures the view's drawing cache, builds a logo plus QR bitmap, lays it over the capture
	 * and then appends it below. The result is saved under the external storage ixvivo/image
	 * directory, named by the current millisecond time, and that path is stored in
	 * taskDetailImgPath. overlay is recycled only after it has been merged and saved.
	 */
	private void screenShot(View taskScrollView, Share share) {
		// 截屏
		Bitmap orgin = ImageUtil.captureDrawingCache(taskScrollView);
		// 加二维码
		Bitmap combine = generate(orgin, share);
		// 合并图片
		Bitmap overlay = ImageUtils.overlay(orgin, combine);
		Bitmap merge = ImageUtils.append(overlay, combine);
		
		String dirPath = Environment.getExternalStorageDirectory()+"/ixvivo/image";
		File folder = new File(dirPath);
		if (!folder.exists()){
			folder.mkdir();
		}
		taskDetailImgPath = dirPath + "/" + System.currentTimeMillis() + ".png";
		// 保存新合成图片
		ImageUtils.saveBitmap(merge, taskDetailImgPath);
		overlay.recycle();
	}
	
	/**
	 * 生成带二维码的介绍图
	 * @param orgin
	 * @param share
	 * @return
	 */
	public Bitmap generate(Bitmap orgin,Share share) {
		Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.dayday_interoduce);
		Bitmap qrCode = QrCodeEncoder.encode(share.getUrl());
		Bitmap combine = ImageUtils.combine(logo, qrCode);
		return combine;
	}

	/**
	 * QQ空间，QQ好友，微博等平台分享
	 * @param platform
	 * @param share
	 */
	public void shareByPlatform(String platform, Share share) {
		this.share = share;

		this.platform = platform;

		if (StringUtils2.isEmpty(platform) || share == null) {
			return;
		}

		Platform p = null;
		/**
		 * 封装分享参数
		 */
		Platform.ShareParams params = new Platform.ShareParams();
		if (QZone.NAME.equals(platform) || QQ.NAME.equals(platform)) {
			if (!StringUtils2.isEmpty(share.getTitle())) {
				params.setTitle(share.getTitle());
			}

			if (!StringUtils2.isEmpty(share.getContent())) {
				params.setText(share.getContent());
			}
		}

		if (!StringUtils2.isEmpty(share.getImgSrc())) {
			if("7".equals(share.getType())){
				params.setImageUrl(getShareSdPath(share.getImgSrc()));
			}else if (share.getImgSrc().startsWith("http://image.sample-host.example/")) {
				params.setImageUrl(share.getImgSrc());
			}else{
				params.setImageUrl(getShareSdPath(share.getImgSrc()));
			}
		}

		if (!StringUtils2.isEmpty(share.getImgPath())) {
			params.setImagePath(share.getImgPath());
		}

        // Removes a trailing from parameter and appends the new one. For example "a?x=1&from=QQ"
        // becomes "a?x=1", then "a?x=1&from=QZone"; a bare "a" becomes "a?from=QQ". Only a from
        // parameter at the end is removed.
        String baseUrl = StringUtils2.toText(share.getUrl()).replaceAll("[?&]from=[^&]*$", "");
        String urlWithFrom = baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + platform;
		share.setUrl(urlWithFrom);
		params.setTitleUrl(urlWithFrom); // 标题的超链接
		params.setUrl(urlWithFrom);

		// If looking up the platform throws, the SDK is initialized with the application context
		// and the lookup is tried once more.
		try {
			p = ShareSDK.getPlatform(platform);
		} catch (Exception e) {


			if (p == null) {
				ShareSDK.initSDK(getApplicationContext());
				// 获取平台对象
				p = ShareSDK.getPlatform(platform);
			}

		}

        // SinaWeibo gets the link inside its text, and removeAccount(true) drops the stored
        // account before sharing.
        if(SinaWeibo.NAME.equals(platform)){
			params.setText(share.getContent() + "  详情请戳  " + urlWithFrom);
			p.removeAccount(true);
		}

		p.setPlatformActionListener(paListener);

		// 执行图文分享
		p.share(params);
	}

	View.OnClickListener platClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * Single listener attached to every platform share. Completion records the share through
	 * callBack, and errors and cancels become toasts through mHandler.
	 */
	protected PlatformActionListener paListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

			String platformName = platform.getName();//获取platform名称

			// 统计分享信息
			callBack(platformName);

		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			// Matches on the exception's simple class name, so no ShareSDK exception classes need
			// to be referenced. A missing or unsupported WeChat client, or a missing QQ client,
			// gets a specific message; any other error gets share_failed.
			String className = t.getClass().getSimpleName();
			String msg = HttpActivity.this.getString(R.string.share_failed);
			if ("WechatClientNotExistException".equals(className)
					|| "WechatTimelineNotSupportedException".equals(className)
					|| "WechatFavoriteNotSupportedException".equals(className)) {
				msg = HttpActivity.this.getString(R.string.wechat_client_inavailable);
			} else if ("QQClientNotExistException".equals(className)) {
				msg = HttpActivity.this.getString(R.string.qq_client_inavailable);
			}

			Message msgTip = new Message();
			msgTip.what = 2099;
			msgTip.obj = msg;
			// The message goes through mHandler, so the toast is shown by that handler's looper
			// rather than on the thread that raised the callback.
			mHandler.sendMessage(msgTip);

		}

		@Override
		public void onCancel(Platform platform, int action) {
			Message msg = new Message();
			msg.what = 2098;
			msg.obj = "取消分享！";
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Created as a field when the activity is constructed, so it runs on the main thread's looper.
	 * Codes 2099 (error) and 2098 (cancel) both show msg.obj as a short toast.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 分享失败提示
			case 2099:
				ToastUtil.showShort(context, msg.obj.toString());
				break;

			// 取消分享提示
			case 2098:
				ToastUtil.showShort(context, msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 平台回调， 统计操作
	 * 
	 * @param platformName
	 */
	public void callBack(String platformName) {
		String type = "";
		if (WechatMoments.NAME.equals(platformName)) {// 微信朋友圈
			type = "1";
		} else if (Wechat.NAME.equals(platformName)) {// 微信
			type = "2";
		} else if (QQ.NAME.equals(platformName)) {// QQ好友
			type = "3";
		} else if (QZone.NAME.equals(platformName)) {// QQ空间
			type = "4";
		} else if (SinaWeibo.NAME.equals(platformName)) {// 微博
			type = "5";
		}
		shareCallBack(share, type);
	}

	/**
	 * callBack
	 * 
	 * @param platformName
	 * @param share
	 */
	public void callBack(String platformName, Share share) {
		String type = "";
		if (WechatMoments.NAME.equals(platformName)) {// 微信朋友圈
			type = "1";
		} else if (Wechat.NAME.equals(platformName)) {// 微信
			type = "2";
		} else if (QQ.NAME.equals(platformName)) {// QQ好友
			type = "3";
		} else if (QZone.NAME.equals(platformName)) {// QQ空间
			type = "4";
		} else if (SinaWeibo.NAME.equals(platformName)) {// 微博
			type = "5";
		}
		shareCallBack(share, type);
	}

	/**
	 * Hook that returns false unless a subclass overrides it.
	 */
	protected boolean checkSharedPlatform(String platformName){
		
		return false;
	}

	/**
	 * Builds an AsopShare from share: title as content, destination code, type and share type.
	 * User id, type and vip are added only when logged in, and the type id only when the share has
	 * an id. share must not be null.
	 */
	protected void shareCallBack(Share share, String type) {
		AsopShare obj = new AsopShare();
		obj.setContent(share.getTitle());
		obj.setDestApp(type);
		obj.setType(share.getType());
		if (userInfo != null && userInfo.isLogin()) {
			obj.setUserId(userInfo.getId());
			obj.setUserType(userInfo.getUserType());
			obj.setUserVip(userInfo.getVip());
		}
		if (!StringUtils2.isEmpty(share.getId())) {
			obj.setTypeId(share.getId());
		}
		obj.setShareType(share.getShareType());
		addShare(obj);
	}

	/**
	 * Same effect as setBackgroundAlpha; used by poponDismissListener.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 添加分享记录
	 * 
	 * @param share
	 */
	public void addShare(AsopShare share) {
		String content = JSON.toJSONString(share);

		HttpRequestBean bean = new HttpRequestBean();
		if("7".equals(share.getType())){
			bean.setHttpUrl(ApiConfig.MSG_PATH);
		}else{
			bean.setHttpUrl(ApiConfig.SHARE_API_URL);
		}
		bean.setMethod("share");
		bean.setCondition(content);
		bean.setConditionName("shareInfo");
		bean.setLogin(true);
		// 提交分享记录
		httpRequest(bean, ADD_SHARE);

	}
	
	/**
	 * 添加分享记录结果回调
	 * 
	 * @param share
	 */
	protected void processAddShareReusltCallBack(AsopShare share) {
		
	}
	
	/**
	 * Writes a JPEG copy of a cached image to external storage and returns its path. The file name
	 * joins "cache" with a yyyyMMdd-HHmmss timestamp inside the ixvivo directory. If bitmapUtils
	 * has no cached file for url, ic_launcher is written instead. Errors only close the streams,
	 * and the path is returned either way.
	 */
	protected String getShareSdPath(String url) {
		FileInputStream in = null;
		
		File file = bitmapUtils.getBitmapFileFromDiskCache(url);
		
		// 分享图片的缓存文件
		File sdCacheFile = new File(Environment.getExternalStorageDirectory(), "/ixvivo/cache"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".jpg");
		FileOutputStream out = null;
		
		try {
			out = new FileOutputStream(sdCacheFile);
			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			
			if (!sdCacheFile.exists()) {
	          try {
			    	  sdCacheFile.createNewFile();
	          } catch (IOException e) {
	          	e.printStackTrace();
	          }
	        }
	 	
			if (file == null || !file.exists()) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				bmp.compress(format, 100, out);
			}else{
				in = new FileInputStream(file);
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
				
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] buf = baos.toByteArray();
				
				// 超过32000字节时按比例缩小
				if (buf.length > 32000) {
					double scale = buf.length / 32000.0;
					bmp = zoomImage(bmp, bmp.getWidth() / Math.sqrt(scale), bmp.getHeight() / Math.sqrt(scale));
				}
			
				bmp.compress(format, 100, out);
			}
	    
		} catch (Exception e) {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sdCacheFile.getPath();
	}
	
	/**
	 * Scales bgimage to newWidth by newHeight by computing each axis factor separately, with
	 * filtering on. For example, 800x600 to 400x300 gives 0.5 on both axes. The source bitmap is
	 * not recycled.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
		return bitmap;
	}


	/**
	 * Sets the background and shows the current date and weekday as the last-updated label on both
	 * the pull-down header and the pull-up footer.
	 */
	protected void initPullFreshListView() {
		if (mPullRefreshListView != null) {
			mPullRefreshListView.setBackgroundColor(getResources().getColor(R.color.home_background));
			// 下拉刷新
			ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
			String label = DateUtil.currentDateTimeDashed() + " " + DateUtil.currentWeekdayName();
			startLabels.setLastUpdatedLabel(label);
			// 上拉加载更多
			ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
			endLabels.setLastUpdatedLabel(label);
		}
	}

	/**
	 * 功能描述：确定弹层
	 *
	 * @param context
	 * @param v
	 * @param title
	 * @param goBackText
	 * @param completeText
	 * @param content
	 */
	public void showPopupTipDialog(Context context, View v, String title, String goBackText, String completeText, String content) {
		showPopupTipDialog(context, v, title, goBackText, completeText, content, false);
	}

	/**
	 * Same popup; isGotoHome defaults to false.
	 */
	public void showPopupTipDialog(Context context, View v, String title, String goBackText, String completeText, String content,
			boolean isGotoBack) {
		showPopupTipDialog(context, v, title, goBackText, completeText, content, isGotoBack, false);
	}

	/**
	 * Shows a confirm popup at 80% of screen width with content, a back button and an optional
	 * complete button. The complete button is hidden when completeText is empty. On any button,
	 * isGotoBack (finish) takes priority over isGotoHome (return to MainActivity). Every exit
	 * restores window alpha 1.
	 */
	public void showPopupTipDialog(Context context, View v, String title, String goBackText, String completeText, String content,
			final boolean isGotoBack, final boolean isGotoHome) {
		// 利用layoutInflater获得View
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupWindow_view = layoutInflater.inflate(R.layout.cofirm_dialog_fragment, null, false);
		popupWindow_view.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		// 屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int screenWidth = dm.widthPixels;
		int width = (int) (screenWidth * 0.8);
		int height = WindowManager.LayoutParams.WRAP_CONTENT;
		final PopupWindow popupWindow = new PopupWindow(popupWindow_view, width, height, true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView text_content = (TextView) popupWindow_view.findViewById(R.id.text_confirm_desc);
		text_content.setText(content);
		ImageView close_view = (ImageView) popupWindow_view.findViewById(R.id.btn_confirm_dialog_close);
		close_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
				if (isGotoBack) {
					finish();
				} else if (isGotoHome) {
					jump2HomePage();
				}
			}
		});

		Button goBack_view = (Button) popupWindow_view.findViewById(R.id.btn_confirm_dialog_goback);
		goBack_view.setText(goBackText);
		goBack_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isGotoBack) {
					finish();
				} else if (isGotoHome) {
					jump2HomePage();
				}
				setBackgroundAlpha(1f);
				popupWindow.dismiss();
			}
		});

		Button complete_view = (Button) popupWindow_view.findViewById(R.id.btn_confirm_dialog_complete);
		if (StringUtils2.isEmpty(completeText)) {
			complete_view.setVisibility(View.GONE);
		} else {
			complete_view.setVisibility(View.VISIBLE);
			complete_view.setText(completeText);
			complete_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (isGotoBack) {
						finish();
					} else if (isGotoHome) {
						jump2HomePage();
					}
					setBackgroundAlpha(1f);
					popupWindow.dismiss();

				}
			});
		}

		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.touming));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 功能描述：任务详情图片上传
	 *
	 * @param filePath 文件路径
	 * @param index 位置
	 * @param type 类型
	 */
	public void uploadTaskImg(String filePath, final int index, final int type) {
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("codeImg" + index, new File(filePath));
			params.addQueryStringParameter("method", "publishTaskImg");
			HttpUtils http = new HttpUtils(30000);
			http.configTimeout(30000);
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}

			params.addBodyParameter("ver", "2.3.0");

			http.send(HttpRequest.HttpMethod.POST, "http://image.sample-host.example:7002/uploadweb/imgUpload/taskImg", params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissDialog();
					Map dataMap = JSON.parseObject(responseInfo.result);
					String error = dataMap.containsKey("errorCode") ? dataMap.get("errorCode").toString() : "";
					if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
						String img = dataMap.containsKey("data") ? dataMap.get("data").toString() : "";
						if (!StringUtils2.isEmpty(img)) {
							processUploadImg(img, index);
						}
					} else {
						if ("403".equals(error)) {
							toastForTip(getResources().getString(R.string.code403));
						}else if(1000 == StringUtils2.parseIntOrZero(error)){
							// 1000：需要自动重新登录
							Map<String, Object> params = new HashMap<String, Object>();
							autoLoginForCheckSession(params);
						} else {
							toastForTip(getResources().getString(R.string.code500));
						}

					}
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					dismissDialog();
					toastForTip(getResources().getString(R.string.code500));
				}

			});

		} catch (Exception e) {
			e.toString();
		}
	}

	/**
	 * 功能描述：上传图片结果回调
	 *
	 * @param filePath
	 * @param index
	 */
	protected void processUploadImg(String filePath, final int index) {
	}


	@Override
	protected void onDestroy() {
		// The dialog is closed before super.onDestroy, so it is not left attached to a window that
		// is being destroyed.
		dismissDialog();
		super.onDestroy();

	}

	/**
	 * Empty EasyPermissions hook, called when some requested permissions are granted.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	/**
	 * Empty EasyPermissions hook, called when some requested permissions are denied.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Lets EasyPermissions match the results to its requests and call the two hooks above on
		// this activity.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}
}
