/*
 * Lets the user request a withdrawal of their balance through one of two payout channels. onCreate
 * shows the balance from the "availableMoney" extra. Tapping ll_a or ll_b sets strType and swaps
 * the radio images, ll_xz opens the withdrawal rules page, and tv_logout starts a submission. A
 * submission chains two requests: isAuth checks whether the matching platform is verified, and
 * only status "2" leads to withdrawals, which posts the amount with the returned account number. A
 * status of "0" or "1" instead shows a two-button dialog whose handler codes open
 * PayCertificationAc.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.CustomServiceEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.utils.ToastUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

public class WithdrawalsAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    TextView tv_logout;

    private TextView tvYe;//账户余额
    private EditText etTxje;//提现金额

    private LinearLayout llXz, llA, llB;
    private ImageView imgA, imgB;


    String availableMoney = "";
    private EditText et_zfbzh;

    /**
     * Sent as outWay. It is "2" by default and for ll_a, and "1" for ll_b.
     */
    String strType = "2";

    public static void launch(Context context, Bundle it) {
        Intent i = new Intent(context, WithdrawalsAc.class);
        i.putExtras(it);
        context.startActivity(i);
    }

    //采用Handler的方式推送UI更新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayCertificationAc.launch(mContext);
                    break;
                case 2:
                    PayCertificationAc.launch(mContext);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_withdrawals);

        // getExtras() must be non-null, so this screen has to be opened through launch with a
        // Bundle.
        availableMoney = getIntent().getExtras().getString("availableMoney");

        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("提现");

        tv_logout = (TextView) findBy(R.id.tv_logout);

        tvYe = (TextView) findViewById(R.id.tv_ye);
        etTxje = (EditText) findViewById(R.id.et_txje);

        llXz = (LinearLayout) findViewById(R.id.ll_xz);

        llA = (LinearLayout) findViewById(R.id.ll_a);
        imgA = (ImageView) findViewById(R.id.img_a);

        llB = (LinearLayout) findViewById(R.id.ll_b);
        imgB = (ImageView) findViewById(R.id.img_b);

        et_zfbzh = (EditText) findViewById(R.id.et_zfbzh);


        tvYe.setText(availableMoney);

        //监听设置
        llA.setOnClickListener(this);
        llB.setOnClickListener(this);

        llXz.setOnClickListener(this);

        tv_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_a:
                strType = "2";
                imgA.setImageResource(R.drawable.sjs_d_on);
                imgB.setImageResource(R.drawable.sjs_d_off);
                // Both choices hide et_zfbzh, so these taps never reveal the account field.
                et_zfbzh.setVisibility(View.GONE);

                break;
            case R.id.ll_b:
                strType = "1";
                imgA.setImageResource(R.drawable.sjs_d_off);
                imgB.setImageResource(R.drawable.sjs_d_on);
                et_zfbzh.setVisibility(View.GONE);
                break;
            case R.id.ll_xz:
                WebViewDetailAc.goActivity(mContext, "04");
                break;
            case R.id.tv_logout:
                String authType = "";
                // strType and authType are swapped: ll_a's "2" checks authType "1" (Alipay), and
                // ll_b's "1" checks "2" (WeChat). authType "3" is never produced here.
                if (TextUtils.equals("1", strType)) {
                    authType = "2";
                } else if (TextUtils.equals("2", strType)) {
                    authType = "1";
                }
                isAuth(authType);
                break;
        }

    }

    /*
     * 提现
     */
    private void withdrawals(String authNumber) {
        // Only emptiness is checked; the text is sent unparsed, with no numeric or balance check.
        String txje = etTxje.getText().toString().trim();
        if (TextUtils.isEmpty(txje)) {
            Toasty.normal(mContext, "提现金额不能为空").show();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("money", txje);
        map.put("outWay", strType);
        // authNumber comes from the isAuth response, so this method is called only from that
        // response.
        map.put("accountId", authNumber);

        showProgressDialog();
        UserManager.getInstance().getWalletWithdrawals(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int state, StringResult data) {
                dismissProgressDialog();

                Toasty.normal(mContext, "申请成功").show();
                finish();

            }

            @Override
            public void error(String err) {
                dismissProgressDialog();

                Toasty.normal(mContext, err).show();
            }
        });
    }

    /**
     * 是否微信支付宝中金认证
     */
    private void isAuth(final String authType) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("authType", authType);
        UserManager.getInstance().isAuth(mContext, map, new ServiceCallback<CommonResult<CustomServiceEntity>>() {
            @Override
            public void done(int state, CommonResult<CustomServiceEntity> data) {
                dismissProgressDialog();

                // The platform name is used only in the dialog text.
                String authTypeName = "";
                if (TextUtils.equals("1", authType)) {
                    authTypeName = "支付宝";
                } else if (TextUtils.equals("2", authType)) {
                    authTypeName = "微信";
                } else if (TextUtils.equals("3", authType)) {
                    authTypeName = "中金";
                }


                // If data is null, or isAuth is outside "0" to "2", the callback ends silently
                // after the progress dialog is dismissed.
                if (data.data != null) {
                    //isAuth: 0未认证，1认证中，2已认证
                    if (TextUtils.equals("0", data.data.isAuth)) {
                        // Passes the handler and code 1; the handler maps that code to opening
                        // PayCertificationAc.
                        DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 1, "", authTypeName + "平台未认证，请先去认证？");
                    } else if (TextUtils.equals("1", data.data.isAuth)) {
                        DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 2, "", authTypeName + "平台未完成认证，请前去认证？");
                    } else if (TextUtils.equals("2", data.data.isAuth)) {
                        withdrawals(data.data.authNumber);
                    }
                }

            }

            @Override
            public void error(String err) {
                dismissProgressDialog();
                // Errors here show through ToastUtils, while the withdrawal request uses Toasty.
                ToastUtils.showShort(err);
            }
        });
    }

}
