/*
 * Formats and compares times held as strings or milliseconds; parsing always uses DEFAULT_FORMAT
 * in the default locale.
 */
package com.bm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

	public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DEFAULT_FORMAT_Two = "yyyy-MM-dd HH:mm";
	public static final String DEFAULT_FORMAT_Three = "yyyy.MM.dd";
	public static final String DEFAULT_FORMAT_Four = "yyyy年MM月dd日 HH:mm";
	public static final String DEFAULT_FORMAT_Five = "yyyy-MM-dd";
	public static final String DEFAULT_FORMAT_Seven = "MM-dd HH:mm";
	public static final String DEFAULT_FORMAT_Nine = "yyyy/MM/dd HH:mm";

	private static final long[] UNIT_MILLIS = {86400000L, 3600000L, 60000L, 1000L};
	private static final String[] UNIT_NAMES = {"天", "小时", "分钟", "秒"};

	public static String millis2String(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String getNowString(String pattern) {
		return millis2String(System.currentTimeMillis(), pattern);
	}

	/** time1 早于 time2 (DEFAULT_FORMAT) 时返回 true */
	public static boolean compareTwoTime(String time1, String time2) {
		// A string that fails to parse counts as -1 ms, so it sorts before any valid time.
		return string2Millis(time1) < string2Millis(time2);
	}

	/**
	 * time1 - time0 的时长文字，如 "1天2小时3分钟4秒"；从第一个非零单位起，最多 precision 个单位
	 */
	public static String getFitTimeSpan(String time1, String time0, int precision) {
		// The sign is dropped, so argument order does not matter.
		long span = Math.abs(string2Millis(time1) - string2Millis(time0));
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (int i = 0; i < UNIT_MILLIS.length && count < precision; i++) {
			long n = span / UNIT_MILLIS[i];
			span -= n * UNIT_MILLIS[i];
			// Leading zero units are skipped, but once one unit is written the rest follow and
			// seconds are always written: 3661000 ms at precision 4 gives "1小时1分钟1秒", 0 ms gives
			// "0秒", and 90061000 ms at precision 2 stops at "1天1小时".
			if (n > 0 || count > 0 || i == UNIT_MILLIS.length - 1) {
				sb.append(n).append(UNIT_NAMES[i]);
				count++;
			}
		}
		return sb.toString();
	}

	private static long string2Millis(String time) {
		try {
			return new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault()).parse(time).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}
}
