/*
 * Holds the application context for the other helpers, plus HTML and money formatting.
 */
package com.bm.utils;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * 保存应用 Context（在 Application 中 init），及少量通用方法
 */
public class Utils {

	private static Context context;

	public static void init(Context context) {
		// Keeps the application context, not the one passed in, so no Activity is held.
		Utils.context = context.getApplicationContext();
	}

	public static Context getContext() {
		if (context == null) {
			// Every helper that calls getContext fails here until init has run.
			throw new NullPointerException("Utils.init() not called");
		}
		return context;
	}

	/** 把 html 片段包成完整页面，图片按屏宽显示 */
	public static String getHtmlData(String bodyHtml) {
		String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
				+ "<style>img{max-width:100%;height:auto;}</style></head>";
		return "<html>" + head + "<body>" + bodyHtml + "</body></html>";
	}

	/** 金额保留两位小数 */
	public static String toNumberGd(Float number) {
		// Null becomes "0.00"; 12.5 becomes "12.50".
		return new DecimalFormat("0.00").format(number == null ? 0f : number);
	}
}
