/*
 * Shows another user's home page. onCreate reads the target user id and an optional type from the
 * launching intent, and init binds the views and click handlers, requests the profile through
 * UserManager and builds the review list. When the profile arrives it is stored in uInfo, and
 * setData fills the header, the role-specific rate and score, the verification rows, the
 * impression tags, the star rating and the reviews. Buyer fields are used when buyerType is not
 * "0", and seller fields only when buyerType is "0" and sellerType is not. Click handlers read
 * that stored state: the follow button's own text picks follow or unfollow, both of which reload
 * the page. The chat button picks its target from isChat and from the custom-service record that
 * handlerDiagramType may receive.
 */
package com.bm.gaodingle.ui.setting;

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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.MyHomepageInfo;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CommentsListAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.works.MoreCommentkAc;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 他的首页
 */
public class HisHomePageAc extends BaseActivity implements View.OnClickListener {

    private TagFlowLayout fl_Hot;
    private RecyclerView mRecyclerView;
    private CommentsListAdapter adapter;
    private TextView tv_zyz, tv_wsd, tv_name, tv_smrz, tv_xrz;
    private LinearLayout ll_smcz, ll_xrz, ll_jnrz, ll_qyrz, ll_yxrz, ll_sjs;
    private ImageView iv_user, img_leave, iv_hy;
    private TextView tv_yxrz, tv_zyrz, tv_qyrz, tv_qyrz_c, tv_qm, tv_xgl, tv_jycs, tv_xrz_bottom, tv_qyrz_a;
    /**
     * Each verification row uses a name label, a status label and an explanation label. For
     * example, tv_a_a names the real-name row, tv_smrz shows its status and tv_aa_aa explains it;
     * the payment row uses tv_d_d, tv_ddd_ddd and tv_dd_dd in the same roles.
     */
    private TextView tv_gz, tv_msg, tv_cc_cc, tv_dd_dd, tv_c_c, tv_aa_aa, tv_more, tv_ddd_ddd, tv_d_d, tv_a_a, tv_qbye, tv_jy, tv_cqxq, tv_bb_bb, tv_b_b;//tv_qm个性签名
    ImageView iv_back;
    private LinearLayout ll_zfrz;
    private ImageView img_zfrz, img_yxrz, img_qy, img_smrz, img_jn, img_sex;
    private RatingBar pf;
    private ArrayList<EvaluateEntity> evaluateList = new ArrayList<>();
    private LinearLayout ll_cz;


