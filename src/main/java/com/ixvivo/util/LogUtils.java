/*
 * Thin wrappers over android.util.Log: debug and log both write at debug level, info at info
 * level, and e at error level.
 */
package com.ixvivo.util;

import android.util.Log;

/**
 * Log of the screens by level.
 */
public class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
