/*
 * Shows a user's profile page. The user id from the launching intent is sent to the homepage
 * service each time the screen resumes. The returned MyHomepageInfo fills the views in setData and
 * is kept in uInfo, so later taps can branch on it. Labels, level icons and certification rows
 * depend on whether the user is a buyer (buyerType not "0") or, failing that, a seller (sellerType
 * not "0"); a company sub-account overrides parts of either. onClick routes taps to other screens
 * using uInfo, and an unverified real-name row first asks the server for the approval state
 * through checkStates.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.Model;
import com.bm.entity.MyHomepageInfo;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CommentsListAdapter;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.demand.LongDemandListAc;
import com.bm.gaodingle.ui.login.JoinmjAc;
import com.bm.gaodingle.ui.login.JoinmjWriteAc;
import com.bm.gaodingle.ui.login.JoinsjsAc;
import com.bm.gaodingle.ui.login.JoinsjsWriteAc;
import com.bm.gaodingle.ui.works.MoreCommentkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.utils.Utils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.bm.views.score.MaterialRatingBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Description:个人主页
 */

public class MyHomePageAc extends BaseActivity implements View.OnClickListener {

    private MaterialRatingBar pf;
    private ImageView iv_user;
    private TextView tv_name;
    private ImageView img_leave;
    private ImageView img_sex;
    private ImageView iv_hy;   // 会员身份
    private ImageView iv_mb;
    private ImageView img_qy;
    private ImageView img_smrz;
    private ImageView img_jn;
    private ImageView img_yxrz;
    private ImageView img_zfrz;

    private LinearLayout ll_smcz;
    private LinearLayout ll_qyrz;
    private LinearLayout ll_jnrz;
    private LinearLayout ll_yxrz;
    private LinearLayout ll_zfrz;
    private LinearLayout ll_xrz;

    private TextView tv_smrz;
    private TextView tv_zyrz;
    private TextView tv_a_a;
    private TextView tv_aa_aa;
    private TextView tv_b_b;
    private TextView tv_bb_bb;
    private TextView tv_c_c;
    private TextView tv_cc_cc;
    private TextView tv_d_d;
    private TextView tv_dd_dd;
    private TextView tv_qyrz;
    private TextView tv_qyrz_a;
    private TextView tv_qyrz_c;
    private TextView tv_yxrz;
    private TextView tv_xrz;
    private TextView tv_ddd_ddd;
    private TextView tv_jy;
    private TextView tv_qbye;
    private TextView tv_gz;
    private TextView tv_cqxq;
    private TextView tv_ws;
    private TextView tv_wsd;
    private TextView tv_xgl;
    private TextView tv_zyz;
    private TextView tv_xrz_bottom;
    ImageView iv_back;

    private TextView tv_qm;  // 我的理念

    private LinearLayout ll_jy;
    private LinearLayout ll_gz;
    private LinearLayout ll_xq;
    private LinearLayout ll_qb;

    private ImageView img_wrz;
    ImageView img_edit;
    private TextView tv_jycs;

    Context mContext;

    private TagFlowLayout fl_Hot;
    /**
     * Built in initAdapter over the evaluateList field, so setData refills that same list before
     * handing it back with setNewData.
     */
    private CommentsListAdapter adapter;

    // 评价列表
    private ArrayList<EvaluateEntity> evaluateList = new ArrayList<>();
    private RecyclerView mRecyclerView;

    /**
     * Replaced by a new Dialog on every showRulesDialog call; only the latest one is referenced.
     */
    private Dialog jyDialog;
    private TextView tv_more;
    String skillCheck="0";  //专业认证的别名
    //接收传递过来的id
    String strId ="";

    /**
     * Starts as an empty MyHomepageInfo and is replaced only when a response carries non-null
     * data. onClick and the payment row in setData read their flags from here rather than from the
     * setData argument.
     */
    MyHomepageInfo uInfo = new MyHomepageInfo();
    /**
     * Score forwarded to TrustValueAc by the trust-value row. setData sets it to the credit value
     * for buyers or the profession value for sellers; otherwise it stays "0".
     */
    private String valueM="0";