    Context mContext;
    /**
     * Id of the user whose page is shown, read from the "userId" extra; it is sent to the profile
     * request and passed to the showreel screen.
     */
    String strId = "";
    /**
     * Holds the latest profile response; myHomepage replaces it on each successful load, and the
     * click handlers and the payment section of setData read it.
     */
    MyHomepageInfo uInfo = new MyHomepageInfo();
    /**
     * Optional "type" extra; the custom-service lookup in init runs only when it is empty or null.
     */
    String strType = "";
    private Dialog jyDialog;
    /**
     * Filled by handlerDiagramType when the custom-service lookup answers with what == 4; it stays
     * null until then, and the chat click then falls back to the profile user id.
     */
    CustomServiceEntity customServiceEntity;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * Entry point for other screens: the bundle must carry "userId" and may carry "type", because
     * onCreate reads both from the extras.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, HisHomePageAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_his_home_page);
        mContext = this;
        // getExtras() is dereferenced directly, so the activity expects to be started with extras,
        // as goActivity does.
        strId = getIntent().getExtras().getString("userId");
        strType = getIntent().getExtras().getString("type");
        init();

    }

    private void init() {
        fl_Hot = (TagFlowLayout) findViewById(R.id.fl_hot);
        // Installs the tag selection listener before any adapter is set on fl_Hot.
        setType();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        iv_back = findBy(R.id.iv_back);
        ll_zfrz = findBy(R.id.ll_zfrz);
        ll_yxrz = findBy(R.id.ll_yxrz);
        ll_smcz = findBy(R.id.ll_smcz);
        ll_qyrz = findBy(R.id.ll_qyrz);
        ll_jnrz = findBy(R.id.ll_jnrz);
        tv_yxrz = findBy(R.id.tv_yxrz);
        ll_xrz = findBy(R.id.ll_xrz);
        ll_sjs = findBy(R.id.ll_sjs);
        iv_mb = findBy(R.id.iv_mb);//名币
        tv_xrz_bottom = findBy(R.id.tv_xrz_bottom);//信任值
        tv_gz = findBy(R.id.tv_gz);//关注
        tv_msg = findBy(R.id.tv_msg);//聊天
        ll_cz = findBy(R.id.ll_cz);
        tv_name = findBy(R.id.tv_name);//姓名
        tv_xgl = findBy(R.id.tv_xgl);// 选/中稿率50%
        tv_zyz = findBy(R.id.tv_zyz); // 专业值100
        tv_wsd = findBy(R.id.tv_wsd);//完善度
        iv_user = findBy(R.id.iv_user);//头像
        img_leave = findBy(R.id.img_leave);//等级
        iv_hy = findBy(R.id.iv_hy); //会员 财富值
        tv_smrz = findBy(R.id.tv_smrz); //实名认证
        tv_xrz = findBy(R.id.tv_xrz); //分值
        tv_zyrz = findBy(R.id.tv_zyrz); //专业认证
        tv_qyrz = findBy(R.id.tv_qyrz); //企业认证
        tv_qyrz_a = findBy(R.id.tv_qyrz_a); //企业认证A
        tv_qyrz_c = findBy(R.id.tv_qyrz_c); //企业认证C
        img_smrz = findBy(R.id.img_smrz); //实名认证图标
        img_jn = findBy(R.id.img_jn); //能力认证图标
        img_qy = findBy(R.id.img_qy); //企业认证图标
        pf = findBy(R.id.pf); //评分星级
        tv_qm = findBy(R.id.tv_qm); //签名
        tv_jycs = findBy(R.id.tv_jycs); //交易次数
        img_zfrz = findBy(R.id.img_zfrz); //支付认证图标
        img_yxrz = findBy(R.id.img_yxrz); //邮箱认证图标
        img_sex = findBy(R.id.img_sex); // 性别
        tv_aa_aa = findBy(R.id.tv_aa_aa); //实名认证说明
        tv_a_a = findBy(R.id.tv_a_a); //实名认证值
        tv_bb_bb = findBy(R.id.tv_bb_bb); //专业认证值
        tv_b_b = findBy(R.id.tv_b_b); //专业认证
        tv_cc_cc = findBy(R.id.tv_cc_cc); //邮箱认证值
        tv_c_c = findBy(R.id.tv_c_c); //邮箱认证
        tv_ddd_ddd = findBy(R.id.tv_ddd_ddd); //支付认证值
        tv_dd_dd = findBy(R.id.tv_dd_dd); //支付认证值
        tv_d_d = findBy(R.id.tv_d_d); //支付认证名
        tv_more = findBy(R.id.tv_more);
        // Every clickable view below routes to onClick, which dispatches on the view id; tv_gz is
        // wired later, in setData, once the follow state is known.
        tv_more.setOnClickListener(this);

        ll_sjs.setOnClickListener(this);
        ll_xrz.setOnClickListener(this);
        tv_yxrz.setOnClickListener(this);
        ll_qyrz.setOnClickListener(this);
        ll_smcz.setOnClickListener(this);
        ll_jnrz.setOnClickListener(this);
        ll_yxrz.setOnClickListener(this);
        ll_zfrz.setOnClickListener(this);
        tv_msg.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        img_leave.setOnClickListener(this);
        iv_hy.setOnClickListener(this);
        tv_xgl.setOnClickListener(this);


        // The check runs once during setup, so ll_cz stays hidden for the life of the screen
        // whenever LOGIN_PROVINCES equals 3.
        if (Constants.LOGIN_PROVINCES == 3) {
            ll_cz.setVisibility(View.GONE);
        }

        // The profile request starts before initAdapter runs, but setData calls
        // adapter.setNewData, so the response must be handled after init has returned.
        myHomepage();
        // An empty or null type always passes the second test, so in practice the lookup depends
        // only on strType being empty.
        if (TextUtils.isEmpty(strType) && !"MyAttentionsExAc".equals(strType)) {
            CommonInterface.getBusinessCustomService(mContext, handlerDiagramType);
        }
        initAdapter();

    }

    private void setType() {
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
    }

    //他的主页
    private void myHomepage() {
        // The request carries both the viewed user's id and the logged-in user's id from
        // AppInitManager.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", strId);
        map.put("loginUserId", AppInitManager.getInstance().getUser().userId);
        showProgressDialog();
        UserManager.getInstance().getGdlUserMyHomepage(mContext, map, new ServiceCallback<CommonResult<MyHomepageInfo>>() {
            @Override
            public void done(int i, CommonResult<MyHomepageInfo> result) {
                // The progress dialog is dismissed first, so it closes even when data is null; a
                // null payload leaves the views and uInfo as they were.
                dismissProgressDialog();
                //数据显示

                if (result.data != null) {
                    // uInfo must be assigned before setData, because setData reads the payment
                    // flags through uInfo.user rather than through its parameter.
                    uInfo = result.data;
                    setData(result.data);
                }

            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                // Failures only show the error text as a toast; the page keeps whatever it
                // displayed before.
                Toasty.normal(HisHomePageAc.this.mContext, error).show();
            }
        });
    }

    /**
     * Score handed to the trust-value screen: the credit value for buyers or the profession value
     * for sellers, "0" until a profile has loaded.
     */
    private String valueM = "0";

    private void setData(MyHomepageInfo data) {
        // The buyer branch wins whenever buyerType is not "0", so a user with both roles is shown
        // as a buyer; a null buyerType also enters this branch, where neither sub-case matches and
        // only the shared lines run.
        if (!"0".equals(data.user.buyerType)) {//买家
            if ("1".equals(data.user.buyerType)) { //个人
                img_leave.setImageResource(PublicMethods.getUserLeave(data.user.userLevel));//等级
                img_sex.setImageResource(PublicMethods.getSex(data.user.sex));

                // A personal buyer has no skill or company verification, so those rows are made
                // unclickable.
                ll_jnrz.setEnabled(false);//能力认证
                ll_qyrz.setEnabled(false);//企业认证

                tv_name.setText(data.user.nickName);//姓名
                tv_qm.setText(TextUtils.isEmpty(data.user.personPhilosophy) ? "暂无" : data.user.personPhilosophy);//个性签名

            } else if ("2".equals(data.user.buyerType)) {//企业

                img_leave.setImageResource(PublicMethods.getUserLeave(data.user.userLevel));//等级
                img_sex.setVisibility(View.GONE);//性别
                // Company buyers get the real-name labels in the primary color and have the
                // real-name row disabled; the real-name block further down may recolor these
                // labels.
                tv_smrz.setTextColor(getResources().getColor(R.color.colorPrimary));//实名认证状态颜色
                tv_a_a.setTextColor(getResources().getColor(R.color.colorPrimary));//认证状态
                tv_aa_aa.setTextColor(getResources().getColor(R.color.colorPrimary));//认证状态

                ll_smcz.setEnabled(false);//实名认证
                ll_jnrz.setEnabled(false);//能力认证

                // Company accounts show the short company name when present and fall back to the
                // full company name.
                if (TextUtils.isEmpty(data.user.companyShortName)) {
                    tv_name.setText(data.user.companyName);//姓名
                } else {
                    tv_name.setText(data.user.companyShortName);//姓名
                }

                tv_qm.setText(TextUtils.isEmpty(data.user.companyPhilosophy) ? "暂无" : data.user.companyPhilosophy);//企业理念
            }

            //++++++共有的++++++
            tv_xgl.setText("选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.user.selectionRate))) + "%");//选稿率

            tv_zyz.setText("信任值" + " " + getNullDataInt(data.user.creditValue));

            tv_xrz_bottom.setText("信任值");
            tv_xrz.setText(getNullDataInt("" + data.user.creditValue) + "分");//信任值
            // Kept for the ll_xrz click, together with the tv_xrz_bottom label set just above.
            valueM = getNullDataInt(data.user.creditValue);
            // The first argument "1" marks the buyer role for getUserIdentity; the seller branch
            // passes "2".
            iv_hy.setImageResource(PublicMethods.getUserIdentity("1", data.user.buyerType));//用户身份

        } else if (!"0".equals(data.user.sellerType)) {//卖家
            // Only sellers get the showreel entry, which opens ShowreelAc for strId.
            ll_sjs.setVisibility(View.VISIBLE);

            // Seller types 1, 2 and 3 fill the same views the same way; type 4 is the company case
            // and follows the company-buyer pattern.
            if ("1".equals(data.user.sellerType)) { //个人（个人设计师）

                img_leave.setImageResource(PublicMethods.getDesigneLeave(data.user.designerLevel)); //等级
                ll_qyrz.setEnabled(false);//企业认证
                img_sex.setImageResource(PublicMethods.getSex(data.user.sex));//性别
                tv_name.setText(data.user.nickName);//姓名
                tv_qm.setText(TextUtils.isEmpty(data.user.personPhilosophy) ? "暂无" : data.user.personPhilosophy);//个性签名
            } else if ("2".equals(data.user.sellerType)) {//内部（内部设计师）
                //sellerType=2
                img_leave.setImageResource(PublicMethods.getDesigneLeave(data.user.designerLevel)); //等级
                ll_qyrz.setEnabled(false);//企业认证
                img_sex.setImageResource(PublicMethods.getSex(data.user.sex));//性别
                tv_name.setText(data.user.nickName);//姓名
                tv_qm.setText(TextUtils.isEmpty(data.user.personPhilosophy) ? "暂无" : data.user.personPhilosophy);//个性签名
            } else if ("3".equals(data.user.sellerType)) {//外部（外部设计师）
                //sellerType=3
                img_leave.setImageResource(PublicMethods.getDesigneLeave(data.user.designerLevel)); //等级
                ll_qyrz.setEnabled(false);//企业认证
                img_sex.setImageResource(PublicMethods.getSex(data.user.sex));//性别
                tv_name.setText(data.user.nickName);//姓名
                tv_qm.setText(TextUtils.isEmpty(data.user.personPhilosophy) ? "暂无" : data.user.personPhilosophy);//个性签名
            } else if ("4".equals(data.user.sellerType)) {//设计公司

                img_leave.setImageResource(PublicMethods.getDesigneLeave(data.user.designerLevel)); //等级
                img_sex.setVisibility(View.GONE); //性别
                ll_smcz.setEnabled(false); //实名认证
                ll_jnrz.setEnabled(false);//能力认证
                if (TextUtils.isEmpty(data.user.companyShortName)) {
                    tv_name.setText(data.user.companyName);//姓名
                } else {
                    tv_name.setText(data.user.companyShortName);//姓名
                }
                tv_qm.setText(TextUtils.isEmpty(data.user.companyPhilosophy) ? "暂无" : data.user.companyPhilosophy);//企业理念
            }

            //++++++共有的++++++
            tv_xgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.user.draftRate))) + "%");//中稿率

            tv_zyz.setText("专业值" + " " + getNullDataInt(data.user.professionValue));

            tv_xrz_bottom.setText("专业值");
            tv_xrz.setText(getNullDataInt("" + data.user.professionValue) + "分");//专业值
            // Sellers hand their profession value to the trust-value screen instead of a credit
            // value.
            valueM = getNullDataInt(data.user.professionValue);
            iv_hy.setImageResource(PublicMethods.getUserIdentity("2", data.user.sellerType));//用户身份

        }
        // Glide first shows a 10% thumbnail, crops the avatar into a circle, caches both source
        // and result on disk, and uses R.drawable.youxiang if loading fails.
        Glide.with(mContext).load(data.user.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(iv_user);
        tv_wsd.setText("完善度" + getNullDataInt(data.user.dataIntegrity));
        //实名认证
        if (!"0".equals(data.user.buyerType) || !"0".equals(data.user.sellerType)) {
            //实名认证
            if ("1".equals(data.user.userNameCheck)) {
                //已实名认证

                tv_smrz.setText("已认证");
                tv_smrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));//认证状态
                tv_a_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));//实名认证文字颜色
                tv_aa_aa.setTextColor(getResources().getColor(R.color.color_868686));//实名认证解释文字颜色

                img_smrz.setImageResource(R.drawable.rz_sm);
            } else {
                tv_smrz.setText("未认证");
                tv_smrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));//认证状态
                tv_a_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));//实名认证文字颜色
                tv_aa_aa.setTextColor(getResources().getColor(R.color.color_868686));//实名认证解释文字颜色
                img_smrz.setImageResource(R.drawable.rz_sm);

            }
        }
        //专业能力认证
        if (!"0".equals(data.user.sellerType)) {
            if ("1".equals(data.user.skillCheck)) {
                //已专业认证
                tv_zyrz.setText("已认证");
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));//认证状态
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));//专业认证文字颜色
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));//专业认证解释文字颜色
                tv_bb_bb.setText("已通过专业认证");
                img_jn.setImageResource(R.drawable.rz_jn);

            } else {
                //未专业认证
                tv_zyrz.setText("未认证");//能力认证
                tv_zyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));//认证状态
                tv_b_b.setTextColor(getResources().getColor(R.color.color_1a1a1a));//专业认证文字颜色
                tv_bb_bb.setTextColor(getResources().getColor(R.color.color_868686));//专业认证解释文字颜色
                tv_bb_bb.setText("未通过专业认证");
                img_jn.setImageResource(R.drawable.rz_jn);
            }
        }
        //企业认证
        if ((!"0".equals(data.user.buyerType) && "2".equals(data.user.buyerType)) || (!"0".equals(data.user.sellerType) && "4".equals(data.user.sellerType))) {
            if ("1".equals(data.user.companyCheck)) {
                //已企业认证
                tv_qyrz_c.setText("已认证");
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_868686));
                tv_qyrz_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                img_qy.setImageResource(R.drawable.rz_qy_on);

            } else {
                //未企业认证
                tv_qyrz_c.setText("未认证");
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_qyrz_a.setTextColor(getResources().getColor(R.color.color_868686));
                img_qy.setImageResource(R.drawable.rz_qy_on);


            }
        }
        //邮箱认证
        if ("1".equals(data.user.emailCheck)) {
            //邮箱已认证
            tv_yxrz.setText("已认证");
            tv_c_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_yxrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_cc_cc.setTextColor(getResources().getColor(R.color.color_868686));
            tv_cc_cc.setText("已通过邮箱认证");
            img_yxrz.setImageResource(R.drawable.rz_yx);

        } else {
            //邮箱未认证
            tv_yxrz.setText("未认证");
            tv_c_c.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_yxrz.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_cc_cc.setTextColor(getResources().getColor(R.color.color_868686));
            tv_cc_cc.setText("未通过邮箱认证");
            img_yxrz.setImageResource(R.drawable.rz_yx);
        }
        //支付认证
        if ("1".equals(uInfo.user.isCompanyChild)) {
            //企业子账号
            tv_ddd_ddd.setText("未认证");
            tv_d_d.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_ddd_ddd.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_dd_dd.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_dd_dd.setText("未通过支付认证");
            img_zfrz.setImageResource(R.drawable.rz_zf_un);
        } else {
            tv_d_d.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_ddd_ddd.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            tv_dd_dd.setTextColor(getResources().getColor(R.color.color_868686));
            //显示有几个认证
            StringBuffer buffer = new StringBuffer();
            List<String> list = new ArrayList<>();
            if (TextUtils.equals("1", uInfo.user.wxAuth)) {
                list.add("微信");
            }
            if (TextUtils.equals("1", uInfo.user.aliAuth)) {
                list.add("支付宝");
            }
            if (TextUtils.equals("1", uInfo.user.ciccAuth)) {
                list.add("中金");
            }
            if (list.size() > 0) {
                buffer.append("已通过");
                for (int i = 0; i < list.size(); i++) {
                    // The last entry gets no separator, so a single channel reads 已通过微信认证.
                    if (i == list.size() - 1) {
                        buffer.append(list.get(i));
                    } else {
                        buffer.append(list.get(i) + "、");
                    }
                }
                buffer.append("认证");
                tv_ddd_ddd.setText("已认证");
            } else {
                buffer.append("未通过支付认证");
                tv_ddd_ddd.setText("未认证");
            }
            tv_dd_dd.setText(buffer.toString());
            img_zfrz.setImageResource(R.drawable.rz_zf);
        }

        // Shows the order count, for example 交易(5次) when orderCount is "5".
        tv_jycs.setText("交易" + "(" + getNullDataInt(data.statistics.orderCount) + "次)");

        //关注取消关注
        tv_gz.setOnClickListener(this);


        // An empty attentionCount counts as not followed; any positive count makes the button read
        // 取消关注. The onClick handler reads this text back to decide between following and
        // unfollowing.
        if (!TextUtils.isEmpty(data.user.attentionCount) ? Integer.valueOf(getNullDataInt(data.user.attentionCount)) > 0 : false) {
            tv_gz.setText("取消关注");
        } else {
            tv_gz.setText("关注");
        }

        //标签
        if (data.impressionList.size() > 0) {
            fl_Hot.setAdapter(new TagAdapter<EvaluateEntity>(data.impressionList) {
                @Override
                public View getView(FlowLayout parent, int position, EvaluateEntity s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv,
                            fl_Hot, false);
                    tv.setText(s.impressionName + "(" + s.count + ")");
                    return tv;
                }

                @Override
                public boolean setSelected(int position, EvaluateEntity s) {
                    return s.equals("");
                }
            });
        } else {
            tv_more.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
        }

        //评分星级
        float rating = Float.valueOf(data.statistics.evaluateCount);
        pf.setRating(rating);
        //评价
        if (data.evaluateList.size() > 0) {
            evaluateList.clear();
            evaluateList.addAll(data.evaluateList);
            adapter.setNewData(evaluateList);
        }
        // An isChat of "0" paints the chat button in the primary color, and the tv_msg click then
        // does nothing.
        if ("0".equals(uInfo.isChat)) {
            tv_msg.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            tv_msg.setBackgroundColor(mContext.getResources().getColor(R.color.color_1d1d1d));
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off so the review list scrolls with its parent view rather
        // than on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds a 1dp divider in the bg_main color between review rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.bg_main)));
        // The adapter shares the evaluateList field, which setData refills before calling
        // setNewData.
        adapter = new CommentsListAdapter(R.layout.my_homepage_item, evaluateList, mContext, "HisHomePageAc");
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }
    private ImageView iv_mb;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_leave://等级说明
                // The level icon and the membership icon both open the same ranking screen.
                RankingSystemAc.launch(this);//排名
                break;
            case R.id.iv_hy://会员
                RankingSystemAc.launch(this);//排名
                break;
            case R.id.ll_sjs:
                //作品集
                Bundle b = new Bundle();
                b.putString("designerId", strId);
                ShowreelAc.goActivity(mContext, b);
                break;
            case R.id.ll_xrz://信任值
                Bundle ca = new Bundle();
                // Passes the role-specific score and its label, so the trust-value screen receives
                // either a credit value or a profession value.
                ca.putString("creditValue", valueM);
                ca.putString("name", tv_xrz_bottom.getText().toString());
                TrustValueAc.launch(mContext, ca);
                break;
            case R.id.tv_gz:
                // The follow state lives only in the button text, so any change to the texts set
                // in setData must be mirrored here.
                if (TextUtils.equals("关注", tv_gz.getText())) {
                    saveAttention(uInfo.user.userId);
                } else {
                    cancleAttention(uInfo.user.userId);
                }

                break;
            case R.id.tv_more:
                Bundle bs = new Bundle();
                bs.putString("designerId", uInfo.user.userId);
                MoreCommentkAc.goActivity(mContext, bs);
                break;
            case R.id.tv_msg:
                // Chat is blocked when the profile says isChat is "0", matching the color set in
                // setData.
                if ("0".equals(uInfo.isChat)) {
                    return;
                }

                Intent intent = new Intent(mContext, ChatAc.class);

                // The branch depends on the logged-in viewer's buyerType, not the profile's.
                // Viewers with a non-"0" buyerType are routed to the custom-service user when the
                // lookup returned a status of "1"; everyone else chats with the profile owner
                // directly.
                if (!"0".equals(AppInitManager.getInstance().getUser().buyerType)) {//区分是否是买家
                    if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                        //开通了,客服
                        intent.putExtra("userId", customServiceEntity.userId);
                    } else {
                        //没开通,普通联系人
                        intent.putExtra("userId", uInfo.user.userId);
                    }
                } else {
                    intent.putExtra("userId", uInfo.user.userId);
                }
                startActivity(intent);
                break;
            case R.id.tv_xgl:
                // The rules dialog follows the same buyer-first precedence as setData: buyers get
                // the selection-rate rules, sellers the draft-rate rules, and an account with both
                // types "0" gets no dialog.
                if (!"0".equals(uInfo.user.buyerType)) {
                    showRulesDialog(true);
                } else if (!"0".equals(uInfo.user.sellerType)) {
                    showRulesDialog(false);
                }
                break;
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 关注
     *
     * @param targetUserId
     */
    private void saveAttention(String targetUserId) {
        // Follow and unfollow call the same saveAttention endpoint and differ only in
        // attentionType, "1" here and "0" in cancleAttention.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("targetUserId", targetUserId);
        map.put("attentionType", "1");
        UserManager.getInstance().saveAttention(mContext, map, new ServiceCallback<StringResult>() {

            @Override
            public void done(int ret, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "关注成功").show();
                // Reloading the whole profile refreshes attentionCount, so the follow button text
                // is set again from the server's answer.
                myHomepage();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    //取消关注
    private void cancleAttention(String targetUserId) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("targetUserId", targetUserId);
        map.put("attentionType", "0");
        UserManager.getInstance().saveAttention(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int ret, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "取消关注成功").show();
                // As with following, the page reloads so the button switches back to 关注 according
                // to the new attentionCount.
                myHomepage();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    private void showRulesDialog(boolean type) {
        // A new dialog is built on every call and kept in jyDialog; tapping outside it closes it.
        jyDialog = new Dialog(this, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(true);
        jyDialog.setContentView(R.layout.dialog_rule);
        TextView tv_title = jyDialog.findViewById(R.id.tv_title);
        TextView tv_rules = jyDialog.findViewById(R.id.tv_rules);
        if (type) {
            tv_title.setText("选稿率规则（针对用户）");
            tv_rules.setText("选稿率为最近30次交易中成交的稿件数量和所有查看过的稿件数量的比值。数值越高，用户越专业。");
        } else {
            tv_title.setText("中稿率规则（针对设计师）");
            tv_rules.setText("中稿率为最近30次交易中售出的作品数量和所有被查看过的作品数量的比值。数值越高，设计师越专业。");
        }
        //设置弹出框
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽高
        // The width is written into the window attributes before show(), making the dialog the
        // display width less SizeUtils.dp2px(80).
        jyDialog.getWindow().getAttributes().width = d.getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }

    private Handler handlerDiagramType = new Handler() {
        public void handleMessage(Message msg) {
            // Only messages with what == 4 are used, and their obj must be a CustomServiceEntity;
            // other messages are ignored and leave customServiceEntity unchanged.
            if (msg.what == 4) {
                customServiceEntity = (CustomServiceEntity) msg.obj;
            }
        }
    };


}
