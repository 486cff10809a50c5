/*
 * Shows the user's payment verification status for auth types "1", "2" and "3", and lets the user
 * submit an account number and then an amount for types "1" and "3". initToolBar binds the views
 * and wires the click targets. It reveals the type-3 section for some user kinds and then calls
 * getData, whose callback passes the server's records to setData to set texts and visibilities.
 * onClick sends the account buttons to saveCertification, which moves a section to "in progress",
 * and the amount buttons to saveInfo, which marks it verified. getData, saveCertification and
 * saveInfo all read userId from the user held by AppInitManager.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.PayCertificationEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class PayCertificationAc extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; it serves as the context for UserManager requests and for every
     * toast.
     */
    Context mContext;
    private TextView tvOpenId;
    private TextView tvZfbStates;
    private LinearLayout llPayAcction;
    private EditText etPayAccount;
    private TextView tvPayAcction;
    private LinearLayout llPayMoney;
    private EditText etPayMoney;
    private TextView tvPayMoney;
    private LinearLayout llZjAcction;
    private TextView tvPayId;
    private TextView tvZjStates;
    private LinearLayout llZj;
    private EditText etZjAcction;
    private TextView tvZjAcction;
    private LinearLayout llZjMoney;
    private EditText etZjMoney;
    private TextView tvZjMoney;
    private TextView tvZjId;
    private TextView tv_wx_states;
    private TextView tv_pay_remake;
    private TextView tv_zj_remake;
    private TextView tv_zfb_ms;
    private TextView tv_zj_ms;

    /**
     * Starts the screen with no extras, since all state comes from AppInitManager and the server.
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity,
                PayCertificationAc.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initToolBar, because every findViewById and findBy
        // lookup there depends on these views.
        setContentView(R.layout.ac_pay_certification);
        mContext = this;
        initToolBar();
    }

    /**
     * Does more than set the title: it binds every view field, wires clicks, decides whether the
     * type-3 section starts visible, and calls getData last because getData's callbacks touch the
     * bound fields.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("支付认证");
        tvOpenId = (TextView) findViewById(R.id.tv_openId);
        tvZfbStates = (TextView) findViewById(R.id.tv_zfb_states);
        tvPayId = (TextView) findViewById(R.id.tv_payId);
        llPayAcction = (LinearLayout) findViewById(R.id.ll_pay_acction);
        etPayAccount = (EditText) findViewById(R.id.et_pay_account);
        tvPayAcction = (TextView) findViewById(R.id.tv_pay_acction);
        llPayMoney = (LinearLayout) findViewById(R.id.ll_pay_money);
        etPayMoney = (EditText) findViewById(R.id.et_pay_money);
        tvPayMoney = (TextView) findViewById(R.id.tv_pay_money);
        llZj = (LinearLayout) findViewById(R.id.ll_zj);
        tvZjStates = (TextView) findViewById(R.id.tv_zj_states);
        tvZjId = (TextView) findViewById(R.id.tv_zjId);
        llZjAcction = (LinearLayout) findViewById(R.id.ll_zj_acction);
        etZjAcction = (EditText) findViewById(R.id.et_zj_acction);
        tvZjAcction = (TextView) findViewById(R.id.tv_zj_acction);
        llZjMoney = (LinearLayout) findViewById(R.id.ll_zj_money);
        etZjMoney = (EditText) findViewById(R.id.et_zj_money);
        tvZjMoney = (TextView) findViewById(R.id.tv_zj_money);

        tv_wx_states = (TextView) findBy(R.id.tv_wx_states);
        tv_pay_remake = (TextView) findBy(R.id.tv_pay_remake);
        tv_zj_remake = (TextView) findBy(R.id.tv_zj_remake);
        tv_zfb_ms = (TextView) findBy(R.id.tv_zfb_ms);
        tv_zj_ms = (TextView) findBy(R.id.tv_zj_ms);

        // Only these four TextViews are clickable; onClick tells them apart by view id.
        tvPayAcction.setOnClickListener(this);
        tvPayMoney.setOnClickListener(this);
        tvZjAcction.setOnClickListener(this);
        tvZjMoney.setOnClickListener(this);

        // The type-3 section starts visible only when isCompanyChild is not "1" and either
        // buyerType is "2" or sellerType is "4". For example, isCompanyChild "0" with buyerType
        // "2" shows both llZj and its account row. A type-3 record from the server still reveals
        // llZj in setData for any user.
        User user = AppInitManager.getInstance().getUser();
        if (user != null) {
            if (!"1".equals(user.isCompanyChild)) {
                if ("2".equals(user.buyerType)) {//显示中介费
                    llZj.setVisibility(View.VISIBLE);
                    llZjAcction.setVisibility(View.VISIBLE);
                } else if ("4".equals(user.sellerType)) {
                    //也显示中介费
                    llZj.setVisibility(View.VISIBLE);
                    llZjAcction.setVisibility(View.VISIBLE);
                }
            }
        }

        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Both done and error dismiss this dialog.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getMyPaymentAuth(mContext, map, new ServiceCallback<CommonListResult<PayCertificationEntity>>() {
            @Override
            public void done(int code, CommonListResult<PayCertificationEntity> result) {
                // A null or empty list shows only the type-1 account row so the user can start
                // verification; every other widget keeps its layout default.
                if (result.data != null && result.data.size() > 0) {
                    setData(result.data);
                } else {
                    llPayAcction.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * 给控件设置值
     *
     * @param data
     */
    private void setData(ArrayList<PayCertificationEntity> data) {
        // Walks the records in server order, and each record changes only its own type's widgets.
        // If two records share a type, the later one wins for any widget both set. An authType
        // other than "1", "2" or "3" is skipped.
        for (int i = 0; i < data.size(); i++) {
            PayCertificationEntity entity = data.get(i);
            if ("1".equals(entity.authType)) {
                // The number is set before the status check, so tvPayId holds authNumber even when
                // a branch hides it.
                tvPayId.setText(entity.authNumber);
                //支付宝
                if ("1".equals(entity.authStatus)) {
                    tvZfbStates.setText("认证中");
                    tvPayId.setVisibility(View.VISIBLE);
                    llPayAcction.setVisibility(View.GONE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    tv_pay_remake.setVisibility(View.GONE);

                    tv_zfb_ms.setVisibility(View.VISIBLE);
                } else if ("2".equals(entity.authStatus)) {
                    tvZfbStates.setText("已认证");
                    tvPayId.setVisibility(View.VISIBLE);
                    llPayAcction.setVisibility(View.GONE);

                    tv_zfb_ms.setVisibility(View.GONE);
                } else if ("3".equals(entity.authStatus)) {
                    tvZfbStates.setText("认证失败");
                    tvPayId.setVisibility(View.VISIBLE);

                    tv_pay_remake.setVisibility(View.VISIBLE);
                    tv_pay_remake.setText(entity.authMsg);

                    tv_zfb_ms.setVisibility(View.GONE);

                    llPayAcction.setVisibility(View.VISIBLE);
                    tvPayAcction.setText("重新认证");
                } else {
                    tvZfbStates.setText("未认证");
                    tvPayId.setVisibility(View.GONE);
                    llPayAcction.setVisibility(View.VISIBLE);

                    tv_zfb_ms.setVisibility(View.GONE);
                }
            } else if ("2".equals(entity.authType)) {
                //微信
                if ("2".equals(entity.authStatus)) {
                    tvOpenId.setText(entity.authNumber);
                    tv_wx_states.setText("已认证");
                    tvOpenId.setVisibility(View.VISIBLE);
                } else {
                    tv_wx_states.setText("未认证");
                    tvOpenId.setVisibility(View.GONE);
                }

            } else if ("3".equals(entity.authType)) {
                //中介
                llZj.setVisibility(View.VISIBLE);
                // The number is set before the status check, so tvZjId holds authNumber even when
                // a branch hides it.
                tvZjId.setText(entity.authNumber);
                // Uses the same status mapping as type 1, applied to the type-3 widgets.
                if ("1".equals(entity.authStatus)) {
                    //认证中
                    tvZjStates.setText("认证中");
                    llZjMoney.setVisibility(View.VISIBLE);
                    llZjAcction.setVisibility(View.GONE);
                    tvZjId.setVisibility(View.VISIBLE);
                    tv_zj_remake.setVisibility(View.GONE);

                    tv_zj_ms.setVisibility(View.VISIBLE);
                } else if ("2".equals(entity.authStatus)) {
                    tvZjStates.setText("已认证");
                    tvZjId.setVisibility(View.VISIBLE);
                    llZjAcction.setVisibility(View.GONE);

                    tv_zj_ms.setVisibility(View.GONE);
                } else if ("3".equals(entity.authStatus)) {
                    tvZjStates.setText("认证失败");
                    tvZjId.setVisibility(View.VISIBLE);
                    tv_zj_remake.setVisibility(View.VISIBLE);
                    tv_zj_remake.setText(entity.authMsg);

                    tv_zj_ms.setVisibility(View.GONE);

                    llZjAcction.setVisibility(View.VISIBLE);
                    tvZjAcction.setText("重新认证");
                } else {
                    tvZjStates.setText("未认证");
                    tvZjId.setVisibility(View.GONE);
                    llZjAcction.setVisibility(View.VISIBLE);

                    tv_zj_ms.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Account-row buttons call saveCertification and amount-row buttons call saveInfo, each
        // with type "1" or "3".
        switch (v.getId()) {
            case R.id.tv_pay_acction://支付宝认证
                saveCertification("1");
                break;
            case R.id.tv_pay_money://支付宝填写金额
                saveInfo("1");
                break;
            case R.id.tv_zj_acction://中介费认证
                saveCertification("3");
                break;
            case R.id.tv_zj_money://中介费填写金额
                saveInfo("3");
                break;
        }
    }

    /**
     * 认证按钮
     *
     * @param strType 1：支付宝认证，3：中介费
     */
    private void saveCertification(final String strType) {
        // Both fields are always read, but only the one matching strType is sent. Trimming makes
        // whitespace-only input count as empty.
        final String strPayAcction = etPayAccount.getText().toString().trim();
        final String strZjAcction = etZjAcction.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // onClick only passes "1" or "3", so authNumber is always set before the request goes out.
        if ("1".equals(strType)) {
            if (strPayAcction.length() == 0) {
                Toasty.normal(mContext, "支付宝账号不能为空").show();
                return;
            }
            map.put("authNumber", strPayAcction);
        } else if ("3".equals(strType)) {
            if (strZjAcction.length() == 0) {
                Toasty.normal(mContext, "支付宝账号不能为空").show();
                return;
            }
            map.put("authNumber", strZjAcction);
        }
        map.put("authType", strType);
        showProgressDialog();
        // On done, the section is put into the same "in progress" state that setData gives status
        // "1", locally and without a reload; neither code nor result is inspected.
        UserManager.getInstance().savePaymentAuth(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                if ("1".equals(strType)) {
                    tvPayId.setText(strPayAcction);
                    tvPayId.setVisibility(View.VISIBLE);
                    tvZfbStates.setText("认证中");
                    llPayAcction.setVisibility(View.GONE);
                    llPayMoney.setVisibility(View.VISIBLE);
                    tv_pay_remake.setVisibility(View.GONE);

                    tv_zfb_ms.setVisibility(View.VISIBLE);
                } else if ("3".equals(strType)) {
                    tvZjId.setText(strZjAcction);
                    tvZjId.setVisibility(View.VISIBLE);
                    tvZjStates.setText("认证中");
                    llZjAcction.setVisibility(View.GONE);
                    llZjMoney.setVisibility(View.VISIBLE);
                    tv_zj_remake.setVisibility(View.GONE);

                    tv_zj_ms.setVisibility(View.VISIBLE);
                }
                Toasty.normal(mContext, "提交成功").show();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * 填写金额
     *
     * @param strType 1：支付宝认证，3：中介费
     */
    private void saveInfo(final String strType) {
        // The second step after an account submission: it sends the amount typed into the visible
        // amount row for the given type.
        final String payMoney = etPayMoney.getText().toString().trim();
        final String zjMoney = etZjMoney.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        if ("1".equals(strType)) {
            if (payMoney.length() == 0) {
                Toasty.normal(mContext, "金额不能为空").show();
                return;
            }
            map.put("authMoney", payMoney);
        } else if ("3".equals(strType)) {
            if (zjMoney.length() == 0) {
                Toasty.normal(mContext, "金额不能为空").show();
                return;
            }
            map.put("authMoney", zjMoney);
        }
        map.put("authType", strType);
        showProgressDialog();
        // On done, the amount row and its note are hidden and the status reads verified; the
        // number view keeps the visibility set by the earlier "in progress" step.
        UserManager.getInstance().getAuthInfo(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                if ("1".equals(strType)) {
                    llPayMoney.setVisibility(View.GONE);
                    tv_zfb_ms.setVisibility(View.GONE);
                    tvZfbStates.setText("已认证");
                } else if ("3".equals(strType)) {
                    llZjMoney.setVisibility(View.GONE);
                    tv_zj_ms.setVisibility(View.GONE);
                    tvZjStates.setText("已认证");
                }
                Toasty.normal(mContext, "提交成功").show();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }
}
