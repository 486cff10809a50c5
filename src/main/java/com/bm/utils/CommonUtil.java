/*
 * Treats null, empty and whitespace-only strings such as "  " as empty.
 */
package com.bm.utils;

public class CommonUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
