package com.ixvivo.util;

import android.content.Context;

/**
 * Reads and writes the app's settings, the same ones as PreferenceUtils.
 */
public class PrefsUtils {

	public static final String KEY_LOCAL_VERSION = PreferenceUtils.LOCAL_VERSION_CODE;
	public static final String KEY_REMOTE_VERSION = PreferenceUtils.VERSION_CODE_KEY;
	public static final String KEY_MIN_VERSION = PreferenceUtils.REMOTE_VERSION_CODE;
	public static final String KEY_DB_REFERENCE_VERSION = PreferenceUtils.VERSION_DB_KEY;

	public static String getString(Context context, String key) {
		return PreferenceUtils.getString(context, key);
	}

	public static String get(Context context, String key) {
		return getString(context, key);
	}

	public static String getPref(Context context, String key) {
		return getString(context, key);
	}

	public static String getValue(Context context, String key) {
		return getString(context, key);
	}

	public static void putString(Context context, String key, String value) {
		PreferenceUtils.putString(context, key, value);
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void save(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void saveString(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void clearLoginInfo(Context context) {
		PreferenceUtils.clearLoginInfo(context);
	}
}
