/*
 * Resets the wallet password through an SMS check: the user requests a code for a phone number,
 * then submits that code with the new password entered twice. getAuthCode sends the request,
 * stores the returned msgId and starts a 60-second timer that keeps the send button disabled.
 * saveInfo validates every field, MD5-hashes both passwords and submits them together with the
 * user id and msgId. On success it refreshes user info on whichever home screen instance exists,
 * posts an EventBus event chosen by the title extra, and closes the screen.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.utils.EncryptUtils;
import com.bm.utils.RegexUtils;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 提交密码
 */
public class InsertPwdAc extends BaseActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etCode;
	private TextView tvCode;
	private EditText etPwd;
	private EditText etPwdtwo;
	private TextView tvFinish;
	Context mContext;
	String strPhone = "";
	String strAuthCode = "";
	String strPwd = "";
	String strPwdTwo = "";
	/**
	 * Title from the launch extra. Besides labelling the toolbar, it decides which event saveInfo
	 * posts.
	 */
	String strTitle = "";
	/**
	 * Null until a send-code response carries data; it is sent back with the reset request.
	 */
	private String msgId;

	/**
	 * APP内部开启Activity
	 *
	 * @param context
	 */
	public static void launch(Context context, String title) {
		Intent it = new Intent(context, InsertPwdAc.class);
		it.putExtra("title", title);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_insert_pwd);
		mContext = this;
		initToolBar();
	}

	private void initToolBar() {
		strTitle = getIntent().getStringExtra("title");
		mToolbarLayout.setTitleTxt(strTitle);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etCode = (EditText) findViewById(R.id.et_code);
		tvCode = (TextView) findViewById(R.id.tv_code);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etPwdtwo = (EditText) findViewById(R.id.et_pwdtwo);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
		tvCode.setOnClickListener(this);
		tvFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_code) {
			getAuthCode();

		} else if (i == R.id.tv_finish) {
			saveInfo();

		}
	}

	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		strPhone = etPhone.getText().toString().trim();
		if ("".equals(strPhone)) {
			Toasty.normal(mContext, "请输入手机号码（11位）").show();
			return;
		}
		// The format check runs only after the empty check, so each case shows its own message.
		if (!RegexUtils.isMobileSimple(strPhone)) {
			Toasty.normal(mContext, "请输入正确的手机号码").show();
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("mobileNumber", strPhone);
		params.put("type", "4");
		showProgressDialog();
		UserManager.getInstance().getGdlUserSendAuthCode(mContext, params, new ServiceCallback<StringResult>() {
			@Override
			public void error(String error) {
				dismissProgressDialog();
				Toasty.normal(mContext, error).show();
			}

			@Override
			public void done(int code, StringResult bean) {
				dismissProgressDialog();
				// The button stays disabled until the timer's onFinish, so this screen can request
				// a new code at most once every 60 seconds.
				tvCode.setEnabled(false);
				timer.start();
				if (bean.data != null) {
					msgId = bean.data;
				}
			}
		});
	}


	/**
	 * Runs for 60 000 ms with a tick every second. The label shows whole seconds left, so 45 300
	 * ms remaining shows "45s".
	 */
	CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			tvCode.setText(millisUntilFinished / 1000 + "s");
		}

		@Override
		public void onFinish() {
			tvCode.setEnabled(true);
			tvCode.setText("发送验证码");
		}
	};

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks that would otherwise keep updating tvCode after the screen is
		// gone.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * 提交支付密码
	 */
	private void saveInfo() {
		strPhone = etPhone.getText().toString().trim();
		if ("".equals(strPhone)) {
			Toasty.normal(mContext, "请输入绑定的手机号码(11位)").show();
			return;
		}
		if (!RegexUtils.isMobileSimple(strPhone)) {
			Toasty.normal(mContext, "请输入正确的手机号码").show();
			return;
		}
		strAuthCode = etCode.getText().toString().trim();
		strAuthCode = etCode.getText().toString().trim();
		if ("".equals(strAuthCode)) {
			Toasty.normal(mContext, "请输入短信验证码").show();
			return;
		}
		strPwd = etPwd.getText().toString();
		strPwdTwo = etPwdtwo.getText().toString();
		// Checks run in this order and stop at the first failure: empty password, empty
		// confirmation, length, then match. Length counts raw characters with no trimming, so 5
		// characters are rejected, 6 through 20 pass and 21 are rejected.
		if (strPwd.length() == 0) {
			Toasty.normal(mContext, "请设置6-20位支付密码").show();
			return;
		}
		if (strPwdTwo.length() == 0) {
			Toasty.normal(mContext, "请输入新密码").show();
			return;
		}
		if (strPwd.length() < 6 || strPwd.length() > 20) {
			Toasty.normal(mContext, "请设置6-20位支付密码").show();
			return;
		}
		if (!strPwdTwo.equals(strPwd)) {
			Toasty.normal(mContext, "两次密码不一致").show();
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("userId", AppInitManager.getInstance().getUser().userId);
		params.put("msgId", msgId);
		params.put("mobileNumber", strPhone);
		params.put("authCode", strAuthCode);
		// Only the MD5 hex digests of the two passwords are sent, not the typed text.
		params.put("newPassword", EncryptUtils.encryptMD5ToString(strPwd));
		params.put("confirmPassword", EncryptUtils.encryptMD5ToString(strPwdTwo));

		UserManager.getInstance().editWalletPassword(mContext, params, new ServiceCallback<StringResult>() {

			@Override
			public void error(String error) {
				dismissProgressDialog();
				Toasty.normal(mContext, error).show();
			}

			@Override
			public void done(int code, StringResult bean) {
				dismissProgressDialog();
				// HomeAc is tried first. DesignerHomeAc is refreshed only when no HomeAc instance
				// exists.
				if (HomeAc.getInstance != null) {
					HomeAc.getInstance.getUserInfo();
				} else if (DesignerHomeAc.getInstance != null) {
					DesignerHomeAc.getInstance.getUserInfo();
				}
				Toasty.normal(mContext, "操作成功").show();
				// The forgot-password title posts finish_UpdatePayPwdAc; any other title posts
				// refresh_WalletInfo.
				if ("忘记支付密码".equals(strTitle)) {
					EventBus.getDefault().post(new BaseEvent(0, 0, "finish_UpdatePayPwdAc", null, null));
				} else {
					EventBus.getDefault().post(new BaseEvent(0, 0, "refresh_WalletInfo", null, null));

				}
				finish();
			}
		});

	}
}
