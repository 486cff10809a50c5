/*
 * Short toasts shown with the application context, so Utils.init must run first.
 */
package com.bm.utils;

import android.widget.Toast;

public class ToastUtils {

	public static void showShort(int resId) {
		Toast.makeText(Utils.getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(String text) {
		Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
