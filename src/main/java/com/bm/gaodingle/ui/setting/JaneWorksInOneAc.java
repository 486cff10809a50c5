/*
 * Shows the ac_jane_workin_one layout, with isToolbarEnable returning false. launch starts it
 * without extras, and initToolBar and onClick do nothing, so the screen has no behaviour beyond
 * displaying that layout.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;

public class JaneWorksInOneAc extends BaseActivity implements View.OnClickListener {


	Context mContext;

	/**
	 * APP内部开启Activity
	 *
	 * @param context
	 */
	public static void launch(Context context) {
		Intent it = new Intent(context, JaneWorksInOneAc.class);
		context.startActivity(it);
	}

	@Override
	protected boolean isToolbarEnable() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_jane_workin_one);
		mContext = this;
		initToolBar();
	}

	private void initToolBar() {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
