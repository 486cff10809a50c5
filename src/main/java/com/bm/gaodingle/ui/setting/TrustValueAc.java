/*
 * Shows one score for the user, taken from the "creditValue" extra. The score is animated on a
 * circular progress bar and printed as text. The "name" extra sets both the title and the heading;
 * "专业值" and "信任值" each pick a rule text and hide the other, and any other name leaves both as the
 * layout sets them.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.views.CircularProgressBar;

public class TrustValueAc extends BaseActivity {

    Activity mContext;

    CircularProgressBar circularProgressBar;


    private TextView tv_ms_two;
    private TextView tv_ms;

    private TextView tv_xrz_top;
    private TextView tv_xrz_bottom;
    Bundle bundle;
    private TextView tv_count;
    String count = "";

    /**
     * The bundle must carry "creditValue" and "name".
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TrustValueAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_trust_value);
        mContext = this;
        bundle = getIntent().getExtras();
        // Integer.valueOf in initToolBar needs a whole number here; a value such as "85.5" or a
        // missing key throws.
        count = bundle.getString("creditValue");

        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt(getIntent().getStringExtra("name"));
        tv_count = (TextView) findBy(R.id.tv_count);
        tv_ms_two = (TextView) findBy(R.id.tv_ms_two);

        tv_ms = (TextView) findBy(R.id.tv_ms);

        tv_xrz_top = (TextView) findBy(R.id.tv_xrz_top);
        tv_xrz_bottom = (TextView) findBy(R.id.tv_xrz_bottom);


        tv_xrz_top.setText(getIntent().getStringExtra("name"));
        int progress = Integer.valueOf(count);
        circularProgressBar = (CircularProgressBar) findViewById(R.id.cpb);

        tv_count.setText(bundle.getString("creditValue") + "");
        // Animates to the score over 2500 ms.
        circularProgressBar.setProgressWithAnimation(progress, 2500);


        // The check reads back the heading text, which is the "name" extra set above.
        if ("专业值".equals(tv_xrz_top.getText().toString())) {
            tv_xrz_bottom.setText("专业值规则，针对设计师：");
            tv_ms_two.setVisibility(View.VISIBLE);
            tv_ms.setVisibility(View.GONE);
        } else if ("信任值".equals(tv_xrz_top.getText().toString())) {
            tv_xrz_bottom.setText(getIntent().getStringExtra("name") + "说明");
            tv_ms.setVisibility(View.VISIBLE);
            tv_ms_two.setVisibility(View.GONE);
        }


    }


}
