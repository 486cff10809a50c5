/*
 * Reads the system status_bar_height dimension and returns 0 when the platform does not define it.
 */
package com.bm.utils;

import android.content.Context;

public class BarUtils {

	/** 状态栏高度(px) */
	public static int getStatusBarHeight(Context context) {
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}
}
