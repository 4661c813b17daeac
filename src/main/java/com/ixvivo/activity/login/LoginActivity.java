/*
 * Shows a login screen, or logs in again straight away when a login name and password are already
 * stored in preferences. onCreate calls checkSavedLogin, which picks one of the two paths: on the
 * form path it injects the views, adds text watchers and starts a preload thread. On a login click
 * the input is checked, the password is encoded and doLogin is called. doLogin reads a serialized
 * public key from a raw resource and encrypts a JSON map of device key, phone and password with
 * it. It then posts the result to the security path with a LoginCallback. The helper classes
 * LoginHandler, PreloadThread, TaskLoadThread and SendContentCallback each receive this activity,
 * and onDestroy clears the handler's queue.
 */
package com.ixvivo.activity.login;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseLoadTaskFragmentActivity;
import com.ixvivo.activity.task.DownloadTask;
import com.ixvivo.activity.task.InsertTasksTask;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Key;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LoginActivity extends BaseLoadTaskFragmentActivity {
	protected static final String TAG = "LoginActivity";
	protected static final int REQUEST_LOGIN = 1011;
	protected static final int REQUEST_REGISTER = 101;
	
	/**
	 * Device content that sendContent posts; nothing is sent while this is empty or null.
	 */
	String content;

	@ViewInject(R.id.text_login_phone)
	EditText phoneInput;
	
	@ViewInject(R.id.text_login_password)
	private EditText passwordInput;
	
	/**
	 * 登录
	 */
	@ViewInject(R.id.id_btn_login)
	private Button loginButton;

	/**
	 * 注册
	 */
	@ViewInject(R.id.id_btn_register)
	private TextView registerView;

	/**
	 * 忘记密码
	 */
	@ViewInject(R.id.id_lose_password)
	private TextView forgetPasswordView;

	/**
	 * 微博快速注册
	 */
	@ViewInject(R.id.id_weibo_key_login)
	private ImageView weiboLoginIcon;

	/**
	 * 微信快速注册
	 */
	@ViewInject(R.id.id_weixin_key_login)
	private ImageView weixinLoginIcon;
	

	/**
	 * QQ快速注册
	 */
	@ViewInject(R.id.id_qq_key_login)
	private ImageView qqLoginIcon;
	
	/**
	 * user head icon。
	 */
	@ViewInject(R.id.id_login_avatar)
	private ImageView avatarView;

	/**
	 * 一键登录
	 */
	@ViewInject(R.id.id_one_key_login)
	TextView oneKeyLoginView;

	int failCount = 0;
	/**
	 * onLoginClick copies the typed phone and password here before it checks them.
	 */
	String phone;
	String password;
	String areaCode;

	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleBarText;
	
	@ViewInject(R.id.urlEditText)
	EditText urlEditText;

	@ViewInject(R.id.clear_passWord)
	ImageButton clearPasswordButton;
	@ViewInject(R.id.clear_phone)
	ImageButton clearPhoneButton;

	@ViewInject(R.id.comeBackId)
	ImageButton backButton;
	
	@ViewInject(R.id.show_or_hide)
	ImageView showOrHideIcon;
	
	/**
	 * 登录的公钥
	 */
	Key publicKey = null;

	/**
	 * InsertTasksTask is given this handler. onDestroy removes every message still queued on it,
	 * so none is handled after the activity is gone.
	 */
	Handler handler = new LoginHandler(this);

	TagAliasCallback aliasCallback;
	
	/**
	 * True means the next tap on the eye icon reveals the password. It starts true because the
	 * field starts hidden.
	 */
	private boolean passwordVisible=true;
	
	
	/** 设备信息 */
	private TreeMap<String, String> deviceInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkSavedLogin();
	}
	
	private void applyServerUrl(){
		String url=urlEditText.getText().toString();
		String preUrl = PreferenceUtils.getString(context,"urlEditText");
		if(!"".equals(url) && url != null || !"".equals(preUrl) && preUrl != null){
			

			if(!"".equals(url) && url != null ){	//修改了地址
				ApiConfig.BASE_URL_ALIAS="http://"+url+"/upweb/";
				ApiConfig.UPDATE_XML_URL=ApiConfig.BASE_URL_ALIAS+"update.xml";
				ApiConfig.SECURITY_BASE_PATH=ApiConfig.BASE_URL_ALIAS+"security";
				ApiConfig.TASK_PATH=ApiConfig.BASE_URL_ALIAS+"task";
				ApiConfig.TASK_EXECUTE_PATH=ApiConfig.BASE_URL_ALIAS+"taskExecute";
				ApiConfig.MSG_PATH=ApiConfig.BASE_URL_ALIAS+"msg";
				PreferenceUtils.putString(context, "urlEditText", url);
			}else if(!"".equals(preUrl) && preUrl != null ){//修改了地址
				ApiConfig.BASE_URL_ALIAS="http://"+preUrl+"/upweb/";
				ApiConfig.UPDATE_XML_URL=ApiConfig.BASE_URL_ALIAS+"update.xml";
				ApiConfig.SECURITY_BASE_PATH=ApiConfig.BASE_URL_ALIAS+"security";
				ApiConfig.TASK_PATH=ApiConfig.BASE_URL_ALIAS+"task";
				ApiConfig.TASK_EXECUTE_PATH=ApiConfig.BASE_URL_ALIAS+"taskExecute";
				ApiConfig.MSG_PATH=ApiConfig.BASE_URL_ALIAS+"msg";
			}
			
		}else{
			ApiConfig.BASE_URL_ALIAS="http://203.0.113.10:8088/upweb/";
			ApiConfig.UPDATE_XML_URL=ApiConfig.BASE_URL_ALIAS+"update.xml";
			ApiConfig.SECURITY_BASE_PATH=ApiConfig.BASE_URL_ALIAS+"security";
			ApiConfig.TASK_PATH=ApiConfig.BASE_URL_ALIAS+"task";
			ApiConfig.TASK_EXECUTE_PATH=ApiConfig.BASE_URL_ALIAS+"taskExecute";
			ApiConfig.MSG_PATH=ApiConfig.BASE_URL_ALIAS+"msg";
		}
	}
	
	/**
	 * Sets context and a fresh userInfo first, because doLogin and sendContent both use them. If
	 * either stored value is empty the form is shown. Otherwise the stored password is passed to
	 * doLogin as it is, and the load_main layout is shown with no view injection.
	 */
	private void checkSavedLogin() {
		context = this;
		userInfo = new UserInfo();
		
		String loginName = PreferenceUtils.getString(context, "loginName");
		String password = PreferenceUtils.getString(context, "password");
		if (StringUtils2.isEmpty(loginName) || StringUtils2.isEmpty(password)) {
			setContentView(R.layout.activity_login);
			// view相关设置
			final int color = getResources().getColor(R.color.status_bar_color);
			StatusBarUtil.setColor(this, color, 20);
			
			// Must run after setContentView so the @ViewInject fields and @OnClick methods bind to
			// this layout. initViews depends on those fields.
			ViewUtils.inject(this);
			initViews();
			
			startPreload();
			
			urlEditText.setVisibility(View.GONE);
		} else {		// 保持登录
			doLogin(loginName, password);
			setContentView(R.layout.load_main);
			sendContent();
		}
	}
	
	
	private void startPreload() {
		new PreloadThread(this).start();
	}

	@OnClick(R.id.show_or_hide)
    private void togglePasswordVisible(View v){
        // Switches the input type between a visible-password and a password variation, and swaps
        // the eye icon to match.
        if (passwordVisible){//显示密码
        	passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
        			InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        	//设置显示密码的图标
        	showOrHideIcon.setBackgroundResource(R.drawable.yanjingdianji);
        	passwordVisible=false;
        }else {
        	passwordInput.setInputType(InputType.TYPE_CLASS_TEXT |
        			InputType.TYPE_TEXT_VARIATION_PASSWORD);
        	//设置隐藏密码的图标
        	showOrHideIcon.setBackgroundResource(R.drawable.yanjinghui);
        	passwordVisible=true;
        }
    }
	
	protected void showLoginError() {
		toast(getResources().getString(R.string.userLoginErrorDesc));
	}
	
	/**
	 * 忘记密码点击。
	 * @param view
	 */
	@OnClick(R.id.id_lose_password)
	private void forgetPassword(View view) {
		jump2Page(ForgetPasswordActivity.class);
	}
	
	protected void initAppData() {
		App app = (App) getApplication();
		app.loadUserInfo();
	}

	/**
	 * 点击返回按钮。
	 * @param view
	 */
	@OnClick(R.id.comeBackId)
	private void onBackClick(View view) {
		finish();
	}
	
	
	@OnClick(R.id.clear_passWord)
	private void clearPassword(View view) {
		passwordInput.setText("");
	}
	@OnClick(R.id.clear_phone)
	private void clearPhone(View view) {
		phoneInput.setText("");
	}
	
	private void initViews() {
		initInfo();
		titleBarText.setText(getResources().getString(R.string.userLogin));
		//设置一键登陆下面的下划线
		oneKeyLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		dialog = new LoadingProgressDialog(context, "正在加载中", R.drawable.frame_ixvivo);
		
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
	
	@OnClick(R.id.new_register)
	public void gotoRegister(View view){
		switch (view.getId()) {
		case R.id.new_register:
			jump2Page(NewRegisterActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击登录事件
	 * @param view
	 */
	@OnClick(R.id.id_btn_login)
	private void onLoginClick(View view) {
		// Returns early when ImageUtil reports a recent tap, so a double tap does not send two
		// login requests.
		if(ImageUtil.isRecentTap()){
			return;
		}
		
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		if (validateInput(phone, password)) {
			// doLogin receives the encoded password; the phone and password fields keep the raw
			// text.
			doLogin(phone, LoginUtils.encode(password));
		}
	}
	
	/**
	 * 进行登录操作
	 * @param phone
	 * @param password
	 */
	private void doLogin(String phone, String password) {
		// Clears the current user before the new attempt.
		App.currentUser = null;
		ObjectInputStream is = null;
		try {
			is = new ObjectInputStream(getResources().openRawResource(R.raw.publickey));
			try {
				publicKey = (Key) is.readObject();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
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
		
		Map map = new HashMap<>();
		map.put("cryptPd", AppConstants.deviceKey);
		map.put("phone", phone);
		map.put("password", password);

		final RequestParams params = new RequestParams();
		
		//手机加密上传
		String jsonEccrypt = null;
		try {
			// The JSON of cryptPd, phone and password is encrypted with the public key, then
			// URL-encoded so it can go in the query string.
			jsonEccrypt = CryptUtils.encryptWithKey(publicKey, JSON.toJSONString(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			jsonEccrypt = URLEncoder.encode(jsonEccrypt, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The id is read from the "diviceId" preference and sent as the deviceId body parameter.
		String diviceId = PreferenceUtils.getString(this, "diviceId");
		params.addBodyParameter("deviceId", diviceId);
		// The encrypted payload and the method name go in the query string, while deviceId and ver
		// go in the body.
		params.addQueryStringParameter("param", jsonEccrypt);
		params.addQueryStringParameter("method", "login");

		final HttpUtils utils = new HttpUtils();
		// The loading dialog opens before the request; gotoHome and gotoMainWithExtra dismiss it.
		showDialog();
		//添加版本号
		params.addBodyParameter("ver", "2.3.0");
		// The callback receives the HttpUtils instance and the phone and password used for this
		// attempt.
		utils.send(HttpRequest.HttpMethod.POST,
				ApiConfig.SECURITY_BASE_PATH,
				params,
				new LoginCallback(this, utils, phone, password));
	}
	
	/**
	 * Posts content with the user id, and adds the token only when isLogin() is true.
	 */
	public void sendContent(){
		if(!TextUtils.isEmpty(content)){
			final RequestParams params = new RequestParams();
			params.addQueryStringParameter("content", content);
			params.addBodyParameter("userId", userInfo.getId());
			HttpUtils utils = new HttpUtils();
			String url = ApiConfig.DEVICE_ADD_INFO_URL;
			if(isLogin()){
				params.addBodyParameter("token", userInfo.getToken());
			}
			utils.send(HttpRequest.HttpMethod.POST, url, params, new SendContentCallback(this));
		}
	}

	/**
	 * 返回转换成json字符串并加密的设备信息。
	 * @return
	 */
	public String getEncodedDeviceInfo() {
		// province is stored as null and city as an empty string, before the map is turned into
		// JSON.
		deviceInfo = new TreeMap<>();
		String wh = ClickUtils.getScreenResolution(this);
		String netmode = ClickUtils.getNetMode(this);
		String diviceId = PreferenceUtils.getString(this, "diviceId");
		deviceInfo.put("deivceId", diviceId);
		deviceInfo.put("osType", "android");
		deviceInfo.put("appVersion", App.getVersionName(getApplicationContext()));
		deviceInfo.put("province", null);
		deviceInfo.put("city","");
		deviceInfo.put("phoneModel", Build.MODEL);
		deviceInfo.put("screenResolution", wh);
		deviceInfo.put("os", Build.VERSION.RELEASE);
		deviceInfo.put("netMode", netmode);
		String jsonStr = null;
		try {
			jsonStr = JSON.toJSONString(deviceInfo);
			System.out.println("jsonStr:"+jsonStr);
		} catch (Exception e2) {
			e2.printStackTrace();
			Log.v(TAG, "e2"+e2.getMessage());
		}
		// The JSON is encrypted without the login public key and then URL-encoded, so the caller
		// gets a string ready for a query parameter.
		String content = CryptUtils.encrypt(jsonStr);
		try {
			content = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			Log.v(TAG, "e1"+e1.getMessage());
			e1.printStackTrace();
		}
		return content;
	}

	/**
	 * 启动任务加载线程。
	 */
	private void startTaskLoad(final DownloadTask task, final int[] taskCounts) {
		// Runs the task load on its own thread, passing the task and its count array.
		new TaskLoadThread(this, task, taskCounts).start();
	}
	
	/**
	 * 验证输入。
	 * @param phone
	 * @param password
	 * @return
	 */
	private boolean validateInput(String phone, String password) {
		// The phone is checked first, so only one toast appears even when both fields are empty.
		// The method returns true only when both are non-empty.
		boolean isEmptyPhone = StringUtils2.isEmpty(phone);
		boolean isEmptyPassword = StringUtils2.isEmpty(password);
		if (isEmptyPhone) {
			Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
		} else if (isEmptyPassword) {
			Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
		}
		return !isEmptyPhone && !isEmptyPassword;
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		handler.removeCallbacksAndMessages(null);
	}
	/**
	 * Crops the centered square whose side is the smaller of width and height, then clips it to a
	 * circle. For example, a 200x100 bitmap gives size 100 and a source rect of (50,0,150,100).
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int size;
		if (width > height) {
			size = height;
		} else {
			size = width;
		}

		Bitmap output = Bitmap.createBitmap(size,
				size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		paint.setAntiAlias(true);
		final RectF rectF = new RectF(0, 0, size, size);
		// A rounded rect with radius size/2 on a square is a full circle; this is the mask.
		canvas.drawRoundRect(rectF, size / 2, size / 2, paint);

		// SRC_IN keeps the bitmap's pixels only where the circle was drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		final Rect src = new Rect((width - size) / 2, (height - size) / 2,
				(width + size) / 2, (height + size) / 2);
		canvas.drawBitmap(bitmap, src, rectF, paint);
		return output;
	}

	@Override
	public void gotoHome() {
		dismissDialog();
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP removes the activities above an existing MainActivity instead of stacking a
		// new one on them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	public void gotoMainWithExtra(String value) {
		dismissDialog();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intentTranslateObject", value);
		startActivity(intent);
	}
	
	@Override
	public void insertTask2Db(List<Task> tasks) {
		App app = (App) getApplication();
		// The final false and Task.class are passed straight through to InsertTasksTask, which
		// reports back through handler.
		InsertTasksTask task = new InsertTasksTask(handler,
				context, app, userInfo, tasks, false,Task.class);
		task.execute();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		// Back does not finish this screen; it goes to MainActivity with the extra "0" and
		// consumes the key by returning true.
		case KeyEvent.KEYCODE_BACK:
			gotoMainWithExtra("0");
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
