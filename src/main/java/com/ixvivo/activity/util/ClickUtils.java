package com.ixvivo.activity.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvivo.util.PreferenceUtils;

import java.io.File;
import java.util.UUID;

/**
 * The screens' small helpers that ImageUtil lacks, under the names they call: the soft keyboard,
 * leaving the app, device and network data and the app's folders.
 */
public class ClickUtils {

	/** Shows the soft keyboard for the field when it is hidden, hides it when shown. */
	public static void toggleSoftInput(EditText editText, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/** Leaves the app: finishes the screen and ends the process. */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** "wifi", "mobile" or "" for no network. */
	public static String getNetMode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** The screen size as width*height in pixels. */
	public static String getScreenResolution(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** Makes the app's picture and cache folders. */
	public static void initStorage() {
		new File(ImageUtil.userInfoDir).mkdirs();
		new File(ImageUtil.cacheDir).mkdirs();
	}

	/** Works out this device's id from its phone and Android ids and keeps it as "diviceId". */
	public static void readDeviceInfo(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String tmDevice = "" + (tm != null ? tm.getDeviceId() : "");
		String tmSerial = tm != null ? tm.getSimSerialNumber() : "";
		tmSerial = tmSerial == null ? "" : tmSerial;
		String androidId = "" + android.provider.Settings.Secure.getString(activity.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);
		UUID uuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		PreferenceUtils.saveString(activity.getApplicationContext(), "diviceId", uuid.toString().replaceAll("-", ""));
	}
}
