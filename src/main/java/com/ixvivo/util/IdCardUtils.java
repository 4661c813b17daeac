/*
 * Checks for 17 digits followed by a digit or X, then compares the last character with the one
 * that the weighted digit sum selects.
 */
package com.ixvivo.util;

/**
 * Checks a Chinese resident identity card number (18 characters, GB 11643 check digit).
 */
public class IdCardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	private static final char[] CHECKS = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	public static boolean isValid(String number) {
		if (number == null || !number.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (number.charAt(i) - '0') * WEIGHTS[i];
		}
		// The sum modulo 11 indexes CHECKS; for example, remainder 2 requires X, and a lower-case
		// x is accepted.
		return Character.toUpperCase(number.charAt(17)) == CHECKS[sum % 11];
	}
}
