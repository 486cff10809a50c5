/*
 * Personal-info screen for the logged-in user: it shows the avatar, points, level and identity
 * badges, a profile summary and the coupon count, and routes taps on its entry rows to other
 * screens. initView looks up every view and registers this fragment as their click listener.
 * onResume calls setData each time, which reads the current User from AppInitManager into the user
 * field and fills the views from it. onClick dispatches by view id and reads that same user field
 * to choose a profile editor, so the editor entries do nothing until setData has stored a non-null
 * user.
 */
package com.bm.gaodingle.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.AddChiAcountAc;
import com.bm.gaodingle.ui.setting.CouponAc;
import com.bm.gaodingle.ui.setting.EditPersonalDataAc;
import com.bm.gaodingle.ui.setting.EnterpriseInformationAc;
import com.bm.gaodingle.ui.setting.MyPointsAc;
import com.bm.gaodingle.ui.setting.MyTracksAc;
import com.bm.gaodingle.ui.setting.MyYpAc;
import com.bm.gaodingle.ui.setting.PaymentManagementAc;
import com.bm.gaodingle.ui.setting.PaymentOrderAc;
import com.bm.gaodingle.ui.setting.RankingSystemAc;
import com.bm.gaodingle.ui.setting.ScAc;
import com.bm.gaodingle.ui.setting.SettingAc;
import com.bm.gaodingle.ui.setting.ShopOrderListTwoAc;
import com.bm.gaodingle.ui.works.MyMaterialAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 个人信息
 */

