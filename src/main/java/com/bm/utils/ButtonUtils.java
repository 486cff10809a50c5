/*
 * Flags a click that comes under 800 ms after the previous call; the time is shared and updated on
 * every call, so taps 500 ms apart all return true.
 */
package com.bm.utils;

import android.os.SystemClock;

public class ButtonUtils {

	private static final long INTERVAL = 800;
	private static long lastClickTime;

	/** 两次点击间隔过短时返回 true */
	public static boolean isFastDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - lastClickTime < INTERVAL;
		lastClickTime = now;
		return fast;
	}
}
