package com.ixvivo.util;

/**
 * Checks and conversions of texts from forms and answers.
 */
public class StringUtils {

	/** True for null or "". */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** True for null or text of whitespace only. */
	public static boolean isBlank(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** The number in the text, 0 when it holds none. */
	public static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NullPointerException | NumberFormatException e) {
			return 0;
		}
	}
}