    /**
     * The bundle should carry a "userId" string, because onCreate reads that key to decide whose
     * page to load.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyHomePageAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_home_page);
        mContext = this;
        // getExtras() must be non-null here, so callers are expected to go through launch with a
        // bundle. A missing "userId" leaves strId null, and that null is then put into the request
        // map.
        strId = getIntent().getExtras().getString("userId");
        init();
    }


    /**
     * Binds every view field, registers this activity as the click listener for each tappable
     * view, then builds the list adapter. It must finish before any response arrives, since
     * setData writes into these fields and into adapter.
     */
    private void init() {
        fl_Hot = (TagFlowLayout) findViewById(R.id.fl_hot);
        // Installs a selection callback that does nothing, so tapping an impression tag triggers
        // no action on this page.
        setType();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        iv_back = (ImageView) findBy(R.id.iv_back);
        ll_jy = findBy(R.id.ll_jy);
        ll_gz = findBy(R.id.ll_gz);
        ll_xq = findBy(R.id.ll_xq);
        ll_qb = findBy(R.id.ll_qb);
        tv_ws = findBy(R.id.tv_ws);
        iv_mb = findBy(R.id.iv_mb);
        img_edit = findBy(R.id.img_edit);
        ll_zfrz = findBy(R.id.ll_zfrz);
        ll_yxrz = findBy(R.id.ll_yxrz);
        ll_smcz = findBy(R.id.ll_smcz);
        ll_qyrz = findBy(R.id.ll_qyrz);
        ll_jnrz = findBy(R.id.ll_jnrz);
        tv_yxrz = findBy(R.id.tv_yxrz);
        ll_xrz = findBy(R.id.ll_xrz);
        tv_name = findBy(R.id.tv_name);
        iv_user = findBy(R.id.iv_user);
        tv_zyz = findBy(R.id.tv_zyz);
        tv_wsd = findBy(R.id.tv_wsd);
        tv_xrz_bottom = findBy(R.id.tv_xrz_bottom);
        tv_xgl = findBy(R.id.tv_xgl);
        img_leave = findBy(R.id.img_leave);
        iv_hy = (ImageView) findBy(R.id.iv_hy);
        tv_smrz = findBy(R.id.tv_smrz);
        tv_zyrz = findBy(R.id.tv_zyrz);
        tv_qyrz = findBy(R.id.tv_qyrz);
        tv_qyrz_a = findBy(R.id.tv_qyrz_a);
        tv_qyrz_c = findBy(R.id.tv_qyrz_c);
        tv_xrz = findBy(R.id.tv_xrz);
        tv_jy = findBy(R.id.tv_jy);
        tv_qbye = findBy(R.id.tv_qbye);
        tv_gz = findBy(R.id.tv_gz);
        tv_cqxq = findBy(R.id.tv_cqxq);
        tv_jycs = findBy(R.id.tv_jycs);
        img_smrz = findBy(R.id.img_smrz);
        img_jn = findBy(R.id.img_jn);
        img_qy = findBy(R.id.img_qy);
        pf = findBy(R.id.pf);
        tv_qm = findBy(R.id.tv_qm);
        img_zfrz = findBy(R.id.img_zfrz);
        img_yxrz = findBy(R.id.img_yxrz);

        img_sex = findBy(R.id.img_sex);
        tv_aa_aa = findBy(R.id.tv_aa_aa);
        tv_a_a = findBy(R.id.tv_a_a);
        tv_bb_bb = findBy(R.id.tv_bb_bb);
        tv_b_b = findBy(R.id.tv_b_b);
        tv_c_c = findBy(R.id.tv_c_c);
        tv_cc_cc = findBy(R.id.tv_cc_cc);
        tv_ddd_ddd = findBy(R.id.tv_ddd_ddd);
        tv_dd_dd = findBy(R.id.tv_dd_dd);
        tv_d_d = findBy(R.id.tv_d_d);
        tv_more = findBy(R.id.tv_more);
        img_wrz = findBy(R.id.img_wrz);


        tv_more.setOnClickListener(this);
        ll_xrz.setOnClickListener(this);
        ll_qyrz.setOnClickListener(this);
        ll_smcz.setOnClickListener(this);
        ll_jnrz.setOnClickListener(this);
        ll_yxrz.setOnClickListener(this);
        ll_zfrz.setOnClickListener(this);
        img_edit.setOnClickListener(this);
        tv_ws.setOnClickListener(this);
        ll_xq.setOnClickListener(this);
        ll_qb.setOnClickListener(this);
        ll_gz.setOnClickListener(this);
        ll_jy.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        img_leave.setOnClickListener(this);
        iv_hy.setOnClickListener(this);
        tv_xgl.setOnClickListener(this);

        // Turns off nested scrolling for the comment list, so it does not pass scroll deltas to a
        // nested-scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        // 初始化adapter
        initAdapter();
    }

