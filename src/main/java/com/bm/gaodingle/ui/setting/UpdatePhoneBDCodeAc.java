/*
 * First step of changing the bound phone number. It texts a code to the number stored on the
 * current user and sends the typed code with that message id to getCheckAuthCode. On success, it
 * hands the id and code to UpdatePhoneBDAc in a Bundle and closes. A 60-second countdown locks the
 * send button after each successful send, and onDestroy cancels it.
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

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 验证绑定手机号码
 */
public class UpdatePhoneBDCodeAc extends BaseActivity implements View.OnClickListener {

    private EditText etCode;
    private TextView tvCode, tvQr;
    Context mContext;
    /**
     * Filled only by a successful send with a non-null id. getNext reads it both for the check
     * request and for the Bundle passed on.
     */
    private String msgId;
    String strAuthCode = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePhoneBDCodeAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_update_phone_1);
        mContext = this;
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("更改绑定手机号");
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvQr = (TextView) findViewById(R.id.tv_qr);
        tvCode.setOnClickListener(this);
        tvQr.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                getAuthCode();
                break;
            case R.id.tv_qr:
                getNext();
                break;
        }
    }

    private void getAuthCode() {
        // There is no field input here: the number comes from the signed-in user held by
        // AppInitManager.
        String mobileNumber = AppInitManager.getInstance().getUser().mobileNumber;
        HashMap<String,String> map = new HashMap<>();
        map.put("mobileNumber", mobileNumber);
        map.put("type", "2");
        showProgressDialog();
        UserManager.getInstance().getGdlUserSendAuthCode(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int result, StringResult data) {
                dismissProgressDialog();
                // The button is locked only after a successful send, so an error leaves it enabled
                // for an immediate retry.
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
            // Integer division drops the remainder, so 30400 ms left shows "30s".
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText("发送验证码");
        }
    };

    private void getNext() {
        strAuthCode = etCode.getText().toString().trim();
        if ("".equals(strAuthCode)) {
            Toasty.normal(mContext,"请输入短信验证码").show();
            return;
        }
        HashMap<String,String> map = new HashMap<>();
        // This pair is sent for checking and, on success, forwarded unchanged under "oldMsgId" and
        // "oldAuthCode". UpdatePhoneBDAc resends them as firstMsgId and firstAuthCode.
        map.put("firstMsgId", msgId);
        map.put("firstAuthCode", strAuthCode);
        showProgressDialog();
        UserManager.getInstance().getCheckAuthCode(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int result, StringResult data) {
                dismissProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("oldMsgId", msgId);
                bundle.putString("oldAuthCode", strAuthCode);
                // The next screen is started before finish, so this step is removed from the back
                // stack and back from the next screen does not return here.
                UpdatePhoneBDAc.launch(mContext,bundle);
                finish();
            }
            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext,error).show();
            }
        });
    }
}
