/*
 * Screen height in pixels from the app context's display metrics.
 */
package com.bm.utils;

public class ScreenUtils {

	/** 屏幕高度(px) */
	public static int getScreenHeight() {
		return Utils.getContext().getResources().getDisplayMetrics().heightPixels;
	}
}
