/*
 * Converts dp to px and reports the screen size.
 */
package com.bm.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SizeUtils {

	public static int dp2px(float dpValue) {
		float scale = Utils.getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/** [0] 宽，[1] 高(px) */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}
}
