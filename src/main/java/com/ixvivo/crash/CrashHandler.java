/*
 * Takes over uncaught exceptions for the whole process, reports them to the server and then exits
 * the app. init stores the Context and the previous default handler before installing this
 * singleton. uncaughtException calls handleException, which starts a LooperThread and runs
 * reportError. reportError has fillErrorInfo build an AsopMobileError from app version, user id,
 * stored device id, OS release and stack trace, then passes it to sendError to post.
 * collectDeviceInfo fills deviceInfo, which saveCrashLog writes with the stack trace into a
 * timestamped file on external storage.
 */
package com.ixvivo.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopMobileError;
import com.ixvivo.App;
import com.ixvivo.activity.util.ClickUtils;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p>Title: CrashHandler</p>
 * <p>Description: UncaughtException处理类,当程序发生Uncaught异常的时候,由该类
 * <p>Usage: 来接管程序,并上报错误报告.</p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;


	// CrashHandler实例
	private static CrashHandler INSTANCE = new CrashHandler();

	// 程序的Context对象
	Context context;

	// 用来存储设备信息
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		this.context = context;
		// The previous default is read before this object replaces it; in the other order
		// defaultHandler would be this handler, and delegating to it would call uncaughtException
		// again.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器

	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any non-null throwable is handled here, so the saved system handler only ever receives a
		// null one; when no handler was saved, a null throwable also takes the sleep-and-exit
		// branch.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 等待3秒后退出
			try {
				// Leaves 3000 ms for the report that HttpUtils.send started; ReportCallback also
				// calls exitApp when that request succeeds or fails, so either path can end the
				// app.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			ClickUtils.exitApp(context);
		}
	}

	/**
	 * 返回处理了异常,如果返回true表示处理了这个异常,系统不接手了如果返回false表示没有处理,系统接手 自定义错误处理,收集错误信息
	 * 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		// Null is left to the saved default handler; anything else starts a LooperThread, sends
		// the report and returns true without waiting for the request.
		if (ex == null) {
			return false;
		}
		// 启动一个带Looper的线程
		new LooperThread(this).start();
		reportError(ex);
		return true;
	}

	/** * 报告错误 */private void reportError(Throwable ex) {
		AsopMobileError errorInfo = new AsopMobileError();
		fillErrorInfo(errorInfo, ex);
		sendError(errorInfo);
	}

	/**
	 * 发送错误信息。
	 * 
	 * @param info
	 */
	private void sendError(final AsopMobileError info) {
		// Any exception while building or sending the request is ignored, so uncaughtException
		// still goes on to sleep and exit.
		try {
			// 封装RequestParams对象
			RequestParams params = new RequestParams();
			// The error object becomes a JSON string and is URL-encoded as UTF-8 before it becomes
			// the errorInfo body field; method=publishError goes in the query string.
			params.addBodyParameter("errorInfo",	URLEncoder.encode(JSON.toJSONString(info), "UTF-8"));
			params.addQueryStringParameter("method", "publishError");  
			HttpUtils httpUtils = new HttpUtils();
			
			// The token field is present only when isLogin holds, meaning a non-null user who
			// reports isLogin true.
			if(isLogin()){
				params.addBodyParameter("token",
						App.currentUser.getToken());
			}
			params.addBodyParameter("ver", "2.3.0");
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
					new ReportCallback(CrashHandler.this));
		} catch (Exception e) {

		}
	}

	/**
	 * 判断是否登录
	 * 
	 * @return
	 */
	protected boolean isLogin() {
		if (App.currentUser != null && App.currentUser.isLogin()) {
			return true;
		}
		return false;

	}

	/** * 填充错误信息 */
	private void fillErrorInfo(AsopMobileError errorInfo, Throwable ex) {
		errorInfo.setAndroidVersion(App.getVersionName(context));
		if (App.currentUser != null && App.currentUser.isLogin()) {
			errorInfo.setUserId(App.currentUser.getId());
		}

		// androidId starts empty, so the isEmpty branch takes the id from the stored preference
		// diviceId.
		String androidId = "";
		if (StringUtils2.isEmpty(androidId)) {
			androidId = PreferenceUtils.getString(context, "diviceId");
		}
		errorInfo.setDeviceId(androidId);
		errorInfo.setUpVersion(Build.VERSION.RELEASE);
		String detail = stackTraceToString(ex);
		errorInfo.setDetail(detail);
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reads every declared field of Build by reflection; get(null) serves static fields, and a
		// field that is not static or holds null throws, which the per-field catch skips so the
		// remaining fields are still stored.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 获取异常堆栈信息
	 * 
	 * @param tr
	 * @return
	 */
	private String stackTraceToString(Throwable tr) {
		StringWriter info = new StringWriter();
		PrintWriter printer = new PrintWriter(info);
		tr.printStackTrace(printer);
		Throwable cause = tr.getCause();

		while (cause != null) {
			cause.printStackTrace(printer);
			cause = cause.getCause();
		}

		printer.close();
		String result = info.toString();
		return result;
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * 
	 * @param ex
	 * @return 返回文件名称,出错时返回null
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter info = new StringWriter();
		PrintWriter printer = new PrintWriter(info);
		ex.printStackTrace(printer);
		Throwable cause = ex.getCause();

		while (cause != null) {
			cause.printStackTrace(printer);
			cause = cause.getCause();
		}

		printer.close();
		String result = info.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Name pattern: crash-, then the time as yyyy-MM-dd-HH-mm-ss, then epoch milliseconds,
			// then .log; the milliseconds tell apart two crashes in the same second.
			String fileName = "crash-" + time + "-" + timestamp + ".log";
			// If external storage is not mounted nothing is written but the name is still
			// returned; null comes only from an exception such as a failed open or write.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getPath() + "/ixvivo/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
			return fileName;
		} catch (Exception e) {
		}
		return null;
	}

}
