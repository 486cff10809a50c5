/*
 * Whole-string validators; null or empty input is rejected before any pattern runs.
 */
package com.bm.utils;

import java.util.regex.Pattern;

public class RegexUtils {

	/**
	 * "1" followed by exactly ten digits, 11 in all.
	 */
	private static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
	private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
	/**
	 * Area code not starting with 0, birth year 18xx to 20xx, month 01 to 12, day 01 to 31, three
	 * digits, then a digit or X/x.
	 */
	private static final String REGEX_ID_CARD18 = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
	/** 微信号：6-20 位字母、数字、下划线或减号，字母开头 */
	private static final String REGEX_USERNAME_TWO = "^[a-zA-Z][a-zA-Z0-9_-]{5,19}$";

	public static boolean isMobileSimple(String input) {
		return matches(REGEX_MOBILE_SIMPLE, input);
	}

	public static boolean isEmail(String input) {
		return matches(REGEX_EMAIL, input);
	}

	public static boolean isIDCard18(String input) {
		return matches(REGEX_ID_CARD18, input);
	}

	public static boolean isUsernameTwo(String input) {
		return matches(REGEX_USERNAME_TWO, input);
	}

	private static boolean matches(String regex, String input) {
		return input != null && input.length() > 0 && Pattern.matches(regex, input);
	}
}
