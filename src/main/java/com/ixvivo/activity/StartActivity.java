/*
 * Launch screen that runs the app's startup sequence. onCreate sets a full-screen splash layout,
 * stores the screen size in ViewConfig and derives a device id. Each onResume runs startupFlow,
 * which opens the no-network page when offline. Otherwise it starts async requests for key config,
 * the splash advert, the fund pool and carousel images, checks for updates, reads the first-launch
 * flag and starts the database init task. gotoHome either shows a splash image, with a delayed
 * StartRunnable and countdown message, or goes straight to MainActivity. onDestroy clears the
 * handler and cancels the database task.
 */
package com.ixvivo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseLoadTaskFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.task.InsertTasksTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.update.UpdateChecker;
import com.ixvivo.util.BitmapCache;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ViewConfig;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public class StartActivity extends BaseLoadTaskFragmentActivity implements
		View.OnClickListener {

	/**
	 * Credentials that login encrypts and sends; phone also starts the login log entry.
	 */
	String password;
	String phone;

	public static final int REQUEST_LOGIN = 1;

	/**
	 * 从服务器加载的欢迎页广告图片
	 */
	Bitmap loadedBitmap;

	/**
	 * 欢迎页广告展示的控件
	 */
	ImageView splashImage;
	/**
	 *欢迎页广告关闭按钮
	 */
	TextView skipText;


	/**
	 * Holds what loadSplashImage returned; showSplashImage checks it before the image cache.
	 */
	private Bitmap cachedBitmap;
	/**
	 * Set by loadPrefs; initDbFile writes the database version through it, so loadPrefs must run
	 * before any copy.
	 */
	SharedPreferences prefs;
	/**
	 * Target file for the database copy, assigned in prepareDatabase before the init task starts.
	 */
	String dbPath;
	private DbInitTask dbInitTask;
	/**
	 * Read from the "isFirstIn" preference, which defaults to true when never written; when true,
	 * gotoGuideOrHome opens the guide instead of home.
	 */
	boolean firstLaunch = false;

	private Timer timer;

	/** 用来保存是不是第一次启动
	 */
	private static final String firstPrefName = "first_pref";
	static final int MSG_INIT_DONE = 1000;
	static final int MSG_FIRST_LAUNCH = 1001;
	static final int MSG_SAVED_LOGIN = 1002;
	/**
	 * 跳过广告的倒计时秒数
	 */
	private static final int SKIP_COUNTDOWN_SECONDS = 3;
	/**
	 * 跳过广告剩余秒数
	 */
	int skipCountdown = SKIP_COUNTDOWN_SECONDS;
	/**
	 * Created when the activity is constructed, so it exists before gotoHome posts to it or the
	 * InsertTasksTask instances receive it.
	 */
	Handler handler = new StartActivityHandler(this);
	/**
	 * Stays null until startupFlow takes its online branch, and showSplashImage reads it without a
	 * null check, so that branch must have run first.
	 */
	BitmapCache imageCache;
	int loginRetryCount = 0;

	String pendingToken = null;
	
	static final int MSG_SKIP_COUNTDOWN=145;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; calling it after the content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.loadpage);
		context = getApplicationContext();
		ShareSDK.initSDK(this);
		initEmpty();
		Display display = getWindowManager().getDefaultDisplay();
		// Stored in static ViewConfig fields, where saveScreenRatio later reads them during
		// startupFlow.
		ViewConfig.screenWidth = display.getWidth();
		ViewConfig.screenHeight = display.getHeight();
		splashImage = (ImageView) this.findViewById(R.id.splashImage);
		skipText=(TextView) findViewById(R.id.skipText);
		skipText.setVisibility(View.GONE);
		skipText.setOnClickListener(this);
		
		// Sizes the splash image to the whole screen using the dimensions just recorded.
		RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(ViewConfig.screenWidth, ViewConfig.screenHeight);
		splashImage.setLayoutParams(lp);	
		userInfo = new UserInfo();
		// 生成设备号并保存
		saveDeviceId();
	}

	/**
	 * Builds a device id from the Android ID, the telephony device id and the SIM serial, then
	 * stores it under "diviceId" for login and the push alias.
	 */
	private void saveDeviceId() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null device id into the text "null", so the hashCode call
		// below cannot throw.
		tmDevice = "" + (tm != null ? tm.getDeviceId() : "");
		tmSerial = (tm != null ? tm.getSimSerialNumber() : "");
		tmSerial = StringUtils2.isBlank(tmSerial) ? "" : tmSerial;
		androidId = "" + android.provider.Settings.Secure.getString(
				getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		// The Android ID hash fills the high 64 bits. The low 64 bits hold the device-id hash
		// shifted up 32, ORed with the serial hash. Since the int serial hash is sign-extended, a
		// negative serial hash sets all of the upper 32 low bits.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		// Removing the dashes leaves 32 hex characters.
		String deviceId = deviceUuid.toString().replaceAll("-", "");
		PreferenceUtils
				.saveString(this.getApplicationContext(), "diviceId",
						deviceId);
	}

	private void initEmpty() {
	}

	@Override
	public void gotoHome() {

		
		// When an image is shown, StartRunnable runs after 3000 ms and the first countdown tick
		// arrives after 1000 ms; with no image, the main screen opens at once.
		if (showSplashImage()) {
			handler.postDelayed(new StartRunnable(this), 3000);
			 Message message=handler.obtainMessage(MSG_SKIP_COUNTDOWN);
			 handler.sendMessageDelayed(message, 1000);
		} else {
			enterMain();
		}

	}

	/**
	 * Called by onClick and by gotoHome; finishing takes the splash screen off the back stack, so
	 * Back does not return to it.
	 */
	final void enterMain() {
		dismissDialog();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	/**
	 * 使用RSA公钥加密账号信息后登录
	 */
	final void login() {
		// Clears the global user before the new login result arrives.
		App.currentUser = null;
		Key publicKey = null;
		try {
			// The public key is read as a serialized Key object from the raw resources.
			ObjectInputStream in = new ObjectInputStream(getResources()
					.openRawResource(R.raw.publickey));

			try {
				publicKey = (Key) in.readObject();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				in.close();
			}
		} catch (StreamCorruptedException e1) {
			e1.printStackTrace();
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		LoginUtils.log(phone
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()));
		Map<String, String> map = new HashMap<String, String>();
		// The crypt password and the credentials go into one JSON string, which is encrypted as a
		// whole with the public key.
		map.put("cryptPd", AppConstants.cryptPassword);
		map.put("phone", phone);
		map.put("password", password);

		RequestParams params = new RequestParams();
		String encrypt = null;
		try {
			encrypt = CryptUtils.encrypt(publicKey, JSON.toJSONString(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If encryption threw or returned null, login stops without sending any request.
		if (encrypt == null) {
			return;
		}
		try {
			// URL-encoded because the ciphertext travels as a query parameter; if encoding fails,
			// the unencoded value is sent instead.
			encrypt = URLEncoder.encode(encrypt, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.addBodyParameter("deviceId",
				PreferenceUtils.get(this, "diviceId"));
		params.addQueryStringParameter("param", encrypt);
		params.addQueryStringParameter("method", "login");
		HttpUtils httpUtils = new HttpUtils();
		// The callback gets this same HttpUtils instance along with the activity.
		httpUtils.send(HttpMethod.POST, ApiUrls.apiEntryUrl, params,
				new StartUserInfoCallback(this, httpUtils));
	}

	/**
	 * 将内置数据库文件复制到本地，并记录数据库版本
	 */
	void initDbFile(int version) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = getResources().openRawResource(R.raw.ixvivo);
			out = new FileOutputStream(dbPath);
			// Copies in 1 KB chunks until read stops returning a positive count.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			// The version is recorded only after the copy loop completes; an exception during the
			// copy skips this step.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("dbVersions", version);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 向服务器请求RSA密钥
	 */
	private void fetchPrivateKey() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("method", "getPrivateRSA");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils
				.send(HttpMethod.POST, ApiUrls.apiEntryUrl, params, new StartConfigCallback(this));
	}

	/**
	 * Starts the advert request only when a network is active, and returns loadedBitmap as it is
	 * at the time of the call; with no active network it returns null.
	 */
	private Bitmap loadSplashImage() {
		Bitmap bitmap=null;

		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkinfo = manager.getActiveNetworkInfo();  
	    if (networkinfo == null) {  
	        // 当前没有可用的网络
	    } else {  
	        HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, ApiUrls.getAdsUrl, new GuideAdCallback(this));
			bitmap = loadedBitmap;
	    }
		
		
		return bitmap;
	}

	/**
	 * 显示启动图片，没有可显示的图片时返回false
	 */
	public boolean showSplashImage() {
		// cachedBitmap takes precedence, and the cache entry keyed by the ads URL is the fallback;
		// either one makes the skip text visible.
		Bitmap loadedImage = imageCache.get(ApiUrls.getAdsUrl);
		boolean showed = false;
		if(cachedBitmap!=null){
			splashImage.setImageBitmap(cachedBitmap);
			showed = true;
			skipText.setVisibility(View.VISIBLE);
			}
		else if (loadedImage != null) {
			splashImage.setImageBitmap(loadedImage);
			showed = true;
			skipText.setVisibility(View.VISIBLE);
		}
		return showed;
	}

	/**
	 * 创建本地数据库目录，并启动数据库初始化任务
	 */
	private void prepareDatabase() {
		// The folder is created before the task starts, so the copy target's parent directory
		// exists.
		dbPath = "data/data/com.ixvivo/database/ixvivo.db";
		File dbFolder = new File("data/data/com.ixvivo/database");
		if (!dbFolder.exists()) {
			dbFolder.mkdirs();
		}
		// The task is kept in a field so onDestroy can cancel it.
		dbInitTask = new DbInitTask(this);
		dbInitTask.execute();
	}

	protected void setFundPool(AsopFundPool fundPool) {
		// Publishes the fund pool through ImageUtil's static field.
		ImageUtil.fundPool = fundPool;
	}

	/**
	 * 检查网络，加载启动所需的数据
	 */
	private void startupFlow() {
		// The screen ratio is saved even when offline, before the network check.
		saveScreenRatio();
		if (!((App) getApplication()).isNetworkConnected()) {
			jump2Page(NoNetworkActivity.class);
		} else {
			// The cache is created here, ahead of anything that reads it on this path.
			imageCache = new BitmapCache(this);
			// 加载参数配置（AES密钥、支付密钥），在登录之前
			fetchPrivateKey();
			
			//缓存图片
			cachedBitmap=loadSplashImage();
			UpdateChecker.getInstance().check(this, true, false, false);

			// Must run before prepareDatabase, since initDbFile records the version through prefs.
			loadPrefs();
			// 加载基金池数据
			loadFundPool();
			loadInitialImage();
			prepareDatabase();

			ImageUtil.clearExternalCache();
		}
	}

	private void emptyStep() {
	}

	/**
	 * 记录屏幕宽高比
	 */
	private void saveScreenRatio() {
		// Reduces width and height by their gcd. For example, 1080x1920 has a gcd of 120, which
		// gives 9 and 16; that matches the last branch, so "16" and "9" are saved. Only the six
		// listed ratios are stored, and any other ratio saves nothing.
		int gcd=StringUtils2.gcd(ViewConfig.screenWidth, ViewConfig.screenHeight);
		// A gcd of zero would make the divisions below fail, so that case is skipped.
		if(gcd>0){
			int widthRatio = ViewConfig.screenWidth / gcd;
			int heigthRatio = ViewConfig.screenHeight /gcd;
			if(widthRatio == 10 && heigthRatio == 16){
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//16:10
				PreferenceUtils.saveString(context, "isMeizu", "1");
			} else if(widthRatio == 9 && heigthRatio == 15){
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//15:9
				PreferenceUtils.saveString(context, "isMeizu", "1");
			} else if (widthRatio == 5 && heigthRatio == 8) {
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//8:5=1.6
				PreferenceUtils.saveString(context, "isMeizu", "1");
			} else if (widthRatio == 3 && heigthRatio == 5) {
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//5:3
				PreferenceUtils.saveString(context, "isMeizu", "1");
			} else if (widthRatio == 90 && heigthRatio == 151) {
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//151:90
				PreferenceUtils.saveString(context, "isMeizu", "1");
			}  else if(widthRatio == 9 && heigthRatio == 16){
				PreferenceUtils.saveString(context, "heigthRatio", heigthRatio+"");
				PreferenceUtils.saveString(context, "widthRatio", widthRatio+"");//16:9
				PreferenceUtils.saveString(context, "isMeizu", "1");
			}
			
		}
	}

	/**
	 * 加载服务器首页活动轮播图片
	 */
	private void loadInitialImage() {
		// Type "1" matches the branch in processListImgsCallBackResult that fills
		// ImageUtil.stringList.
		loadInitImg("1");
	}

	/**
	 * 加载基金池数据
	 */
	private void loadFundPool() {
		try {
			if (App.currentUser != null) {
				if (App.currentUser.isLogin()) {
				}
			}
			// 2、填充参数
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("method", "loadFundPool");
			HttpUtils httpUtils = new HttpUtils();
			// The token is added only for a logged-in user; the dialog is shown before the request
			// is sent.
			if (isLogin()) {
				params.addBodyParameter("token", userInfo.getToken());
			}
			showDialog();
			httpUtils.send(HttpMethod.POST, ApiUrls.fundPoolUrl, params,
					new FundPoolCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否第一次进入程序
	 */
	private void loadPrefs() {
		prefs = getSharedPreferences(firstPrefName,
				Context.MODE_PRIVATE);
		firstLaunch = prefs.getBoolean("isFirstIn", true);
	}

	/**
	 * 从服务器传回图片，进行存储
	 */
	@Override
	protected void processListImgsCallBackResult(List<String> list,
			String activityType) {
		// A null or empty list leaves ImageUtil unchanged.
		if (list == null || list.size() <= 0) {
			return;
		}
		if ("1".equals(activityType)) {
			ImageUtil.stringList = list;
		} else if ("2".equals(activityType)) {
			// For type "2", only the first entry is kept, as text.
			ImageUtil.text = list.get(0);
		}
	}

	protected void gotoLogin() {
		jump2Page(LoginActivity.class);
	}

	protected void gotoGuideOrHome() {
		if (firstLaunch) {
			jump2Page(GuideActivity.class);
		} else {
			processLoadHomeDefaultInfo();
		}
	}

	@Override
	protected void initStart() {
		super.initStart();
		App app = (App) getApplication();
		// Passes null tasks with false, while insertTask2Db passes a task list with true.
		InsertTasksTask insertTasksTask = new InsertTasksTask(handler, context,
				app, userInfo, null, false, Task.class);
		insertTasksTask.execute();
	}

	@Override
	public void insertTask2Db(List<Task> tasks) {
		App app = (App) getApplication();
		InsertTasksTask insertTasksTask = new InsertTasksTask(handler, context,
				app, userInfo, tasks, true, Task.class);
		insertTasksTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending StartRunnable and countdown messages, so neither can fire after the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		// 退出后数据库任务结束时不再进入主页
		if (dbInitTask != null) {
			dbInitTask.cancel(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this screen repeats all of the startup requests.
		startupFlow();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// skipText is the only view given this listener, so any click here means skipping the
		// advert.
		enterMain();
		
	}
}
