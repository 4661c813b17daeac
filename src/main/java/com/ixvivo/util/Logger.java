package com.ixvivo.util;

import android.util.Log;

/**
 * Log of the login attempts (login name and time).
 */
public class Logger {

	public static void log(String msg) {
		Log.i("login", msg);
	}
}
