package com.ixvivo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings (SharedPreferences "config"): login data, flags and the version codes of the
 * update check.
 */
public class PreferenceUtils {

	static final String NAME = "config";

	/** The app's own version code. */
	public static final String LOCAL_VERSION_CODE = "localVersionCode";
	public static final String CURRENT_VERSION_CODE = "versionCode";
	public static final String LAST_VERSION_CODE = LOCAL_VERSION_CODE;
	public static final String KEY_OLD_VERSION = LOCAL_VERSION_CODE;
	/** The latest version code on the server. */
	public static final String VERSION_CODE_KEY = "versionCode";
	public static final String KEY_LATEST_VERSION = VERSION_CODE_KEY;
	/** The lowest version code that may still run; below it the update is forced. */
	public static final String REMOTE_VERSION_CODE = "isUpdate";
	public static final String KEY_VERSION = REMOTE_VERSION_CODE;
	/** The version of the reference data (universities, colleges) on the server. */
	public static final String VERSION_DB_KEY = "versionDb";
	public static final String KEY_DB_VERSION = VERSION_DB_KEY;

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** The text saved under the key, null when there is none. */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static String get(Context context, String key) {
		return getString(context, key);
	}

	public static String getPreference(Context context, String key) {
		return getString(context, key);
	}

	public static String getFlag(Context context, String key) {
		return getString(context, key);
	}

	public static int getInt(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void setPreference(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	/** Forgets the logged in user (user info and password); the login name stays. */
	public static void clearLoginInfo(Context context) {
		prefs(context).edit().remove("userInfo").remove("password").commit();
	}
}
