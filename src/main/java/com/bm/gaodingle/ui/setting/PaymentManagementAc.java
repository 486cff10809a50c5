/*
 * Menu screen with two entries: ll_1 opens PaymentToMyAc and ll_2 opens MyPaymentAc. ll_2 is
 * hidden when PublicMethods.isDesiger() returns 2.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.api.PublicMethods;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;

public class PaymentManagementAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    LinearLayout ll_1;
    LinearLayout ll_2;

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity,
                PaymentManagementAc.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_payment_manager);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("代付管理");
        ll_1 = (LinearLayout) findBy(R.id.ll_1);
        ll_2 = (LinearLayout) findBy(R.id.ll_2);

        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);

        // A GONE view gets no clicks, so this also removes the path to MyPaymentAc in that case.
        if (PublicMethods.isDesiger() == 2) {
            ll_2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                PaymentToMyAc.launch(this);
                break;
            case R.id.ll_2:
                MyPaymentAc.launch(this);
                break;
        }
    }
}
