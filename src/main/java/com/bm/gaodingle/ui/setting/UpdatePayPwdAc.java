/*
 * Lets the signed-in user change their payment password. On a finish tap, three fields are read
 * and checked in turn. The old, new and repeated passwords each go through
 * EncryptUtils.encryptMD5ToString and are sent with the user id to
 * UserManager.updateWalletPassword. On success, the home screen chosen by
 * Constants.LOGIN_PROVINCES reloads user info and this screen closes. On failure, the server's
 * message is shown as a toast. A "forgot" link opens InsertPwdAc instead, and a BaseEvent keyed
 * "finish_UpdatePayPwdAc" closes this screen from elsewhere.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.utils.EncryptUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * 修改支付密码
 */
public class UpdatePayPwdAc extends BaseActivity implements View.OnClickListener {

    TextView tv_finish;
    private EditText etOldPassword, etPassword, etNewpassword;
    Context mContext;
    /**
     * These hold the trimmed field values last read by saveInfo. They start empty and are
     * overwritten on each tap, so nothing carries over between attempts.
     */
    String strPwd = "", strPwdTwo = "", strOldPwd = "";
    private TextView tv_wj;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePayPwdAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_update_pay_pwd);
        mContext = this;
        initToolBar();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Only the exact key "finish_UpdatePayPwdAc" closes the screen, and every event, matching
        // or not, still goes on to the base handler.
        if (event.getKey().equals("finish_UpdatePayPwdAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("修改支付密码");
        tv_finish = findBy(R.id.tv_finish);
        etOldPassword = (EditText) findViewById(R.id.et_oldPassword);
        etPassword = (EditText) findViewById(R.id.et_password);
        etNewpassword = (EditText) findViewById(R.id.et_newpassword);
        tv_wj = (TextView) findViewById(R.id.tv_wj);
        tv_wj.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                saveInfo();
                break;
            //忘记密码
            case R.id.tv_wj:
                // Opens InsertPwdAc with a title string, and this screen stays on the back stack
                // beneath it.
                InsertPwdAc.launch(mContext,"忘记支付密码");
                break;
        }
    }

    private void saveInfo() {
        strOldPwd = etOldPassword.getText().toString().trim();
        if ("".equals(strOldPwd)) {
            Toasty.normal(mContext, "原来的支付密码不能为空").show();
            return;
        }
        // Length is counted after trimming, so "  12345 " (5 characters once trimmed) is rejected,
        // while 6 to 20 characters pass.
        if (strOldPwd.length()>= 6 && strOldPwd.length() <= 20){
        }else {
            Toasty.normal(mContext, "请输入原6-20位支付密码").show();
            return;
        }

        strPwd = etPassword.getText().toString().trim();
        if ("".equals(strPwd)) {
            Toasty.normal(mContext, "请设置6-20位支付密码").show();
            return;
        }
        strPwdTwo = etNewpassword.getText().toString().trim();
        if (strPwd.length() == 0) {
            Toasty.normal(mContext, "请设置6-20位支付密码").show();
            return;
        }
        if (strPwdTwo.length() == 0) {
            Toasty.normal(mContext, "请输入新密码").show();
            return;
        }
        // The checks run in a fixed order: old password, new password present, confirmation
        // present, new length, then match. The user sees only the first failing message per tap.
        if (strPwd.length()>= 6 && strPwd.length() <= 20){
        }else {
            Toasty.normal(mContext, "请设置6-20位支付密码").show();
            return;
        }
        // This is an exact, case-sensitive comparison of the trimmed strings. Length is checked
        // only on the first new password, so the confirmation meets the length rule only by being
        // equal to it.
        if (!strPwdTwo.equals(strPwd)){
            Toasty.normal(mContext, "两次密码不一致").show();
            return;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // Each value is hashed separately before it goes into the map, so the typed text itself
        // never enters the request. The confirmation is sent too, although equality was already
        // checked here.
        map.put("originPassword",EncryptUtils.encryptMD5ToString(strOldPwd));
        map.put("newPassword", EncryptUtils.encryptMD5ToString(strPwd));
        map.put("confirmPassword", EncryptUtils.encryptMD5ToString(strPwdTwo));
        UserManager.getInstance().updateWalletPassword(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int result, StringResult data) {
                dismissProgressDialog();
                // The login role constant picks which home screen to refresh. Any other value
                // refreshes neither, but the screen still finishes.
                if("1".equals(Constants.LOGIN_PROVINCES)) {
                    HomeAc.getInstance.getUserInfo();
                } else if("2".equals(Constants.LOGIN_PROVINCES)) {
                    DesignerHomeAc.getInstance.getUserInfo();
                }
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
