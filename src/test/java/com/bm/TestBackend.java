package com.bm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in once per JVM, points BaseApi.API_HOST at it, and waits for answers. */
public final class TestBackend {

	public static void start() throws Exception {
		if (System.getProperty("api.host") == null) {
			System.setProperty("api.host", BackendServer.start(0, "stubs/backend/seed.json").getBaseUrl());
		}
	}

	/** Idles the main looper (where OkHttpHelp delivers answers) until the condition holds. */
	public static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
