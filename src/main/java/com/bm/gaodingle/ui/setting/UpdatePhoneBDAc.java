/*
 * Second step of changing the bound phone number. The message id and code verified for the old
 * number arrive through the launch Bundle. The screen asks the server to text a code to a new
 * number, then submits both id and code pairs with the user id to
 * UserManager.getGdlUserUpdateMobile. After each successful send, the send button is disabled for
 * a 60-second countdown, and the message id returned then is what saveInfo sends as the second
 * pair. After a successful update, the first live home screen reloads user info and this screen
 * closes.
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
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.utils.RegexUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 更改绑定手机号
 */
public class UpdatePhoneBDAc extends BaseActivity implements View.OnClickListener {

    private EditText etPhone,etCode;
    private TextView tvCode,tvWc;
    Context mContext;
    /**
     * oldMsgId and oldAuthCode come from the Bundle built by UpdatePhoneBDCodeAc. strPhone and
     * strAuthCode are re-read from the fields on each tap.
     */
    String strPhone = "",strAuthCode = "",oldMsgId = "",oldAuthCode = "";
    /**
     * Set only when a send succeeds with a non-null id; otherwise it keeps its previous value.
     */
    private String msgId;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePhoneBDAc.class);
        context.startActivity(intent);
    }

    /**
     * Used with a Bundle carrying "oldMsgId" and "oldAuthCode", which onCreate reads back from the
     * extras.
     */
    public static void launch(Context context,Bundle bundle) {
        Intent intent = new Intent(context, UpdatePhoneBDAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_update_phone);
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        oldMsgId = bundle.getString("oldMsgId");
        oldAuthCode = bundle.getString("oldAuthCode");
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("更改绑定手机号");
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvWc = (TextView) findViewById(R.id.tv_wc);
        tvCode.setOnClickListener(this);
        tvWc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                getAuthCode();
                break;
            case R.id.tv_wc:
                saveInfo();
                break;
        }
    }

    private void getAuthCode() {
        strPhone = etPhone.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext,"请输入手机号码（11位）").show();
            return;
        }
        if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext,"请输入正确的手机号码").show();
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        map.put("mobileNumber", strPhone);
        // Type "2" is the same value UpdatePhoneBDCodeAc sends when texting the current number.
        map.put("type", "2");
        showProgressDialog();
        UserManager.getInstance().getGdlUserSendAuthCode(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int result, StringResult data) {
                dismissProgressDialog();
                // The button is disabled and the countdown started only after the server accepts
                // the request. On error it stays enabled, so the user can retry at once.
                tvCode.setEnabled(false);
                timer.start();
                if (data.data != null) {
                    msgId = data.data;
                }
            }
            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext,error).show();
            }
        });
    }

    // 60秒倒计时，每秒刷新一次
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 45500 ms left is shown as "45s".
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the send button and restores its label so a new code can be requested.
            tvCode.setEnabled(true);
            tvCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch the views after the screen is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void saveInfo() {
        strPhone = etPhone.getText().toString().trim();
        if ("".equals(strPhone)) {
            Toasty.normal(mContext,"请输入手机号码").show();
            return;
        }
        // The phone is validated again because it may have been edited after the code was sent.
        // strPhone is refreshed here but not placed in the update request.
        if (!RegexUtils.isMobileSimple(strPhone)) {
            Toasty.normal(mContext,"请输入正确的手机号码").show();
            return;
        }
        strAuthCode = etCode.getText().toString().trim();
        if ("".equals(strAuthCode)) {
            Toasty.normal(mContext,"请输入短信验证码").show();
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // The first pair comes from the earlier step and the second from this screen's send. The
        // typed number reaches the request only through the message id of its code request.
        map.put("firstMsgId", oldMsgId);
        map.put("firstAuthCode", oldAuthCode);
        map.put("secondMsgId", msgId);
        map.put("secondAuthCode", strAuthCode);
        UserManager.getInstance().getGdlUserUpdateMobile(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int result, CommonResult<Model> data) {
                // Refreshes whichever home screen instance exists, checking HomeAc first. If
                // neither is live, only finish runs.
                if (HomeAc.getInstance != null) {
                    HomeAc.getInstance.getUserInfo();
                } else if (DesignerHomeAc.getInstance != null) {
                    DesignerHomeAc.getInstance.getUserInfo();
                }
                finish();
            }

            @Override
            public void error(String error) {
                Toasty.normal(mContext,error).show();
            }
        });
    }
}
