package com.ixvivo.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Log of the login attempts, and the digest (MD5, lower case hex) under which a password is kept.
 */
public class LoginUtils {

	public static void log(String msg) {
		Log.i("login", msg);
	}

	public static void write(String msg) {
		log(msg);
	}

	public static void writeLog(String msg) {
		log(msg);
	}

	/** The MD5 digest of the password as 32 lower case hex digits. */
	public static String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
