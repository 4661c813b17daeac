package com.ixvivo.util;

/**
 * Checks of answer codes: empty text, text to number.
 */
public class StringUtil {

	public static boolean isEmpty(String value) {
		return StringUtils.isEmpty(value);
	}

	public static int toInt(String value) {
		return StringUtils.toInt(value);
	}
}
