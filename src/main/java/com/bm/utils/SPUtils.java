/*
 * Lazily created singleton over the private preferences file "spUtils", opened with the Utils
 * context.
 */
package com.bm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 简单封装
 */
public class SPUtils {

	private static SPUtils instance;
	private final SharedPreferences sp;

	private SPUtils() {
		sp = Utils.getContext().getSharedPreferences("spUtils", Context.MODE_PRIVATE);
	}

	public static synchronized SPUtils getInstance() {
		if (instance == null) {
			instance = new SPUtils();
		}
		return instance;
	}

	public void put(String key, String value) {
		// apply() updates memory at once and writes to disk in the background.
		sp.edit().putString(key, value).apply();
	}

	/** 没有时返回 "" */
	public String getString(String key) {
		return sp.getString(key, "");
	}
}
