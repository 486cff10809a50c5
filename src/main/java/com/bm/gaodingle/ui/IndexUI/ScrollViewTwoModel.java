/*
 * Runs one page of a pull-to-next detail screen for a design work. onBindView caches every view,
 * registers this object as the click listener, chooses the visible block by position and strType,
 * then starts one of two server fetches; their callbacks store the response in the entity field
 * and pass its first opusList item to setData, which fills text, avatars, an image ViewPager, HTML
 * content, comment avatars, video and optional MP3 audio. Click handlers later read
 * entity.opusList.get(0) for author and work ids, and check customServiceEntity, which arrives on
 * its own through handlerDiagramType. Purchase and confirm flows go through DialogHelper dialogs
 * that post message codes back to handler, which compares fund amounts, asks for a pay password
 * and then calls UserManager. Audio state lives in mediaPlayer and is shared by isPlayOrPause,
 * asyncPrepare, stopMusic, a polling thread and the handlerTime ticker.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.beans.BaseBean;
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.OrderEntity;
import com.bm.entity.XianWorksEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.ui.works.MoreCommentkAc;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.BarUtils;
import com.bm.utils.EncryptUtils;
import com.bm.utils.ScreenUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.TimeUtils;
import com.bm.utils.ToastUtils;
import com.bm.utils.nextLayout.PromptEntity;
import com.bm.utils.nextLayout.PullToNextModel;
import com.bm.utils.nextLayout.PullToNextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * ScrollView实现的PullToNextModel
 */

