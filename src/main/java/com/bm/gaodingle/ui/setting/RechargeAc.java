/*
 * Top-up screen. The user picks a preset amount from a three-column grid or types a custom one,
 * then picks a payment method and submits. Submitting creates a recharge order on the server. For
 * WeChat, a second request fetches payment data that is passed to PayActivity; for Alipay,
 * AlipayUtil is called with the address fetched by getPayInfoSetting when the screen opens.
 * Amount, method and a one-shot flag are shared fields: the grid click handler, the text watcher
 * and createRechargeOrder all read or write them.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DfAdapter;
import com.bm.gaodingle.adapter.RechargeAdapter;
import com.bm.gaodingle.constants.SPConstant;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.paylibrary.alipay.AlipayUtil;
import com.bm.paylibrary.alipay.Order;
import com.bm.paylibrary.wepay.PayActivity;
import com.bm.utils.SizeUtils;
import com.bm.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc: 充值页面
 */
public class RechargeAc extends BaseActivity implements View.OnClickListener {
    private LinearLayout llWx,llYe,llQy,llDf,ll_zfb;
    private ImageView ivWx, ivYe, ivQy,ivDf,iv_zfb;
    private TextView tv_logout;
    private RecyclerView rvList;
    private ArrayList<BaseBean> moneyList = new ArrayList<BaseBean>();
    /**
     * Position of the last clicked preset, or -1 once the user edits the amount box.
     */
    private int index = 0;
    private RechargeAdapter adapter;
    private EditText et_money;
    private Context mContext;
    /**
     * Refers to the running screen from onCreate until onDestroy, and is null otherwise.
     */
    public static RechargeAc intance;
    /**
     * One-shot flag. A preset click sets it just before clearing the amount box, so the watcher
     * skips its reset for that change and then clears the flag.
     */
    boolean isTag = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, RechargeAc.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, Bundle extras) {

        Intent intent = new Intent(context, RechargeAc.class);
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recharge);
        mContext=this;
        intance=this;
        initView();
    }
    /**
     * Amount values sent as "money", matched by index to the labels in SPConstant.moneys. initData
     * loops over the labels' length, so that array must not have more than these six entries.
     */
    private String[] moneysCode= {"10","50","100","200","300","400"};

    private void initView() {
        mToolbarLayout.setTitleTxt("充值");
        rvList = findBy(R.id.rv_list);
        //余额
        llYe = findBy(R.id.ll_ye);
        ivYe= findBy(R.id.iv_ye);
        //微信
        llWx = findBy(R.id.ll_wx);
        ivWx= findBy(R.id.iv_wx);
        //其余
        llQy = findBy(R.id.ll_qy);
        ivQy= findBy(R.id.iv_qy);
        //代付
        llDf = findBy(R.id.ll_df);
        ivDf= findBy(R.id.iv_df);

        tv_logout = findBy(R.id.tv_logout);

        ll_zfb= findBy(R.id.ll_zfb);
        iv_zfb= findBy(R.id.iv_zfb);

        et_money= (EditText) findBy(R.id.et_money);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a custom amount deselects every preset and puts strMoney back to "0", so
                // the typed text decides the amount at submit time.
                if(!isTag){
                    for (int j = 0; j < moneyList.size(); j++) {
                        moneyList.get(j).isSelect=false;
                        strMoney="0";
                    }
                    adapter.setNewData(moneyList);
                    index= -1;
                }else{
                    isTag=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ll_zfb.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llYe.setOnClickListener(this);
        llQy.setOnClickListener(this);
        llDf.setOnClickListener(this);

        // Presets sit in a three-column grid with 15dp spacing between cells.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        //充值金额布局
        int spacingInPixels = SizeUtils.dp2px(15);
        rvList.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        //充值金额适配器
        adapter = new RechargeAdapter(R.layout.ac_recharge_item, moneyList, this);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
                // Toggle with single selection: tapping an unselected cell selects it and takes
                // its value, tapping the selected cell clears it. For example, tapping the "100"
                // cell gives strMoney "100", and tapping it again gives "0".
                for (int j = 0; j < moneyList.size(); j++) {
                    if (position==j){
                        if(!moneyList.get(j).isSelect){
                            moneyList.get(position).isSelect=true;
                            strMoney= moneyList.get(position).designStyleDictionayId;
                        }else{
                            moneyList.get(j).isSelect=false;
                            strMoney="0";
                        }
                    }else{
                        moneyList.get(j).isSelect=false;
                    }
                }
                adapter.setNewData(moneyList);
                index=position;
                // The flag must be set before setText(""). That call fires the watcher, which
                // would otherwise undo the selection just made.
                isTag=true;
                et_money.setText("");
            }
        });
        // The settings request is asynchronous, so initData fills the grid without waiting for it.
        getPayInfoSetting();
        initData();
    }
     private void initData() {
         // Builds a fresh list and hands it to the adapter. The click handlers read the field, so
         // they see this list rather than the empty one the adapter was built with.
         moneyList=new ArrayList<BaseBean>();
         for (int i = 0; i < SPConstant.moneys.length; i++) {
             BaseBean baseBean=new BaseBean();
             baseBean.designStyleName=SPConstant.moneys[i];
             baseBean.designStyleDictionayId=moneysCode[i];
             moneyList.add(baseBean);
         }
         adapter.setNewData(moneyList);
     }
    String  strApliyAddress="";
    /**
     * Requests payment settings for orderType and keeps apliyAddress for the Alipay call. Until
     * the reply arrives the address stays an empty string. On failure the server message is shown
     * as a toast.
     */
    private void getPayInfoSetting() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderType", orderType);
        UserManager.getInstance().getPayInfoSetting(mContext, params, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int requestCode, CommonResult<Model> result) {
                if (result.data != null ) {
                    strApliyAddress=result.data.apliyAddress;
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }

        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not outlive the destroyed screen.
        intance=null;
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        // Each method row clears every tick icon, ticks its own and sets isWhatPay. That code is
        // sent as paymentId when the order is created.
        switch (v.getId()) {
            //微信支付
            case R.id.ll_wx:
                clearState();
                ivWx.setImageResource(R.drawable.sjs_d_on);
                isWhatPay=1;
                break;
            //支付宝
            case R.id.ll_zfb:
                clearState();
                iv_zfb.setImageResource(R.drawable.sjs_d_on);
                isWhatPay=2;
                break;

            //其它方式
            case R.id.ll_qy:
                clearState();
                ivQy.setImageResource(R.drawable.sjs_d_on);
                isWhatPay=3;
                break;
            // 代付-代付账户
            case R.id.ll_df:
                clearState();
                ivDf.setImageResource(R.drawable.sjs_d_on);
                isWhatPay=4;
                break;
            // 余额
            case R.id.ll_ye:
                clearState();
                ivYe.setImageResource(R.drawable.sjs_d_on);
                isWhatPay=5;
                break;

            //充值
            case R.id.tv_logout:
                 createRechargeOrder();
                break;
            default:;
        }
    }
    /**
     * Selected payment method, WeChat by default; the mapping of codes is given in the trailing
     * comment.
     */
    private int isWhatPay=1;//微信1，2支付宝，3其他,4代付账户,5余额
    String strOrderId="";
    /**
     * Chosen amount as text; "0" means no preset is selected.
     */
    String strMoney="0";
    /**
     * Order type sent with the settings request, the WeChat payment request and PayActivity's
     * pageType extra.
     */
    String orderType="01";
    private void createRechargeOrder() {

        // Stops only when no preset is chosen and the box is blank or whitespace.
        if("0".equals(strMoney) && et_money.getText().toString().trim().length()==0){
            Toasty.normal(mContext,"充值金额不能为空").show();
            return;
        }
        // A typed amount always overrides the preset value. For example, typing " 88 " sends "88".
        if(et_money.getText().toString().trim().length()>0){
            strMoney=et_money.getText().toString().trim();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("paymentId", isWhatPay+"");
        params.put("money",strMoney);
        // The progress dialog is dismissed in both done and error. If the reply has no data,
        // nothing further happens.
        showProgressDialog();
        UserManager.getInstance().createRechargeOrder(mContext, params, new ServiceCallback<CommonResult<Order>>() {
            @Override
            public void done(int requestCode, CommonResult<Order> result) {
                dismissProgressDialog();
                if (result.data != null ) {
                    strOrderId=result.data.orderId;
                    Order order=new Order();
                    order.orderId = strOrderId ;
                    order.rechargeMoney = strMoney;
                    // Code 1 goes on to fetch WeChat payment data with the new orderId. Code 2
                    // pays through Alipay with the orderId, the amount and the stored address.
                    if(isWhatPay==1){
                        wxPayinfo(strOrderId);
                    }else if(isWhatPay==2){
                        AlipayUtil.payV2(order, RechargeAc.this, mContext,strApliyAddress);
                    }

                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }

        });

    }


    /**
     * Second request: it sends the orderId from createRechargeOrder plus orderType. On success the
     * returned Order is handed to weichatPay; on failure the message is shown as a toast.
     */
    private void wxPayinfo(String strOrderId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId",strOrderId );
        params.put("orderType", orderType);
        showProgressDialog();
        UserManager.getInstance().wxPayinfo(mContext, params, new ServiceCallback<CommonResult<Order>>() {
            @Override
            public void done(int requestCode, CommonResult<Order> result) {
                dismissProgressDialog();
                if (result.data != null ) {
                    weichatPay(result.data);
                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }

        });
    }

    /**
     * Opens PayActivity with the Order under "info" and orderType under "pageType".
     */
    private void weichatPay( Order order) {
        Intent intent=new Intent(this,PayActivity.class);

        intent.putExtra("info",order);
        intent.putExtra("pageType",orderType);
        startActivity(intent);
    }





    /**
     * Builds an account-choice dialog holding three blank entries with the first preselected. Taps
     * keep exactly one entry selected, and both buttons only close the dialog.
     */
    private void initDialogBuy() {
        ArrayList<PayAnotherListEntity> mDataList=new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PayAnotherListEntity payAnotherListEntity = new PayAnotherListEntity();
            if(i==0){
                payAnotherListEntity.isSelect=true;
            }
            mDataList.add(payAnotherListEntity);
        }
        final Dialog buyDialog = new Dialog(this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_pay_dfzh);
        final RecyclerView  rv_list = buyDialog.findViewById(R.id.rv_list);
        final TextView    tv_submit      = buyDialog.findViewById(R.id.tv_submit);
        final TextView    tv_cancel      = buyDialog.findViewById(R.id.tv_cancel);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        DfAdapter  adapterDuiyue=new DfAdapter(R.layout.item_dyzh,mDataList,mContext);
        rv_list.setAdapter(adapterDuiyue);
        adapterDuiyue.setNewData(mDataList);
        adapterDuiyue.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selects the tapped entry and deselects the rest, then refreshes the list.
                for (int j = 0; j < mDataList.size(); j++) {
                    if (position==j){
                        mDataList.get(j).isSelect=true;
                    }else{
                        mDataList.get(j).isSelect=false;
                    }
                }
                adapter.setNewData(mDataList);
            }
        });


        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.cancel();
            }
        });

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = buyDialog.getWindow().getAttributes();
        // The dialog width is the screen width less 80dp. For example, a 1080px screen at density
        // 3 gives 1080 - 240 = 840px.
        lp.width = (int) (display.getWidth() - SizeUtils.dp2px(80)); //设置宽度
        buyDialog.show();
    }
    /**
     * Shows a fixed-layout dialog using the same style and width rule as initDialogBuy. Both of
     * its buttons only close it.
     */
    private void initDialogBd() {
        final Dialog buyDialog = new Dialog(this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_bd);
        final TextView    tv_submit      = buyDialog.findViewById(R.id.tv_submit);
        final TextView    tv_cancel      = buyDialog.findViewById(R.id.tv_cancel);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.cancel();
            }
        });

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = buyDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() - SizeUtils.dp2px(80)); //设置宽度
        buyDialog.show();
    }

    /**
     * Puts all five method icons in the off state, so the caller can then tick exactly one.
     */
    private void clearState() {
        ivWx.setImageResource(R.drawable.sjs_d_off);
        ivQy.setImageResource(R.drawable.sjs_d_off);
        ivYe.setImageResource(R.drawable.sjs_d_off);
        ivDf.setImageResource(R.drawable.sjs_d_off);
        iv_zfb.setImageResource(R.drawable.sjs_d_off);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

}
