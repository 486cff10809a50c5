package com.bm.gaodingle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.fragment.PersonalInfoFragment;
import com.bm.gaodingle.ui.login.LoginAc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** O10 settings and log out; the navigation helpers of the Settings3 tests. */
@RunWith(RobolectricTestRunner.class)
public class Settings3HubTest {

	/** The Me tab of the home screen that login brought up. */
	static View meTab(Activity home) throws Exception {
		((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(4).performClick();
		TestApp.settle();
		for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
			if (f instanceof PersonalInfoFragment && f.isVisible()) return f.getView();
		throw new AssertionError("no Me tab");
	}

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

	static View row(Activity screen, int recycler, int position) {
		return ((RecyclerView) screen.findViewById(recycler)).findViewHolderForAdapterPosition(position).itemView;
	}

	/** The visible texts under a view (e.g. one page of a pager). */
	static java.util.List<String> texts(View view) {
		java.util.List<String> out = new java.util.ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) return out;
		if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0)
			out.add(((android.widget.TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return out;
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