public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout rl_username;
    private ImageView iv_user;
    private ImageView iv_setting;
    /**
     * Entry rows ll_1 to ll_8 are package-private; setData may hide ll_2, ll_6, ll_7 and ll_8
     * depending on the account's buyer, seller and sub-account values.
     */
    LinearLayout ll_1;
    LinearLayout ll_2;
    LinearLayout ll_3;
    LinearLayout ll_4;
    LinearLayout ll_5;
    LinearLayout ll_6;
    LinearLayout ll_7;
    LinearLayout ll_8;
    private ImageView iv_mb;
    private ImageView iv_hy;
    private TextView tv_username;
    private ImageView img_sex;
    private TextView tv_jf;
    private ImageView img_userLevel;
    LinearLayout ll_sc;
    private TextView tv_qm;//签名
    private TextView tv_zy;
    private TextView tv_address;

    private LinearLayout ll_qm;
    private TextView tv_ws;
    /**
     * Snapshot taken in setData on each resume; onClick reads it, and it stays null while
     * AppInitManager has no user.
     */
    User user;
    private TextView tv_coupon_count;//优惠券
    LinearLayout ll_9;

    /**
     * 是否第一次使用首页的键
     */
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    /**
     * Inflates with attachToRoot false, so the view is returned rather than added to container
     * here.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_personal_info, container, false);
    }

    /**
     * Must run before setData or onClick do anything useful, since both use the fields looked up
     * here; every clickable view routes to this fragment's single onClick.
     */
    @Override
    public void initView(View view) {
        rl_username = (RelativeLayout) view.findViewById(R.id.rl_username);
        iv_user = (ImageView) view.findViewById(R.id.iv_user);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
        ll_4 = (LinearLayout) view.findViewById(R.id.ll_4);
        ll_5 = (LinearLayout) view.findViewById(R.id.ll_5);
        ll_6 = (LinearLayout) view.findViewById(R.id.ll_6);
        ll_7 = (LinearLayout) view.findViewById(R.id.ll_7);
        ll_8 = (LinearLayout) view.findViewById(R.id.ll_8);
        iv_mb = (ImageView) view.findViewById(R.id.iv_mb);
        iv_hy = (ImageView) view.findViewById(R.id.iv_hy);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        img_sex = (ImageView) view.findViewById(R.id.img_sex);
        tv_jf = (TextView) view.findViewById(R.id.tv_jf);
        img_userLevel = (ImageView) view.findViewById(R.id.img_userLevel);
        ll_sc = (LinearLayout) view.findViewById(R.id.ll_sc);

        tv_qm = (TextView) view.findViewById(R.id.tv_qm);
        tv_zy = (TextView) view.findViewById(R.id.tv_zy);
        tv_address = (TextView) view.findViewById(R.id.tv_address);

        ll_qm = (LinearLayout) view.findViewById(R.id.ll_qm);
        tv_ws = (TextView) view.findViewById(R.id.tv_ws);
        tv_coupon_count = (TextView) view.findViewById(R.id.tv_coupon_count);
        ll_9 = (LinearLayout) view.findViewById(R.id.ll_9);
        ll_9.setOnClickListener(this);

        tv_ws.setOnClickListener(this);
        ll_sc.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        ll_1.setOnClickListener(this);
        ll_2.setOnClickListener(this);
        ll_3.setOnClickListener(this);
        ll_4.setOnClickListener(this);
        ll_5.setOnClickListener(this);
        ll_6.setOnClickListener(this);
        ll_7.setOnClickListener(this);
        ll_8.setOnClickListener(this);
        rl_username.setOnClickListener(this);
        iv_user.setOnClickListener(this);

    }

    /**
     * Starts no request itself: when connected it only shows the progress view, and offline it
     * shows a short network-error toast.
     */
    @Override
    public void onClickRetry() {
        if (NetworkUtils.isConnected()) {
            showProgressView();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    /**
     * Left empty; the views are filled by setData from onResume instead.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    /**
     * Returns early, leaving the views as they were, when there is no user. Branches on the string
     * fields buyerType and sellerType, where "0" skips that role's branch; the buyer test comes
     * first, so a user with both set is shown as a buyer. Views are only ever set to GONE here
     * (ll_sc, ll_2, ll_6, ll_7, ll_8, tv_address, img_sex), never back to VISIBLE, so a view
     * hidden on one resume stays hidden on later ones while the fragment's view exists.
     */
    public void setData() {
        user = AppInitManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        try {
            // Avatar is loaded with all disk caching and a 10% thumbnail first, then cropped to a
            // circle; a failed load shows the youxiang drawable.
            Glide.with(mActivity)
                    .load(user.headImage)
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(iv_user);

            // Appending an empty string turns integral into text whatever its declared type.
            tv_jf.setText(user.integral + "");
            // Level badge: buyer level when buyerType is not "0" (a null buyerType also counts as
            // not "0"), otherwise designer level when sellerType is not "0", a case that also
            // hides ll_sc and ll_2. With both "0" the badge keeps its previous image.
            if (!"0".equals(user.buyerType)) {
                img_userLevel.setImageResource(PublicMethods.getUserLeave(user.userLevel));
            } else if (!"0".equals(user.sellerType)) {
                img_userLevel.setImageResource(PublicMethods.getDesigneLeave(user.designerLevel));
                ll_sc.setVisibility(View.GONE);
                ll_2.setVisibility(View.GONE);
            }
            // Personal layout for buyerType "1" or any sellerType other than "0" and "4"; all
            // others get the company layout. Examples: buyerType "0", sellerType "2" gives
            // personal; buyerType "0", sellerType "4" gives company; buyerType "2", sellerType "0"
            // gives company.
            if ("1".equals(user.buyerType) || (!TextUtils.equals("0", user.sellerType) && !TextUtils.equals("4", user.sellerType))) {
                tv_username.setText(user.nickName);
                img_sex.setImageResource(PublicMethods.getSex(user.sex));
                // If any one of philosophy, age or region is empty, the summary row ll_qm is
                // hidden and tv_ws shown in its place.
                if (TextUtils.isEmpty(user.personPhilosophy) || TextUtils.isEmpty(user.personAge) || TextUtils.isEmpty(user.personRegionId)) {
                    ll_qm.setVisibility(View.GONE);
                    tv_ws.setVisibility(View.VISIBLE);
                } else {
                    tv_qm.setText(AppUtils.getNullData(user.personPhilosophy) == "" ? "暂无" : ("“" + user.personPhilosophy + "”"));
                    // Age, blood type and constellation codes are turned into text by
                    // PublicMethods and joined with a bullet.
                    tv_zy.setText(PublicMethods.getPersonAge(user.personAge) + "•" + PublicMethods.getPersonBloodType(user.personBloodType) + "•" + PublicMethods.getPersonConstellationString(user.personConstellation));
                    tv_address.setText(user.personRegionName + "•" + user.hobby);
                    tv_ws.setVisibility(View.GONE);
                    ll_qm.setVisibility(View.VISIBLE);
                }

            } else {
                // Falls back to the full companyName when companyShortName is empty.
                if (TextUtils.isEmpty(user.companyShortName)) {
                    tv_username.setText(user.companyName);
                } else {
                    tv_username.setText(user.companyShortName);
                }
                // Same rule as the personal branch, applied to company philosophy, size and
                // category.
                if (TextUtils.isEmpty(user.companyPhilosophy) || TextUtils.isEmpty(user.companySize) || TextUtils.isEmpty(user.companyCategory)) {
                    ll_qm.setVisibility(View.GONE);
                    tv_ws.setVisibility(View.VISIBLE);
                } else {
                    tv_qm.setText(AppUtils.getNullData(user.companyPhilosophy) == "" ? "暂无" : ("“" + user.companyPhilosophy + "”"));
                    // Category lookup passes "2" for buyers and "1" for sellers; with both types
                    // "0" tv_zy keeps its previous text.
                    if (!"0".equals(user.buyerType)) {
                        tv_zy.setText(PublicMethods.getCompanySizeString(user.companySize) + "•" + PublicMethods.getCompanyAll("2", user.companyCategory));
                    } else if (!"0".equals(user.sellerType)) {
                        tv_zy.setText(PublicMethods.getCompanySizeString(user.companySize) + "•" + PublicMethods.getCompanyAll("1", user.companyCategory));
                    }

                    tv_ws.setVisibility(View.GONE);
                    ll_qm.setVisibility(View.VISIBLE);
                }
                tv_address.setVisibility(View.GONE);
                img_sex.setVisibility(View.GONE);
                // This seller identity icon is replaced below whenever either type is not "0", so
                // it stays only when both are "0".
                iv_hy.setImageResource(PublicMethods.getUserIdentity("2", user.sellerType));
            }

            if (!"0".equals(user.buyerType)) {
                iv_hy.setImageResource(PublicMethods.getUserIdentity("1", user.buyerType));
            } else if (!"0".equals(user.sellerType)) {
                iv_hy.setImageResource(PublicMethods.getUserIdentity("2", user.sellerType));
            }

            // couponNum passes through getNullDataInt before the 张 suffix is appended.
            tv_coupon_count.setText(AppUtils.getNullDataInt(user.couponNum) + "张");

            //子账号特殊显示
            if ("1".equals(user.isCompanyChild)) {
                // Sub-accounts (isCompanyChild "1") lose ll_6, ll_7 and ll_8. Otherwise only the
                // first matching test runs, and it hides ll_6: both types "0"; buyerType anything
                // but "2" or "0"; userLevel "1"; or sellerType anything but "4" or "0". Example:
                // buyerType "2", sellerType "0", userLevel "3" passes every test and keeps ll_6.
                ll_6.setVisibility(View.GONE);
                ll_7.setVisibility(View.GONE);
                ll_8.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(user.buyerType) && "0".equals(user.buyerType)
                    && !TextUtils.isEmpty(user.sellerType) && "0".equals(user.sellerType)) {
                ll_6.setVisibility(View.GONE);
            } else if (!"2".equals(user.buyerType) && !"0".equals(user.buyerType)) {
                ll_6.setVisibility(View.GONE);
            } else if ("1".equals(user.userLevel)) {
                ll_6.setVisibility(View.GONE);
            } else if (!"4".equals(user.sellerType) && !"0".equals(user.sellerType)) {
                ll_6.setVisibility(View.GONE);
            }
            // Applied after the chain above, so a result of 2 from isDesiger hides ll_7 for any
            // account.
            if (PublicMethods.isDesiger() == 2) {
                ll_7.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // An exception is logged instead of crashing onResume; views already bound before the
            // failure keep their new values.
            Log.e("PersonalInfoFragment", "setData failed", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    /**
     * Dispatches by view id. Every entry except rl_username, iv_setting, ll_9 and iv_user first
     * requires AppUtils.isPower and returns without launching on failure; ll_6 additionally
     * requires isUserVip.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_username:
                RankingSystemAc.launch(mActivity);
                break;
            case R.id.iv_setting://设置
                SettingAc.launch(mActivity);
                break;
            case R.id.ll_sc://我的素材
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                MyMaterialAc.goActivity(mActivity);
                break;
            case R.id.ll_1://我的积分
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                MyPointsAc.launch(mActivity);
                break;
            case R.id.ll_2://我的足迹
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                MyTracksAc.launch(mActivity);
                break;
            case R.id.ll_3:
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                MyYpAc.goActivity(mActivity);
                break;
            case R.id.ll_4: //优惠券
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                CouponAc.launch(mActivity);
                break;
            case R.id.ll_5:
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                ShopOrderListTwoAc.launch(mActivity);
                break;
            case R.id.ll_6:
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                if(!AppUtils.isUserVip(getContext())){
                    return;
                }
                AddChiAcountAc.launch(mActivity);
                break;
            case R.id.ll_7://支付订单
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                PaymentOrderAc.launch(mActivity);
                break;
            case R.id.ll_8://支付管理
                if (!AppUtils.isPower(getContext())) {
                    return;
                }
                PaymentManagementAc.launch(mActivity);
                break;
            case R.id.iv_user:
            case R.id.tv_ws:
                // 只有"完善资料"入口需要权限检查
                if (v.getId() == R.id.tv_ws && !AppUtils.isPower(getContext())) {
                    return;
                }
                //个人信息-个人资料
                if (user == null) {
                    return;
                }
                if (v.getId() == R.id.iv_user && "1".equals(user.isCompanyChild)) {//子账号点击头像不能编辑个人资料
                    return;
                }

                // Buyer routing wins over seller routing: buyerType "1" opens EditPersonalDataAc,
                // "2" opens EnterpriseInformationAc, and any other value that is not "0" opens
                // nothing. Both pass type "yonghu" with the user's own userId.
                if (!"0".equals(user.buyerType)) {//选择了采购人
                    if ("1".equals(user.buyerType)) {//个人
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "yonghu");
                        bundle.putString("userId", user.userId);
                        EditPersonalDataAc.launch(getContext(), bundle);
                    } else if ("2".equals(user.buyerType)) {//公司
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "yonghu");
                        bundle.putString("userId", user.userId);
                        EnterpriseInformationAc.launch(getContext(), bundle);
                    }
                } else if (!"0".equals(user.sellerType)) {//卖家

                    // Seller types "1" to "3" open EditPersonalDataAc with the user's own userId,
                    // while "4" opens EnterpriseInformationAc with companyUserId instead. Any
                    // other sellerType, or both types "0", launches nothing.
                    if ("1".equals(user.sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "shejishi");
                        bundle.putString("userId", user.userId);
                        EditPersonalDataAc.launch(getContext(), bundle);
                    } else if ("2".equals(user.sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "shejishi");
                        bundle.putString("userId", user.userId);
                        EditPersonalDataAc.launch(getContext(), bundle);
                    } else if ("3".equals(user.sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "shejishi");
                        bundle.putString("userId", user.userId);
                        EditPersonalDataAc.launch(getContext(), bundle);
                    } else if ("4".equals(user.sellerType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "shejishi");
                        bundle.putString("userId", user.companyUserId);
                        EnterpriseInformationAc.launch(getContext(), bundle);
                    }

                }
                break;
            case R.id.ll_9://我的收藏
                // Opens directly, with no isPower check.
                ScAc.launch(mActivity);
                break;
        }
    }
}
