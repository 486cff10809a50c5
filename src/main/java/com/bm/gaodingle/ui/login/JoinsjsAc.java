/*
 * Shows a join-as-designer screen: its back text only closes it, while the hardware back key
 * closes it and opens HomeAc.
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

public class JoinsjsAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    TextView tv_back;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, JoinsjsAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_join_sjs);
        mContext = this;
        initToolBar();
    }

    @Override
    public void onToolbarRightClick(View v) {
        // Adds nothing to the base behaviour.
        super.onToolbarRightClick(v);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("加入设计师");
        tv_back = (TextView) findBy(R.id.tv_back);
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Unlike the hardware back key, this only closes the screen and does not open
                // HomeAc.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key so the default back handling does not run, and HomeAc
        // opens after this screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            HomeAc.launch(mContext);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
