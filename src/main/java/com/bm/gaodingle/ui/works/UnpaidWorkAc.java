/*
 * Shows one design order for the signed-in user, chosen by the "type" status code and
 * "requirementId" passed in the intent extras, and offers the actions that fit that order's stage.
 * getOrderInfo loads the order into the shared entity field, setData fills the requirement half of
 * the screen and reveals the stage controls, and setWorkData fills the work half for the work at
 * index listCount, which ll_other steps through. Clicks are handled in onClick, which either opens
 * another screen or opens a dialog. Each dialog answers with a Message code that handler turns
 * into a server call. Those calls close the screen on success, except when notAgree's reply asks
 * for a reload. An audio MediaPlayer, a JCVideoPlayerStandard video and, for status 2, a
 * one-second countdown thread share the screen and are stopped in onDestroy.
 */
package com.bm.gaodingle.ui.works;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.OrderEntity;
import com.bm.entity.WalletEntity;
import com.bm.entity.WorkModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImgAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.EncryptUtils;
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
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The activity is its own click listener: initView registers it on each tappable view, and onClick
 * below picks the action by view id.
 */
public class UnpaidWorkAc extends BaseActivity implements View.OnClickListener {


    private LinearLayout llContent;
    private TextView tvPpd;
    private TextView tvBqh;
    private RecyclerView recycler;
    private TextView tvQtsj;
    private TextView tvXsj;
    private RecyclerView recyclerImg;
    private ImageView img_pic_xq;
    private RecyclerView recyclerType;
    private LinearLayout ll_pl_top;
    private ImageView imgUp;
    private LinearLayout ll_qx;
    private LinearLayout ll_qa;
    private LinearLayout ll_cz;
    private TextView tv_history;
    private LinearLayout ll_other;
    LinearLayout ll_sqtk;
    LinearLayout ll_xyxg;
    LinearLayout ll_qrwc;
    private ImageView iv_fdj, imgPic;
    private TextView idYs;
    private ImageView iv_user;
    private TextView tv_ts;
    private LinearLayout ll_czC;
    private TextView tv_tybh;
    private TextView tv_qrywj;
    private LinearLayout ll_czD;
    private LinearLayout ll_czB;
    private LinearLayout ll_btmy;
    private LinearLayout ll_xyxgA;
    private LinearLayout ll_qrfg;
    private LinearLayout ll_gm;
    private LinearLayout ll_sqtkA;
    private TextView tv_pay;
    private TextView tv_titleName, tv_day, tv_price, tv_price_xq, tv_qxrwj;
    private TextView id_ys;
    private ImageView view_abc;
    public TextView tv_start, tv_end;
    private LinearLayout ll_yp;
    private AdvancedWebView webview;
    private LinearLayout ll_ysp;
    public TextView tv_video, tv_music;
    private TextView tv_userName;
    private TextView tv_xrz;
    private TextView tv_xgl;
    private TextView tv_type;
    private TextView tv_fg;
    private ImageView img_sex;
    private ImageView img_im;
    private ImageView img_phone;
    private TextView tv_djs;
    private TextView tv_bz, tv_cktp;
    private TextView tv_name;
    private TextView tv_workName;
    private TextView tv_workContent;
    private LinearLayout ll_work;
    private LinearLayout ll_skyj;
    private TextView tv_xgyj;
    public TextView tv_ystp;
    private RecyclerView recycler_img_two;
    ImageView iv_sf;
    CustomServiceEntity customServiceEntity;
    /**
     * Receives the answer of CommonInterface.getBusinessCustomService started in initData. A what
     * of 4 stores the result, and the img_im click reads it later. Other codes are ignored, so
     * customServiceEntity stays null and the chat goes to the order's own userId.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 4:
                    customServiceEntity = (CustomServiceEntity) msg.obj;
                    break;
            }

        }
    };
    JCVideoPlayerStandard jcVideoPlayerStandard;

    /**
     * Another screen can close this one by posting the key finish_UnpaidWorkAc. finish() is called
     * first and the event is still passed to the base class afterwards.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getKey().equals("finish_UnpaidWorkAc"))
            finish();
        super.onMessageEvent(event);
    }

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, UnpaidWorkAc.class));
    }

    /**
     * The bundle must carry the "type" and "requirementId" strings that onCreate reads from the
     * extras.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, UnpaidWorkAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    Context mContext;
    Bundle bundle;

    /**
     * Status code from the intent. It picks the toolbar title here, the controls in
     * setOrderStates, the status sent by getOrderInfo and the target of the tv_pay button.
     */
    String strType = "-1";
    String strTitle = "";
    /**
     * Sent as the requirementId parameter of the order request; it is not used anywhere else on
     * this screen.
     */
    String strRequirementId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_unpaid_work);
        // The base layout shows its empty state until setData calls showContentView, once the
        // order has arrived.
        showEmptyView();

        mContext = this;
        bundle = getIntent().getExtras();
        strType = bundle.getString("type");
        strRequirementId = bundle.getString("requirementId");
        // Codes 2, 3 and 4 share one title, although setOrderStates treats 2 apart from 3 and 4. A
        // missing type, or any value other than "1" to "12", falls through to the last branch. For
        // example, type "5" titles the toolbar 待修改作品.
        if ("1".equals(strType)) {
            strTitle = "待上传详案";
        } else if ("2".equals(strType) || "3".equals(strType) || "4".equals(strType)) {
            strTitle = "待支付作品";
        } else if ("5".equals(strType)) {
            strTitle = "待修改作品";
        } else if ("6".equals(strType)) {
            strTitle = "确案中作品";
        } else if ("7".equals(strType)) {
            strTitle = "待用户评价";
        } else if ("8".equals(strType)) {
            strTitle = "待申请开票";
        } else if ("9".equals(strType)) {
            strTitle = "待上传源文件";
        } else if ("10".equals(strType)) {
            strTitle = "待确案源文件";
        } else if ("11".equals(strType)) {
            strTitle = "已完成作品";
        } else if ("12".equals(strType)) {
            strTitle = "已取消作品";
        } else {
            strTitle = "未知";
        }
        mToolbarLayout.setTitleTxt(strTitle);
        // initView builds the adapters before it starts the requests, so the network callbacks
        // always find mPushNeedStyleAdapter, mPushNeedStyleAdapterTwo and pagerAdapter already
        // set.
        initView();
    }

    private ViewPager vp_pager;
    private LinearLayout ll_point;

    /**
     * Binds the layout views, using either findViewById or the base class helper findBy, and
     * registers this activity as their click listener. It then sets up the web view and the video
     * start button, and last calls initAdapter and initData in that order.
     */
    private void initView() {
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        ll_pl_top = (LinearLayout) findViewById(R.id.ll_pl_top);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        img_pic_xq = (ImageView) findViewById(R.id.img_pic_xq);
        idYs = (TextView) findViewById(R.id.id_ys);
        tvPpd = (TextView) findViewById(R.id.tv_ppd);
        tvBqh = (TextView) findViewById(R.id.tv_bqh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvQtsj = (TextView) findViewById(R.id.tv_qtsj);
        tvXsj = (TextView) findViewById(R.id.tv_xsj);
        recyclerImg = (RecyclerView) findViewById(R.id.recycler_img);
        recyclerType = (RecyclerView) findViewById(R.id.recycler_type);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        imgUp = (ImageView) findViewById(R.id.img_up);
        ll_qx = (LinearLayout) findBy(R.id.ll_qx);
        ll_qa = (LinearLayout) findBy(R.id.ll_qa);
        ll_cz = (LinearLayout) findBy(R.id.ll_cz);
        tv_history = (TextView) findBy(R.id.tv_history);
        ll_other = (LinearLayout) findBy(R.id.ll_other);
        ll_sqtk = (LinearLayout) findBy(R.id.ll_sqtk);
        ll_xyxg = (LinearLayout) findBy(R.id.ll_xyxg);
        ll_qrwc = (LinearLayout) findBy(R.id.ll_qrwc);
        iv_fdj = (ImageView) findBy(R.id.iv_fdj);
        iv_user = (ImageView) findBy(R.id.iv_user);
        tv_ts = (TextView) findBy(R.id.tv_ts);
        ll_czC = (LinearLayout) findBy(R.id.ll_czC);
        ll_czD = (LinearLayout) findBy(R.id.ll_czD);
        ll_czB = (LinearLayout) findBy(R.id.ll_czB);
        ll_btmy = (LinearLayout) findBy(R.id.ll_btmy);
        ll_xyxgA = (LinearLayout) findBy(R.id.ll_xyxgA);
        ll_qrfg = (LinearLayout) findBy(R.id.ll_qrfg);
        ll_gm = (LinearLayout) findBy(R.id.ll_gm);
        ll_sqtkA = (LinearLayout) findBy(R.id.ll_sqtkA);
        tv_pay = (TextView) findBy(R.id.tv_pay);
        tv_titleName = (TextView) findBy(R.id.tv_titleName);
        tv_day = (TextView) findBy(R.id.tv_day);
        tv_price = (TextView) findBy(R.id.tv_price);
        tv_price_xq = (TextView) findBy(R.id.tv_price_xq);
        tv_qxrwj = (TextView) findBy(R.id.tv_qxrwj);
        id_ys = (TextView) findBy(R.id.id_ys);
        view_abc = (ImageView) findViewById(R.id.view_abc);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ll_yp = (LinearLayout) findViewById(R.id.ll_yp);
        webview = (AdvancedWebView) findViewById(R.id.webview);
        ll_ysp = (LinearLayout) findViewById(R.id.ll_ysp);
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_music = (TextView) findViewById(R.id.tv_music);
        tv_userName = (TextView) findBy(R.id.tv_userName);
        tv_xrz = (TextView) findBy(R.id.tv_xrz);
        tv_xgl = (TextView) findBy(R.id.tv_xgl);
        tv_type = (TextView) findBy(R.id.tv_type);
        tv_fg = (TextView) findBy(R.id.tv_fg);
        img_sex = (ImageView) findBy(R.id.img_sex);
        img_im = (ImageView) findBy(R.id.img_im);
        img_phone = (ImageView) findBy(R.id.img_phone);
        tv_djs = (TextView) findBy(R.id.tv_djs);
        tv_bz = (TextView) findBy(R.id.tv_bz);
        tv_cktp = (TextView) findBy(R.id.tv_cktp);
        tv_name = (TextView) findBy(R.id.tv_name);
        tv_workName = (TextView) findBy(R.id.tv_workName);
        tv_workContent = (TextView) findBy(R.id.tv_workContent);
        ll_work = (LinearLayout) findBy(R.id.ll_work);
        ll_skyj = (LinearLayout) findBy(R.id.ll_skyj);
        tv_xgyj = (TextView) findBy(R.id.tv_xgyj);
        tv_qrywj = (TextView) findBy(R.id.tv_qrywj);
        tv_tybh = (TextView) findBy(R.id.tv_tybh);
        tv_ystp = (TextView) findBy(R.id.tv_ystp);
        recycler_img_two = (RecyclerView) findViewById(R.id.recycler_img_two);
        iv_sf = (ImageView) findViewById(R.id.iv_sf);
        iv_sf.setOnClickListener(this);


        // Nested scrolling is turned off on the three grids, so they do not take part in
        // nested-scroll dispatch with their parents.
        recyclerType.setNestedScrollingEnabled(false);
        recyclerImg.setNestedScrollingEnabled(false);
        recycler.setNestedScrollingEnabled(false);
        view_abc.setOnClickListener(this);
        tv_qxrwj.setOnClickListener(this);
        tv_tybh.setOnClickListener(this);
        tv_qrywj.setOnClickListener(this);
        img_phone.setOnClickListener(this);
        img_im.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        ll_sqtkA.setOnClickListener(this);
        ll_gm.setOnClickListener(this);
        ll_qrfg.setOnClickListener(this);
        ll_xyxgA.setOnClickListener(this);
        ll_btmy.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        ll_qa.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        iv_fdj.setOnClickListener(this);
        ll_sqtk.setOnClickListener(this);
        ll_xyxg.setOnClickListener(this);
        ll_qrwc.setOnClickListener(this);
        imgUp.setOnClickListener(this);
        iv_user.setOnClickListener(this);
        ll_czC.setOnClickListener(this);


        tvQtsj.setVisibility(View.GONE);
        // The background colour 0 and alpha 0 make the web view transparent, so the detail HTML
        // sits on the screen's own background.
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
        //隐藏缩放按钮
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        // Replaces the player's own start handling. A playing audio track is paused first so audio
        // and video do not run together. Then the click moves the video between the library states
        // by hand: NORMAL starts it, PLAYING pauses the shared JCMediaManager player and redraws
        // as PAUSE, PAUSE resumes, and AUTO_COMPLETE prepares the same URL again. Other states do
        // nothing.
        jcVideoPlayerStandard.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    view_abc.setImageResource(R.drawable.play_a);
                }
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL) {

                    jcVideoPlayerStandard.startVideo();
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {


                    // The event is reported before the shared player is paused, and the UI state
                    // is set afterwards, so the button icon matches the new state.
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PAUSE);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PAUSE) {


                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PLAYING);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {

                    // After playback has finished, the completion click is reported and
                    // prepareMediaPlayer is called to load the URL again.
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_START_AUTO_COMPLETE);
                    jcVideoPlayerStandard.prepareMediaPlayer();
                }
            }
        });

        initAdapter();
        initData();


    }

    private ArrayList<BaseBean> mDataList = new ArrayList<>();
    /**
     * Element list for the requirement grid. initAdapter gives this first, empty list to
     * mPushNeedStyleAdapter, and setData later swaps in the converted list through setNewData.
     */
    private List<BaseBean> xqBaseBeen = new ArrayList<>();
    /**
     * Element list for the work grid, handled the same way by mPushNeedStyleAdapterTwo in
     * setWorkData.
     */
    private List<BaseBean> workBaseBeen = new ArrayList<>();
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedStyleAdapter mPushNeedStyleAdapterTwo;

    /**
     * Starts two independent requests: the order load, and the customer-service lookup whose
     * answer arrives on handlerDiagramType. Neither waits for the other.
     */
    private void initData() {
        getOrderInfo();

        CommonInterface.getBusinessCustomService(mContext, handlerDiagramType);
    }

    /**
     * The wallet request is restarted on every resume. After returning from RechargeAc or
     * InsertPwdAc, walletEntity and strZhye are therefore refreshed once the answer arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWalletInfo();
    }

    /**
     * Requests the order for this user, requirement and status code. The same call reloads the
     * screen when notAgree's reply has changeStatus "0".
     */
    private void getOrderInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("requirementId", strRequirementId);
        map.put("status", strType);
        // setData dismisses this dialog as its last step; error() dismisses it on failure.
        showProgressDialog();
        UserManager.getInstance().getGdlOrderOrderInfo(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int code, CommonResult<OrderEntity> data) {
                if (data.data != null) {
                    // entity must be assigned before setData runs, because setOrderStates and
                    // setWorkData read this.entity rather than the parameter.
                    entity = data.data;
                    setData(data.data);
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
     * Fills the requirement half of the screen and the designer card, then shows the first work.
     * isCompanyChild is copied before setOrderStates, because statuses 3 and 4 check it there.
     */
    private void setData(OrderEntity entity) {
        isCompanyChild = entity.isCompanyChild;
        setOrderStates();


        Glide.with(mContext).load(entity.mainReferenceImage).thumbnail(0.1f).
                diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.sy_activiies_bg).into(img_pic_xq);

        // Requirement types other than "1", "2" and "3" leave tv_titleName with its layout text.
        if ("1".equals(entity.requirementType)) {
            tv_titleName.setText("一般需求");
        } else if ("2".equals(entity.requirementType)) {
            tv_titleName.setText("长期需求");
        } else if ("3".equals(entity.requirementType)) {
            tv_titleName.setText("意向购买");
        }
        tv_day.setText("剩余" + getNullDataInt(entity.remainValidDay) + "天");


        tv_price_xq.setText("¥" + getNullDataInt(entity.totalPrice));


        // PublicMethods turns the order into the element list of the 4-column requirement grid.
        xqBaseBeen = PublicMethods.getConversionElementList(entity);
        mPushNeedStyleAdapter.setNewData(xqBaseBeen);

        // Only an exact "" remark gets the 暂无 placeholder; any other value, including whitespace,
        // is shown unchanged.
        tv_bz.setText("".equals(entity.remark) ? "暂无" : entity.remark);
        // referenceImageList is read as an array here. With images it fills a 3-column
        // GridImgAdapter grid; without them the grid and its tv_cktp heading are hidden.
        if (entity.referenceImageList.length > 0) {//参考图
            imgArray = entity.referenceImageList;
            adapterImage = new GridImgAdapter(mContext, imgArray, "1");
            recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerImg.setAdapter(adapterImage);
        } else {
            recyclerImg.setVisibility(View.GONE);
            tv_cktp.setVisibility(View.GONE);
        }

        // workList mirrors gdlOrderOpusMapList so ll_other can step through it. listCount goes
        // back to 0 so the work on screen and the opusId sent by notAgree, confirmAgree and
        // addOrderCreateRequiremnet stay the same item.
        workList.clear();
        workList.addAll(entity.gdlOrderOpusMapList);
        showContentView();

        listCount = 0;
        // With no works, setWorkData is not called and the work section keeps what the layout
        // shows.
        if (entity.gdlOrderOpusMapList.size() > 0) {
            setWorkData(entity.gdlOrderOpusMapList.get(0));
        }


        Glide.with(mContext).load(entity.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).
                diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(iv_user);
        tv_userName.setText(entity.nickName);
        tv_xrz.setText("专业值 " + entity.professionValue);
        // The draft rate is parsed as a float and Math.round'ed before the percent sign, so a
        // parsed 66.6 shows as 67%.
        tv_xgl.setText("中稿率" + (Math.round(Float.valueOf(AppUtils.getNullDataInt(entity.draftRate))) + "%"));
        tv_type.setText(PublicMethods.getPersonAge(entity.personAge));
        tv_fg.setText(PublicMethods.getDesignStyleList(entity.gdlDesignStyleList));
        img_sex.setImageResource(PublicMethods.getSex(entity.sex));
        dismissProgressDialog();
    }

    /**
     * Reveals the action controls for the status in strType. It sets views VISIBLE, apart from
     * hiding ll_qx in status 9, so controls it does not touch keep the visibility the layout gave
     * them. Statuses 11 and 12 change nothing here.
     */
    private void setOrderStates() {
        if ("1".equals(strType)) {//上传详案
            // Type 1 offers cancellation only while canCancel is 1. overplusDay comes from the
            // order (not every caller puts it in the intent).
            if ("1".equals(this.entity.canCancel)) {
                ll_qa.setVisibility(View.VISIBLE);
                String stringExtra = this.entity.overplusDay;
                tv_ts.setText("*注：设计师将在" + stringExtra + "天内上传详案,在此之前可无责取消");
            }
        } else if ("2".equals(strType)) {//未支付
            // Status 2 shows ll_cz and starts the cancellation countdown from the order's
            // currentTime to its cancelDeadline, both given as millisecond strings.
            ll_cz.setVisibility(View.VISIBLE);
            getDjsTime(this.entity.currentTime, this.entity.cancelDeadline);
        } else if ("3".equals(strType) || "4".equals(strType)) {
            // When isCompanyChild is "1", tv_pay stays as the layout has it; for any other value
            // it becomes a pay button.
            if (!"1".equals(isCompanyChild)) {
                tv_pay.setVisibility(View.VISIBLE);
                tv_pay.setText("去支付");
            }

        } else if ("5".equals(strType)) {//待修改

            // ll_other, which steps to the next work, is made visible when the order holds more
            // than one work.
            if (this.entity.gdlOrderOpusMapList.size() > 1) {
                ll_other.setVisibility(View.VISIBLE);
            }
        } else if ("6".equals(strType)) {
            tv_history.setVisibility(View.VISIBLE);
            // Status 6 reads the first work's isReplace, so it needs at least one work in the
            // list. A value of "1" shows ll_czD; anything else shows ll_czB.
            if ("1".equals(this.entity.gdlOrderOpusMapList.get(0).isReplace)) {
                ll_czD.setVisibility(View.VISIBLE);
            } else {
                ll_czB.setVisibility(View.VISIBLE);
            }

            if (this.entity.gdlOrderOpusMapList.size() > 1) {
                ll_other.setVisibility(View.VISIBLE);
            }
            // tv_tybh opens the replacement-request dialog (initDialogUpdateYj(1)), which is sent
            // through bathNotAgree.
            tv_tybh.setVisibility(View.VISIBLE);
        } else if ("7".equals(strType)) {
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setText("去评价");
        } else if ("8".equals(strType)) {
            tv_pay.setVisibility(View.VISIBLE);
            tv_pay.setText("申请开票");
        } else if ("9".equals(strType)) {
            // Status 9 reuses the ll_qa notice area to show that the source file is awaited, and
            // hides the cancel button inside it.
            ll_qa.setVisibility(View.VISIBLE);
            tv_ts.setText("*注：等待设计师上传源文件");
            ll_qx.setVisibility(View.GONE);
        } else if ("10".equals(strType)) {
            ll_czC.setVisibility(View.VISIBLE);
        }
    }

    private void setWorkData(WorkModel model) {
        Glide.with(mContext).load(model.mainImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(imgPic);

        tv_name.setText(model.opusName);
        tvBqh.setText(TextUtils.isEmpty(model.copyrightCode) ? "版权号:暂无" : "版权号:" + model.copyrightCode);
        tv_price.setText("¥" + getNullDataInt(model.money));

        workBaseBeen = PublicMethods.getConversionElementList(model);
        mPushNeedStyleAdapterTwo.setNewData(workBaseBeen);

        // The pager list is cleared and the adapter notified before refilling, so the ViewPager
        // drops the previous work's pages. The dots are cleared too, in case the new work has no
        // images at all.
        mBaseBeen.clear();
        pagerAdapter.notifyDataSetChanged();
        ll_point.removeAllViews();
        // idYs and id_ys are bound to the same view id, and the type check near the end of this
        // method sets the final visibility of both.
        if ("1".equals(model.type)) {
            idYs.setVisibility(View.VISIBLE);
        }


        // The work's own images take precedence. Without them the work's reference images fill the
        // pager and remark replaces opusIntroduce as the description. imgArrayWork follows
        // whichever array was used, so the magnifier and page taps open the same images the pager
        // shows.
        if (model.opusImageList != null && model.opusImageList.length > 0) {//作品介绍
            tv_workContent.setText("".equals(model.opusIntroduce) ? "暂无描述" : model.opusIntroduce);
            setPoint(model.opusImageList.length, 0);
            imgArrayWork = model.opusImageList;
            for (int i = 0; i < model.opusImageList.length; i++) {
                BaseBean mBaseBean = new BaseBean();
                mBaseBean.imagePath = model.opusImageList[i];
                mBaseBeen.add(mBaseBean);
            }
            pagerAdapter.notifyDataSetChanged();
        } else {
            tv_workContent.setText("".equals(model.remark) ? "暂无描述" : model.remark);

            if (model.referenceImageList.length > 0) {//参考图
                //设置圆点
                setPoint(model.referenceImageList.length, 0);
                imgArrayWork = model.referenceImageList;
                for (int i = 0; i < model.referenceImageList.length; i++) {
                    BaseBean mBaseBean = new BaseBean();
                    mBaseBean.imagePath = model.referenceImageList[i];
                    mBaseBeen.add(mBaseBean);
                }
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // Review feedback is handled for order statuses 5 and 6 only. checkResult "2" shows the
        // modification opinion and hides ll_czD. With more than one work and checkResult "0",
        // ll_czD comes back and the opinion hides. This overrides what setOrderStates chose for
        // ll_czD.
        if ("6".equals(entity.orderStatus) || "5".equals(entity.orderStatus)) {
            if ("2".equals(model.checkResult)) {
                ll_skyj.setVisibility(View.VISIBLE);
                tv_xgyj.setText("对此作品修改意见：" + getNullData(model.checkContent));
                ll_czD.setVisibility(View.GONE);
            }
            if (this.entity.gdlOrderOpusMapList.size() > 1 && "0".equals(model.checkResult)) {
                ll_czD.setVisibility(View.VISIBLE);
                ll_skyj.setVisibility(View.GONE);
            }

            // For a non-company-child order whose work can be bought, depositMoney and honestMoney
            // are parsed and summed into strDjzj. The ll_gm dialog shows these amounts, and
            // handler case 10001 compares the sum with the balance. For example, 100 and 50 give
            // strDjzj 150.0.
            if (!"1".equals(isCompanyChild)) {
                if ("0".equals(model.canAddOrderCreateRequiremnet)) {
                    ll_gm.setVisibility(View.GONE);
                } else {
                    strBzj = Double.valueOf(model.depositMoney);
                    strCyj = Double.valueOf(model.honestMoney);
                    strDjzj = strBzj + strCyj;

                }
            } else {
                ll_gm.setVisibility(View.GONE);
            }
        }


        tvPpd.setVisibility(View.GONE);


        // Type "1" marks the work as carrying a source file; any other value hides the marker.
        if ("1".equals(model.type)) {//是否有源文件
            id_ys.setVisibility(View.VISIBLE);
        } else {
            id_ys.setVisibility(View.GONE);
        }


        //视频播放
        if (TextUtils.isEmpty(model.designTopicVideo)) {
            // An empty video URL hides the player; otherwise setUp gives it the URL with an empty
            // title and the player is shown.
            jcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            jcVideoPlayerStandard.setUp(model.designTopicVideo,
                    JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        }
        // The logger is registered through a static JCVideoPlayer method, so MyUserActionStandard
        // receives the player events that it logs.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        // Any exception from loading the thumbnail is swallowed, and the load runs even when the
        // player was hidden above.
        try {
            Glide.with(mContext).load(model.designTopicVideoImage).error(R.drawable.xqk_1_bg).centerCrop().into(jcVideoPlayerStandard.thumbImageView);
        } catch (Exception e) {
        }

        //音频播放
        if (TextUtils.isEmpty(model.designTopicAudio)) {
            ll_yp.setVisibility(View.GONE);
        } else {
            // The previous work's player is released and nulled first, because isPlayOrPause
            // builds a new player only when mediaPlayer is null. isPlayOrPause("0") then prepares
            // the new track without starting it and sets the seek bar maximum and end time.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            strDesignTopicAudio = model.designTopicAudio;
            isPlayOrPause("0");
            ll_yp.setVisibility(View.VISIBLE);
        }

        //详情内容
        if (!TextUtils.isEmpty(model.designTopicContent)) {
            // The HTML detail passes through AppUtils.getNewContentTwo before loading; empty
            // content hides the web view instead.
            webview.loadHtml(AppUtils.getNewContentTwo(model.designTopicContent));
        } else {
            webview.setVisibility(View.GONE);
        }

        //视频描述
        if (!TextUtils.isEmpty(model.videoContent)) {
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText(model.videoContent);
        } else {
            tv_video.setVisibility(View.GONE);
        }

        //音频描述
        if (!TextUtils.isEmpty(model.audioContent)) {
            tv_music.setVisibility(View.VISIBLE);
            tv_music.setText(model.audioContent);
        } else {
            tv_music.setVisibility(View.GONE);
        }

        // Second 3-column grid of the current work's reference images. It is rebuilt with a new
        // adapter on each call, and hidden with its tv_ystp heading when the array is empty.
        if (model.referenceImageList.length > 0) {//参考图
            imgArrayTwo = model.referenceImageList;
            adapterImageTwo = new GridImgAdapter(mContext, imgArrayTwo, "1");
            recycler_img_two.setLayoutManager(new GridLayoutManager(mContext, 3));
            recycler_img_two.setAdapter(adapterImageTwo);
            recycler_img_two.setVisibility(View.VISIBLE);
            tv_ystp.setVisibility(View.VISIBLE);
        } else {
            recycler_img_two.setVisibility(View.GONE);
            tv_ystp.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up two 4-column element grids with 10dp spacing, each adapter holding the current list
     * field, and the image pager. The pager's page listener records the selected page in
     * vpPagerTag and redraws the dots.
     */
    private void initAdapter() {

        recyclerType.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = SizeUtils.dp2px(10);
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, xqBaseBeen, mContext);
        recyclerType.setAdapter(mPushNeedStyleAdapter);


        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapterTwo = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, workBaseBeen, mContext);
        recycler.setAdapter(mPushNeedStyleAdapterTwo);


        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        vp_pager.setCurrentItem(0);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // vpPagerTag is the index the magnifier and page taps open in the large-image
                // screen.
                vpPagerTag = position;
                setPoint(mBaseBeen.size(), position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    GridImgAdapter adapterImage;
    GridImgAdapter adapterImageTwo;
    /**
     * imgArray feeds the requirement grid, imgArrayTwo the work's reference grid, and imgArrayWork
     * whichever array the pager shows.
     */
    private String[] imgArray, imgArrayTwo, imgArrayWork;

    /**
     * Dispatches on the clicked view's id. Handlers that read entity fields rely on getOrderInfo
     * having replaced the empty OrderEntity created when the activity was built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_im://跳转消息
                // Actions that leave for another screen call stopMusic first, which pauses the
                // audio and releases videos.
                stopMusic();

                Intent intent = new Intent(mContext, ChatAc.class);
                // When the customer-service lookup returned status "1", the chat goes to that
                // service user with fromType "1"; otherwise it goes to the order's userId. The
                // orderId is passed in both cases.
                if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                    intent.putExtra("userId", customServiceEntity.userId);
                    intent.putExtra("fromType", "1");
                } else {
                    intent.putExtra("userId", entity.userId);
                }
                intent.putExtra("orderId", entity.orderId);
                startActivity(intent);
                break;
            case R.id.img_phone://拨打电话
                // The phone dialog gets the order's mobileNumber through the base class's
                // getNullData.
                DialogHelper.dialogTell(mContext, getNullData(entity.mobileNumber), "取消", "确定");
                break;
            case R.id.img_up:
                // flagUp records whether llContent is collapsed; each tap flips it and swaps the
                // arrow icon.
                if (!flagUp) {
                    llContent.setVisibility(View.GONE);
                    imgUp.setImageResource(R.drawable.designer_jd_down);
                    flagUp = true;
                } else {
                    llContent.setVisibility(View.VISIBLE);
                    imgUp.setImageResource(R.drawable.designer_jd_up);
                    flagUp = false;
                }
                break;
            case R.id.iv_fdj:
                AppUtils.ToBigImageAc(mContext, imgArrayWork, vpPagerTag);
                break;
            case R.id.iv_sf:
                // isShow records whether ll_ysp is expanded; each tap flips it and swaps the icon.
                if (isShow) {
                    ll_ysp.setVisibility(View.GONE);
                    iv_sf.setImageResource(R.drawable.push_sl);
                } else {
                    ll_ysp.setVisibility(View.VISIBLE);
                    iv_sf.setImageResource(R.drawable.push_xl);
                }
                isShow = !isShow;
                break;
            case R.id.iv_user://跳转用户主页
                stopMusic();
                Bundle bundle = new Bundle();
                bundle.putString("userId", entity.userId);
                HisHomePageAc.goActivity(mContext, bundle);
                break;
            case R.id.ll_btmy:
                initDialogUpdateYj(2);
                break;
            case R.id.ll_gm://购买保证金、诚意金
                // Opens the buy dialog with reply code 10001. The four amounts are passed as
                // strings built from doubles, for example "150.0", and handler case 10001 handles
                // the code it sends back.
                DialogHelper.dialogWorkBuy(mContext, handler, 10001, "2", strDjzj + "", strBzj + "", strCyj + "", strZhye + "");
                break;
            case R.id.ll_other://其他作品
                stopMusic();
                // Moves to the next work and wraps to 0 after the last one, so with 3 works the
                // index runs 0, 1, 2, 0. listCount is also the index the server calls use for
                // opusId, so later actions apply to the work on screen.
                if (listCount == (workList.size() - 1)) {
                    listCount = 0;
                } else {
                    listCount++;
                }
                setWorkData(workList.get(listCount));
                break;
            case R.id.ll_qrfg:
                // errorCode records which dialog was opened. Handler case 3 acts only when
                // errorCode is 2, calling confirmAgree("1"); reply code 10006 calls
                // confirmAgree("0").
                errorCode = 2;
                DialogHelper.dialogTwoBtn(UnpaidWorkAc.this, "是", "否", handler, 10006, "", "是否需要修改？");

                break;
            case R.id.ll_qrwc://完成
                stopMusic();
                // Non-company-child users go to DesignerPayAc with orderType "1" and
                // totalOrderPrice. When isCompanyChild is "1", payment is skipped and
                // changeStatus("3") is sent instead.
                if (!"1".equals(isCompanyChild)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", "UnpaidWorkAc");
                    bundle2.putString("orderType", "1");
                    bundle2.putString("price", entity.totalOrderPrice);
                    bundle2.putString("orderId", entity.orderId);
                    DesignerPayAc.goActivity(mContext, bundle2);
                } else {
                    changeStatus("3");
                }


                break;
            case R.id.ll_qx://取消
                // canCancel "0" blocks cancelling with a toast. Otherwise the confirm dialog is
                // given reply code 1, which handler turns into cancelOrder.
                if ("0".equals(entity.canCancel)) {
                    Toasty.normal(mContext, "已经超过规定时间，不可以申请退款").show();
                } else {
                    DialogHelper.dialogTwoBtnNew(UnpaidWorkAc.this, "取消", "确定", handler, 1, "是否确定取消", "点击确定后，此作品将不再为您保留，诚意金将解冻？");
                }

                break;
            case R.id.ll_sqtk://取消
                // The countdown label reads 00:00:00 once getDjsTime finds the deadline passed or
                // the ticks reach zero; from then on the click returns before the canCancel check.
                if ("00:00:00".equals(tv_djs.getText().toString())) {
                    return;
                }

                if ("0".equals(entity.canCancel)) {
                    Toasty.normal(mContext, "已经超过规定时间，不可以申请退款").show();
                } else {
                    DialogHelper.dialogTwoBtnNew(UnpaidWorkAc.this, "取消", "确定", handler, 1, "是否确定取消", "点击确定后，此作品将不再为您保留，诚意金将解冻？");
                }

                break;
            case R.id.ll_sqtkA:
                initDialogUpdateYj(2);
                break;
            case R.id.ll_xyxg://需要修改
                stopMusic();

                // Same split as ll_qrwc, but with orderType "2" for payment and changeStatus("4")
                // for company-child accounts.
                if (!"1".equals(isCompanyChild)) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("type", "UnpaidWorkAc");
                    bundle3.putString("orderType", "2");
                    bundle3.putString("price", entity.totalOrderPrice);
                    bundle3.putString("orderId", entity.orderId);
                    DesignerPayAc.goActivity(mContext, bundle3);
                } else {
                    changeStatus("4");
                }


                break;
            case R.id.ll_xyxgA://确认符合
                // An empty type means confirmAgree sends no type parameter.
                confirmAgree("");
                break;
            case R.id.tv_history://查看稿件
                stopMusic();
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderId", entity.orderId);
                WorkHistoryAc.goActivity(mContext, bundle1);
                break;
            case R.id.tv_pay://去支付 去评价 申请开票
                stopMusic();
                Bundle bundle5 = new Bundle();
                // For statuses 3 and 4 the orderType is chosen in this order: paymentId "1" gives
                // "3", else orderStatus "4" gives "2", else orderStatus "3" gives "1". With none
                // of these the bundle carries no orderType. For example, paymentId "2" with
                // orderStatus "4" yields "2".
                if ("3".equals(strType) || "4".equals(strType)) {
                    bundle5.putString("type", "UnpaidWorkAc");
                    bundle5.putString("price", entity.totalOrderPrice);
                    bundle5.putString("orderId", entity.orderId);
                    if ("1".equals(entity.paymentId)) {
                        bundle5.putString("orderType", "3");
                    } else if ("4".equals(entity.orderStatus)) {
                        bundle5.putString("orderType", "2");
                    } else if ("3".equals(entity.orderStatus)) {
                        bundle5.putString("orderType", "1");
                    }

                    DesignerPayAc.goActivity(mContext, bundle5);
                } else if ("7".equals(strType)) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("orderId", entity.orderId);
                    WorkCommentAc.goActivity(mContext, bundle4);
                } else if ("8".equals(strType)) {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("orderId", entity.orderId);
                    AddBillingAc.goActivity(mContext, bundle4);
                }
                break;
            case R.id.tv_qrywj:
                // Reply code 10002 from this dialog leads to confirmSourceFile.
                errorCode = 1;
                DialogHelper.dialogTwoBtn(UnpaidWorkAc.this, "取消", "确定", handler, 10002, "", "确认是该源文件无误？");
                break;
            case R.id.tv_qxrwj:
                // Reply code 10005 from this dialog leads to cancelSourceFile.
                errorCode = 3;
                DialogHelper.dialogTwoBtn(UnpaidWorkAc.this, "取消", "确定", handler, 10005, "", "确定需要设计师重新上传源文件？");
                break;
            case R.id.tv_tybh:
                initDialogUpdateYj(1);
                break;
            case R.id.view_abc:
                // Pauses a playing video, then toggles the audio (the first use builds and starts
                // the player) and starts the handlerTime loop that refreshes tv_start every 500
                // ms.
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PAUSE);
                }

                isPlayOrPause("1");
                handlerTime.sendEmptyMessage(UPDATE_TIME);
                break;
        }
    }

    /**
     * Confirms the uploaded source file for the order; success closes the screen and failure shows
     * the server message.
     */
    private void confirmSourceFile() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderId", entity.orderId);
        showProgressDialog();
        UserManager.getInstance().confirmSourceFile(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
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
     * Sent in place of DesignerPayAc when isCompanyChild is "1": "3" comes from ll_qrwc and "4"
     * from ll_xyxg. Success toasts that the main account pays, then closes the screen.
     */
    private void changeStatus(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderId", entity.orderId);
        map.put("status", status);
        showProgressDialog();
        UserManager.getInstance().changeStatus(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "由主账号支付").show();
                finish();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }


    WalletEntity walletEntity;

    /**
     * Shows no progress dialog. availableMoney is parsed into strZhye for the comparison in
     * handler case 10001. While walletEntity stays null, getCheckInfo reports that the balance
     * could not be loaded.
     */
    public void getWalletInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);

        UserManager.getInstance().getWalletInfo(mContext, map, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int code, CommonResult<WalletEntity> data) {
                if (data.data != null) {
                    walletEntity = data.data;
                    strZhye = Double.valueOf(walletEntity.availableMoney);
                }

            }

            @Override
            public void error(String message) {
                Toasty.normal(mContext, message).show();
            }
        });
    }


    /**
     * Starts as an empty OrderEntity and is replaced by the loaded order. Click handlers and
     * requests read orderId, userId and gdlOrderOpusMapList from it.
     */
    OrderEntity entity = new OrderEntity();

    /**
     * "1" marks a company-child order; it is copied from the order in setData.
     */
    private String isCompanyChild = "";
    boolean flagUp = false;
    boolean isShow = false;
    /**
     * Index of the selected pager page, updated by onPageSelected.
     */
    int vpPagerTag = 0;
    /**
     * Index into workList of the work on screen.
     */
    int listCount = 0;
    private static final int UPDATE_TIME = 2;
    /**
     * Set from the pay dialog's reply in handler case 10004 and sent MD5-encoded by
     * addOrderCreateRequiremnet.
     */
    String payPassword = "";
    String strDesignTopicAudio = "";

    private ArrayList<WorkModel> workList = new ArrayList<>();//与作品大小同步
    private ArrayList<BaseBean> mBaseBeen = new ArrayList<>();
    /**
     * strBzj and strCyj come from the current work and strDjzj is their sum. strZhye is the wallet
     * balance. All four start at 0.0.
     */
    double strBzj, strCyj, strDjzj, strZhye;
    int errorCode = -1;

    /**
     * Gate before the password dialog. With no wallet data it toasts and stops; with
     * havePayPassword "0" it opens InsertPwdAc. Otherwise it opens the pay dialog, whose reply
     * uses the given code (10004 when called from handler case 10001).
     */
    private void getCheckInfo(int code) {
        if (walletEntity == null) {
            Toasty.normal(mContext, "获取账户余额失败").show();
            return;
        }
        if ("0".equals(walletEntity.havePayPassword)) {
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
        } else {
            DialogHelper.dialogPay(mContext, handler, code);
        }
    }

    /**
     * opusId comes from the work at listCount and type is fixed at "1". The entered password is
     * MD5-hashed by EncryptUtils before it is sent. Success closes the screen.
     */
    private void addOrderCreateRequiremnet() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", entity.gdlOrderOpusMapList.get(listCount).opusId);
        map.put("type", "1");
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

        showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrderCreateRequiremnet(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int code, CommonResult<OrderEntity> data) {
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
     * Sends the modification opinion for the work on screen. The reply's changeStatus picks the
     * next step: "0" reloads the order in place through getOrderInfo, and any other value closes
     * the screen.
     */
    private void notAgree(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", entity.orderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", entity.gdlOrderOpusMapList.get(listCount).opusId);
        map.put("checkContent", content);


        showProgressDialog();
        UserManager.getInstance().notAgree(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int code, CommonResult<OrderEntity> data) {
                dismissProgressDialog();
                if ("0".equals(data.data.changeStatus)) {
                    getOrderInfo();
                } else {
                    finish();
                }
                Toasty.normal(mContext, "操作成功").show();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    /**
     * The type parameter is sent only when non-empty. ll_xyxgA passes "", handler case 10006
     * passes "0" and handler case 3 passes "1".
     */
    private void confirmAgree(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", entity.orderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", entity.gdlOrderOpusMapList.get(listCount).opusId);
        if (!TextUtils.isEmpty(type))
            map.put("type", type);


        showProgressDialog();
        UserManager.getInstance().confirmAgree(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "操作成功").show();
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
     * Reached through handler case 1 from the ll_qx and ll_sqtk confirm dialogs; success closes
     * the screen.
     */
    private void cancelOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderId", entity.orderId);

        showProgressDialog();
        UserManager.getInstance().getGdlOrderCancelOrder(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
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
     * Unlike notAgree it sends no opusId, only the order id, the user id and the text. It is
     * reached from tv_tybh through initDialogUpdateYj(1).
     */
    private void bathNotAgree(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", entity.orderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("checkContent", content);

        showProgressDialog();
        UserManager.getInstance().bathNotAgree(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int code, CommonResult<OrderEntity> data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "操作成功").show();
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
     * Reached from tv_qxrwj through reply code 10005; success closes the screen.
     */
    private void cancelSourceFile() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderId", entity.orderId);

        showProgressDialog();
        UserManager.getInstance().cancelSourceFile(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                dismissProgressDialog();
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
     * Receives dialog replies, keyed by the code each dialog was given in onClick or getCheckInfo.
     * Buying runs ll_gm, then 10001 and the balance check, then getCheckInfo(10004) and the pay
     * dialog, then 10004 and addOrderCreateRequiremnet.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cancelOrder();
                    break;
                case 3:
                    if (errorCode == 2) {
                        confirmAgree("1");
                    }
                    break;
                case 10001:
                    // If strDjzj is greater than strZhye the user is sent to RechargeAc; equal
                    // amounts pass. For example, 150.0 due with 120.0 available opens recharge,
                    // while 150.0 available goes on to the password check.
                    if (strDjzj > strZhye) {
                        RechargeAc.launch(mContext);
                    } else {
                        getCheckInfo(10004);
                    }
                    break;
                case 10002:
                    confirmSourceFile();
                    break;
                case 10004:
                    // The pay dialog returns the entered password under the key payPass.
                    payPassword = msg.getData().getString("payPass");
                    addOrderCreateRequiremnet();
                    break;
                case 10005:
                    cancelSourceFile();
                    break;
                case 10006:
                    confirmAgree("0");
                    break;
            }
        }
    };

    MyViewPagerAdapter pagerAdapter;

    /**
     * If ll_point's params are already MarginLayoutParams, the dots get their own wrap-content
     * params. Every dot is added with these params; the dot at position uses diot_1 and the rest
     * use diot_2.
     */
    private void setPoint(int count, int position) {
        // Rebuilding from scratch keeps the number of dots equal to count; onPageSelected calls
        // this again with the new position.
        ll_point.removeAllViews();
        ViewGroup.LayoutParams ll = ll_point.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = null;
        if (ll instanceof ViewGroup.MarginLayoutParams) {
            margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            margin = new ViewGroup.MarginLayoutParams(ll);
        }
        // Sets the height field of ll_point's existing params object to 30dp. Each dot gets 4dp
        // margins on three sides and 15dp below.
        ll.height = SizeUtils.dp2px(30);
        margin.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(15));
        for (int i = 0; i < count; i++) {
            ImageView mImageView = new ImageView(mContext);

            mImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == position) {
                mImageView.setImageResource(R.drawable.diot_1);
            } else {
                mImageView.setImageResource(R.drawable.diot_2);
            }

            ll_point.addView(mImageView, margin);
        }
    }

    /**
     * Pager over mBaseBeen that recycles page views. Pages removed in destroyItem go into
     * mViewCache, and instantiateItem takes from that cache before inflating vp_item_xa.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        private int mChildCount = 0;
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // notifyDataSetChanged sets mChildCount to the item count. That many following calls
            // return POSITION_NONE, so the ViewPager destroys its current pages and rebuilds them
            // with the new images; after that the default result applies. For example, with 3
            // images the next 3 calls return POSITION_NONE.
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
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            ViewHolder holder;
            // A recycled view keeps its ViewHolder in the tag, so only a freshly inflated view
            // needs findViewById.
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa, null);
                holder = new ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            BaseBean mBaseBean = mBaseBeen.get(position);
            Glide.with(mContext).load(mBaseBean.imagePath).error(R.drawable.pic_3).thumbnail(0.1f).
                    diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_dis);
            container.addView(view);
            // The tap opens imgArrayWork at vpPagerTag, the last selected page, rather than at
            // this page's position argument.
            holder.iv_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppUtils.ToBigImageAc(mContext, imgArrayWork, vpPagerTag);
                }
            });

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            // The removed view is kept for reuse by the next instantiateItem call.
            mViewCache.add(view);
        }

        public final class ViewHolder {
            public ImageView iv_dis;

        }
    }

    /**
     * Builds the opinion dialog. Flag 1 is the replacement request sent through bathNotAgree, and
     * flag 2 is the modification opinion sent through notAgree. Text that is empty after trimming
     * is rejected with a toast and the dialog stays open.
     */
    private void initDialogUpdateYj(final int strFlag) {
        final Dialog addDialog = new Dialog(mContext, R.style.BackDialog);
        addDialog.setCanceledOnTouchOutside(false);
        addDialog.setContentView(R.layout.dialog_add_theme);
        TextView tv_submit = (TextView) addDialog.findViewById(R.id.tv_submit);
        TextView tv_title = (TextView) addDialog.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) addDialog.findViewById(R.id.tv_cancel);
        final EditText et_name = (EditText) addDialog.findViewById(R.id.et_name);
        if (1 == strFlag) {
            tv_title.setText("换稿(请求换稿将影响您的选稿率)");
            et_name.setHint("请输入换稿意见");
        } else if (2 == strFlag) {
            tv_title.setText("修改意见");
            et_name.setHint("请输入修改意见");
        }
        tv_submit.setText("确定");


        tv_submit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String s = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    if (1 == strFlag) {
                        Toasty.normal(mContext, "换稿意见不能为空").show();
                        return;
                    } else {
                        Toasty.normal(mContext, "修改意见不能为空").show();
                        return;
                    }
                }

                if (strFlag == 1) {
                    bathNotAgree(s);
                } else {
                    notAgree(s);
                }


                // The dialog closes as soon as the request starts, not when its reply arrives.
                addDialog.cancel();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                addDialog.cancel();
            }
        });


        Window window = addDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The dialog width is the screen width minus 80dp, for example 1080 px minus 240 px at
        // density 3, giving 840 px. It is written into the window's attribute object before
        // show().
        int Width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        params.width = Width;
        addDialog.show();
    }

    /**
     * Three cases. With no player yet, it builds one for strDesignTopicAudio, prepares it, starts
     * it only for type "1", sets the seek bar maximum and end label from the duration, and starts
     * MyThread. An existing player that is playing is paused, and one that is not playing is
     * started. After the first call the type argument no longer matters.
     */
    public void isPlayOrPause(String type) {//1播放 0暂停

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(mContext, Uri.parse(strDesignTopicAudio));
                // prepare() blocks until the source is ready. An IOException drops the player.
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            if ("1".equals(type)) {
                mediaPlayer.start();
                view_abc.setImageResource(R.drawable.play_b);
            }

            duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
            // duration / 1000 passes whole seconds, so 125400 ms becomes 125.
            tv_end.setText(AppUtils.makeShortTimeString(mContext, duration / 1000));
            MyThread m = new MyThread();
            m.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            view_abc.setImageResource(R.drawable.play_a);
        } else {
            mediaPlayer.start();
            view_abc.setImageResource(R.drawable.play_b);
        }
    }

    /**
     * Type "1" pauses the audio and resets the play icon; any other type releases the player.
     * Videos are released in both cases, but only when an audio player exists.
     */
    public void stopMusic(String type) {
        if (mediaPlayer != null) {
            if ("1".equals(type)) {
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
                JCVideoPlayer.releaseAllVideos();
            } else {
                mediaPlayer.release();
                JCVideoPlayer.releaseAllVideos();
            }
        }

    }

    public void clearVideo() {
        JCVideoPlayer.releaseAllVideos();
    }


    /**
     * Null until isPlayOrPause builds it; setWorkData releases it and sets it to null before
     * loading a different audio track.
     */
    MediaPlayer mediaPlayer;
    SeekBar seekBar;
    /**
     * Track length in milliseconds, also used as the seek bar maximum.
     */
    int duration = 0;

    /**
     * Copies the player position into the seek bar in a loop with no delay, until the screen is
     * destroyed. Exceptions, such as those from a released player, are swallowed so the loop keeps
     * going.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // setProgress keeps the value within the maximum, so the progress check stays true and
            // the loop ends once isDestroyed() returns true.
            while (!isDestroyed() && seekBar.getProgress() <= seekBar.getMax()) {
                try {
                    int position = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(position);
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Reschedules itself. Each UPDATE_TIME message writes the audio position to tv_start and posts
     * the next message 500 ms later while mediaPlayer is not null. An exception ends the chain,
     * because nothing is posted again.
     */
    private Handler handlerTime = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == UPDATE_TIME) {
                    if (mediaPlayer != null) {
                        int time = mediaPlayer.getCurrentPosition();
                        updateTime(tv_start, time);
                        handlerTime.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    }
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * Example: 3725000 ms gives 3725 s, which is 1 h 2 min 5 s and prints 01:02:05. 65000 ms
     * prints 01:05, because the hour part is left out when it is zero.
     */
    private void updateTime(TextView tv_start, int time) {
        int seconds = time / 1000;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;
        String smpte;
        if (hours != 0) {
            smpte = String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
        } else {
            smpte = String.format("%02d:%02d", minutes, remainingSeconds);
        }
        tv_start.setText(smpte);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The audio player, when one was created, and any video are released here, and the
        // countdown and seek-bar threads end.
        isRun = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Same as stopMusic("1"): pauses the audio, resets the icon and releases videos, and does
     * nothing when no audio player exists.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            view_abc.setImageResource(R.drawable.play_a);
            JCVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Countdown parts set by getDjsTime and decremented by computeTime on the main thread through
     * timeHandler.
     */
    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;
    /**
     * volatile because startRun's thread reads it while the main thread clears it in timeHandler
     * and in onDestroy.
     */
    private volatile boolean isRun = true;
    String strTime = "";
    private Timer timer;
    private TimerTask timerTask;


    /**
     * Both arguments are millisecond strings, formatted with the default pattern and compared.
     * When compareTwoTime returns false, the label shows 00:00:00 and ll_sqtk is greyed. Otherwise
     * the span text from getFitTimeSpan with precision 4 is parsed unit by unit into the four
     * fields, and the tick thread starts.
     */
    public void getDjsTime(String strCurrent, String strConver) {
        //毫秒转文字时间
        String strBegin = TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(strCurrent)), TimeUtils.DEFAULT_FORMAT);
        String strEnd = TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(strConver)), TimeUtils.DEFAULT_FORMAT);
        boolean flagTime = TimeUtils.compareTwoTime(strBegin, strEnd);

        if (!flagTime) {
            tv_djs.setText("00:00:00");
            ll_sqtk.setBackgroundColor(mContext.getResources().getColor(R.color.common_pressed));
        } else {
            String strTimeMsg = TimeUtils.getFitTimeSpan(strEnd, strBegin, 4);

            String strTimeDay = "";
            String strTimeHour = "";
            String strTimeMin = "";
            String strTimeSecond = "";

            // Example: the span "1天2小时3分钟4秒" gives day "1" from the split, hour "2" between 天 and
            // 小时, minute "3" between 时 and 分钟, and second "4" between 钟 and 秒.
            if (strTimeMsg.indexOf("天") != -1) {
                String[] split = strTimeMsg.split("天");
                strTimeDay = split[0];
                if (!TextUtils.isEmpty("" + strTimeDay)) {
                    mDay = Long.valueOf(strTimeDay);
                }
            }
            if (strTimeMsg.indexOf("小时") != -1) {
                strTimeHour = strTimeMsg.substring(strTimeMsg.indexOf("天") + 1, strTimeMsg.lastIndexOf("小时"));
                // A zero hour with exactly one day is rewritten as 24 hours and 0 days. For
                // example, "1天0小时5分钟" gives mDay 0, mHour 24 and mMin 5.
                if (!"0".equals("" + strTimeHour)) {
                    mHour = Long.valueOf(strTimeHour);
                } else if ("1".equals(strTimeDay)) {
                    mHour = 24;
                    mDay = 0;
                }
            }
            if (strTimeMsg.indexOf("分钟") != -1) {
                // The text starts after 小时 (after 分钟 for the seconds below), or at index 0 when the
                // span has no such unit, as "时" and "钟" appear nowhere else.
                strTimeMin = strTimeMsg.substring(strTimeMsg.indexOf("时") + 1, strTimeMsg.lastIndexOf("分钟"));
                if (!"0".equals("" + strTimeMin)) {
                    mMin = Long.valueOf(strTimeMin);
                } else if ("1".equals(strTimeHour)) {
                    mMin = 59;
                    mHour = 0;
                }
            }
            if (strTimeMsg.indexOf("秒") != -1) {
                strTimeSecond = strTimeMsg.substring(strTimeMsg.indexOf("钟") + 1, strTimeMsg.lastIndexOf("秒"));
                if (!TextUtils.isEmpty("" + strTimeSecond)) {
                    mSecond = Long.valueOf(strTimeSecond);
                }
            }


            startRun();
        }
    }

    /**
     * Runs on the main thread once per tick from startRun. It decrements first, then formats.
     * Days, hours and minutes are left out when they are zero, and hours and minutes below 10 get
     * a leading 0. Example: 2 days, 3 h, 15 min and 7 s tick to 2天03:15:06.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after isRun turns false are ignored.
            if (msg.what == 1 && isRun) {
                computeTime();

                StringBuffer sb = new StringBuffer();
                strTime = mDay + ":" + mHour + ":" + mMin + ":" + mSecond;
                if (mDay > 0) {
                    sb.append(mDay + "天");
                }
                if (mHour >= 10) {
                    sb.append(mHour + ":");
                } else if (mHour > 0 && mHour < 10) {
                    sb.append("0" + mHour + ":");
                }
                if (mMin >= 10) {
                    sb.append(mMin + ":");
                } else if (mMin > 0 && mMin < 10) {
                    sb.append("0" + mMin + ":");
                }
                if (mSecond >= 10) {
                    sb.append(mSecond);
                } else {
                    sb.append("0" + mSecond);
                }
                tv_djs.setText(sb.toString());


                // At all zeros the label shows 00:00:00, which the ll_sqtk click handler treats as
                // expired, the ll_sqtk background is greyed and the ticks stop.
                if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                    tv_djs.setText("00:00:00");
                    ll_sqtk.setBackgroundColor(mContext.getResources().getColor(R.color.common_pressed));
                    isRun = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    // Any non-zero remainder keeps ll_sqtk on a white background.
                    ll_sqtk.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                }
            }
        }
    };

    /**
     * The thread sleeps before posting, so the first decrement comes one second after start. It
     * leaves its loop once isRun is false, either when the countdown reaches zero or in onDestroy.
     */
    private void startRun() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRun) {
                    try {
                        // Posts one tick to timeHandler every second while isRun is true.
                        Thread.sleep(1000);
                        Message msg = Message.obtain();
                        msg.what = 1;
                        timeHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Each unit that goes below zero borrows from the next larger one. Example: 1 day 00:00:00
     * becomes 0 days 23:59:59. timeHandler stops the countdown at all zeros, so mDay is never
     * decremented past that point.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }


    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    /**
     * Logs each video player event under the USER_EVENT tag with its name, the first extra object
     * as title (or empty), the URL and the screen mode. Unknown event types log "unknow". It
     * changes no state on this screen.
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserActionStandard.ON_CLICK_START_ICON:
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }
}
