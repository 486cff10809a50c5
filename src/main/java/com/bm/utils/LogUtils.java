/*
 * Thin wrappers over Log; String.valueOf turns a null message into "null".
 */
package com.bm.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "gaodingle";

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
