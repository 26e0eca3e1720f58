package com.dradenor.smh.util;

import java.util.regex.Pattern;

/**
 * Format checks for values the user types in.
 */
public class DataCheckUtil {

	/**
	 * matches() needs the whole string to fit, so spaces, a country prefix or a twelfth digit
	 * fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * True for an 11-digit mainland mobile number starting with 1 and a second digit of 3-9,
	 * e.g. "13800000000"; null, blank or other text is false.
	 */
	public static boolean isMobileNO(String mobile) {
		if (mobile == null) {
			return false;
		}
		return MOBILE.matcher(mobile).matches();
	}
}
