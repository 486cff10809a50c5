package com.bm.gaodingle.ui.demand;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.AddressEntity;
import com.bm.entity.CouponsEntity;
import com.bm.entity.Model;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DfAdapter;
import com.bm.gaodingle.dialogs.ActionSheetDialog;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.setting.AddressAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.PaymentToMyAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.paylibrary.alipay.AlipayUtil;
import com.bm.paylibrary.alipay.Order;
import com.bm.paylibrary.wepay.PayActivity;
import com.bm.utils.EncryptUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设计师支付
 */
public class DesignerPayAc extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before any request starts; every network call, toast and launched
     * page uses it.
     */
    Context mContext;
    private TextView tv_logout, tv_price, tv_kyye;
    private ImageView iv_zfb;
    private ImageView img_left, ivYe, ivWx, ivQy, ivDf;
    /**
     * The ll_ye, ll_wx, ll_qy, ll_df and ll_zfb rows select a payment method. ll_zflx and ll_xjjf
     * are hidden or shown for material orders, and ll_yhj_yes and ll_yhj_no toggle coupon use.
     */
    private LinearLayout llYe, llWx, llQy, llDf, ll_address, ll_yhj_no, ll_yhj_yes, ll_zfb, ll_coupon, ll_zflx, ll_xjjf;
    private TextView tv_ms, tv_jf, tv_jfye, tv_zjms, tv_sum;

    /**
     * Set in onCreate and cleared in onDestroy, so it holds the open screen or null.
     */
    public static DesignerPayAc instance = null;
    private TextView tv_no_address, tv_name, tv_phone, tv_address;
    private ImageView iv_yhj_no, iv_yhj_yes;
    private LinearLayout ll_address_data;
    /**
     * Approved payers for the other-payer method. It is cleared and refilled on every onResume,
     * and the dialog adapter in initDialogBuy works on this same list, flipping its isSelect
     * flags.
     */
    private List<PayAnotherListEntity> mDataList = new ArrayList<>();

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, DesignerPayAc.class);
        mContext.startActivity(intent);
    }

    /**
     * The bundle must carry at least "type" and "price". The other keys that are read depend on
     * the type, as branched in initView.
     */
    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, DesignerPayAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    Bundle bundle;
    public String strType = "";
    /**
     * Undiscounted price as passed in. Balance checks, point checks and coupon math parse it with
     * Double.valueOf.
     */
    private String strPayMoney = "";
    private String orderId = "";
    private String orderType = "";
    /**
     * Filled from the password dialog's message under "payPass". orderWallet, otherPayApply,
     * transfeWallet and wallet send it through EncryptUtils.encryptMD5ToString.
     */
    private String payPassword = "";
    private String copyrightApplyId = "";
    /**
     * targetUserId of the payer selected in initDialogBuy. The first row is preselected when the
     * dialog opens.
     */
    private String otherPayUserId = "";
    /**
     * Material flows only. "1" means pay with balance; anything else means pay with points. It
     * also decides whether totals are shown with the ¥ sign.
     */
    private String payType = "";
    /**
     * couponRecordId is empty when no coupon is chosen. checkInfo, checkMaterialInfo and the
     * points check test TextUtils.isEmpty(couponRecordId) to choose between strPayMoney and
     * sumPrice.
     */
    private String addressId = "", couponRecordId = "", materialOrderId = "";
    /**
     * Filled by myAvailableCouponList. The coupon sheet's items are built from it in order, so a
     * sheet index maps back into this list.
     */
    private ArrayList<CouponsEntity> couponsList = new ArrayList<>();
    private List<AddressEntity> list = new ArrayList<>();
    AddressEntity addressEntity = new AddressEntity();
    /**
     * Amount charged through Alipay in createOrder and checked in checkTransfer. It starts equal
     * to strPayMoney and becomes the discounted sumPrice once a coupon is picked in creatSheet.
     */
    String payMoney = "";
    /**
     * 1 when the coupon row is selected, 2 when the no-coupon row is.
     */
    private int isCoupons = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designer_pay_two);
        // mContext must be set before initView, because the requests initView starts pass it to
        // UserManager.
        mContext = this;
        instance = this;
        initView();
    }

    private void initView() {
        img_left = (ImageView) findBy(R.id.img_left);

        llYe = (LinearLayout) findBy(R.id.ll_ye);
        ivYe = (ImageView) findBy(R.id.iv_ye);
        llWx = (LinearLayout) findBy(R.id.ll_wx);
        ivWx = (ImageView) findBy(R.id.iv_wx);
        llQy = (LinearLayout) findBy(R.id.ll_qy);
        ivQy = (ImageView) findBy(R.id.iv_qy);
        llDf = (LinearLayout) findBy(R.id.ll_df);
        ivDf = (ImageView) findBy(R.id.iv_df);
        tv_logout = (TextView) findBy(R.id.tv_logout);
        tv_price = (TextView) findBy(R.id.tv_price);
        tv_kyye = (TextView) findBy(R.id.tv_kyye);
        iv_zfb = (ImageView) findBy(R.id.iv_zfb);
        ll_zfb = (LinearLayout) findBy(R.id.ll_zfb);
        ll_address = (LinearLayout) findBy(R.id.ll_address);
        ll_coupon = (LinearLayout) findBy(R.id.ll_coupon);
        ll_zflx = (LinearLayout) findBy(R.id.ll_zflx);
        ll_xjjf = (LinearLayout) findBy(R.id.ll_xjjf);
        tv_ms = (TextView) findBy(R.id.tv_ms);
        tv_jf = (TextView) findBy(R.id.tv_jf);
        tv_jfye = (TextView) findBy(R.id.tv_jfye);
        tv_zjms = (TextView) findBy(R.id.tv_zjms);
        tv_sum = (TextView) findBy(R.id.tv_sum);
        ll_yhj_no = (LinearLayout) findBy(R.id.ll_yhj_no);
        ll_yhj_yes = (LinearLayout) findBy(R.id.ll_yhj_yes);

        iv_yhj_no = (ImageView) findBy(R.id.iv_yhj_no);
        iv_yhj_yes = (ImageView) findBy(R.id.iv_yhj_yes);

        tv_no_address = (TextView) findBy(R.id.tv_no_address);
        ll_address_data = (LinearLayout) findBy(R.id.ll_address_data);
        tv_name = (TextView) findBy(R.id.tv_name);
        tv_phone = (TextView) findBy(R.id.tv_phone);
        tv_address = (TextView) findBy(R.id.tv_address);

        ll_address.setOnClickListener(this);
        ll_yhj_yes.setOnClickListener(this);
        ll_yhj_no.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        img_left.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        llWx.setOnClickListener(this);
        llYe.setOnClickListener(this);
        llQy.setOnClickListener(this);
        llDf.setOnClickListener(this);

        // getExtras() is used without a null check, so the launching Intent must carry a Bundle.
        strType = getIntent().getExtras().getString("type");
        strPayMoney = "" + getIntent().getExtras().getString("price");
        // payMoney starts as the full price; creatSheet replaces it when a coupon is applied.
        payMoney = strPayMoney;
        // Runs after strType is read, because it picks the orderType code from strType.
        getPayInfoSetting();
        getGdlOpusOpusSearchList();
        tv_price.setText("¥" + getNullDataInt(strPayMoney));
        // Shows the full price until a coupon is chosen in creatSheet.
        tv_sum.setText("¥ " + strPayMoney);
        // Work-order flow. orderId and orderType travel to createOrder, companyPayApply,
        // orderWallet and otherPayApply. Order type "3" hides the other-payer row, and coupon type
        // "1" is requested.
        if ("UnpaidWorkAc".equals(strType)) {
            orderId = getIntent().getExtras().getString("orderId");
            orderType = getIntent().getExtras().getString("orderType");
            if ("3".equals(orderType)) {
                llDf.setVisibility(View.GONE);
            }
            myAvailableCouponList("1");
        } else if ("PaymentOrderAc".equals(strType)) {
            orderId = getIntent().getExtras().getString("orderId");
            orderType = getIntent().getExtras().getString("orderType");
            if ("3".equals(orderType)) {
                llDf.setVisibility(View.GONE);
                ll_coupon.setVisibility(View.GONE);
            }
            myAvailableCouponList("1");
        } else if ("MaterialLibraryFragment".equals(strType) || "ShopOrderListTwoAc".equals(strType)) {
            payType = getIntent().getExtras().getString("payType");
            if ("2".equals(getIntent().getExtras().getString("category"))) {
                ll_address.setVisibility(View.VISIBLE);
            }
            ll_zflx.setVisibility(View.GONE);
            ll_xjjf.setVisibility(View.VISIBLE);
            materialOrderId = getIntent().getExtras().getString("materialOrderId");
            if ("1".equals(payType)) {
                tv_jf.setText("余额支付");
                tv_jfye.setVisibility(View.VISIBLE);
                isWhatPay = 7;
                tv_sum.setText("¥ " + strPayMoney);
            } else {
                tv_ms.setText("支付积分");
                myAvailableCouponList("2");
                tv_price.setText(getNullDataInt(strPayMoney));
                isWhatPay = 6;
                tv_sum.setText(strPayMoney);
            }
            // When AppUtils reports "1" for the designer VIP check, the coupon row is hidden.
            if ("1".equals(AppUtils.isDesignerVipString(mContext))) {
                ll_coupon.setVisibility(View.GONE);
            }
        } else if ("CopyrightApplicationAc".equals(strType)) { //作品版权申请
            ll_coupon.setVisibility(View.GONE);
            llDf.setVisibility(View.GONE);
            copyrightApplyId = getIntent().getExtras().getString("copyrightApplyId");
        } else if ("copyrightApplyTransfer".equals(strType)) {  //版权转移
            ll_coupon.setVisibility(View.GONE);
            llDf.setVisibility(View.GONE);
            orderId = getIntent().getExtras().getString("orderId");
        }
    }

    /**
     * Selected payment method: 1 balance, 2 WeChat, 3 company payment, 4 other payer, 5 Alipay, 6
     * points for material, 7 balance for material. Rows set 1 to 5 and initView sets 6 or 7.
     */
    private int isWhatPay = 1;

    @Override
    protected void onResume() {
        super.onResume();
        // Both run on every resume, so the balance, points and payer list are current after coming
        // back from RechargeAc, InsertPwdAc or PaymentToMyAc.
        getWalletInfo();
        gdlOtherPayApproveList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not point at a finished activity.
        instance = null;
    }

    /**
     * Type "1" requests cash coupons and type "2" point coupons. The price is sent, so the server
     * can filter by threshold. Results are appended to couponsList rather than replacing it, which
     * is why initView calls this at most once.
     */
    private void myAvailableCouponList(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("type", type);
        map.put("price", strPayMoney);
        showProgressDialog();
        UserManager.getInstance().myAvailableCouponList(mContext, map, new ServiceCallback<CommonListResult<CouponsEntity>>() {
            @Override
            public void done(int code, CommonListResult<CouponsEntity> result) {
                dismissProgressDialog();
                if (result.data.size() > 0) {
                    couponsList.addAll(result.data);
                } else {
                    // Shows the "no coupons available" hint in the coupon description.
                    tv_zjms.setText("暂无可用优惠券");
                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        switch (v.getId()) {
            // AddressAc is started for a result; onActivityResult reads the chosen address from
            // the returned "data" extra.
            case R.id.ll_address:
                Intent intent1 = new Intent(this, AddressAc.class);
                intent1.putExtra("type", "DesignerPayAc");
                startActivityForResult(intent1, 3);
                break;
            case R.id.ll_yhj_yes:
                iv_yhj_yes.setImageResource(R.drawable.sjs_d_on);
                iv_yhj_no.setImageResource(R.drawable.sjs_d_off);
                isCoupons = 1;
                // The sheet opens only when coupons have loaded; otherwise the "no coupons" hint
                // is shown.
                if (couponsList.size() > 0) {
                    creatSheet("请选择优惠券");
                } else {
                    tv_zjms.setText("暂无可用优惠券");
                }
                break;
            case R.id.ll_yhj_no:
                iv_yhj_yes.setImageResource(R.drawable.sjs_d_off);
                iv_yhj_no.setImageResource(R.drawable.sjs_d_on);
                isCoupons = 2;
                // Clearing couponRecordId makes the later checks fall back to the undiscounted
                // strPayMoney.
                couponRecordId = "";
                tv_zjms.setText("");
                if ("1".equals(payType)) {
                    tv_sum.setText("¥ " + strPayMoney);
                } else {
                    tv_sum.setText(strPayMoney);
                }
                break;
            case R.id.ll_zfb:
                clearState();
                iv_zfb.setImageResource(R.drawable.sjs_d_on);
                isWhatPay = 5;
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_logout://提交
                // Methods 1, 6 and 7 read the wallet snapshot. If getWalletInfo has not answered
                // yet, it refetches and stops, so the user taps again later instead of reading a
                // null entity.
                if (entity == null && (isWhatPay == 1 || isWhatPay == 6 || isWhatPay == 7)) {
                    Toasty.normal(mContext, "正在获取钱包信息，请稍后再试").show();
                    getWalletInfo();
                    break;
                }
                // Transfer flow: first creates a transfer record on the server. Its id is stored
                // in transferId because transfeWallet reads it later, after the password dialog
                // answers through handler.
                if ("copyrightApplyTransfer".equals(strType)) {  //版权转移
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", AppInitManager.getInstance().getUser().userId);
                    map.put("orderId", orderId);
                    UserManager.getInstance().saveTransfer(DesignerPayAc.this, map, new ServiceCallback<StringResult>() {
                        @Override
                        public void done(int code, StringResult result) {
                            if (result.data != null && !TextUtils.isEmpty(result.data)) {
                                transferId = result.data;
                                // Only methods 1, 2 and 5 are routed in this flow, since the
                                // other-payer row is hidden here.
                                if (1 == isWhatPay) {
                                    checkTransfer();
                                } else if (2 == isWhatPay) {
                                    wxPayinfo(transferId);
                                } else if (5 == isWhatPay) {
                                    Order order = new Order();
                                    order.orderId = transferId;
                                    // The undiscounted price is used; the coupon row is hidden in
                                    // this flow.
                                    order.rechargeMoney = strPayMoney;
                                    AlipayUtil.payV2(order, DesignerPayAc.this, mContext, strApliyAddress);
                                }
                            } else {
                                Toasty.normal(mContext, "申请作品版权转移订单生产失败").show();
                            }
                        }

                        @Override
                        public void error(String message) {
                            Toasty.normal(mContext, "申请作品版权转移订单生产失败").show();
                        }
                    });
                } else {
                    if (1 == isWhatPay) {
                        checkInfo();
                    } else if (3 == isWhatPay) {
                        companyPayApply();
                    } else if (4 == isWhatPay) {
                        // With no approved payers loaded, a prompt to bind one is shown; otherwise
                        // the payer picker is shown.
                        if (mDataList.size() == 0){
                            initDialogBd();
                        }else {
                            initDialogBuy();
                        }
                    } else if (isWhatPay == 7) {
                        checkMaterialInfo();
                    } else if (isWhatPay == 6) {
                        // Points check: uses sumPrice when a coupon is chosen, else the full
                        // price, against entity.integral. Example: price "100" with a 20-point
                        // coupon gives 80.0, which passes with "90" points; without the coupon,
                        // 100 > 90 shows the "not enough points" toast and returns.
                        if (!TextUtils.isEmpty(couponRecordId)) {
                            if (sumPrice > Double.valueOf(entity.integral)) {
                                Toasty.normal(mContext, "您当前积分不够，无法购买该素材").show();
                                return;
                            }
                        } else {
                            if (Double.valueOf(strPayMoney) > Double.valueOf(entity.integral)) {
                                Toasty.normal(mContext, "您当前积分不够，无法购买该素材").show();
                                return;
                            }
                        }
                        saveMaterialOrder();
                    } else if (isWhatPay == 2) {
                        if ("CopyrightApplicationAc".equals(strType)) {
                            wxPayinfo(copyrightApplyId);
                        } else {
                            createOrder("1");
                        }
                    } else if (isWhatPay == 5) {
                        if ("CopyrightApplicationAc".equals(strType)) {
                            Order order = new Order();
                            order.orderId = copyrightApplyId;
                            order.rechargeMoney = strPayMoney;
                            AlipayUtil.payV2(order, this, mContext, strApliyAddress);
                        } else {
                            createOrder("2");
                        }
                    }
                }
                break;
            case R.id.ll_wx:
                clearState();
                ivWx.setImageResource(R.drawable.sjs_d_on);
                isWhatPay = 2;
                break;
            case R.id.ll_ye:
                clearState();
                ivYe.setImageResource(R.drawable.sjs_d_on);
                isWhatPay = 1;
                break;
            case R.id.ll_qy:
                clearState();
                ivQy.setImageResource(R.drawable.sjs_d_on);
                isWhatPay = 3;
                break;
            case R.id.ll_df:
                clearState();
                ivDf.setImageResource(R.drawable.sjs_d_on);
                isWhatPay = 4;
                break;
        }
    }

    /**
     * Passed to AlipayUtil.payV2. Filled by getPayInfoSetting and stays empty until that response
     * arrives.
     */
    String strApliyAddress = "";

    private void getPayInfoSetting() {
        HashMap<String, String> map = new HashMap<>();
        if ("CopyrightApplicationAc".equals(strType)) {
            map.put("orderType", "03");
        } else if ("copyrightApplyTransfer".equals(strType)) {
            map.put("orderType", "04");
        } else {
            map.put("orderType", "02");
        }
        UserManager.getInstance().getPayInfoSetting(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int code, CommonResult<Model> result) {
                if (result.data != null) {
                    strApliyAddress = result.data.apliyAddress;
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * Sends the coupon with the order. The returned Order's orderId is what WeChat or Alipay is
     * asked to pay. isWhatPay is read when the response arrives, so it reflects the method
     * selected at that moment.
     */
    private void createOrder(String paymentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderId", orderId);
        map.put("orderType", orderType);
        map.put("paymentId", paymentId);
        map.put("couponRecordId", couponRecordId);
        UserManager.getInstance().createOrder(mContext, map, new ServiceCallback<CommonResult<Order>>() {
            @Override
            public void done(int code, CommonResult<Order> result) {
                if (result.data != null) {
                    if (isWhatPay == 2) {
                        wxPayinfo(result.data.orderId);
                    } else if (isWhatPay == 5) {
                        Order order = new Order();
                        order.orderId = result.data.orderId;
                        // payMoney carries the discount: price "100" with a 20 cash coupon gives
                        // "80.0".
                        order.rechargeMoney = payMoney;
                        AlipayUtil.payV2(order, DesignerPayAc.this, mContext, strApliyAddress);
                    }
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }
        });
    }


    private void wxPayinfo(String orderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        if ("CopyrightApplicationAc".equals(strType)) {
            map.put("orderType", "03");
        } else if ("copyrightApplyTransfer".equals(strType)) {
            map.put("orderType", "04");
        } else {
            map.put("orderType", "02");
        }
        showProgressDialog();
        UserManager.getInstance().wxPayinfo(mContext, map, new ServiceCallback<CommonResult<Order>>() {
            @Override
            public void done(int code, CommonResult<Order> result) {
                dismissProgressDialog();
                if (result.data != null) {
                    // The signed order from the server is handed on to launch the WeChat payment
                    // page.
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

    private void weichatPay(Order info) {
        Intent intent = new Intent(this, PayActivity.class);
        // The Order travels as the "info" extra, and pageType "02" is passed alongside it.
        intent.putExtra("info", info);
        intent.putExtra("pageType", "02");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the address page without a selection delivers no data
        if (data == null) {
            return;
        }
        // Replaces any default address chosen by getGdlOpusOpusSearchList, so the user's pick is
        // what saveMaterialOrder and wallet send.
        addressEntity = (AddressEntity) data.getSerializableExtra("data");
        addressId = addressEntity.addressId;
        tv_name.setText(addressEntity.receiveName);
        tv_phone.setText(addressEntity.receivePhone);
        tv_address.setText(addressEntity.province + " " + addressEntity.city + " " + addressEntity.county + " " + addressEntity.detailedAddress);
        ll_address_data.setVisibility(View.VISIBLE);
        tv_no_address.setVisibility(View.GONE);
    }

    /**
     * Loads the user's addresses, despite the method name. It shows the entry whose isDefault is
     * "1"; if several are flagged, the last one wins. If none is flagged, addressId stays empty.
     * An empty list shows the no-address text.
     */
    private void getGdlOpusOpusSearchList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getGdlAddressAddressList(mContext, map, new ServiceCallback<CommonListResult<AddressEntity>>() {
            @Override
            public void done(int code, CommonListResult<AddressEntity> result) {
                if (result.data.size() > 0) {
                    list.addAll(result.data);
                    for (int i = 0; i < list.size(); i++) {
                        if ("1".equals(list.get(i).isDefault)) {
                            addressEntity = list.get(i);
                            addressId = addressEntity.addressId;
                            tv_name.setText(addressEntity.receiveName);
                            tv_phone.setText(addressEntity.receivePhone);
                            tv_address.setText("地址：" + addressEntity.province + " " + addressEntity.city + " " + addressEntity.county + " " + addressEntity.detailedAddress);
                        }
                    }
                } else {
                    tv_no_address.setVisibility(View.VISIBLE);
                    ll_address_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * 企业支付申请
     */
    private void companyPayApply() {
        // The order id is sent under the key "orderCode". Reaching done is treated as payment
        // success.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderCode", orderId);
        map.put("orderType", orderType);
        map.put("couponRecordId", couponRecordId);
        showProgressDialog();
        UserManager.getInstance().companyPayApply(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "支付成功").show();
                // Only the two order flows post an event: "finish_UnpaidWorkAc" or
                // "refresh_PaymentOrderAc" tags the screen that opened this page.
                if ("UnpaidWorkAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "finish_UnpaidWorkAc", null, null));
                } else if ("PaymentOrderAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "refresh_PaymentOrderAc", null, null));
                }
                finish();
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Discounted total, set only in creatSheet. It stays 0 until a coupon is picked, so readers
     * check couponRecordId before using it.
     */
    double sumPrice = 0; //最终支付

    /**
     * Compares the amount to pay with availableMoney. If funds are short, the recharge prompt is
     * opened with code 10001, which handler routes to RechargeAc. If havePayPassword is "0", the
     * user is sent to set one. Otherwise the password dialog is opened with code 10002. Example:
     * price 100 with a 20 coupon gives 80.0; with balance 50 the recharge prompt appears.
     */
    private void checkInfo() {
        double przCash = Double.valueOf(entity.availableMoney);
        double dPayment = TextUtils.isEmpty(couponRecordId) ? Double.valueOf(strPayMoney) : sumPrice;
        if (dPayment > przCash) {
            DialogHelper.dialogWorkCz(this, handler, 10001, "需要支付", "" + dPayment, "" + przCash);
        } else {
            if ("0".equals(entity.havePayPassword)) {
                Toasty.normal(mContext, "您还没有设置支付密码").show();
                InsertPwdAc.launch(mContext, "设置支付密码");
            } else {
                DialogHelper.dialogPay(this, handler, 10002);
            }
        }
    }

    //版权转移
    private void checkTransfer() {
        double przCash = Double.valueOf(entity.availableMoney);
        // payMoney equals strPayMoney in this flow, since the coupon row is hidden for transfers.
        if (Double.valueOf(payMoney) > przCash) {
            DialogHelper.dialogWorkCz(this, handler, 10001, "需要支付", "" + sumPrice, "" + przCash);
        } else {
            if ("0".equals(entity.havePayPassword)) {
                Toasty.normal(mContext, "您还没有设置支付密码").show();
                InsertPwdAc.launch(mContext, "设置支付密码");
            } else {
                DialogHelper.dialogPay(this, handler, 10002);
            }
        }
    }

    //素材支付
    private void checkMaterialInfo() {
        // Same checks as checkInfo, but for material orders. The password dialog uses code 10003,
        // so handler calls wallet() instead of the order endpoints.
        double przCash = Double.valueOf(entity.availableMoney);
        double dPayment = Double.valueOf(strPayMoney);
        if (!TextUtils.isEmpty(couponRecordId)) {
            dPayment = sumPrice;
        }
        if (dPayment > przCash) {
            DialogHelper.dialogWorkCz(this, handler, 10001, "需要支付", "" + dPayment, "" + przCash);
        } else {
            if ("0".equals(entity.havePayPassword)) {
                Toasty.normal(mContext, "您还没有设置支付密码").show();
                InsertPwdAc.launch(mContext, "设置支付密码");
            } else {
                DialogHelper.dialogPay(this, handler, 10003);
            }
        }
    }

    /**
     * 作品版权申请支付
     */
    private void copyrightApplyWallet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("copyrightApplyId", copyrightApplyId);
        map.put("payPassword", payPassword);
        showProgressDialog();
        UserManager.getInstance().getCopyrightApplyWallet(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "支付成功").show();
                finish();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * Id of the transfer record created by saveTransfer. It is reused for WeChat, Alipay and
     * transfeWallet.
     */
    private String transferId = "";

    /**
     * 版权转移
     */
    private void transfeWallet() {
        // Pays the transfer record created on submit, with the password MD5-hashed.
        HashMap<String, String> map = new HashMap<>();
        map.put("copyrightApplyTransferId", transferId);
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
        showProgressDialog();
        UserManager.getInstance().getTransferWallet(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "支付成功").show();
                finish();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }


    //余额支付
    private void orderWallet() {
        // Wallet payment for work orders. It carries the hashed password and the chosen coupon,
        // and notifies the calling screen on success, as companyPayApply does.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderCode", orderId);
        map.put("orderType", orderType);
        map.put("userPassword", EncryptUtils.encryptMD5ToString(payPassword));
        map.put("couponRecordId", couponRecordId);
        showProgressDialog();
        UserManager.getInstance().orderWallet(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "支付成功").show();
                if ("UnpaidWorkAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "finish_UnpaidWorkAc", null, null));
                } else if ("PaymentOrderAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "refresh_PaymentOrderAc", null, null));
                }
                finish();
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }


    /**
     * Asks the selected approved payer (otherPayUserId) to pay this order. Success means the
     * request was accepted, so only UnpaidWorkAc is told to finish.
     */
    private void otherPayApply() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderCode", orderId);
        map.put("orderType", orderType);
        map.put("userPassword", EncryptUtils.encryptMD5ToString(payPassword));
        map.put("couponRecordId", couponRecordId);
        map.put("otherPayUserId", otherPayUserId);
        UserManager.getInstance().otherPayApply(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int code, CommonResult<Model> result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "申请成功").show();
                if ("UnpaidWorkAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "finish_UnpaidWorkAc", null, null));
                }
                finish();
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }


    /**
     * Wallet snapshot with availableMoney, integral and havePayPassword. It is null until
     * getWalletInfo first answers, so the submit handler guards methods 1, 6 and 7 before the
     * check methods read it.
     */
    private WalletEntity entity;

    /**
     * Called on every resume and again from submit when the snapshot is missing. tv_jfye shows the
     * balance for payType "1" and the points otherwise.
     */
    public void getWalletInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, map, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int code, CommonResult<WalletEntity> result) {
                if (result.data != null) {
                    entity = result.data;
                    tv_kyye.setText("（当前可用余额" + entity.availableMoney + "）");
                    if ("1".equals(payType)) {
                        tv_jfye.setText("（当前可用余额" + entity.availableMoney + "）");
                    } else {
                        tv_jfye.setText("（当前可用积分" + entity.integral + "）");
                    }
                }
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * Turns all five method icons off, so the caller can mark only the tapped one; this keeps the
     * on-screen choice in step with isWhatPay.
     */
    private void clearState() {
        ivWx.setImageResource(R.drawable.sjs_d_off);
        ivQy.setImageResource(R.drawable.sjs_d_off);
        ivYe.setImageResource(R.drawable.sjs_d_off);
        ivDf.setImageResource(R.drawable.sjs_d_off);
        iv_zfb.setImageResource(R.drawable.sjs_d_off);
    }

    /**
     * 优惠券弹出框
     *
     * @param strTitle
     */
    private void creatSheet(String strTitle) {
        // Each coupon is listed as a threshold-and-discount label. Type "1" uses the cash fields;
        // any other type uses the points fields.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setTitle(strTitle).setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < couponsList.size(); i++) {
            String strNice = "";
            if ("1".equals(couponsList.get(i).type)) {
                strNice = "满" + couponsList.get(i).cashAvailableMoney + "减" + couponsList.get(i).cashCouponMoney;
            } else {
                strNice = "满" + couponsList.get(i).integralAvailableMoney + "减" + couponsList.get(i).integralCouponMoney;
            }
            dialog.addSheetItem(strNice, ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // The sheet's which is one higher than the couponsList index, so one is
                    // subtracted to find the tapped coupon.
                    CouponsEntity entity = couponsList.get(which - 1);
                    String strNice = "";
                    if ("1".equals(entity.type)) {
                        strNice = "满" + entity.cashAvailableMoney + "减" + entity.cashCouponMoney;
                        // Discounted total: "100" minus "20" gives 80.0, shown as "¥ 80.0". Point
                        // coupons show the same number without ¥.
                        sumPrice = (Double.valueOf(strPayMoney) - Double.valueOf(entity.cashCouponMoney));
                        tv_sum.setText("¥ " + sumPrice);
                    } else {
                        strNice = "满" + entity.integralAvailableMoney + "减" + entity.integralCouponMoney;
                        sumPrice = (Double.valueOf(strPayMoney) - Double.valueOf(entity.integralCouponMoney));
                        tv_sum.setText("" + sumPrice);
                    }
                    // Keeps payMoney and couponRecordId in step with the pick, so Alipay charges
                    // the discounted amount and the server receives the coupon.
                    payMoney = "" + sumPrice;
                    couponRecordId = entity.couponRecordId;
                    tv_zjms.setText(strNice);
                }
            });
        }
        dialog.show();
    }

    /**
     * 积分兑换素材
     */
    private void saveMaterialOrder() {
        HashMap<String, String> map = new HashMap<>();
        // materialId is read from the launch extras at call time rather than stored in a field.
        map.put("materialId", getIntent().getExtras().getString("materialId"));
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("couponRecordId", couponRecordId);
        map.put("addressId", addressId);
        map.put("materialOrderId", materialOrderId);
        // paymentId is fixed at "1" for this points purchase.
        map.put("paymentId", "1");
        showProgressDialog();
        UserManager.getInstance().saveMaterialOrder(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "操作成功").show();
                if ("ShopOrderListTwoAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "refresh_ShopOrderListTwoAc", null, null));
                }
                finish();
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }


    /**
     * 余额支付素材
     */
    private void wallet() {
        // Balance payment for a material order, carrying the coupon, the address and the hashed
        // password.
        HashMap<String, String> map = new HashMap<>();
        map.put("couponRecordId", couponRecordId);
        map.put("addressId", addressId);
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
        map.put("materialOrderId", materialOrderId);
        showProgressDialog();
        UserManager.getInstance().wallet(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "操作成功").show();
                if ("ShopOrderListTwoAc".equals(strType)) {
                    EventBus.getDefault().post(new BaseEvent<String>(0, 0, "refresh_ShopOrderListTwoAc", null, null));
                }
                finish();
            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Receives the dialog results posted by DialogHelper, keyed by the code passed when each
     * dialog was opened.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10001:
                    RechargeAc.launch(mContext);
                    break;
                case 10002:
                    // The entered password arrives in the message bundle under "payPass".
                    payPassword = msg.getData().getString("payPass");
                    if ("CopyrightApplicationAc".equals(strType)) {
                        copyrightApplyWallet();
                    } else if ("copyrightApplyTransfer".equals(strType)) {   //版权转移
                        transfeWallet();
                    } else {
                        orderWallet();
                    }

                    break;
                case 10003:
                    payPassword = msg.getData().getString("payPass");
                    wallet();
                    break;
            }
        }
    };

    /**
     * 未绑定代付账号提示
     */
    private void initDialogBd() {
        // Shown when no approved payer exists; confirming opens PaymentToMyAc to set one up.
        final Dialog buyDialog = new Dialog(DesignerPayAc.this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_bd);
        TextView tv_submit = (TextView) buyDialog.findViewById(R.id.tv_submit);
        TextView tv_cancel = (TextView) buyDialog.findViewById(R.id.tv_cancel);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.cancel();
                PaymentToMyAc.launch(mContext);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.cancel();
            }
        });
        Window window = buyDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dialog width is the screen width minus 80 dp; for example, a 1080 px screen at density 3
        // gives 1080 - 240 = 840 px.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        buyDialog.show();
    }


    /**
     * 选择代付账号
     */
    private void initDialogBuy() {
        // Lists the approved payers for a single choice; confirming calls otherPayApply with the
        // chosen otherPayUserId.
        final Dialog buyDialog = new Dialog(DesignerPayAc.this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_pay_dfzh);
        RecyclerView rv_list = (RecyclerView) buyDialog.findViewById(R.id.rv_list);
        TextView tv_submit = (TextView) buyDialog.findViewById(R.id.tv_submit);
        TextView tv_cancel = (TextView) buyDialog.findViewById(R.id.tv_cancel);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        final DfAdapter adapter = new DfAdapter(R.layout.item_dyzh, mDataList, mContext);
        rv_list.setAdapter(adapter);
        // The first payer is preselected, so otherPayUserId is set even if the user confirms
        // without tapping a row.
        if (mDataList.size() > 0){
            mDataList.get(0).isSelect = true;
            otherPayUserId = mDataList.get(0).targetUserId;
        }
        adapter.setNewData(mDataList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps exactly one row selected and stores that row's targetUserId.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (i == position) {
                        mDataList.get(i).isSelect = true;
                        otherPayUserId = mDataList.get(i).targetUserId;
                    } else {
                        mDataList.get(i).isSelect = false;
                    }
                }
                adapter.setNewData(mDataList);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.cancel();
                otherPayApply();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.cancel();
            }
        });
        Window window = buyDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        buyDialog.show();
    }

    /**
     * 获取代付列表
     */
    private void gdlOtherPayApproveList() {
        // The list is cleared before the request so entries do not pile up across resumes. Until
        // the response arrives it is empty, and submitting with method 4 shows the bind prompt.
        showProgressDialog();
        mDataList.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().gdlOtherPayApproveList(mContext, map, new ServiceCallback<CommonListResult<PayAnotherListEntity>>() {
            @Override
            public void done(int code, CommonListResult<PayAnotherListEntity> result) {
                if (result.data != null && result.data.size() > 0){
                    mDataList.addAll(result.data);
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

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }
}
