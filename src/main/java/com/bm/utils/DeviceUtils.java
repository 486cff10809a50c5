/*
 * Looks up this app's versionName through the package manager, using the context from Utils, and
 * returns "" if the package is not found.
 */
package com.bm.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceUtils {

	/** 当前应用的 versionName */
	public static String getVersionName() {
		Context context = Utils.getContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