public class ScrollViewTwoModel extends PullToNextModel implements
        View.OnClickListener {

    /**
     * 秒表计时随秒更新时间
     */
    private static final int UPDATE_TIME = 0x02;
    /**
     * Header controls come in paired copies (img_left and img_lefta, img_right and img_righta,
     * img_im and img_imB, img_phone and img_phoneB, img_user and img_userB); each pair shares one
     * case in onClick, so both copies behave the same.
     */
    private ImageView imgRight, imgIm, imgPhone, imgUser, img_collection, img_lefta, img_righta, img_more, view_abc, img_userB, imgImB, imgPhoneB;
    private ImageView imgLeft, iv_fdj;
    private TextView tv_qrff, tv_fg;
    private TextView tvOs, tvBbh;

    /**
     * Shows designTopicContent after getNewContent has forced image, table and cell widths to fit;
     * setData hides it when that content is empty.
     */
    private AdvancedWebView webview;

    private LinearLayout ll_content;//内容

    /**
     * Holds a single enlarged avatar that setPlTop positions over whichever small avatar in ll_pl
     * is selected.
     */
    private LinearLayout    ll_pl_top; //评论头像
    private LinearLayout ll_pl;//评论

    private TextView tv_plname, tv_pltime, tv_plpf, tv_plcontent;//评论

    /**
     * Rating bar filled from averageScore of the comment shown in the header.
     */
    private RatingBar pf;
    ImageView             iv_sf;//伸缩按钮
    ImageView iv_xa_de;//标题图片

    private TextView tv_userName_a, tv_userName_b, tv_scfg_b, tv_zgl_b, tv_zyz_b, tv_age_a, tv_zgl_a, tv_scfg_a, tv_zyz_a, tv_xd;
    private ImageView img_sex_a, img_sex_b;

    private TextView tv_ja_a, tv_ja_b, tv_ja_c, tv_ja_d, tv_ja_e, tv_ja_f, tv_ja_g;

    private TextView tv_price, tv_fee, tv_workContent, tv_ys;//版权金

    private TextView tv_djzj;
    TextView tv_click_more;

    /**
     * ll_yxgm is the buy entry and is hidden for some strType values and for LOGIN_PROVINCES 3;
     * ll_point holds the page dots rebuilt by setPoint.
     */
    private LinearLayout llJa, ll_yxgm,ll_yp, ll_point;
    private FrameLayout flJa;

    Context mContext;
    /**
     * Backing list for MyViewPagerAdapter: getCount returns its size, and setData clears and
     * refills it with one BaseBean per image path before calling notifyDataSetChanged.
     */
    private ArrayList<BaseBean> mBaseBeen = new ArrayList<BaseBean>();

    private String TAG = "ScrollViewModel";
    String[]         image        = {"http://photocdn.sohu.com/20160305/mp62021327_1457160341616_4.png",
            "http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0701/ade50a5d604731233357204596058b1d.jpg"};
    String title = " 谷歌仍是毕业生心目中的最佳雇主";
    /**
     * Index of the page shown in vp_pager, updated by onPageSelected and passed to ToBigImageAc so
     * the big-image screen opens at the same picture.
     */
    int           vpPagerTag   = 0;
    private
    ViewPager      vp_pager; //
    MyViewPagerAdapter view_adapter;

    /**
     * Sent as opusId by getOpusDetailInfo and the order calls, but as orderOpusVersionId by
     * getOrderOpusDetail and confirmAgree, so its meaning depends on strType.
     */
    String strOpusId      = "";//作品Id
    /**
     * Compared with "DesignerJdAc", "WorkHistoryAc" and "JaneWorksOneActivity" to choose which
     * views show, which fetch runs and which chat request is made.
     */
    String strType        = "";//页面类型
    private LinearLayout ll_plHead;

    private ScrollView scrollView;

    /**
     * Video player; its start button gets a custom listener in onBindView and its source is set in
     * setData only when designTopicVideo is non-empty.
     */
    JCVideoPlayerStandard jcVideoPlayerStandard;

    /**
     * Image paths handed to the big-image screen; set to whichever of opusImageList or
     * referenceImageList filled the pager.
     */
    private String[] imgArray;

    /**
     * 传参，获取作品详情
     *
     * @param strOpusId 作品ID
     * @param strType   页面类型
     */
    public ScrollViewTwoModel(int    index, String strOpusId, String strType) {
        // Only stores the arguments; no view exists yet, so nothing else can run until onBindView.
        this.strOpusId = strOpusId;
        this.strType = strType;
        this.index = index;
    }

    /**
     * Used only in log messages to tell pages apart.
     */
    private int index;

    /**
     * 在contentView被创建之后的callback
     */
    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // Every inflate, Glide load, dialog and toast below uses mContext, and onBindView already
        // reads it to size fl_ja, so this must run first.
        this.mContext = context;
        Log.e(TAG, "onCreate   " + index);
    }

    /**
     * 在contentView被初始化之后执行的绑定View操作
     */
    @Override
    public void onBindView(int position, View contentView, PullToNextView
            pullToNextView) {
        new PromptEntity();
        // The lookups below cache views in fields; setData, onClick, setPoint and the media
        // methods all use these fields directly.
        iv_xa_de = ((ImageView) contentView.findViewById(R.id.iv_xa_de));

        ll_other = ((LinearLayout) contentView.findViewById(R.id.ll_other));

        tv_click_more = (TextView) contentView.findViewById(R.id.tv_click_more);

        ll_point = ((LinearLayout) contentView.findViewById(R.id.ll_point));

        ll_pl = (LinearLayout) contentView.findViewById(R.id.ll_pl);

        ll_pl_top = (LinearLayout) contentView.findViewById(R.id.ll_pl_top);

        llJa = (LinearLayout) contentView.findViewById(R.id.ll_ja);

        imgLeft = (ImageView) contentView.findViewById(R.id.img_left);
        tv_fg = (TextView) contentView.findViewById(R.id.tv_fg);

        imgIm = (ImageView) contentView.findViewById(R.id.img_im);//联系人
        imgPhone = (ImageView) contentView.findViewById(R.id.img_phone);//电话

        flJa = (FrameLayout) contentView.findViewById(R.id.fl_ja);

        imgLeft = (ImageView) contentView.findViewById(R.id.img_left);
        imgRight = (ImageView) contentView.findViewById(R.id.img_right);

        tvOs = (TextView) contentView.findViewById(R.id.tv_os);
        tvBbh = (TextView) contentView.findViewById(R.id.tv_bbh);

        imgUser = (ImageView) contentView.findViewById(R.id.img_user);
        imgIm = (ImageView) contentView.findViewById(R.id.img_im);//联系人
        imgPhone = (ImageView) contentView.findViewById(R.id.img_phone);//电话

        imgImB = (ImageView) contentView.findViewById(R.id.img_imB);//联系人
        imgPhoneB = (ImageView) contentView.findViewById(R.id.img_phoneB);//电话
        img_userB = (ImageView) contentView.findViewById(R.id.img_userB);//作者头像

        ll_yxgm = (LinearLayout) contentView.findViewById(R.id.ll_yxgm);

        img_lefta = (ImageView) contentView.findViewById(R.id.img_lefta);
        img_righta = (ImageView) contentView.findViewById(R.id.img_righta);
        img_collection = (ImageView) contentView.findViewById(R.id.img_collection);


        tv_ja_a = (TextView) contentView.findViewById(R.id.tv_ja_a);
        tv_ja_b = (TextView) contentView.findViewById(R.id.tv_ja_b);
        tv_ja_c = (TextView) contentView.findViewById(R.id.tv_ja_c);
        tv_ja_d = (TextView) contentView.findViewById(R.id.tv_ja_d);
        tv_ja_e = (TextView) contentView.findViewById(R.id.tv_ja_e);
        tv_ja_f = (TextView) contentView.findViewById(R.id.tv_ja_f);
        tv_ja_g = (TextView) contentView.findViewById(R.id.tv_ja_g);

        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        tv_fee = (TextView) contentView.findViewById(R.id.tv_fee);
        iv_fdj = (ImageView) contentView.findViewById(R.id.iv_fdj);

        tv_userName_a = (TextView) contentView.findViewById(R.id.tv_userName_a);
        tv_zyz_a = (TextView) contentView.findViewById(R.id.tv_zyz_a);
        tv_age_a = (TextView) contentView.findViewById(R.id.tv_age_a);
        tv_zgl_a = (TextView) contentView.findViewById(R.id.tv_zgl_a);
        tv_scfg_a = (TextView) contentView.findViewById(R.id.tv_scfg_a);

        tv_userName_b = (TextView) contentView.findViewById(R.id.tv_userName_b);
        tv_zyz_b = (TextView) contentView.findViewById(R.id.tv_zyz_b);
        tv_scfg_b = (TextView) contentView.findViewById(R.id.tv_scfg_b);
        tv_zgl_b = (TextView) contentView.findViewById(R.id.tv_zgl_b);

        tv_xd = (TextView) contentView.findViewById(R.id.tv_xd);

        img_sex_a = (ImageView) contentView.findViewById(R.id.img_sex_a);
        img_sex_b = (ImageView) contentView.findViewById(R.id.img_sex_b);

        tv_workContent = (TextView) contentView.findViewById(R.id.tv_workContent);

        tv_ys = (TextView) contentView.findViewById(R.id.tv_ys);

        ll_plHead = (LinearLayout) contentView.findViewById(R.id.ll_plHead);

        tv_plname = (TextView) contentView.findViewById(R.id.tv_plname);
        tv_pltime = (TextView) contentView.findViewById(R.id.tv_pltime);
        tv_plpf = (TextView) contentView.findViewById(R.id.tv_plpf);
        tv_plcontent = (TextView) contentView.findViewById(R.id.tv_plcontent);
        pf = (RatingBar) contentView.findViewById(R.id.pf);

        tv_djzj = (TextView) contentView.findViewById(R.id.tv_djzj);

        img_more = (ImageView) contentView.findViewById(R.id.img_more);

        tv_qrff = (TextView) contentView.findViewById(R.id.tv_qrff);

        view_abc = (ImageView) contentView.findViewById(R.id.view_abc);

        // Shared with asyncPrepare, which sets its maximum to the audio duration, and with
        // MyThread, which copies the play position into it.
        seekBar = (SeekBar) contentView.findViewById(R.id.seek_bar);

        jcVideoPlayerStandard = (JCVideoPlayerStandard) contentView.findViewById(R.id.videoplayer);

        // tv_start is updated by updateTime every 500 ms while audio plays; tv_end gets the total
        // length once the player is prepared.
        tv_start = (TextView) contentView.findViewById(R.id.tv_start);//开始
        tv_end = (TextView) contentView.findViewById(R.id.tv_end);//结束
        ll_yp = (LinearLayout) contentView.findViewById(R.id.ll_yp);//音频

        tv_video = (TextView) contentView.findViewById(R.id.tv_video);//视频
        tv_music = (TextView) contentView.findViewById(R.id.tv_music);//音乐

        // Each view registered here is dispatched by id in onClick; paired views share a case
        // there.
        view_abc.setOnClickListener(this);
        tv_qrff.setOnClickListener(this);
        img_more.setOnClickListener(this);
        tv_xd.setOnClickListener(this);
        iv_fdj.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        img_lefta.setOnClickListener(this);
        img_righta.setOnClickListener(this);
        ll_yxgm.setOnClickListener(this);
        ll_other.setOnClickListener(this);

        imgRight.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        imgIm.setOnClickListener(this);

        imgImB.setOnClickListener(this);
        imgUser.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        img_userB.setOnClickListener(this);

        imgPhoneB.setOnClickListener(this);
        imgIm.setOnClickListener(this);


        FrameLayout fl_ja = (FrameLayout) contentView.findViewById(R.id.fl_ja);
        webview = (AdvancedWebView) contentView.findViewById(R.id.webview);

        // The transparent background and zero-alpha drawable let the page colour show behind the
        // HTML content.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);
        webview.setGeolocationEnabled(false);
        webview.setCookiesEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        // Keeps a mobile layout with zoom turned off, so the width rewrite done by getNewContent
        // is what fits the content to the screen.
        webview.setDesktopMode(false);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(false);

        // Sizes fl_ja to one screen below the status bar; for example a screen height of 1920 and
        // a status bar of 72 give a height of 1848.
        ViewGroup.LayoutParams ll = fl_ja.getLayoutParams();
        ll.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight(mContext);
        fl_ja.setLayoutParams(ll);

        LinearLayout ll_web = (LinearLayout) contentView.findViewById(R.id.ll_ja);

        scrollView = (ScrollView) contentView.findViewById(R.id.scrollView);

        Log.e(TAG, "onBindView   " + index);
        // Page 0 shows the full-screen frame and hides the ll_ja block; page 1 does the reverse.
        // Any other position leaves both as the layout declares them.
        if (position == 0) {
            fl_ja.setVisibility(View.VISIBLE);
            ll_web.setVisibility(View.GONE);
        } else if (1 == position) {
            fl_ja.setVisibility(View.GONE);
            ll_web.setVisibility(View.VISIBLE);
        }

        // When LOGIN_PROVINCES is 3 the buy button and both share buttons are hidden; onClick also
        // refuses chat and phone for that value. Otherwise getWalletInfo is called.
        if (Constants.LOGIN_PROVINCES == 3) {
            ll_yxgm.setVisibility(View.GONE);
            img_righta.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        } else {
            getWalletInfo();
        }

        // DesignerJdAc shows the deposit button tv_xd and fetches with type 1; WorkHistoryAc hides
        // buy and share, shows the confirm-payment button only when isDesiger() returns 1, and
        // fetches the order version instead; other types use the plain work fetch.
        if ("DesignerJdAc".equals(strType)) {
            tv_xd.setVisibility(View.VISIBLE);
            ll_yxgm.setVisibility(View.GONE);
            getOpusDetailInfo();
        } else if ("WorkHistoryAc".equals(strType) ) {
            tv_xd.setVisibility(View.GONE);
            ll_yxgm.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
            img_righta.setVisibility(View.GONE);

            if (PublicMethods.isDesiger() == 1) {
                tv_qrff.setVisibility(View.VISIBLE);
            }

            getOrderOpusDetail();
        } else if("JaneWorksOneActivity".equals(strType)){
            tv_xd.setVisibility(View.GONE);
            ll_yxgm.setVisibility(View.GONE);
            getOpusDetailInfo();
        }else {
            getOpusDetailInfo();
        }

        ll_content = (LinearLayout) contentView.findViewById(R.id.ll_content);
        vp_pager = (ViewPager) contentView.findViewById(R.id.vp_pager);
        iv_sf = (ImageView) contentView.findViewById(R.id.iv_sf);
        iv_sf.setOnClickListener(this);
        tv_click_more.setOnClickListener(this);

        // The adapter starts empty because mBaseBeen is empty; setData fills the list and notifies
        // it.
        view_adapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(view_adapter);
        vp_pager.setCurrentItem(0);
        // Only page selection matters here: it records the index for the big-image screen and
        // redraws the dots with the new current one highlighted.
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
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

        // Replaces the player's own start handling. Audio from mediaPlayer is paused first so
        // sound and video do not overlap, then the player steps by state: normal starts, playing
        // pauses, paused resumes, auto-complete prepares again. Other states do nothing.
        jcVideoPlayerStandard.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    view_abc.setImageResource(R.drawable.play_a);
                }

                if (jcVideoPlayerStandard.currentState == jcVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                    jcVideoPlayerStandard.startVideo();
                } else if (jcVideoPlayerStandard.currentState == jcVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_PAUSE);
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    // Both the underlying JCMediaManager player and the UI state are changed, so
                    // the button icon stays in step with playback.
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PAUSE);

                } else if (jcVideoPlayerStandard.currentState == jcVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PLAYING);

                } else if (jcVideoPlayerStandard.currentState == jcVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    jcVideoPlayerStandard.prepareMediaPlayer();
                }
            }
        });

        //获取业务人员
        CommonInterface.getBusinessCustomService(mContext, handlerDiagramType);
    }

    /**
     * 获取作品详情数据
     */
    private void getOpusDetailInfo() {
        // Sends userId and opusId, plus type 1 for DesignerJdAc. On success the whole response
        // goes into entity, the first opusList item goes to setData, and all items are appended to
        // workList. The progress dialog is dismissed on both paths.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", strOpusId);

        if ("DesignerJdAc".equals(strType)) {
            map.put("type", "1");
        }

        JaneWorksTwoActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOpusGetOpusDetailInfo(mContext, map, new ServiceCallback<CommonResult<XianWorksEntity>>() {

            @Override
            public void done(int arg0, CommonResult<XianWorksEntity> result) {
                // With null data nothing is shown and entity keeps its earlier value.
                if (null != result.data) {
                    entity = result.data;
                    if (result.data.opusList.size() > 0) {
                        setData(result.data.opusList.get(0));

                        workList.addAll(result.data.opusList);
                    }

                    // With exactly one work there is nothing more to browse, so the "more" link is
                    // hidden.
                    if (result.data.opusList.size() == 1) {
                        tv_click_more.setVisibility(View.GONE);
                    }
                }
                JaneWorksTwoActivity.intances.dismissProgressDialog();
            }

            @Override
            public void error(String arg0) {
                Toasty.normal(mContext, arg0).show();
                JaneWorksTwoActivity.intances.dismissProgressDialog();
            }

        });
    }

    /**
     * Holds the full response wrapper. setData reads author, comments, chat flag and opusList from
     * it, while the work fields come from the item passed in, which is a separate object.
     */
    XianWorksEntity  entity     = new XianWorksEntity();
    /**
     * Set by setData from designTopicAudio; isPlayOrPause only acts when it contains ".mp3".
     */
    String                   strDesignTopicAudio = "";
    /**
     * 获取作品版实现的详情
     */
    private void getOrderOpusDetail() {
        // Same flow as getOpusDetailInfo but keyed by orderOpusVersionId and sent to
        // getOrderOpusDetail; used for the WorkHistoryAc type.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("orderOpusVersionId", strOpusId);

        JaneWorksTwoActivity.intances.showProgressDialog();
        UserManager.getInstance().getOrderOpusDetail(mContext, map, new ServiceCallback<CommonResult<XianWorksEntity>>() {

            @Override
            public void done(int arg0, CommonResult<XianWorksEntity> result) {
                if (null != result.data) {
                    entity = result.data;
                    if (result.data.opusList.size() > 0) {
                        setData(result.data.opusList.get(0));

                        workList.addAll(result.data.opusList);
                    }

                    if (result.data.opusList.size() == 1) {
                        tv_click_more.setVisibility(View.GONE);
                    }
                }
                JaneWorksTwoActivity.intances.dismissProgressDialog();
            }

            @Override
            public void error(String arg0) {
                Toasty.normal(mContext, arg0).show();
                JaneWorksTwoActivity.intances.dismissProgressDialog();
            }

        });

    }

    /**
     * 作品设置数据
     */
    private void setData(XianWorksEntity entity) {
        // Double.valueOf throws on a null or non-numeric string, so the wallet entity on
        // JaneWorksTwoActivity must hold a numeric availableMoney before this runs.
        strZhye = Double.valueOf(JaneWorksTwoActivity.walletEntity.availableMoney);
        // For WorkHistoryAc the deposit fields keep their earlier values, 0.0 unless set before.
        // Otherwise, for example, depositMoney "100" and honestMoney "50" give strDjzj 150.0 and
        // the label reads "需冻结150.0元".
        if ("WorkHistoryAc".equals(strType)) {

        } else {
            strBzj = Double.valueOf(entity.depositMoney);
            strCyj = Double.valueOf(entity.honestMoney);
            strDjzj = strBzj + strCyj;
        }
        tv_djzj.setText("（需冻结" + strDjzj + "元的资金）");

        tv_ja_a.setText(entity.designStyleName);
        tv_ja_b.setText(entity.designTopicName);
        tv_ja_d.setText(entity.designElementName);
        tv_ja_c.setText(entity.designColourName);
        tv_ja_e.setText(entity.designTechnologyName);
        tv_ja_f.setText(entity.designDirectionName);
        tv_ja_g.setText(entity.designAgeName);

        tvOs.setText(entity.opusName);
        tvBbh.setText(TextUtils.isEmpty(entity.copyrightCode) ? "版权号:暂无" : "版权号:" + entity.copyrightCode);

        tv_price.setText("¥" + AppUtils.getNullDataInt(entity.money));

        tv_fee.setText("(含" + AppUtils.getNullDataInt(entity.invoiceFee) + "税费和" + AppUtils.getNullDataInt(entity.printFee) + "打印费)");

        if ("1".equals(entity.type)) {
            tv_ys.setVisibility(View.VISIBLE);
            tvBbh.setVisibility(View.GONE);
        } else {
            tv_ys.setVisibility(View.GONE);
            tvBbh.setVisibility(View.VISIBLE);
        }

        // Author details come from this.entity, the response wrapper, not from the work item
        // parameter that shadows it.
        tv_userName_a.setText(this.entity.nickName);
        try {
            // Each Glide chain is inside a try with an empty catch, so a failed load request does
            // not stop the rest of setData.
            Glide.with(mContext).load(this.entity.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(imgUser);
            Glide.with(mContext).load(entity.mainImage).error(R.drawable.login_bg).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_xa_de);
            Glide.with(mContext).load(this.entity.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_userB);
        } catch (Exception e) {
        }

        img_sex_a.setImageResource(PublicMethods.getSex(this.entity.sex));
        tv_zyz_a.setText("专业值 " + AppUtils.getNullDataInt(this.entity.professionValue));
        tv_age_a.setText(PublicMethods.getPersonAge(this.entity.personAge));
        tv_scfg_a.setText(PublicMethods.getDesignStyleList(this.entity.gdlDesignStyleList));
        // The rate text is parsed as a float and rounded, so a value of "66.6" shows as 中稿率67%.
        tv_zgl_a.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(this.entity.draftRate))) + "%");
        img_sex_a.setImageResource(PublicMethods.getSex(this.entity.sex));

        tv_userName_b.setText(this.entity.nickName);
        tv_zyz_b.setText("专业值 " + AppUtils.getNullDataInt(this.entity.professionValue));
        tv_scfg_b.setText(PublicMethods.getDesignStyleList(this.entity.gdlDesignStyleList));
        tv_zgl_b.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(this.entity.draftRate))) + "%");
        img_sex_b.setImageResource(PublicMethods.getSex(this.entity.sex));

        // getNewContent rewrites widths before loading; an empty content hides the web view
        // instead.
        if (!TextUtils.isEmpty(entity.designTopicContent)) {
            webview.loadHtml(getNewContent(entity.designTopicContent));
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }

        try {
            // Share URL, title and image are pushed onto the activity instance; the try keeps a
            // failure here from aborting the rest of setData.
            JaneWorksTwoActivity.intances.mShareUrl = entity.shareUrl;
            JaneWorksTwoActivity.intances.mTitle = entity.opusName;
            JaneWorksTwoActivity.intances.mImage = new UMImage(JaneWorksTwoActivity.intances, entity.mainImage);
        } catch (Exception e) {

        }

        // Cleared first so a repeated setData replaces the pages instead of adding to them.
        mBaseBeen.clear();

        // Work images win when present and the description comes from opusIntroduce, which also
        // becomes the share text; otherwise reference images and remark are used. For example a
        // null opusImageList with three reference images gives three pages and three dots, the
        // first one highlighted.
        if (entity.opusImageList == null || entity.opusImageList.length <= 0) {
            tv_workContent.setText("".equals(entity.remark) ? "暂无描述" : entity.remark);

            if (entity.referenceImageList.length > 0) {
                setPoint(entity.referenceImageList.length, 0);

                imgArray = entity.referenceImageList;
                for (int i = 0; i < entity.referenceImageList.length; i++) {
                    BaseBean baseBean = new BaseBean();
                    baseBean.imagePath = entity.referenceImageList[i];
                    mBaseBeen.add(baseBean);
                }

                view_adapter.notifyDataSetChanged();
            }
        } else {
            JaneWorksTwoActivity.intances.mShareContent = "".equals(entity.opusIntroduce) ? "暂无描述" : entity.opusIntroduce;

            tv_workContent.setText("".equals(entity.opusIntroduce) ? "暂无描述" : entity.opusIntroduce);

            setPoint(entity.opusImageList.length, 0);

            imgArray = entity.opusImageList;

            for (int i = 0; i < entity.opusImageList.length; i++) {
                BaseBean baseBean = new BaseBean();
                baseBean.imagePath = entity.opusImageList[i];
                mBaseBeen.add(baseBean);
            }

            view_adapter.notifyDataSetChanged();
        }

        // With comments, the first one fills the header, its enlarged avatar is placed at index 0,
        // and the avatar row is built; with none the comment header is hidden.
        if (this.entity.evaluateList.size() > 0) {
            setEvaluateData(this.entity.evaluateList.get(0));

            setPlTop(0);

            setPl(this.entity.evaluateList);
        } else {
            ll_plHead.setVisibility(View.GONE);
        }

        // The "more" link is hidden when the person one would contact is the logged-in user: the
        // customer service user when its status is "1", otherwise the author of the first work.
        if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
            if (TextUtils.equals(customServiceEntity.userId, AppInitManager.getInstance().getUser().userId)) {
                tv_click_more.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals(this.entity.opusList.get(0).userId, AppInitManager.getInstance().getUser().userId)) {
                tv_click_more.setVisibility(View.GONE);
            }
        }

        // isChat "0" shows the alternate chat icon; onClick also returns early for that value, so
        // the icon marks chat as unavailable.
        if ("0".equals(this.entity.isChat)) {
            imgImB.setImageResource(R.drawable.ja_im_two);
            imgIm.setImageResource(R.drawable.ja_im_two);
        } else {
            imgImB.setImageResource(R.drawable.ja_im);
            imgIm.setImageResource(R.drawable.ja_im);
        }

        // The video player is set up with designTopicVideo only when it is non-empty, otherwise
        // hidden.
        if(TextUtils.isEmpty(entity.designTopicVideo)){
            jcVideoPlayerStandard.setVisibility(View.GONE);
        }else{
            jcVideoPlayerStandard.setUp(entity.designTopicVideo, 0, "");

            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        }

        // setJcUserAction is static, so the logging callback applies to every JC player in the
        // process.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());

        try {
            // Loads the thumbnail shown before playback, with a fallback drawable on error.
            Glide.with(mContext).load(entity.designTopicVideoImage).error(R.drawable.xqk_1_bg).centerCrop().into(jcVideoPlayerStandard.thumbImageView);
        } catch (Exception e) {
        }

        // isPlayOrPause("0") creates and prepares the audio player without asking it to start; the
        // audio row is shown only when an audio URL exists.
        if (!TextUtils.isEmpty(entity.designTopicAudio)) {
            strDesignTopicAudio = entity.designTopicAudio;

            isPlayOrPause("0");

            ll_yp.setVisibility(View.VISIBLE);
        } else {
            ll_yp.setVisibility(View.GONE);
        }

        // The video and audio caption labels are each shown only when their text is non-empty.
        if(!TextUtils.isEmpty(entity.videoContent)){
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText(entity.videoContent);
        }else{
            tv_video.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(entity.audioContent)){
            tv_music.setVisibility(View.VISIBLE);
            tv_music.setText(entity.audioContent);
        }else{
            tv_music.setVisibility(View.GONE);
        }
    }

    /**
     * 评论显示头部详情
     *
     * @param evaluateEntity
     */
    private void setEvaluateData(EvaluateEntity evaluateEntity) {
        // isAnonymous "1" replaces the name with a fixed anonymous label; setPl and setPlTop apply
        // the same rule to avatars.
        if ("1".equals(evaluateEntity.isAnonymous)) {
            tv_plname.setText("匿名");
        } else {
            tv_plname.setText(evaluateEntity.nickName);
        }

        // createDate is read as epoch milliseconds and formatted with the DEFAULT_FORMAT_Five
        // pattern.
        tv_pltime.setText(TimeUtils.millis2String(Long.valueOf((AppUtils.getNullDataInt(evaluateEntity.createDate))), TimeUtils.DEFAULT_FORMAT_Five));

        tv_plpf.setText("" + AppUtils.getNullDataInt((evaluateEntity.averageScore + "")));

        tv_plcontent.setText(evaluateEntity.content);

        // The rating bar is set only for a non-empty score, since Float.valueOf would throw on an
        // empty string.
        if (!TextUtils.isEmpty(evaluateEntity.averageScore)) {
            float i = Float.valueOf(evaluateEntity.averageScore);

            pf.setRating(i);
        }
    }

    /**
     * 评论下面list头像显示
     *
     * @param list
     */
    private void setPl(ArrayList<EvaluateEntity> list) {
        // Rebuilds the avatar row: 35 dp squares, 22 dp left margin for the first and 10 dp for
        // the rest. setPlTop's offset arithmetic depends on these exact sizes, so change both
        // together.
        ll_pl.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final View view        = View.inflate(mContext, R.layout.item_jane_pic_1, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
            if (i == 0)
                layoutParams.leftMargin = SizeUtils.dp2px(22);
            else
                layoutParams.leftMargin = SizeUtils.dp2px(10);

            // The tag holds the list index so the click handler can pass it to setPlTop.
            view.setTag(i);
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            view.setLayoutParams(layoutParams);

            ll_pl.addView(view);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_1);
            if ("1".equals(list.get(i).isAnonymous)) {
                Glide.with(mContext).load(R.drawable.youxiang).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);
            } else {
                Glide.with(mContext).load(list.get(i).headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlTop((Integer) v.getTag());
                }
            });
        }
    }

    /**
     * isShow tracks whether ll_content is expanded; isCollection flips the favourite icon locally
     * with no request.
     */
    boolean  isShow          = true;
    boolean  isCollection    = true;//是否收藏
    /**
     * Amounts in yuan parsed in setData: strDjzj is strBzj plus strCyj, strZhye is the wallet
     * balance.
     */
    double           strBzj, strCyj, strDjzj, strZhye;//保证金，诚意金 ， 冻结资金 账户余额
    /**
     * Set to 2 just before the "modify?" dialog opens; message 3 then sends confirmAgree("1") only
     * while it is still 2, and both 3 and 10006 reset it to -1.
     */
    int errorCode = -1;//2 while 是否需要修改 is open
    /**
     * Receives codes posted by DialogHelper dialogs: 1 from the buy dialog, 10001 from the deposit
     * dialog, 3 and 10006 from the modify dialog, and 10003 or 10004 from the pay-password dialog
     * with the password in the data bundle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://弹框立即购买
                    // Compares total frozen funds with the balance: strDjzj 150 and strZhye 100
                    // opens recharge; a balance of 200 goes on to the password check, whose dialog
                    // later posts 10004.
                    if (strDjzj > strZhye) {
                        stopMusic("1");

                        RechargeAc.launch(mContext);
                    } else {
                        getCheckInfo(10004);
                    }
                    break;
                case 3://确认是否修改 (the buy and pay dialogs post 3 on cancel too)
                    if (errorCode == 2) {
                        confirmAgree("1");
                    }
                    errorCode = -1;
                    break;
                case 10001://弹框直接消费
                    // The deposit path only needs strCyj, so only that amount is compared with the
                    // balance before asking for the password.
                    if (strCyj > strZhye) {
                        stopMusic("1");

                        RechargeAc.launch(mContext);
                    } else {
                        getCheckInfo(10003);
                    }
                    break;
                case 10003://购买
                    // The password is kept in a field because addOrder and
                    // addOrderCreateRequiremnet read it from there rather than from a parameter.
                    payPassword = msg.getData().getString("payPass");
                    addOrder();
                    break;
                case 10004://立即购买
                    payPassword = msg.getData().getString("payPass");
                    addOrderCreateRequiremnet();
                    break;
                case 10006://不需要修改
                    errorCode = -1;
                    confirmAgree("0");
                    break;
            }
        }
    };

    /**
     * Dispatches by view id; several cases read entity.opusList.get(0), so they rely on a fetch
     * having filled entity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_collection://收藏
                // Only the icon and flag change; nothing is sent to the server.
                if (isCollection) {
                    img_collection.setImageResource(R.drawable.work_b);
                    isCollection = false;
                } else {
                    img_collection.setImageResource(R.drawable.work_c);
                    isCollection = true;
                }
                break;
            case R.id.img_im:
            case R.id.img_imB://联系人
                // Picks the contact: the customer service user when it arrived with status "1",
                // else the author of the first work. Contacting oneself is refused with a toast.
                if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                    if (TextUtils.equals(customServiceEntity.userId, AppInitManager.getInstance().getUser().userId)) {
                        Toasty.normal(mContext, "不能与同账号沟通").show();
                        return;
                    }
                } else {
                    if (TextUtils.equals(entity.opusList.get(0).userId, AppInitManager.getInstance().getUser().userId)) {
                        Toasty.normal(mContext, "不能与同账号沟通").show();
                        return;
                    }
                }

                if (Constants.LOGIN_PROVINCES == 3) {
                    Toasty.normal(mContext, "您当前是客服，无法和该设计师聊天").show();
                } else {
                    // For isChat "0" the click is silently ignored.
                    if ("0".equals(this.entity.isChat)) {
                        return;
                    }

                    // DesignerJdAc opens chat through saveOpusSend; every other type uses
                    // insertPushRecord. Both then open ChatAc with the chosen user id.
                    if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                        if ("DesignerJdAc".equals(strType)) {
                            saveOpusSend(customServiceEntity.userId, entity.opusList.get(0).opusId);
                        } else {
                            insertPushRecord(customServiceEntity.userId, entity.opusList.get(0).opusId);
                        }
                    } else {
                        if ("DesignerJdAc".equals(strType)) {
                            saveOpusSend(entity.opusList.get(0).userId, entity.opusList.get(0).opusId);
                        } else {
                            insertPushRecord(entity.opusList.get(0).userId, entity.opusList.get(0).opusId);
                        }
                    }
                }
                break;
            // Passes the whole response, the type and strOpusId to JaneWorksMoreAc; requirementId
            // is added only for DesignerJdAc.
            case R.id.tv_click_more:
                stopMusic("1");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entity);
                bundle.putString("type", strType);
                bundle.putString("orderOpusVersionId", strOpusId);
                if ("DesignerJdAc".equals(strType)) {
                    bundle.putString("requirementId", JaneWorksTwoActivity.intances.strRequirementId);
                }
                JaneWorksMoreAc.goActivity(mContext, bundle);
                break;
            case R.id.img_left:
            case R.id.img_lefta:
                // Closing is done by posting a finish event rather than calling finish on a
                // context.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));
                break;
            case R.id.img_more://更多评论
                stopMusic("1");
                bundle = new Bundle();
                bundle.putString("designerId", entity.opusList.get(0).userId);
                MoreCommentkAc.goActivity(mContext, bundle);
                break;
            case R.id.img_right:
            case R.id.img_righta:
                stopMusic("1");
                JaneWorksTwoActivity.intances.showShareDialog();
                break;
            case R.id.img_phone:
            case R.id.img_phoneB://电话
                if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                    if (TextUtils.equals(customServiceEntity.userId, AppInitManager.getInstance().getUser().userId)) {
                        Toasty.normal(mContext, "不能与同账号沟通").show();
                        return;
                    }
                } else {
                    if (TextUtils.equals(entity.opusList.get(0).userId, AppInitManager.getInstance().getUser().userId)) {
                        Toasty.normal(mContext, "不能与同账号沟通").show();
                        return;
                    }
                }

                if (Constants.LOGIN_PROVINCES == 3) {
                    Toasty.normal(mContext, "您当前是客服，无法和该设计师联系").show();
                } else {
                    // Uses the same self-contact check as chat, then shows a call dialog with
                    // mobileNumber run through getNullData.
                    DialogHelper.dialogTell(mContext, AppUtils.getNullData(entity.mobileNumber), "取消", "确定");
                }
                break;
            case R.id.img_user:
            case R.id.img_userB://作者头像
                stopMusic("1");

                bundle = new Bundle();
                bundle.putString("userId", entity.opusList.get(0).userId);
                HisHomePageAc.goActivity(mContext,bundle);
                break;
            // Toggles the content block and swaps the arrow icon, then flips isShow.
            case R.id.iv_sf://伸缩按钮
                if (isShow) {
                    ll_content.setVisibility(View.GONE);
                    iv_sf.setImageResource(R.drawable.push_sl);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                    iv_sf.setImageResource(R.drawable.push_xl);
                }

                isShow = !isShow;
                break;
            case R.id.tv_qrff://确认付款
                // isReplace "0" confirms straight away without a type. Otherwise errorCode is set
                // to 2 and the dialog answers through handler: 10006 sends type "0", and 3 sends
                // type "1" while errorCode is still 2.
                if (entity.opusList.get(0).isReplace.equals("0")) {
                    confirmAgree("");
                } else {
                    errorCode = 2;
                    DialogHelper.dialogTwoBtn(mContext, "是", "否", handler, 10006, "", "是否需要修改？");
                }
                break;
            case R.id.tv_xd://需定金额
                // Without wallet data there is no balance to show in the dialog, so the action
                // stops with a toast.
                if (JaneWorksTwoActivity.walletEntity == null) {
                    Toasty.normal(mContext, "获取账户余额失败").show();
                    break;
                }
                // The deposit dialog is given strCyj as both the total and the sincerity amount,
                // with "0" for the deposit, and answers with message 10001.
                DialogHelper.dialogWorkBuy(mContext, handler, 10001, "1", "" + strCyj, "0", "" + strCyj, JaneWorksTwoActivity.walletEntity.availableMoney);
                break;
            case R.id.ll_yxgm://立即购买
                // The buy dialog shows the frozen total, deposit, sincerity money and balance, and
                // answers with message 1.
                DialogHelper.dialogWorkBuy(mContext, handler, 1, "2", "" + strDjzj, "" + strBzj, "" + strCyj, "" + strZhye);
                break;
            case R.id.ll_other://其他作品
                stopMusic("1");
                bundle = new Bundle();
                bundle.putString("designerId", entity.opusList.get(0).userId);
                ShowreelAc.goActivity(mContext,bundle);
                break;
            case R.id.iv_fdj:
                stopMusic("1");

                AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
                break;
            case R.id.view_abc:
                // Pauses a playing video before toggling the audio, so the two never sound
                // together, then starts the 500 ms position ticker.
                if (jcVideoPlayerStandard.currentState == jcVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(jcVideoPlayerStandard.CURRENT_STATE_PAUSE);
                }

                isPlayOrPause("1");
                handlerTime.sendEmptyMessage(UPDATE_TIME);
                break;
            default:
                break;
        }
    }

    /**
     * 校验支付密码
     */
    private void getCheckInfo(int type) {
        // havePayPassword "0" sends the user to set a password; otherwise the pay dialog posts the
        // given type (10003 or 10004) back to handler with the entered password.
        if (entity == null) {
            Toasty.normal(mContext, "获取账户余额失败").show();
        }

        if ("0".equals(JaneWorksTwoActivity.walletEntity.havePayPassword)) {
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
        } else {
            DialogHelper.dialogPay(mContext, handler, type);
        }
    }

    /**
     * 添加作品版实现订单信息
     */
    private void addOrderCreateRequiremnet() {
        // Creates an order straight from the work: the pay password goes as an MD5 hex string from
        // EncryptUtils.encryptMD5ToString, never as plain text.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", strOpusId);
        map.put("type", "1");
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

        JaneWorksTwoActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrderCreateRequiremnet(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {

            @Override
            public void done(int arg0, CommonResult<OrderEntity> result) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();

                // Both finish events are posted before result.data is checked, so the detail and
                // list screens close even when no order data comes back.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));

                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));//关闭作品列表页面

                if (result.data == null) {
                    return;
                }

                new Bundle();

                Bundle bundle = new Bundle();
                // UnpaidWorkAc gets the order status; overplusDay is added only for status "1",
                // and requirementId always.
                bundle.putString("type", result.data.orderStatus);

                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }

                bundle.putString("requirementId", result.data.requirementId);

                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String arg0) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, arg0).show();
            }

        });
    }

    /**
     * Written by handler from the dialog bundle and read by the two order methods.
     */
    String          payPassword = "";//支付密码
     /**
     * 添加订单信息
     */
    private void addOrder() {
        // Differs from addOrderCreateRequiremnet by sending the activity's requirementId and
        // isAutoSearch "1", and by calling getGdlOrderAddOrder; the success handling is the same.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("requirementId", JaneWorksTwoActivity.intances.strRequirementId);
        map.put("opusId", strOpusId);
        map.put("type", "1");
        map.put("isAutoSearch", "1");
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

        JaneWorksTwoActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrder(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {

            @Override
            public void done(int arg0, CommonResult<OrderEntity> result) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();

                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));//关闭作品列表页面

                if (result.data == null) {
                    return;
                }

                new Bundle();

                Bundle bundle = new Bundle();
                bundle.putString("type", result.data.orderStatus);

                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }

                bundle.putString("requirementId", result.data.requirementId);

                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String arg0) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, arg0).show();
            }

        });
    }

    /**
     * 确认是否需要修改
     *
     * @param strType
     */
    private void confirmAgree(String strType) {
        // The strType parameter shadows the field. An empty value leaves out the type key, which
        // is what the "no modification needed" path uses; "0" and "1" come from the modify dialog.
        // On success three finish events close the related screens.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", entity.opusList.get(0).orderId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusId", entity.opusList.get(0).opusId);

        if (!TextUtils.isEmpty(strType)) {
            map.put("type", strType);
        }

        map.put("orderOpusVersionId", strOpusId);

        JaneWorksTwoActivity.intances.showProgressDialog();
        UserManager.getInstance().confirmAgree(mContext, map, new ServiceCallback<StringResult>() {

            @Override
            public void done(int arg0, StringResult result) {
                Toasty.normal(mContext, "操作成功").show();
                JaneWorksTwoActivity.intances.dismissProgressDialog();

                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksTwoActivity", null, null));//关闭作品详情页面
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_UnpaidWorkAc", null, null));//关闭确认付款页面
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkHistoryAc", null, null));//作品详情关闭作品版实现页面
            }

            @Override
            public void error(String arg0) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, arg0).show();
            }

        });
    }

    /**
     * 评论头像点击其中一个显示
     *
     * @param position
     */
    @SuppressWarnings("deprecation")
    private void setPlTop(int position) {
        // Clears the previous enlarged avatar, shows the chosen comment in the header, and adds a
        // 77 dp avatar centred over the small one.
        ll_pl_top.removeAllViews();

        setEvaluateData(entity.evaluateList.get(position));

        // Small avatar i starts at 22 + 45·i dp (35 wide plus 10 gap); adding 17 (about half of
        // 35) and subtracting 38 (about half of 77) centres the big view. For i = 2 the margin is
        // 22 + 70 + 20 + 17 − 38 = 91 dp.
        int left = SizeUtils.dp2px(22) + SizeUtils.dp2px(35 * position) + SizeUtils.dp2px(10 * position) + SizeUtils.dp2px(17) - SizeUtils.dp2px(38);

        View             view        = View.inflate(mContext, R.layout.item_jane_pic_2, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(SizeUtils.dp2px(77), SizeUtils.dp2px(77));
        layoutParams.leftMargin = left;

        layoutParams.gravity = Gravity.LEFT;

        ImageView img_2 = (ImageView) view.findViewById(R.id.img_2);
        ImageView img_1 = (ImageView) view.findViewById(R.id.img_1);
        // Anonymous comments get the default avatar instead of headImage, the same rule setPl
        // uses.
        boolean ok = "1".equals(entity.evaluateList.get(position).isAnonymous);
        try {
            if (ok) {
                Glide.with(mContext).load(R.drawable.youxiang).error(R.drawable.youxiang).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
            } else {
                Glide.with(mContext).load(entity.evaluateList.get(position).headImage).error(R.drawable.youxiang).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
            }
        } catch (Exception e) {

        }

        view.setLayoutParams(layoutParams);

        ll_pl_top.addView(view);
    }

    /**
     * 小圆点，现有多少个
     */
    private void setPoint(int size, int current) {
        // Rebuilds one dot per page: for size 3 and current 1 the dots are diot_2, diot_1, diot_2.
        // Height 30 dp is written into the container's existing params object.
        ll_point.removeAllViews();

        ViewGroup.LayoutParams layoutParams = ll_point.getLayoutParams();

        final ViewGroup.MarginLayoutParams margin;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            margin = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        layoutParams.height = SizeUtils.dp2px(30);
        // One margin object is shared by every dot added below: 4 dp on three sides and 15 dp at
        // the bottom.
        margin.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(15));

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            if (i == current) {
                imageView.setImageResource(R.drawable.diot_1);
            } else {
                imageView.setImageResource(R.drawable.diot_2);
            }

            ll_point.addView(imageView, margin);
        }
    }

    // --------------------------------------------------------------------
    // 以下的方法为PullToNextModel所扩充出的方法
    // --------------------------------------------------------------------

    /**
     * 返回的布局的LayoutId
     */
    @Override
    public int getLayoutViewId() {
        // The base class inflates this layout and hands the result to onBindView.
        return R.layout.fragment_scrollview_two;
    }

    /**
     * 页面恢复显示时滚动回顶部
     */
    @Override
    public void onResumeView(int position, View contentView, PullToNextView pullToNextView) {
        // Runs whenever the page becomes active again; the null check covers a resume before
        // onBindView has cached the scroll view.
        super.onResumeView(position, contentView, pullToNextView);
        if (scrollView != null) {
            scrollView.pageScroll(ScrollView.FOCUS_UP);
        }
        Log.e(TAG, "onResumeView   " + index);

    }

    @Override
    public void onUnBindView(int position, View contentView, PullToNextView pullToNextView) {
        // Only logs after the base class work; no views or players are released here.
        super.onUnBindView(position, contentView, pullToNextView);
        Log.e(TAG, "onUnBindView   " + index);
    }

    @Override
    public void onPauseView(int position, View contentView, PullToNextView pullToNextView) {
        // Only logs; audio keeps its state when the page is paused.
        super.onPauseView(position, contentView, pullToNextView);
        Log.e(TAG, "onPauseView   " + index);
    }

    /**
     * 用来说明当前的fragment处于显示还是不显示的状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only logs the visibility change after the base class records it.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "userVisibleHint" + isVisibleToUser + "   " + index);
    }

    /**
     * 作品列表
     */
    private ArrayList<XianWorksEntity> workList = new ArrayList<XianWorksEntity>();

    /**
     * 设计师获取推送聊天
     *
     * @param otherId 该作者userld
     */
    private void insertPushRecord(final String otherId, String strOpusId) {
        // For DesignerJdAc the chat is tied to the requirement (isOpus "0"); otherwise to the work
        // id (isOpus "1"). The otherId must be final because the callback uses it.
        JaneWorksTwoActivity.intances.showProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("meUserId", AppInitManager.getInstance().getUser().userId);
        map.put("otherUserId", otherId);

        if ("DesignerJdAc".equals(strType)) {
            map.put("identificationId", JaneWorksTwoActivity.intances.strRequirementId);
            map.put("isOpus", "0");
        } else {
            map.put("identificationId", strOpusId);
            map.put("isOpus", "1");
        }

        UserManager.getInstance().insertPushRecord(mContext, map, new ServiceCallback<StringResult>() {

            @Override
            public void done(int arg0, StringResult positionEntity) {
                // On success audio is paused, chat opens with the other user, and a CMD message
                // with the action text "刷新业务" is sent through EMClient so the other side can
                // refresh.
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                stopMusic("1");
                //开启一个聊天
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", otherId);
                mContext.startActivity(intent);

                //给服务器发送cmd命令
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody body = new EMCmdMessageBody("刷新业务");
                message.setTo(otherId);
                message.addBody(body);
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            @Override
            public void error(String msg) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                ToastUtils.showShort(msg);
            }

        });
    }

    /**
     * 给设计师主动发送起稿(fromUserId 对方userId)
     */
    private void saveOpusSend(final String fromUserId, String strOpusId) {
        // The other user is sent as userId (designer) and the logged-in user as buyerUserId,
        // together with the activity's requirementId and type "1".
        JaneWorksTwoActivity.intances.showProgressDialog();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", fromUserId);//设计师Id
        map.put("buyerUserId", AppInitManager.getInstance().getUser().userId);//雇主Id
        map.put("requirementId", JaneWorksTwoActivity.intances.strRequirementId);
        map.put("opusId", strOpusId);
        map.put("type", "1");

        UserManager.getInstance().saveOpusSend(mContext, map, new ServiceCallback<StringResult>() {

            @Override
            public void done(int arg0, StringResult positionEntity) {
                stopMusic("1");
                JaneWorksTwoActivity.intances.dismissProgressDialog();

                //开启一个聊天
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", fromUserId);
                // ChatAc gets an extra type of DesignerJdAc here, which insertPushRecord does not
                // send.
                intent.putExtra("type", "DesignerJdAc");
                mContext.startActivity(intent);

                //给服务器发送cmd命令
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                // Sends the same refresh CMD message as insertPushRecord, addressed to the
                // designer.
                EMCmdMessageBody body = new EMCmdMessageBody("刷新业务");
                message.setTo(fromUserId);
                message.addBody(body);
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            @Override
            public void error(String msg) {
                JaneWorksTwoActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }

        });
    }

    /**
     * Null until the first isPlayOrPause call; the completion listener releases it and sets it
     * back to null, so the next call builds a new player.
     */
    MediaPlayer mediaPlayer;
    int duration = 0;
    /**
     * "1" means playing and "2" paused; asyncPrepare reads it when preparation ends to decide
     * whether to start.
     */
    String      strPlay  = "";//播放标记 1播放，2暂停
    SeekBar seekBar;
    public TextView tv_start, tv_end, tv_music, tv_video;

    /**
     * The first call builds a player, sets the URL as data source, starts async preparation and a
     * progress thread; "1" also requests start and shows the pause icon. Later calls toggle
     * between pause and start, recording strPlay and swapping the icon.
     */
    public void isPlayOrPause(String strType) {
        // Only URLs containing ".mp3" are played; anything else returns before a player exists.
        if (!strDesignTopicAudio.contains(".mp3")) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(mContext, Uri.parse(strDesignTopicAudio));
                asyncPrepare();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if ("1".equals(strType)) {
                mediaPlayer.start();
                view_abc.setImageResource(R.drawable.play_b);
            }

            MyThread myThread = new MyThread();
            myThread.start();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();

                strPlay = "2";

                view_abc.setImageResource(R.drawable.play_a);
            } else {
                mediaPlayer.start();

                strPlay = "1";

                view_abc.setImageResource(R.drawable.play_b);
            }
        }

        // The listener is set again on every call; on completion the player is stopped, released
        // and nulled, and the seek bar goes back to 0.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    seekBar.setProgress(0);
                }
            }
        });
    }

    /**
     * Preparation runs off the calling thread; onPrepared reads the duration in milliseconds for
     * the seek bar and passes seconds to tv_end, so 185000 ms is shown as 185 seconds formatted by
     * makeShortTimeString.
     */
    private void asyncPrepare() {
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);

                tv_end.setText(AppUtils.makeShortTimeString(mContext, duration / 1000));

                // strPlay decides the state after preparation: "1" starts playback, anything else,
                // including the initial empty value, pauses.
                if ("1".equals(strPlay)) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        });
    }

    /**
     * "1" pauses audio and resets the icon; any other value stops and releases the player. Both
     * also release every JC video, but nothing at all happens while mediaPlayer is null.
     */
    public void stopMusic(String strType) {
        if (mediaPlayer != null) {
            if ("1".equals(strType)) {
                mediaPlayer.pause();

                view_abc.setImageResource(R.drawable.play_a);

                JCVideoPlayerStandard.releaseAllVideos();
            } else {
                mediaPlayer.stop();
                mediaPlayer.release();

                JCVideoPlayerStandard.releaseAllVideos();
            }
        }
    }

    /**
     * Releases every JC video without touching the audio player.
     */
    public void clearVideo(){
        JCVideoPlayerStandard.releaseAllVideos();
    }

    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Copies the play position into the seek bar while its progress does not exceed its
            // maximum; any exception in an iteration is caught and the loop carries on.
            while (seekBar.getProgress() <= seekBar.getMax()) {
                try {
                    int position = mediaPlayer.getCurrentPosition();//获取当前音乐播放的位置
                    seekBar.setProgress(position);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Self-scheduling ticker started by the view_abc click: while mediaPlayer exists it updates
     * tv_start and re-posts itself in 500 ms; once the completion listener nulls the player, the
     * chain ends.
     */
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_TIME) {
                try {
                    if (mediaPlayer != null) {
                        int   currentPosition = mediaPlayer.getCurrentPosition(); //获取当前播放时间

                        updateTime(tv_start, currentPosition);
                        //刷新UI:每隔500毫秒刷新一次
                        handlerTime.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    }
                } catch (Exception e) {
                }

            }
        }
    };

    /**
     * Turns milliseconds into a clock string: 3725000 ms gives 3725 s, hh 1, mm 2, ss 5, shown as
     * "01:02:05"; 125000 ms has hh 0 and shows "02:05".
     */
    private void updateTime(TextView textView, int timeMs) {
        int second = timeMs / 1000;
        int hh     = second / 3600;
        int mm     = second % 3600 / 60;
        int ss     = second % 60;
        String strTemp;
        if (0 != hh) {
            strTemp = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            strTemp = String.format("%02d:%02d", mm, ss);
        }

        textView.setText(strTemp);
    }

    /**
     * Pager adapter over mBaseBeen that keeps removed page views in mViewCache and reuses them
     * before inflating new ones.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View       view;
            ViewHolder holder;
            // A cached view already carries its ViewHolder in its tag, so only new inflations need
            // the lookup.
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa, null);

                holder = new ViewHolder();

                holder.iv_dis = ((ImageView) view.findViewById(R.id.iv_dis));

                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            BaseBean baseBean = mBaseBeen.get(position);

            try {
                Glide.with(mContext).load(baseBean.imagePath).error(R.drawable.pic_3).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_dis);//设置大图
                // Tapping a page pauses audio and opens the big-image screen at vpPagerTag, the
                // page last selected.
                holder.iv_dis.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        stopMusic("1");
                        AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
                    }
                });
            } catch (Exception e) {
            }

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;

            container.removeView(view);

            // Kept for reuse by instantiateItem instead of being dropped.
            mViewCache.add(view);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object object) {
            // Pages are the views themselves, so identity comparison is enough.
            return arg0 == object;
        }

        /**
         * Caches the single image view of a page so recycled views skip findViewById.
         */
        public final class ViewHolder {
            public ImageView iv_dis;
        }
    }

    /**
     * 视频播放器的用户操作回调，只打印日志
     */
    class MyUserActionStandard implements JCUserActionStandard {

        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_CLICK_START_ICON:
                    // Every branch logs the same fields; objects[0] is printed as the title only
                    // when the array is non-empty.
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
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

    /**
     * Null until message 4 arrives; setData and onClick treat null, or a status other than "1", as
     * "contact the author".
     */
    CustomServiceEntity customServiceEntity;

    /**
     * Receives the result of getBusinessCustomService, started at the end of onBindView; only what
     * == 4 is handled and its obj is kept as the customer service entity.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    customServiceEntity = (CustomServiceEntity) msg.obj;
                    break;
            }
        }
    };

    /**
     * 调整html格式，让图片和表格适应宽度
     *
     * @param content
     * @return
     */
    public String getNewContent(String content) {
        // Rewrites each img style so width becomes 100% and height auto:
        // "width:300px;height:200px" splits into two parts, each replaced in full, giving
        // "width:100%;height:auto;". An img with no style yields ";height:auto;width:100%". Any
        // exception returns the input unchanged.
        try {
            Document doc = Jsoup.parse(content);
            Elements imgs = doc.getElementsByTag("img");
            for (Element e : imgs) {
                String  st[]  = e.attr("style").split(";");
                String  s     = "";
                for (int i = 0; i < st.length; i++) {
                    if (st[i].contains("width")) {
                        // replaceAll treats the matched substring as a regular expression, so the
                        // part from "width" to the end of the segment is swapped for "width:100%".
                        st[i] = st[i].replaceAll(st[i].substring(st[i].indexOf("width"), st[i].length()), "width:100%");
                    }
                    if (st[i].contains("height")) {
                        st[i] = st[i].replaceAll(st[i].substring(st[i].indexOf("height"), st[i].length()), "height:auto");
                    }
                    s = s + st[i] + ";";
                }
                // Adds the missing property when the style had no height or width at all, so every
                // image ends up with both.
                if (!s.contains("height")) {
                    s = s + "height:" + "auto";
                }
                if (!s.contains("width")) {
                    s = s + ";width:" + "100%";
                }
                e.attr("style", s);
            }

            // Tables and cells get a width attribute of 100% so they fit the single-column web
            // view.
            Elements tables = doc.getElementsByTag("table");
            for (Element e : tables) {
                e.attr("width", "100%");
            }

            Elements tbs = doc.getElementsByTag("td");
            for (Element e : tbs) {
                e.attr("width", "100%");
            }

            // Jsoup wraps a fragment in html, head and body, so the returned string is a full
            // document.
            return doc.toString();
        } catch (Exception e) {
            return content;
        }
    }

    public void getWalletInfo(){

    }

    /**
     * Found in onBindView; its click pauses audio and opens ShowreelAc for the first work's
     * author.
     */
    private LinearLayout ll_other;
}
