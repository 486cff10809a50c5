/*
 * Shows the real-name verification details from a MyHomepageInfo passed in the launching Intent
 * under "data": the user name with a sex suffix, and the ID number with its middle digits masked.
 * onCreate sets the layout before initToolBar reads the extras and fills the two views.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.entity.MyHomepageInfo;
import com.bm.gaodingle.R;

/**
 * @desc: 实名认证vc
 */
public class RealNameCertificationAc extends BaseActivity {
    Activity mContext;
    private TextView tvName,tvIdcard;

    MyHomepageInfo  data;
    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, RealNameCertificationAc.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_real_name_certification);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        data = (MyHomepageInfo) getIntent().getSerializableExtra("data");
        mToolbarLayout.setTitleTxt("实名认证");
        tvName=  findViewById(R.id.tv_name);
        tvIdcard= findViewById(R.id.tv_idcard);
        if(data!=null){
            String sex= "";
            // Sex code "01" appends 男; any other value, including null, appends 女.
            if("01".equals(data.user.sex)){
                sex="  男";
            }else{
                sex="  女";
            }

            // Hides the name view for these type values, though its text is still set below.
            if("2".equals(data.user.buyerType)){
                tvName.setVisibility(View.GONE);
            }else if("4".equals(data.user.sellerType)){
                tvName.setVisibility(View.GONE);
            }

            tvName.setText(data.user.userName+sex);

            if(!TextUtils.isEmpty(data.user.idCard)){
                // Only a run of 18 digits is masked: "123456789012345678" becomes
                // "1234***********5678". An ID containing a letter, or with fewer digits, has no
                // match and is shown unchanged.
                String ID_Card=  data.user.idCard.replaceAll("(\\d{4})\\d{10}(\\d{4})","$1***********$2");

                tvIdcard.setText(ID_Card);
            }
        }
    }
}
