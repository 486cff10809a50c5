/*
 * Application entry point. On start it gives Utils its context, restores the saved login through
 * AppInitManager and initialises the chat helper. It also tracks the activity most recently
 * created or resumed, held weakly so a finished activity can still be garbage collected.
 */
package com.bm.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bm.gaodingle.ui.chat.DemoHelper;
import com.bm.utils.Utils;

import java.lang.ref.WeakReference;

public class BMApplication extends Application {

	/**
	 * Overwritten on each create and resume and not cleared anywhere else. get() returns null once
	 * the activity has been collected.
	 */
	private static WeakReference<Activity> currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before AppInitManager.getInstance, whose constructor reads preferences through
		// Utils.getContext().
		Utils.init(this);
		AppInitManager.getInstance();
		DemoHelper.getInstance().init(this);
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				currentActivity = new WeakReference<>(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
				currentActivity = new WeakReference<>(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/** 当前在前台（最近一次显示）的 Activity */
	public static Activity getCurrentActivity() {
		return currentActivity == null ? null : currentActivity.get();
	}
}
