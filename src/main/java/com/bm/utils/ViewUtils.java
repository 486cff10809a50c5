/*
 * Disables clicks on a view and re-enables them after millis ms through the view's own message
 * queue.
 */
package com.bm.utils;

import android.view.View;

public class ViewUtils {

	/** 防重复点击：先禁用，millis 毫秒后恢复 */
	public static void setDelayedClickable(final View view, int millis) {
		view.setClickable(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setClickable(true);
			}
		}, millis);
	}
}
