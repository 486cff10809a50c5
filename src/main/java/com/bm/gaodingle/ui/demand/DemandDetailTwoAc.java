/*
 * Shows one designer order in a given status and lets the user act on it. onCreate reads the
 * "type" status code and the "opusId" from the intent extras, then initView binds views and
 * creates the adapters, and getDesignerOrderInfo fetches the order. setData fills the header, the
 * requirement grid and the reference images, then passes the first attached work to setWorkData.
 * setWorkData fills the image pager, the second style grid, the video, the audio and the HTML
 * blocks. The ll_other button steps through workList and calls setWorkData again. The fetched
 * entity, the pager's mBaseBeen list and the single mediaPlayer are shared by the click handlers,
 * the pager adapter and the audio helpers.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.DesignerOrderEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImgAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.works.WorkHistoryAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 需求 待上传详案、待用户支付
 */
public class DemandDetailTwoAc extends BaseActivity implements View.OnClickListener {
    private TextView tv_check, tv_xgxa, tvSf, tvDyf;
    private LinearLayout ll_content, ll_cz, ll_czB, ll_yp, ll_time, ll_ysp;
    private ImageView imgPic, iv_fdj;
    private RecyclerView recyclerType, recycler_type2, recyclerImg;
    private TextView tvBz, tvZpf, tv_fbsj, tv_yxq, id_ys, tv_fy, tvPriceB, tv_xgyj, tv_bqh;
    private LinearLayout llCall;
    private LinearLayout llXsgt;
    private LinearLayout ll_other, ll_skyj;
    Bundle bundle;
    /**
     * Starts as an empty instance and is replaced by the fetched order in getDesignerOrderInfo.
     * Click handlers read orderId, userId, isDelay and mobileNumber from whichever object is held
     * at the time.
     */
    DesignerOrderEntity entity = new DesignerOrderEntity();
    Context mContext;
    GridImgAdapter adapterImage;/*品牌 案例*/
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private AdvancedWebView webview;
    private RecyclerView recyclerImgTwo;
    private TextView tv_yq;
    GridImgAdapter adapterImageTwo;
    private LinearLayout ll_point;
    private ViewPager vp_pager;
    /*轮播图*/
    private String[] imgArray;
    private String[] imgArrayTwo;
    private String[] imgArrayWork;
    /**
     * These two lists only seed the style adapters in initAdapter. setData and setWorkData later
     * assign new lists and hand them over with setNewData.
     */
    private List<BaseBean> xqBaseBeen = new ArrayList<>();
    private List<BaseBean> workBaseBeen = new ArrayList<>();
    private PushNeedStyleAdapter mPushNeedStyleAdapter2;
    MyViewPagerAdapter pagerAdapter;
    private TextView tvPrice, tvSj;
    ImageView iv_sf;/*展开/收起*/
    private LinearLayout ll_pl_top;
    private TextView tv_pay, tv_num, tv_workContent, tv_workName, tv_history;
    private TextView tv_glzp, tv_day, tv_overplusDay;
    private ImageView img_sex, img_leave;
    private TextView tv_title;//需求类型
    private TextView tv_cktp;//查看图片
    private ImageView view_abc;//控制音频的播放状态
    public TextView tv_video, /*视频*/tv_music;/*音频*/
    private TextView tv_webCz;
    //视频
    JCVideoPlayerStandard jcVideoPlayerStandard;
    //音频
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    public TextView tv_start, tv_end;/*音频查看播放时间*/
    private ImageView ivUser;
    private TextView tvName, tvXrz, tvType, tvXgl;
    public TextView tv_ystp;/*素材下面的title*/

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, DemandDetailTwoAc.class));
    }

    /**
     * Copies the given bundle into the intent extras. onCreate reads the "type" and "opusId" keys
     * from them.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DemandDetailTwoAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Any other event key is only passed on to the base class. A matching key closes the
        // screen first, then the event still goes to super.
        if (event.getKey().equals("finish_DemandDetailTwoAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    /**
     * Holds the status code string from the extras. It picks the toolbar title, is sent to the
     * server as "status", and decides which controls setOrderStates shows.
     */
    String strType = "";
    String strTitle = "";
    String strId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_demand_detail_two);
        bundle = getIntent().getExtras();
        strType = bundle.getString("type");/*订单的状态*/
        strId = bundle.getString("opusId");/*作品Id*/
        // The empty view stays up until setData calls showContentView after a successful fetch. On
        // a failed fetch it is never replaced.
        showEmptyView();
        // Codes "1" to "12" each pick a title, and "2", "3" and "4" share the same one. Any other
        // value, including a missing one, falls back to the last branch.
        if ("1".equals(strType)) {
            strTitle = "待上传详案";
        } else if ("2".equals(strType)) {
            strTitle = "待支付作品";
        } else if ("3".equals(strType)) {
            strTitle = "待支付作品";
        } else if ("4".equals(strType)) {
            strTitle = "待支付作品";
        } else if ("5".equals(strType)) {
            strTitle = "待修改作品";
        } else if ("6".equals(strType)) {
            strTitle = "待确案作品";
        } else if ("7".equals(strType)) {
            strTitle = "待评价作品";
        } else if ("8".equals(strType)) {
            strTitle = "待申请开票";
        } else if ("9".equals(strType)) {
            strTitle = "待上传源文件";
        } else if ("10".equals(strType)) {
            strTitle = "待确认源文件";
        } else if ("11".equals(strType)) {
            strTitle = "已完成作品";
        } else if ("12".equals(strType)) {
            strTitle = "已取消作品";
        } else {
            strTitle = "未知";
        }
        mToolbarLayout.setTitleTxt(strTitle);
        // mContext must be assigned before initView, because initAdapter passes it into both style
        // adapters and the request uses it as well.
        mContext = this;
        initView();
    }

    /**
     * Binds every view, attaches click listeners, configures the web view and the video start
     * button, then calls initAdapter and initData in that order.
     */
    private void initView() {
        tv_glzp = findBy(R.id.tv_glzp);
        tv_xgxa = findBy(R.id.tv_xgxa);
        tv_yq = findBy(R.id.tv_yq);
        ll_time = findBy(R.id.ll_time);
        tv_webCz = findBy(R.id.tv_webCz);
        tv_history = findBy(R.id.tv_history);
        ll_time = findBy(R.id.ll_time);
        id_ys = findBy(R.id.id_ys);
        iv_fdj = findBy(R.id.iv_fdj);
        tv_yxq = findBy(R.id.tv_yxq);
        tv_fbsj = findBy(R.id.tv_fbsj);
        ll_content = findBy(R.id.ll_content);
        tv_check = findBy(R.id.tv_check);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        recyclerType = (RecyclerView) findViewById(R.id.recycler_type);
        recycler_type2 = (RecyclerView) findViewById(R.id.recycler_type2);
        tvBz = (TextView) findViewById(R.id.tv_bz);
        recyclerImg = (RecyclerView) findViewById(R.id.recycler_img);
        tvZpf = (TextView) findViewById(R.id.tv_zpf);
        tvSf = (TextView) findViewById(R.id.tv_sf);
        tvDyf = (TextView) findViewById(R.id.tv_dyf);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvXrz = (TextView) findViewById(R.id.tv_xrz);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvXgl = (TextView) findViewById(R.id.tv_xgl);
        llXsgt = (LinearLayout) findViewById(R.id.ll_xsgt);
        llCall = (LinearLayout) findViewById(R.id.ll_call);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPriceB = (TextView) findViewById(R.id.tv_price1);
        tvSj = (TextView) findViewById(R.id.tv_sj);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        ll_pl_top = (LinearLayout) findViewById(R.id.ll_pl_top);
        ll_cz = findBy(R.id.ll_cz);
        ll_czB = findBy(R.id.ll_czB);
        tv_pay = findBy(R.id.tv_pay);
        //需求类型
        tv_title = findBy(R.id.tv_title);
        tv_num = findBy(R.id.tv_num);
        tv_cktp = findBy(R.id.tv_cktp);
        tv_workName = findBy(R.id.tv_workName);
        tv_bqh = findBy(R.id.tv_bqh);
        tv_fy = findBy(R.id.tv_fy);
        tv_workContent = findBy(R.id.tv_workContent);
        img_sex = findBy(R.id.img_sex);
        img_leave = findBy(R.id.img_leave);
        tv_overplusDay = findBy(R.id.tv_overplusDay);
        tv_day = findBy(R.id.tv_day);
        ll_other = findBy(R.id.ll_other);
        ll_skyj = findBy(R.id.ll_skyj);
        tv_xgyj = findBy(R.id.tv_xgyj);
        view_abc = (ImageView) findViewById(R.id.view_abc);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ll_yp = (LinearLayout) findViewById(R.id.ll_yp);
        ll_ysp = (LinearLayout) findViewById(R.id.ll_ysp);
        webview = (AdvancedWebView) findViewById(R.id.webview);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_music = (TextView) findViewById(R.id.tv_music);
        iv_sf = (ImageView) findViewById(R.id.iv_sf);
        iv_sf.setOnClickListener(this);
        tv_ystp = findBy(R.id.tv_ystp);
        recyclerImgTwo = (RecyclerView) findViewById(R.id.recycler_img_two);
        // The adapter reads mBaseBeen directly, so the pager has no pages until setWorkData fills
        // that list and notifies.
        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        vp_pager.setCurrentItem(0);
        // Turns off nested scrolling on the four grids, so they don't take part in nested scroll
        // handling.
        recyclerImgTwo.setNestedScrollingEnabled(false);
        recyclerImg.setNestedScrollingEnabled(false);/*品牌 案例*/
        recyclerType.setNestedScrollingEnabled(false);
        recycler_type2.setNestedScrollingEnabled(false);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected page in vpPagerTag, which both enlarge actions pass as the
                // starting index. The dots are redrawn with this page highlighted.
                vpPagerTag = position;
                setPoint(mBaseBeen.size(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view_abc.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        tv_pay.setOnClickListener(this);/*去支付*/
        tv_history.setOnClickListener(this);/*去历史列表*/

        iv_fdj.setOnClickListener(this);
        tv_check.setOnClickListener(this);
        tvSj.setOnClickListener(this);
        llCall.setOnClickListener(this);
        llXsgt.setOnClickListener(this);
        tv_xgxa.setOnClickListener(this);
        tv_yq.setOnClickListener(this);
        tv_glzp.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        // Gives the web view a fully transparent background, so the page behind it shows through
        // the HTML content.
        webview.setBackgroundColor(0);
        webview.getBackground().setAlpha(0);
        webview.setGeolocationEnabled(false);
        webview.setCookiesEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webview.setDesktopMode(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(false); // 禁止缩放
        //自定义的播放器
        jcVideoPlayerStandard.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {/*如果音频在播放，暂停之*/
                        mediaPlayer.pause();
                        view_abc.setImageResource(R.drawable.play_a);
                    }
                }
                //开始播放
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                    jcVideoPlayerStandard.startVideo();
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    //暂停
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                    //恢复播放
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PLAYING);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                    //播放完成后重新播放
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_START_AUTO_COMPLETE);
                    jcVideoPlayerStandard.prepareMediaPlayer();
                }
            }
        });
        // initAdapter must run before initData, because setData and setWorkData call setNewData on
        // the adapters it creates.
        initAdapter();
        initData();
    }

    private void initData() {
        getDesignerOrderInfo();
    }

    private void getDesignerOrderInfo() {
        // Sends the work id and the status code. On success the result becomes entity and is
        // rendered. On error only a toast is shown, and the screen keeps its empty view.
        HashMap<String, String> map = new HashMap<>();
        map.put("opusId", strId);
        map.put("status", strType);
        showProgressDialog();
        UserManager.getInstance().getDesignerOrderInfo(mContext, map, new ServiceCallback<CommonResult<DesignerOrderEntity>>() {
            @Override
            public void done(int i, CommonResult<DesignerOrderEntity> result) {
                dismissProgressDialog();
                // entity is assigned before setData because setOrderStates, called first inside
                // setData, reads entity.gdlOrderOpusMapList.
                entity = result.data;
                setData(result.data);
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }

    private void setData(DesignerOrderEntity d) {
        // Runs before anything else is filled, and depends on entity already holding this order.
        setOrderStates();//设置状态显示
        Glide.with(mContext).load(d.mainReferenceImage).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.sy_activiies_bg).into(imgPic);/* 参考主图*/
        // Only requirement types "1", "2" and "3" set a label. Any other value leaves tv_title as
        // the layout gives it.
        if ("1".equals(d.requirementType)) {
            tv_title.setText("一般需求");
        } else if ("2".equals(d.requirementType)) {
            tv_title.setText("长期需求");
        } else if ("3".equals(d.requirementType)) {
            tv_title.setText("意向购买");
        }
        tvPrice.setText("¥" + getNullDataInt(d.totalPrice));/*总价*/
        // PublicMethods.getConversionElementList turns the order into the item list for the first
        // style grid.
        xqBaseBeen = PublicMethods.getConversionElementList(d);
        mPushNeedStyleAdapter.setNewData(xqBaseBeen);
        tvBz.setText(TextUtils.isEmpty(d.remark) ? "暂无" : d.remark);
        // A non-empty reference list builds a three-column image grid. An empty one hides both the
        // grid and the view-images label.
        if (d.referenceImageList.length > 0) {
            imgArray = d.referenceImageList;
            adapterImage = new GridImgAdapter(mContext, imgArray, "1");/*品牌 案例*/
            recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerImg.setAdapter(adapterImage);
        } else {
            recyclerImg.setVisibility(View.GONE);
            tv_cktp.setVisibility(View.GONE);
        }
        // workList holds the attached works in server order. The switch button walks it by the
        // index listCount.
        workList.addAll(d.gdlOrderOpusMapList);
        showContentView();
        // Only the first work is shown at first. With no works, the work section keeps its layout
        // defaults.
        if (d.gdlOrderOpusMapList.size() > 0) {
            setWorkData(d.gdlOrderOpusMapList.get(0));
        }
        tv_overplusDay.setText("离上传详案的时间还有" + getNullDataInt(d.overplusDay) + "天");
        Glide.with(mContext).load(d.headImage).error(R.drawable.youxiang)/*用户头像*/
                .centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivUser);/*如果没有就使用默认的*/
        tvName.setText(d.nickName);
        tvXrz.setText("信任值" + getNullDataInt(d.creditValue));/*信任值*/
        tvType.setText(PublicMethods.getPersonAge(d.personAge));/*类型*/
        // The selection rate string is parsed as a float and rounded to the nearest whole number,
        // so "66.6" is shown as 67 followed by a percent sign.
        tvXgl.setText("选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(d.selectionRate))) + "%");
        img_sex.setImageResource(PublicMethods.getSex(d.sex));
        img_leave.setImageResource(PublicMethods.getUserLeave(d.userLevel));
        // isDelay "1" gives tv_yq the grey background. The click handler only opens the delay
        // dialog when isDelay is "0".
        if ("1".equals(d.isDelay)) {
            tv_yq.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cccccc_corner4));
        } else {
            tv_yq.setBackground(mContext.getResources().getDrawable(R.drawable.shape_black_corner2));
        }
    }

    /**
     * Shows or hides controls by status code. Codes with no branch (4, 7, 8, 11, 12 and anything
     * unknown) keep the layout defaults, and the "10" branch changes nothing.
     */
    private void setOrderStates() {
        if ("1".equals(strType)) { //待上传详案
            ll_time.setVisibility(View.VISIBLE);
            ll_cz.setVisibility(View.VISIBLE);
        } else if ("2".equals(strType)) {
            ll_cz.setVisibility(View.GONE);
            ll_time.setVisibility(View.GONE);
        } else if ("3".equals(strType)) {//待支付作品
            tv_pay.setVisibility(View.VISIBLE);
        } else if ("5".equals(strType)) {//待修改作品
            ll_time.setVisibility(View.GONE);
            //历史作品
            tv_history.setVisibility(View.VISIBLE);
            ll_czB.setVisibility(View.VISIBLE);
            // The switch-work button appears only when the order has more than one work. In status
            // 5 it comes with the history link and ll_czB.
            if (entity.gdlOrderOpusMapList.size() > 1) {
                //切换作品
                ll_other.setVisibility(View.VISIBLE);
            }
        } else if ("6".equals(strType)) {//待确案作品
            if (entity.gdlOrderOpusMapList.size() > 1) {
                ll_other.setVisibility(View.VISIBLE);
            }
        } else if ("9".equals(strType)) {//待上传源文件
            tv_webCz.setVisibility(View.VISIBLE);
        } else if ("10".equals(strType)) {
        }
    }

    /**
     * Called with the first work from setData and again on every switch. Each call resets the
     * pager and the dots, then refills the text, the style grid, the media and the HTML for work
     * d.
     */
    private void setWorkData(DesignerOrderEntity d) {
        tv_workName.setText(d.opusName);
        //重新设置金额
        tvPriceB.setText("¥" + getNullDataInt(d.money));
        tv_bqh.setText(TextUtils.isEmpty(d.copyrightCode) ? "版权号:暂无" : "版权号" + d.copyrightCode);
        tv_fy.setText("含 " + getNullDataInt(d.invoiceFee) + " 税费和 " + getNullDataInt(d.printFee) + " 打印费");
        workBaseBeen = PublicMethods.getConversionElementList(d);
        mPushNeedStyleAdapter2.setNewData(workBaseBeen);
        // createDate is read as epoch milliseconds with Long.valueOf. A null or non-numeric value
        // throws NumberFormatException here.
        tv_fbsj.setText("作品发布时间" + "   " + TimeUtils.millis2String(Long.valueOf(d.createDate), TimeUtils.DEFAULT_FORMAT_Three));
        /*作品块*/
        mBaseBeen.clear();
        pagerAdapter.notifyDataSetChanged();
        ll_point.removeAllViews();
        // The work's own images are used when present. Otherwise the description falls back to
        // remark and the images to referenceImageList. imgArrayWork is set to whichever array
        // fills the pager, so enlarging opens the same pictures.
        if (d.opusImageList != null && d.opusImageList.length > 0) {
            tv_workContent.setText(TextUtils.isEmpty(d.opusIntroduce) ? "暂无描述" : d.opusIntroduce);
            //轮播点
            setPoint(d.opusImageList.length, 0);
            imgArrayWork = d.opusImageList;
            for (int i = 0; i < d.opusImageList.length; i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.imagePath = d.opusImageList[i];
                mBaseBeen.add(baseBean);
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            tv_workContent.setText(TextUtils.isEmpty(d.remark) ? "暂无描述" : d.remark);
            //轮播点
            if (d.referenceImageList.length > 0) {
                setPoint(d.referenceImageList.length, 0);
                imgArrayWork = d.referenceImageList;
                for (int i = 0; i < d.referenceImageList.length; i++) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.imagePath = d.referenceImageList[i];
                    mBaseBeen.add(baseBean);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }
        //审核结果 修改意见
        if ("6".equals(entity.orderStatus) || "5".equals(entity.orderStatus)) {//待确案作品  待修改作品
            if ("2".equals(d.checkResult)) { //审核结果
                ll_skyj.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(d.checkContent)) {
                    tv_xgyj.setText("对此作品修改意见：" + d.checkContent);
                } else {
                    tv_xgyj.setVisibility(View.GONE);
                }
            } else if ("0".equals(d.checkResult)) {
                ll_skyj.setVisibility(View.GONE);
            }
        }
        // An empty video URL hides the player. Otherwise setUp gives the URL with screen mode 0
        // and an empty title.
        if (TextUtils.isEmpty(d.designTopicVideo)) {
            jcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            jcVideoPlayerStandard.setUp(d.designTopicVideo, 0, "");
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        }
        // Registers a static action listener on the video library. MyUserActionStandard only logs
        // each action.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        // Any exception while loading the video thumbnail is ignored, and the thumbnail keeps
        // whatever it showed before.
        try {
            Glide.with(mContext).load(d.designTopicVideoImage).error(R.drawable.xqk_1_bg).centerCrop().into(jcVideoPlayerStandard.thumbImageView);
        } catch (Exception e) {

        }

        // Before a new audio URL is used, the old player is released and cleared.
        // isPlayOrPause("0") then creates and prepares a new one without starting it.
        if (TextUtils.isEmpty(d.designTopicAudio)) {/*音频*/
            ll_yp.setVisibility(View.GONE);
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            strDesignTopicAudio = d.designTopicAudio;
            isPlayOrPause("0");
            ll_yp.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(d.designTopicContent)) {
            // AppUtils.getNewContentTwo wraps the HTML fragment before it is loaded, and the web
            // view is shown only when there is content.
            webview.loadHtml(AppUtils.getNewContentTwo(d.designTopicContent));
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(d.videoContent)) {
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText(d.videoContent);
        } else {
            tv_video.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(d.audioContent)) {
            tv_music.setVisibility(View.VISIBLE);
            tv_music.setText(d.audioContent);
        } else {
            tv_music.setVisibility(View.GONE);
        }
        /*同样的品牌 同样的案例*/
        if (d.referenceImageList.length > 0) {
            imgArrayTwo = d.referenceImageList;
            adapterImageTwo = new GridImgAdapter(mContext, imgArrayTwo, "1");/*品牌 案例*/
            recyclerImgTwo.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerImgTwo.setAdapter(adapterImageTwo);
            recyclerImgTwo.setVisibility(View.VISIBLE);
            tv_ystp.setVisibility(View.VISIBLE);
        } else {
            recyclerImgTwo.setVisibility(View.GONE);
            tv_ystp.setVisibility(View.GONE);
        }
    }

    /**
     * Both style grids use four columns with 10dp spacing and no edge spacing. Each adapter starts
     * with an initial list that setNewData later replaces.
     */
    private void initAdapter() {
        /*第一个样式分析*/
        recyclerType.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = SizeUtils.dp2px(10);
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, xqBaseBeen, mContext);
        recyclerType.setAdapter(mPushNeedStyleAdapter);
        /*第二个样式分析*/
        recycler_type2.setLayoutManager(new GridLayoutManager(this, 4));
        recycler_type2.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapter2 = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, workBaseBeen, mContext);
        recycler_type2.setAdapter(mPushNeedStyleAdapter2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //展开/收起
            case R.id.iv_sf:
                // isShow starts false, so the first tap shows ll_ysp and switches the arrow icon.
                // Every tap flips the state.
                if (isShow) {
                    ll_ysp.setVisibility(View.GONE);
                    iv_sf.setImageResource(R.drawable.push_sl);
                } else {
                    ll_ysp.setVisibility(View.VISIBLE);
                    iv_sf.setImageResource(R.drawable.push_xl);
                }
                isShow = !isShow;
                break;
            case R.id.ll_other:
                // Pauses the audio before switching, then wraps listCount. With three works the
                // index goes 0, 1, 2 and back to 0.
                stopMusic();
                //切换作品
                if (listCount == workList.size() - 1) {
                    listCount = 0;
                } else {
                    listCount++;
                }
                setWorkData(workList.get(listCount));
                break;
            case R.id.ll_xsgt:
                stopMusic();
                //聊天
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", entity.userId);
                intent.putExtra("orderId", entity.orderId);
                startActivity(intent);
                break;
            case R.id.iv_user:
                stopMusic();
                //用户个人主页
                Bundle bundle = new Bundle();
                // Opens the user's profile page with the order's userId.
                bundle.putString("userId", entity.userId);
                HisHomePageAc.goActivity(mContext, bundle);
                break;
            case R.id.tv_xgxa://修改详案 (待修改: the works are chosen again)
            case R.id.tv_glzp://选择关联作品
                stopMusic();
                // Both buttons open SelectWorkTwoAc with the order id and user id.
                Bundle bundleSelect = new Bundle();
                bundleSelect.putString("orderId", entity.orderId);
                bundleSelect.putString("userId", entity.userId);
                SelectWorkTwoAc.goActivity(mContext, bundleSelect);
                break;
            case R.id.tv_yq:
                // Opens a confirm dialog only while no delay has been used. The dialog is given
                // handler and code 1, and handler runs delayApply when it receives what == 1.
                if ("0".equals(entity.isDelay)) {
                    DialogHelper.dialogTwoBtn(DemandDetailTwoAc.this, "取消", "确定", handler, 1, "", "确定要申请延期,且只有一次机会？");
                }
                break;
            case R.id.tv_check:
                // flagUp true means ll_content is collapsed. Each tap switches the visibility, the
                // arrow drawable and the label text.
                if (!flagUp) {
                    ll_content.setVisibility(View.GONE);
                    tv_check.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.designer_jd_down, 0);
                    tv_check.setText("展开");
                    flagUp = true;
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                    tv_check.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.designer_jd_up, 0);
                    flagUp = false;
                    tv_check.setText("收起");
                }
                break;
            case R.id.iv_fdj://放大图片（详案）
                // Opens the large image view on the current work's images, starting at page
                // vpPagerTag.
                AppUtils.ToBigImageAc(mContext, imgArrayWork, vpPagerTag);
                break;
            case R.id.tv_history:
                stopMusic();
                // Opens the work history list for this order id.
                Bundle bundleHistroy = new Bundle();
                bundleHistroy.putString("orderId", entity.orderId);
                WorkHistoryAc.goActivity(mContext, bundleHistroy);
                break;
            case R.id.ll_call:
                //拨打电话
                DialogHelper.dialogTell(mContext, getNullData(entity.mobileNumber), "取消", "确定");
                break;
            case R.id.view_abc:
                //如果视频在播放就暂停
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                }
                isPlayOrPause("1");
                // Starts the elapsed-time refresh loop. handlerTime then reposts itself every 500
                // ms while a player exists.
                handlerTime.sendEmptyMessage(UPDATE_TIME);
                break;
        }
    }

    /**
     * Message code handled by handlerTime to refresh tv_start.
     */
    private static final int UPDATE_TIME = 2;
    boolean isShow = false;
    /**
     * Index into workList of the work currently shown. It starts at 0, matching the first work
     * that setData shows.
     */
    int listCount = 0;
    boolean flagUp = false;
    /**
     * Audio URL for the current work. isPlayOrPause reads it only when it creates a new player.
     */
    String strDesignTopicAudio = "";
    private ArrayList<DesignerOrderEntity> workList = new ArrayList<>();


    /**
     * Receives the result of the delay dialog, where what == 1 starts the delay request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                delayApply();
            }
        }
    };
    private void delayApply() {
        // Sends only the order id. On success it marks isDelay "1" locally and greys tv_yq, so
        // later taps skip the dialog. On error it shows a toast and leaves the state unchanged.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", entity.orderId);
        showProgressDialog();
        UserManager.getInstance().delayApply(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult result) {
                dismissProgressDialog();
                entity.isDelay = "1";
                tv_yq.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cccccc_corner4));
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }

    /*轮播控件*/
    private ArrayList<BaseBean> mBaseBeen = new ArrayList<>();


    /**
     * Index of the selected pager page, written by onPageSelected and read by both enlarge
     * actions.
     */
    int vpPagerTag = 0;

    /**
     * Rebuilds the dots: count image views, with index point in the active drawable. For count 3
     * and point 1, dots 0 and 2 are plain and dot 1 is active.
     */
    private void setPoint(int count, int point) {
        ll_point.removeAllViews();
        ViewGroup.LayoutParams params = ll_point.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Either branch yields margins of 4dp on the left, top and right and 15dp at the bottom.
        // The same params object is passed to every addView, so all dots share it.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        }
        // Changes ll_point's own layout params in place, setting the dot row to 30dp high.
        params.height = SizeUtils.dp2px(30);
        marginLayoutParams.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(15));
        for (int i = 0; i < count; i++) {
            ImageView pointIV = new ImageView(mContext);
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pointIV.setLayoutParams(pointLp);
            if (i == point) {
                pointIV.setImageResource(R.drawable.diot_1);
            } else
                pointIV.setImageResource(R.drawable.diot_2);
            ll_point.addView(pointIV, marginLayoutParams);
        }
    }

    //自定义监听
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * pager  适配器
     */
    class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Number of existing pages still to be reported as POSITION_NONE after the last notify.
         * notifyDataSetChanged sets it to the current size.
         */
        private int mChildCount = 0;

        /**
         * Page views removed by destroyItem are kept here and reused by instantiateItem instead of
         * inflating new ones.
         */
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<View>();
        }


        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Each call returns POSITION_NONE and counts down, so existing pages are rebuilt with
            // new images. With 4 pages, four calls return NONE and later calls fall back to the
            // default.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder holder;
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa, null);
                holder = new ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }
            BaseBean baseBean = mBaseBeen.get(position);
            Glide.with(mContext).load(baseBean.imagePath).error(R.drawable.pic_3).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_dis);
            container.addView(view);
            // Tapping a page opens the large image view on imgArrayWork at vpPagerTag, the
            // selected page rather than this view's position.
            holder.iv_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.ToBigImageAc(mContext, imgArrayWork, vpPagerTag);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            mViewCache.add(view);
        }

        public final class ViewHolder {
            public ImageView iv_dis;
        }

    }

    /**
     * 音频处理
     */
    public void isPlayOrPause(String tag) {
        // The first call creates and prepares the player synchronously. Tag "1" then starts
        // playback, while "0" only prepares. Later calls ignore the tag and just switch between
        // pause and play, updating the button icon.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // 这里是本地的StringPath就是文件路径。网络的就是http路劲。
                mediaPlayer.setDataSource(mContext, Uri.parse(strDesignTopicAudio));
                // prepare() is synchronous, so a network source blocks this thread until buffering
                // is ready. An IOException drops the player.
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If prepare fails, the player is released and cleared so the next call tries
                // again from scratch.
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            if ("1".equals(tag)) {
                mediaPlayer.start();
                view_abc.setImageResource(R.drawable.play_b);
            }
            //获取歌曲总时间
            duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
            tv_end.setText(AppUtils.makeShortTimeString(mContext, duration / 1000));
            // One progress thread is started for each player that this method creates.
            MyThread thread = new MyThread();
            thread.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            view_abc.setImageResource(R.drawable.play_a);
        } else {
            mediaPlayer.start();
            view_abc.setImageResource(R.drawable.play_b);
        }
    }

    //循环获取进度条拖动
    int duration = 0;

    /**
     * Copies the player position into the seek bar from a background thread, polling without a
     * pause. Exceptions from the player, such as calls after it has been released, are swallowed.
     * The loop runs while progress stays at or below max.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (seekBar.getProgress() <= seekBar.getMax()) {
                try {
                    int curPostiton = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(curPostiton);
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * 结束音乐和视频
     */
    public void stopMusic(String type) {
        // Does nothing when no audio player exists, and videos are released only inside that
        // check. Type "1" pauses the audio and resets the icon. Any other type releases the audio
        // player.
        if (mediaPlayer != null) {
            if ("1".equals(type)) {/*暂停*/
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
                JCVideoPlayer.releaseAllVideos();
            } else {
                mediaPlayer.release();
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * 停止播放视频
     */
    public void clearVideo() {
        // Releases every video player in the library, whether or not audio exists.
        JCVideoPlayer.releaseAllVideos();
    }

    private void updateTime(TextView v, int time) {
        // Turns milliseconds into mm:ss, or hh:mm:ss once there is a whole hour. 3,725,000 ms is
        // 3725 s, giving 1 h, (3725 − 3600) / 60 = 2 min and 5 s, so "01:02:05". 75,000 ms gives
        // "01:15".
        int totalSeconds = time / 1000;
        int hours = totalSeconds / (60 * 60);
        int minutes = (totalSeconds - hours * 60 * 60) / 60;
        int seconds = totalSeconds % 60;
        String strTime = "";
        if (hours != 0) {
            strTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            strTime = String.format("%02d:%02d", minutes, seconds);
        }
        v.setText(strTime);
    }


    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each UPDATE_TIME message shows the current position in tv_start and schedules the
            // next one after 500 ms. The loop stops once mediaPlayer is null, and exceptions are
            // swallowed.
            if (msg.what == UPDATE_TIME) {
                try {
                    if (mediaPlayer != null) {
                        int currentPosition = mediaPlayer.getCurrentPosition();//现在的时长
                        /*刷新播放时间*/
                        updateTime(tv_start, currentPosition);
                        handlerTime.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Frees the audio player, when one was created, and any video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {/*音频退出*/
            mediaPlayer.release();
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Pauses the audio, resets the play icon and releases all videos. It does this only when an
     * audio player exists, and the click handlers call it before leaving the screen or switching
     * works.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            view_abc.setImageResource(R.drawable.play_a);
            JCVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    protected int getProgressBg() {
        // Returns the colour resource that BaseActivity requests through getProgressBg.
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

}
