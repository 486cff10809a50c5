/*
 * Keeps one static, non-cancelable loading dialog; showing a new one first clears an earlier
 * dialog owned by the same activity.
 */
package com.bm.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 版本检查时的等待框
 */
public class CProgressDialogUtils {

	private static ProgressDialog dialog;

	public static void showProgressDialog(Activity activity) {
		if (activity.isFinishing()) {
			return;
		}
		cancelProgressDialog(activity);
		dialog = new ProgressDialog(activity);
		dialog.setOwnerActivity(activity);
		dialog.setMessage("加载中...");
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void cancelProgressDialog(Activity activity) {
		// Only the owning activity clears the dialog; it is dismissed only while that activity is
		// not finishing, but the reference is dropped either way.
		if (dialog != null && dialog.getOwnerActivity() == activity) {
			if (dialog.isShowing() && !activity.isFinishing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
