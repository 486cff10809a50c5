/*
 * Shows the account and security menu, with five rows that each open another screen. The user is
 * reloaded from AppInitManager on every resume, so the pay-password label and row visibility
 * reflect changes made on the screens this one opens. Row 2 chooses between changing and setting
 * the pay password, based on the user's havePayPassword flag.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.User;
import com.bm.gaodingle.R;

/**
 * 账户与安全
 */

public class AccountSecurityAc extends BaseActivity implements View.OnClickListener {
    Context mContext;
    LinearLayout ll_1,ll_2,ll_3,ll_4,ll_5;
    private TextView tv_title;
    User user;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, AccountSecurityAc.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_account);
        mContext=this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("账户与安全");
        ll_1= (LinearLayout) findBy(R.id.ll_1);
        ll_2= (LinearLayout) findBy(R.id.ll_2);
        ll_3= (LinearLayout) findBy(R.id.ll_3);
        ll_4= (LinearLayout) findBy(R.id.ll_4);
        ll_5= (LinearLayout) findBy(R.id.ll_5);
        tv_title= (TextView) findBy(R.id.tv_title);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
    }

    /**
     * Runs each time the screen returns to the front, so the label changes once a pay password has
     * been set elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        user=AppInitManager.getInstance().getUser();
        if (user!=null){
            if("1".equals(user.havePayPassword)){
                tv_title.setText("修改支付密码");
            }

            // Accounts with isCompanyChild "1" get no phone-number or pay-password rows.
            if ("1".equals(user.isCompanyChild)) {
                ll_1.setVisibility(View.GONE);
                ll_2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_1://修改手机号
                UpdatePhoneBDCodeAc.launch(this);
                break;
            case R.id.ll_2://设置或修改支付密码
                // user comes from onResume, which has run before any click can arrive; "1" means a
                // pay password exists and can be changed, otherwise one is set from scratch.
                if("1".equals(user.havePayPassword)){
                    UpdatePayPwdAc.launch(mContext);
                }else{
                    InsertPwdAc.launch(mContext, "设置支付密码");
                }
                break;
            case R.id.ll_3://发票管理
                Intent i=new Intent(this, BillingListAc.class);
                // The "type" extra tells the invoice and address screens which screen opened them.
                i.putExtra("type","AccountSecurityAc");
                startActivity(i);

                break;
            case R.id.ll_4://收货地址管理
                Intent i2=new Intent(this,AddressAc.class);
                i2.putExtra("type","AccountSecurityAc");
                startActivity(i2);
                break;
            case R.id.ll_5://忘记支付密码
                InsertPwdAc.launch(mContext, "忘记支付密码");
                break;
        }
    }
}
