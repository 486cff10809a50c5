/*
 * Shows a form with old, new and confirmation password fields under a "修改密码" title. Tapping the
 * finish button closes the screen.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;

/**
 * 修改登录密码
 */
public class UpdatePwdAc extends BaseActivity implements View.OnClickListener {

    TextView tv_finish;
    private EditText etOldPassword,etPassword,etNewpassword;
    Context mContext;

    public static void launch(Context context) {
        Intent intent = new Intent(context, UpdatePwdAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_update_pwd);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("修改密码");
        tv_finish = findBy(R.id.tv_finish);
        etOldPassword = (EditText) findViewById(R.id.et_oldPassword);
        etPassword = (EditText) findViewById(R.id.et_password);
        etNewpassword = (EditText) findViewById(R.id.et_newpassword);
        // Only the finish button gets this activity as its listener, so onClick handles that
        // single id.
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Closes the activity and returns to the previous screen.
                finish();
                break;

        }
    }

}