    private void setType() {
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    /**
     * Reloading on every resume makes the page fetch again after the user returns from any screen
     * it launched, such as the edit or certification screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        myHomepage();
    }



    /**
     * 个人主页
     */
    private void myHomepage() {
        // The request is keyed only by the viewed user's id taken from the intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", strId);
        // Both callbacks dismiss this progress dialog, so it closes on success and on failure
        // alike.
        showProgressDialog();
        UserManager.getInstance().getGdlUserMyHomepage(mContext, map, new ServiceCallback<CommonResult<MyHomepageInfo>>() {
            @Override
            public void done(int action, CommonResult<MyHomepageInfo> result) {
                dismissProgressDialog();
                // A response without data closes the dialog but leaves uInfo and every view as
                // they were.
                if (null != result.data) {
                    uInfo = result.data;
                    setData(result.data);

                }

            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        })
        ;

    }

    /**
     * Fills the page in a fixed order: identity block, avatar, completeness, then each
     * certification row, then statistics, tags and comments. Later blocks overwrite earlier ones;
     * for example, the sub-account check replaces a company name with the nickname.
     */
    private void setData(MyHomepageInfo result) {
        // The buyer branch wins whenever buyerType is not "0", even if sellerType is also set. A
        // null buyerType is also not equal to "0", so it enters this branch too.
        if (!"0".equals(result.user.buyerType)) {  //我作为采买家显示什么,我作为设计师又显示什么
            if ("1".equals(result.user.buyerType)) {  //个人
                img_leave.setImageResource(PublicMethods.getUserLeave(result.user.userLevel));
                img_sex.setImageResource(PublicMethods.getSex(result.user.sex));
                // Personal buyers cannot open the enterprise certification row.
                ll_qyrz.setEnabled(false); //不可点击
                tv_qm.setText("".equals(result.user.personPhilosophy) ? "暂无" : result.user.personPhilosophy);
                tv_name.setText(result.user.nickName);
            } else if ("2".equals(result.user.buyerType)) {  //企业
                img_leave.setImageResource(PublicMethods.getUserLeave(result.user.userLevel));
                img_sex.setVisibility(View.GONE);
                tv_smrz.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_a_a.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_aa_aa.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_qm.setText("".equals(result.user.companyPhilosophy) ? "暂无" : result.user.companyPhilosophy);
                // Company buyers cannot open the professional certification row.
                ll_jnrz.setEnabled(false); //不可点击
                if (TextUtils.isEmpty(result.user.companyShortName)) {
                    tv_name.setText(result.user.companyName);
                } else {
                    tv_name.setText(result.user.companyShortName);
                }
            }

            //选稿率
            tv_xgl.setText("选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(result.user.selectionRate)))+"%");
            // Buyers see trust-value wording; the seller branch below writes profession-value
            // wording into the same three views.
            tv_zyz.setText("信任值 " + (getNullDataInt(result.user.creditValue)));
            tv_xrz_bottom.setText("信任值");
            tv_xrz.setText(getNullDataInt("" + result.user.creditValue) + "分");
            // Keeps the raw credit value for the trust-value row tap in onClick.
            valueM =getNullDataInt(result.user.creditValue);
            // The first argument says which side the identity icon is for: "1" for buyer types
            // here, "2" for seller types in the seller branch.
            iv_hy.setImageResource(PublicMethods.getUserIdentity("1", result.user.buyerType));
        } else if (!"0".equals(result.user.sellerType)) {
            // Sellers do not get the long-term demand entry.
            ll_xq.setVisibility(View.GONE);
            // Seller types "1", "2" and "3" are filled identically: designer level, personal
            // philosophy, sex icon and nickname. Only type "4" shows company data.
            if ("1".equals(result.user.sellerType)) {  //个人设计师
                img_leave.setImageResource(PublicMethods.getDesigneLeave(result.user.designerLevel));
                ll_qyrz.setEnabled(false);
                tv_qm.setText("".equals(result.user.personPhilosophy) ? "暂无" : result.user.personPhilosophy);
                img_sex.setImageResource(PublicMethods.getSex(result.user.sex));
                tv_name.setText(result.user.nickName);
            } else if ("2".equals(result.user.sellerType)) { //个人工作室
                img_leave.setImageResource(PublicMethods.getDesigneLeave(result.user.designerLevel));
                ll_qyrz.setEnabled(false);
                tv_qm.setText("".equals(result.user.personPhilosophy) ? "暂无" : result.user.personPhilosophy);
                img_sex.setImageResource(PublicMethods.getSex(result.user.sex));
                tv_name.setText(result.user.nickName);
            } else if ("3".equals(result.user.sellerType)) { //个人品牌
                img_leave.setImageResource(PublicMethods.getDesigneLeave(result.user.designerLevel));
                ll_qyrz.setEnabled(false);
                tv_qm.setText("".equals(result.user.personPhilosophy) ? "暂无" : result.user.personPhilosophy);
                img_sex.setImageResource(PublicMethods.getSex(result.user.sex));
                tv_name.setText(result.user.nickName);
            } else if ("4".equals(result.user.sellerType)) { //企业（营业执照）
                img_leave.setImageResource(PublicMethods.getDesigneLeave(result.user.designerLevel));
                img_sex.setVisibility(View.GONE);
                tv_qm.setText("".equals(result.user.companyPhilosophy) ? "暂无" : result.user.companyPhilosophy);
                if (TextUtils.isEmpty(result.user.companyShortName)) {
                    tv_name.setText(result.user.companyName);
                } else {
                    tv_name.setText(result.user.companyShortName);
                }
            }
            // The rate string is parsed as a float and rounded, so a rate of 37.6 shows as 38%.
            // Float.valueOf throws if the helper returns text that is not a number.
            tv_xgl.setText("中稿率"+ Math.round(Float.valueOf(AppUtils.getNullDataInt(result.user.draftRate)))+"%");
            tv_zyz.setText("专业值" + (getNullDataInt(result.user.professionValue)));
            tv_xrz_bottom.setText("专业值");
            tv_xrz.setText(getNullDataInt("" + result.user.professionValue) + "分");
            // For sellers the value passed to the trust-value screen is the profession value,
            // matching the "专业值" label set above.
            valueM =getNullDataInt(result.user.professionValue);
            iv_hy.setImageResource(PublicMethods.getUserIdentity("2", result.user.sellerType));
        }
        //判断是否为企业子账号登录  0 否  1 是，是的话只能显示名称注册信息等 不 显示自己的 金额 地级别等
        if ("1".equals(result.user.isCompanyChild)) {
            tv_name.setText(result.user.nickName);
            img_sex.setVisibility(View.GONE);
            ll_xq.setVisibility(View.GONE);
        }
        // The avatar loads a tenth-size thumbnail first, is center-cropped and then cut to a
        // circle, and falls back to the youxiang drawable when loading fails.
        Glide.with(mContext).load(result.user.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_user);

        tv_wsd.setText("完善度"+(getNullDataInt(result.user.dataIntegrity)));
        // Only a completeness of exactly 100 hides the "complete your profile" link. Nothing in
        // setData makes it visible again.
        if (Integer.valueOf(getNullDataInt(result.user.dataIntegrity)) == 100) {
            tv_ws.setVisibility(View.GONE);
        }
        //实名认证
        if (!"0".equals(result.user.buyerType) || !"0".equals(result.user.sellerType)) {
            if ("1".equals(result.user.userNameCheck)) {
                tv_smrz.setText("已认证");
                tv_smrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_a_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_aa_aa.setTextColor(getResources().getColor(R.color.color_868686));   //通过实名认证
                img_smrz.setImageResource(R.drawable.rz_sm);
            } else {
                // Unverified users get an animated GIF in img_wrz in place of the status text,
                // which is hidden. The text is still set, so showing tv_smrz again would read
                // "未认证".
                img_wrz.setVisibility(View.VISIBLE);
                tv_smrz.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(R.drawable.pagehome_wrz)
                        .asGif()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(img_wrz);
                tv_smrz.setText("未认证");
                tv_smrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_a_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_aa_aa.setTextColor(getResources().getColor(R.color.color_868686));   //通过实名认证
                img_smrz.setImageResource(R.drawable.rz_sm);
            }
        }

        //专业认证(认证状态（1：认证成功，2：认证中，3：认证失败))
        if (!"0".equals(result.user.sellerType)) {
            if ("1".equals(result.user.skillCheck)) {
                tv_zyrz.setText("已认证");
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));   //通过
                tv_bb_bb.setText("已通过专业认证");
                img_jn.setImageResource(R.drawable.rz_jn);
            } else if ("2".equals(result.user.skillCheck)) {
                tv_zyrz.setText("认证中");
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));
                tv_bb_bb.setText("未通过专业认证");
                img_jn.setImageResource(R.drawable.rz_jn);
            } else if ("3".equals(result.user.skillCheck)) {
                tv_zyrz.setText("认证失败");
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));
                tv_bb_bb.setText("未通过专业认证");   //3：认证失败
                img_jn.setImageResource(R.drawable.rz_jn);
            } else {
                tv_zyrz.setText("未认证");
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));
                tv_bb_bb.setText("未通过专业认证");
                img_jn.setImageResource(R.drawable.rz_jn);
            }

        }

        //企业认证
        if ((!"0".equals(result.user.buyerType) && "2".equals(result.user.buyerType)) || ((!"0".equals(result.user.sellerType) && "4".equals(result.user.sellerType)))) {
            if ("1".equals(result.user.companyCheck)) {
                tv_qyrz_c.setText("已认证");
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_868686));
                tv_qyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                img_qy.setImageResource(R.drawable.rz_qy_on);
            } else {
                tv_qyrz_c.setText("未认证");    //是否通过企业认证（ 1：通过，0：未通过 ）
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_868686));
                tv_qyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                img_qy.setImageResource(R.drawable.rz_qy_on);
            }
        }
        //邮箱认证
        if ("1".equals(result.user.emailCheck)) {
            tv_yxrz.setText("已认证");

            tv_c_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_yxrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_cc_cc.setTextColor(getResources().getColor(R.color.color_868686));
            tv_cc_cc.setText("已通过邮箱认证");
            img_yxrz.setImageResource(R.drawable.rz_yx);
        } else {
            tv_yxrz.setText("未认证");
            tv_c_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_yxrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_cc_cc.setTextColor(getResources().getColor(R.color.color_868686));
            tv_cc_cc.setText("未通过邮箱认证");
            img_yxrz.setImageResource(R.drawable.rz_yx);
        }

        //支付认证
        //判断是否为企业子账号登录 0 否  1 是，是的话只能显示名称注册信息等 不 显示自己的 金额 地级别等
        if (!"1".equals(uInfo.user.isCompanyChild)) {
            tv_d_d.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_ddd_ddd.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_dd_dd.setTextColor(getResources().getColor(R.color.color_868686));  //通过支付认证
            // Joins the names of the payment channels whose flag equals "1", in a fixed order,
            // with "、" between names and none after the last. Two set flags give "已通过" + first +
            // "、" + second + "认证"; none gives "未通过支付认证".
            StringBuffer sb = new StringBuffer();
            ArrayList<String> array = new ArrayList<>();
            if (TextUtils.equals("1", uInfo.user.wxAuth)) {
                array.add("微信");
            }
            if (TextUtils.equals("1", uInfo.user.aliAuth)) {
                array.add("支付宝");
            }
            if (TextUtils.equals("1", uInfo.user.ciccAuth)) {
                array.add("中金");
            }
            if (array.size() > 0) {
                sb.append("已通过");
                for (int i = 0; i < array.size(); i++) {
                    if (i == array.size() - 1) {
                        sb.append(array.get(i));
                    } else {
                        sb.append(array.get(i) + "、");
                    }
                }
                sb.append("认证");
                tv_ddd_ddd.setText("已认证");
            } else {
                sb.append("未通过支付认证");
                tv_ddd_ddd.setText("未认证");
            }
            tv_dd_dd.setText(sb.toString());
            img_zfrz.setImageResource(R.drawable.rz_zf);
        } else {
            tv_ddd_ddd.setText("未认证");
            tv_d_d.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_ddd_ddd.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_dd_dd.setTextColor(getResources().getColor(R.color.colorPrimary));  //通过支付认证
            tv_dd_dd.setText("未通过支付认证");
            img_zfrz.setImageResource(R.drawable.rz_zf_un);
        }
        //个人主页数据汇总
        if (result.statistics != null) {
            tv_jy.setText(getNullDataInt(result.statistics.orderCount));  //交易数量
            // walletMoney is parsed to a float and formatted by Utils.toNumberGd before display.
            tv_qbye.setText(Utils.toNumberGd(Float.valueOf(getNullDataInt(result.statistics.walletMoney))));    //我的钱包
            tv_gz.setText(getNullDataInt(result.statistics.attentionCount));   //我的关注
            tv_cqxq.setText(getNullDataInt(result.statistics.requirementCount));  //我的长期需求
            tv_jycs.setText("交易(" + getNullDataInt(result.statistics.orderCount) + "次)");
            // evaluateCount is parsed and rounded for the rating bar, so "4.5" becomes 5 and "4.4"
            // becomes 4. Unlike the other fields, it is not passed through getNullDataInt first.
            pf.setProgress(Math.round(Float.valueOf(result.statistics.evaluateCount)));
        }
        // impressionList must be non-null. Each tag reads as name(count), for example "细心(3)".
        if (result.impressionList.size() > 0) {
            fl_Hot.setAdapter(new TagAdapter<EvaluateEntity>(result.impressionList) {
                @Override
                public View getView(FlowLayout parent, int position, EvaluateEntity o) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv,
                            fl_Hot, false);
                    tv.setText(o.impressionName + "(" + o.count + ")");
                    return tv;
                }

                @Override
                public boolean setSelected(int position, EvaluateEntity o) {
                    return o.equals("");
                }
            });
        } else {
            // With no impressions, the "more" link and the comment list are hidden too, even if
            // comments were returned.
            tv_more.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }
        //个人主评价
        if (result.evaluateList.size() > 0) {
            evaluateList.clear();
            evaluateList.addAll(result.evaluateList);
            adapter.setNewData(evaluateList);
        }
    }

    /**
     * Sets a vertical layout with a 0-dp transparent divider and binds the adapter to the shared
     * evaluateList. Item taps are registered but do nothing.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(0), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new CommentsListAdapter(R.layout.my_homepage_item, evaluateList, mContext, "MyHomePageAc");
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }


    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * All branches that read uInfo.user rely on a response having loaded first. Before that, uInfo
     * holds only its default-constructed state.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_jy:  //交易
                // The two checks are independent, so a user with both types set opens both order
                // lists, the designer list first.
                if (!"0".equals(uInfo.user.sellerType)) {  //交易查询设计师的订单列表
                    OrderDesignerListAc.launch(mContext);
                }
                if (!"0".equals(uInfo.user.buyerType)) {
                    OrderUserListAc.launch(mContext);
                }
                break;
            // The identity icon and the level icon both open the ranking screen.
            case R.id.iv_hy:  //会员等级
            case R.id.img_leave:
                RankingSystemAc.launch(MyHomePageAc.this);
                break;
            case R.id.ll_gz:  //我的关注
                MyAttentionsExAc.launch(mContext);
                break;
            case R.id.tv_xgl:
                // As in setData, buyers take priority: a user with both types sees the
                // selection-rate rules.
                if (!"0".equals(uInfo.user.buyerType)) {
                    showRulesDialog(true);
                    //选稿率规则
                } else if (!"0".equals(uInfo.user.sellerType)) {
                    showRulesDialog(false);
                    //中稿率
                }
                break;
            case R.id.ll_xq:  //我的需求   长期需求
                //vip
                if (!AppUtils.isUserVip(mContext)){
                    return;
                }
                if (!AppUtils.isUserVip1(mContext)){
                    return;
                }

                LongDemandListAc.goActivity(mContext);
                break;


            case R.id.ll_qb:  //钱包
                MyWalletAc.launch(mContext);
                break;
            // The "complete profile" link and the edit icon share one path: personal types open
            // EditPersonalDataAc, company types open EnterpriseInformationAc.
            case R.id.tv_ws:   //完善
            case R.id.img_edit:  //编辑图片
                // Company sub-accounts cannot edit, so this tap does nothing for them.
                if ("1".equals(uInfo.user.isCompanyChild)) {
                    //企业子账号不能修改数据
                } else {
                    if (!"0".equals(uInfo.user.buyerType)) {
                        if ("1".equals(uInfo.user.buyerType)) {  //个人采购之家 修改
                            bundle = new Bundle();
                            // "yonghu" marks the buyer side and "shejishi" the seller side for the
                            // edit screens. Both also receive the viewed user's id.
                            bundle.putString("type", "yonghu");
                            bundle.putString("userId", uInfo.user.userId);
                            EditPersonalDataAc.launch(mContext, bundle);

                        } else if ("2".equals(uInfo.user.buyerType)) { //企业
                            bundle = new Bundle();
                            bundle.putString("type", "yonghu");
                            bundle.putString("userId", uInfo.user.userId);
                            EnterpriseInformationAc.launch(mContext, bundle);

                        }
                    } else if (!"0".equals(uInfo.user.sellerType)) {
                        if ("1".equals(uInfo.user.sellerType)) {  //个人设计师
                            bundle = new Bundle();
                            bundle.putString("type", "shejishi");
                            bundle.putString("userId", uInfo.user.userId);
                            EditPersonalDataAc.launch(mContext, bundle);
                        } else if ("2".equals(uInfo.user.sellerType)) {//2：个人工作室
                            bundle = new Bundle();
                            bundle.putString("type", "shejishi");
                            bundle.putString("userId", uInfo.user.userId);
                            EditPersonalDataAc.launch(mContext, bundle);

                        } else if ("3".equals(uInfo.user.sellerType)) {           //3：个人品牌
                            bundle = new Bundle();
                            bundle.putString("type", "shejishi");
                            bundle.putString("userId", uInfo.user.userId);
                            EditPersonalDataAc.launch(mContext, bundle);

                        } else if ("4".equals(uInfo.user.sellerType)) {   //企业（营业执照）
                            bundle = new Bundle();
                            bundle.putString("type", "shejishi");
                            bundle.putString("userId", uInfo.user.userId);
                            EnterpriseInformationAc.launch(mContext, bundle);
                        }
                    }
                }


                break;
            case R.id.ll_jnrz:   //专业认证
                // Only sellers react. A certified user opens the certification screen with type
                // "1"; every other skillCheck value opens it with type "0".
                if (!"0".equals(uInfo.user.sellerType)) {
                    if ("1".equals(uInfo.user.skillCheck)) {
                        bundle = new Bundle();
                        bundle.putString("type", "1");
                        ACertificationAc.launch(mContext, bundle);
                    } else {
                        bundle = new Bundle();
                        bundle.putString("type", "0");
                        ACertificationAc.launch(mContext, bundle);
                    }
                }
                break;
            case R.id.ll_qyrz:     // 企业认证
                // Opens only for a company-type user whose company check is "1", passing the whole
                // homepage object. Every other case does nothing.
                if (("2".equals(uInfo.user.buyerType) || "4".equals(uInfo.user.sellerType)) && "1".equals(uInfo.user.companyCheck)) {
                    bundle = new Bundle();
                    bundle.putSerializable("data", uInfo);
                    EnterpriseCertificationAc.launch(mContext, bundle);
                }
                break;
            case R.id.ll_smcz:   //实名认证
                // "1" shows the stored real-name details. "0" asks the server for the application
                // state, seller side first, then buyer side. Any other value does nothing.
                if ("1".equals(uInfo.user.userNameCheck)) {
                    bundle = new Bundle();
                    bundle.putSerializable("data", uInfo);
                    RealNameCertificationAc.launch(mContext, bundle);
                } else if ("0".equals(uInfo.user.userNameCheck)) {   //未认证
                    if (!"0".equals(uInfo.user.sellerType)) {
                        checkStates("2");
                    } else if (!"0".equals(uInfo.user.buyerType)) {
                        checkStates("1");
                    }
                }
                break;
            case R.id.ll_yxrz:   //邮箱认证
                // A verified user sees the stored address; otherwise the entry form opens.
                if ("1".equals(uInfo.user.emailCheck)) {
                    bundle = new Bundle();
                    bundle.putString("email", uInfo.user.email);
                    EmailCertificationAc.launch(mContext, bundle);
                } else {
                    EmailCertificationWriteAc.launch(mContext);
                }
                break;
            case R.id.ll_zfrz:     //支付认证
                // Sub-accounts cannot open payment certification, matching the greyed row from
                // setData.
                if (!"1".equals(uInfo.user.isCompanyChild)) {
                    PayCertificationAc.launch(mContext);
                }
                break;
            case R.id.ll_xrz:    //统计信任值
                //各个不同的说明
                bundle = new Bundle();
                // Passes the score saved by setData together with the row label, so the next
                // screen shows "信任值" for buyers or "专业值" for sellers.
                bundle.putString("creditValue", valueM);
                bundle.putString("name", tv_xrz_bottom.getText().toString());
                TrustValueAc.launch(mContext, bundle);
                break;
            case R.id.tv_more:   //更多
                bundle = new Bundle();
                // Uses the logged-in user's id from AppInitManager, not strId, to load the full
                // comment list.
                bundle.putString("designerId", AppInitManager.getInstance().getUser().userId);
                MoreCommentkAc.goActivity(mContext, bundle);
                break;
        }
    }


    /**
     * strApplyType "1" leads to the buyer-side join screens and "2" to the designer-side ones.
     * Status "0" and "3" reopen the write form, "3" after showing the failure remark. "1" opens
     * the status screen and "2" opens the matching home screen. After any successful response this
     * activity finishes, even for a status not listed. An error only shows a toast and keeps the
     * page open.
     */
    private void checkStates(final String strApplyType) {
        HashMap<String, String> map = new HashMap<>();
        // The request is keyed by the logged-in user, not by the profile id this page was opened
        // with.
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("applyType", strApplyType);
        UserManager.getInstance().getGdlUserApproveCheckStatus(mContext, map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int action, CommonResult<Model> result) {
                if ("0".equals(result.data.status)) {  //审核状态（0：没申请过 1：审核中 2：审核成功 3：审核失败）
                    if ("1".equals(strApplyType))
                        JoinmjWriteAc.launch(mContext);
                    else if ("2".equals(strApplyType))
                        JoinsjsWriteAc.launch(mContext);
                } else if ("1".equals(result.data.status)) {
                    if ("1".equals(strApplyType))
                        JoinmjAc.launch(mContext);
                    else if ("2".equals(strApplyType))
                        JoinsjsAc.launch(mContext);
                } else if ("2".equals(result.data.status)) {
                    if ("1".equals(strApplyType))
                        HomeAc.launch(mContext);
                    else if ("2".equals(strApplyType))
                        DesignerHomeAc.launch(mContext);
                } else if ("3".equals(result.data.status)) {
                    Toasty.normal(mContext, "审核失败，失败原因：" + result.data.resultRemark).show();
                    if ("1".equals(strApplyType))
                        JoinmjWriteAc.launch(mContext);
                    else if ("2".equals(strApplyType))
                        JoinsjsWriteAc.launch(mContext);
                }
                finish();
            }

            @Override
            public void error(String errMsg) {
                Toasty.normal(mContext, errMsg).show();
            }
        });
    }

    /**
     * isManage true shows the buyer selection-rate rules; false shows the seller winning-rate
     * rules. Tapping outside the dialog closes it.
     */
    private void showRulesDialog(boolean isManage) {
        jyDialog = new Dialog(this, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(true);
        jyDialog.setContentView(R.layout.dialog_rule);

        TextView title = (TextView) jyDialog.findViewById(R.id.tv_title);
        TextView rules = (TextView) jyDialog.findViewById(R.id.tv_rules);

        if (isManage) {
            title.setText("选稿率规则（针对用户）");
            rules.setText("选稿率为最近30次交易中成交的稿件数量和所有查看过的稿件数量的比值。数值越高，用户越专业。");
        } else {
            title.setText("中稿率规则（针对设计师）");
            rules.setText("中稿率为最近30次交易中售出的作品数量和所有被查看过的作品数量的比值。数值越高，设计师越专业。");
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = jyDialog.getWindow().getAttributes();
        // The width is the display width minus dp2px(80). If dp2px(80) returns 240 on a
        // 1080-pixel-wide display, the width becomes 840.
        lp.width = display.getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();

    }
}
