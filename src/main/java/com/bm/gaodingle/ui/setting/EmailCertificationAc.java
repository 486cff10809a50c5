/*
 * Shows the e-mail address from the launching intent's "email" extra on a screen titled 邮箱认证. The
 * screen only displays the address.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;

/**邮箱认证
 */

public class EmailCertificationAc extends BaseActivity {


    Activity mContext;
    TextView tv_email ;
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EmailCertificationAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_email_certification);
        mContext = this ;
        initToolBar();
    }

    private void initToolBar(){
        mToolbarLayout.setTitleTxt("邮箱认证");
        tv_email = (TextView) findBy(R.id.tv_email);
        // The address comes only from the bundle given to launch; nothing on this screen loads,
        // checks or edits it.
        tv_email.setText(getNullData(getIntent().getStringExtra("email")));
    }
}
