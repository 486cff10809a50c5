/*
 * Shows a buyer-permission screen that uses the ac_join_sjs layout with its own title. The
 * on-screen back text only finishes the activity, while the hardware back key finishes it and also
 * opens HomeAc.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.HomeAc;

public class JoinmjAc extends BaseActivity implements View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = new Intent(context, JoinmjAc.class);
        context.startActivity(intent);
    }

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_join_sjs);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("开通买家权限");
        tv_back = findBy(R.id.tv_back);
        tv_back.setOnClickListener(this);
    }

    TextView tv_back;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_back://返回
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here: the screen finishes and HomeAc opens. Every
        // other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            HomeAc.launch(mContext);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
