package com.ixvivo.util;

import android.util.Log;

/**
 * Debug log of the picture screens.
 */
public class AppLog {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
