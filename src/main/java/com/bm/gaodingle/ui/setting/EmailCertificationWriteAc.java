/*
 * Lets the signed-in user submit an email address for verification. A tap on submit reads the
 * trimmed text and checks it with RegexUtils.isEmail. Only an accepted address is sent, with the
 * current user's id, through UserManager.saveEmailApprove. A progress dialog covers the request
 * and is dismissed on either outcome. Success shows an activation notice and closes the screen;
 * failure shows the returned message and keeps the screen open.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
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
import com.bm.utils.RegexUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class EmailCertificationWriteAc extends BaseActivity {
    Activity mContext;
    private EditText etEmail;
    TextView tv_submit;

    /**
     * Starts the screen with no extras; nothing here reads the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, EmailCertificationWriteAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_email_certification_write);
        mContext = this;
        initToolBar();
    }

    /**
     * Binds the input and the submit listener as well as setting the title, so it must run after
     * setContentView.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("邮箱认证");
        etEmail = (EditText) findViewById(R.id.et_email);
        tv_submit = (TextView) findBy(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEmailApprove(etEmail.getText().toString().trim());
            }
        });
    }

    /**
     * 保存邮箱认证
     */
    private void saveEmailApprove(String email) {
        // Any address the regex rejects stops here with a toast, and no request is sent.
        if (!verification(email)) {
            Toasty.normal(mContext, "请输入正确的邮箱").show();
            return;
        }
        showProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        // The user id comes from the cached user held by AppInitManager, and the address goes
        // under the key spelled eMail.
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("eMail", email);
        UserManager.getInstance().saveEmailApprove(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "系统会发送验证邮件，需要邮件激活").show();
                // Only success closes the screen; on error the typed address stays so it can be
                // corrected.
                finish();

            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }

        });
    }

    /**
     * Returns true exactly when RegexUtils.isEmail accepts the string.
     */
    private boolean verification(String email) {
        if (!RegexUtils.isEmail(email)) {
            return false;
        }
        return true;
    }

}
