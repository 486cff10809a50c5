package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.meTab;
import static com.bm.TestApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings and log out; the navigation helpers other setting tests use to reach their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

	/** Logs in and taps a row of the Me tab; returns the screen it opened. */
	static Activity fromMeTab(boolean designer, int row) throws Exception {
		meTab(TestApp.login(designer)).findViewById(row).performClick();
		return TestApp.follow();
	}

	/** Logs in, opens the personal centre from the home page and taps one of its rows. */
	static Activity fromCentre(boolean designer, int row) throws Exception {
		TestApp.login(designer).findViewById(R.id.iv_pcenter).performClick();
		Activity centre = TestApp.follow();
		centre.findViewById(row).performClick();
		return TestApp.follow();
	}

	/** The Settings screen, reached from the Me tab's gear. */
	static Activity settings(boolean designer) throws Exception {
		return fromMeTab(designer, R.id.iv_setting);
	}

	@Test
	public void logOutFromSettingsReturnsToLogin() throws Exception {
		Activity setting = settings(false);
		setting.findViewById(R.id.tv_logout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertNull(AppInitManager.getInstance().getUser());
		assertEquals(LoginAc.class, TestApp.follow().getClass());
	}
}
