package com.ixvivo.activity.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.FileUtils;
import com.ixvivo.util.PreferenceUtils;
import com.lidroid.xutils.BitmapUtils;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * The screens' small helpers under the names they call: guards against repeated clicks, the soft
 * keyboard, calling the service phone, pictures, device data, share links and values kept for
 * the whole app. Most of the work is ImageUtil's.
 */
public class ClickUtils {

	/** Values the screens keep for the whole app once read. */
	public static String versionName;
	public static String shareKey;
	public static String shareChannel;
	public static String shareUrl;
	public static String saveDir = ImageUtil.cacheDir;
	public static String imageSavePath;
	public static boolean imageUploaded;

	/** True when the last click was less than interval ms ago; else notes this click. */
	public static boolean isFastClick(long interval) {
		return ImageUtil.isRecentAction(interval);
	}

	/** As isFastClick(2000). */
	public static boolean isFastClick() {
		return ImageUtil.isRecentTap();
	}

	/** True when less than interval ms passed since opTime. */
	public static boolean isFastClick(long opTime, long interval) {
		return ImageUtil.elapsedLessThan(opTime, interval);
	}

	public static boolean isFastDoubleClick(long interval) {
		return ImageUtil.isRecentAction(interval);
	}

	public static boolean isRepeatClick(long interval) {
		return ImageUtil.isRecentAction(interval);
	}

	public static boolean isTooFrequent(long interval) {
		return ImageUtil.isRecentAction(interval);
	}

	public static boolean isQuickClick(long interval) {
		return ImageUtil.isRecentLoad(interval);
	}

	public static boolean isRapidClick(long interval) {
		return ImageUtil.isRecentScroll(interval);
	}

	public static boolean isFastBindClick(long interval) {
		return ImageUtil.isRecentSync(interval);
	}

	public static boolean isFastPasswordClick(long interval) {
		return ImageUtil.isRecentRequest(interval);
	}

	public static boolean isFastQuitClick(long interval) {
		return ImageUtil.isRecentPlay(interval);
	}

	public static boolean isFastClearCacheClick(long interval) {
		return ImageUtil.isRecentSave(interval);
	}

	public static boolean isFastChatSwitchClick(long interval) {
		return ImageUtil.isRecentSwipe(interval);
	}

	public static boolean isFastPullMsgClick(long interval) {
		return ImageUtil.isRecentRefresh(interval);
	}

	public static void hideSoftInput(EditText editText) {
		ImageUtil.hideKeyboard(editText);
	}

	public static void showSoftInput(EditText editText) {
		ImageUtil.showKeyboard(editText);
	}

	public static void focusInput(EditText editText) {
		ImageUtil.showKeyboard(editText);
	}

	public static void requestInputFocus(EditText editText) {
		ImageUtil.showKeyboard(editText);
	}

	public static void setupInput(EditText editText, Activity activity) {
		ImageUtil.showKeyboard(editText);
	}

	/** Shows the soft keyboard for the field when it is hidden, hides it when shown. */
	public static void toggleSoftInput(EditText editText, Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void callPhone(String number, Context context) {
		ImageUtil.dialPhone(number, context);
	}

	public static void call(String number, Context context) {
		ImageUtil.dialPhone(number, context);
	}

	public static void dial(String number, Context context) {
		ImageUtil.dialPhone(number, context);
	}

	/** Leaves the app: finishes the screen and ends the process. */
	public static void exitApp(Context context) {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static Bitmap captureView(View view) {
		return ImageUtil.captureDrawingCache(view);
	}

	public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
		return ImageUtil.decodeBitmapFromUri(uri, context);
	}

	public static void displayImage(String imgSrc, ImageView img, BitmapUtils bitmapUtils, boolean circleImage) {
		ImageUtil.loadImage(imgSrc, img, bitmapUtils, circleImage);
	}

	public static void loadImage(String imgSrc, ImageView img, BitmapUtils bitmapUtils, boolean circleImage) {
		ImageUtil.loadImage(imgSrc, img, bitmapUtils, circleImage);
	}

	/** Saves the picture of the uri (turned upright) as fileName in the folder dir; its path. */
	public static String saveImage(Uri uri, Context context, FileUtils fileUtils, String fileName, String dir) {
		return ImageUtil.saveRotatedImage(uri, context, fileUtils, fileName, dir);
	}

	public static String saveImageToCache(Uri uri, Context context, FileUtils fileUtils, String fileName, String dir) {
		return ImageUtil.saveRotatedImage(uri, context, fileUtils, fileName, dir);
	}

	/** Copies the server's task into the task the screen shows. */
	public static void copy(AsopTask source, Task target) {
		BeanUtils.copyProperties(source, target);
	}

	public static void copyTask(AsopTask source, Task target) {
		BeanUtils.copyProperties(source, target);
	}

	public static void copyToTask(AsopTask source, Task target) {
		BeanUtils.copyProperties(source, target);
	}

	public static void mergeTask(AsopTask source, Task target) {
		BeanUtils.copyProperties(source, target);
	}

	public static void applyTaskDetail(AsopTask source, Task target) {
		BeanUtils.copyProperties(source, target);
	}

	/** Shows the icon of the user type: "3" the first, "2" the second, "1" the third. */
	public static void setUserTypeIcon(String userType, ImageView first, ImageView second, ImageView third) {
		ImageUtil.setVisibilityByType(userType, first, second, third);
	}

	public static void setUserTypeIcons(String userType, ImageView first, ImageView second, ImageView third) {
		ImageUtil.setVisibilityByType(userType, first, second, third);
	}

	public static void showUserTypeIcons(String userType, ImageView first, ImageView second, ImageView third) {
		ImageUtil.setVisibilityByType(userType, first, second, third);
	}

	public static void setVipIcons(String userType, ImageView first, ImageView second, ImageView third) {
		ImageUtil.setVisibilityByType(userType, first, second, third);
	}

	public static void showVipIcon(String userType, ImageView first, ImageView second, ImageView third) {
		ImageUtil.setVisibilityByType(userType, first, second, third);
	}

	public static boolean isKitKatOrAbove() {
		return ImageUtil.isModernDevice();
	}

	public static boolean isKitKatOrLater() {
		return ImageUtil.isModernDevice();
	}

	public static String getIpAddress() {
		return ImageUtil.getLocalIpAddress();
	}

	public static String getLocalIpAddress() {
		return ImageUtil.getLocalIpAddress();
	}

	/** The share link of a task for a user. */
	public static String getShareUrl(String taskId, String userId) {
		return ImageUtil.buildArticleShareUrl(taskId, userId);
	}

	public static String getShareUrl(String productId, String version, String extra) {
		return ImageUtil.buildShareLink(productId, version, extra);
	}

	/** The share link of a task (or, with an empty id, of the app) with the app version. */
	public static String buildShareUrl(String productId, String version) {
		return ImageUtil.buildShareLinkDefault(productId, version);
	}

	/** The share link of a task result (extra) of a task. */
	public static String buildShareUrl(String productId, String version, String extra) {
		return ImageUtil.buildShareLink(productId, version, extra);
	}

	/** The invitation link of a user. */
	public static String getInviteUrl(String userId, String version) {
		return ImageUtil.buildInviteShareUrl(userId, version);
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

	public static void bindDeviceInfo(Activity activity) {
		readDeviceInfo(activity);
	}
}
