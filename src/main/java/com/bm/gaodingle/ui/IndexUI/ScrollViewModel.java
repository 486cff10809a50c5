/*
 * Binds one page of a pull-to-next design-work detail screen: it requests the work from the
 * server, fills the header, price, designer and evaluation views, and renders the work's HTML
 * description in a web view after widening images and tables. Clicks feed a Handler-based payment
 * flow (buy dialog, balance check, pay-password dialog, order request) and chat or phone actions.
 * State is shared with the hosting JaneWorksOneActivity through its static instance: progress
 * dialog, wallet, share fields and requirement id. An optional audio track plays through a lazily
 * prepared MediaPlayer and is paused whenever video starts or the user leaves. onBindView must run
 * first, because it finds every view and starts the request whose callback, setData, everything
 * else relies on.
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
import com.bm.entity.CustomServiceEntity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.JaneWorksEntity;
import com.bm.entity.OrderEntity;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Page model handed to the pull-to-next layout; it acts as the click listener for most of its own
 * views, so onClick branches on view id.
 */
public class ScrollViewModel extends PullToNextModel implements View.OnClickListener {
    /**
     * Message code for handlerTime's half-second loop that refreshes the elapsed-audio label.
     */
    private static final int UPDATE_TIME = 2;

    private LinearLayout ll_pl;
    private LinearLayout ll_pl_top;
    private TextView tv_plname;
    private TextView tv_pltime;
    private TextView tv_plpf;
    private TextView tv_plcontent;
    private ImageView img_collection;
    private LinearLayout ll_cz;
    private TextView tv_ja_a, tv_ja_b, tv_ja_c, tv_ja_d, tv_ja_e, tv_ja_f, tv_ja_g;
    private TextView tv_sumPrice;
    private TextView tv_gm;
    private LinearLayout ll_sjs;
    private TextView tv_fee;
    private TextView tv_fg;
    private TextView tv_zt;
    private TextView tv_bqh;
    private ImageView imgLeft, imgRight;
    private ImageView imgIm;
    private ImageView imgImB;
    private ImageView img_lefta, img_righta;

    private ImageView imgPhone, imgPhoneB;
    private RatingBar pf;
    private ImageView img_user, img_userB;
    private TextView tv_xxyg;

    private String TAG = "ScrollViewModel";
    private String userLevel;

    /**
     * Id of the work to load; sent as opusId in the detail, meeting and order requests.
     */
    String strOpusId = "";
    /**
     * Caller tag; only the value "DesignerJdAc" changes behaviour (detail request type, visible
     * buy bar, which chat request is sent).
     */
    String strType = "";

    /**
     * Replaced by the server result in getOpusInfo; until that response arrives, clicks read
     * fields from this empty instance.
     */
    JaneWorksEntity entity = new JaneWorksEntity();

    /**
     * Plain pay password taken from the pay dialog's message; it is MD5-hashed just before being
     * sent with an order.
     */
    String payPassword = "";
    /**
     * Available balance, read from the activity's wallet in setData; stays 0 when the wallet has
     * not been loaded.
     */
    double strZhye;
    /**
     * Deposit amount, parsed from the work's depositMoney.
     */
    double strBzj;
    /**
     * Sincere-money amount, parsed from honestMoney; it alone is charged by the xd_layout purchase
     * path.
     */
    double strCyj;
    /**
     * Total the standard purchase needs: strBzj + strCyj. For depositMoney "100" and honestMoney
     * "50" this is 150.0, and a balance of 120 sends the buyer to recharge.
     */
    double strDjzj;
    private AdvancedWebView webview;
    private LinearLayout llJa;
    private LinearLayout ll_point;
    private LinearLayout ll_plHead;
    private ScrollView scrollView;

    /*语音*/
    private LinearLayout ll_yp;
    private ImageView img_more;
    private ImageView view_abc;
    SeekBar seekBar;
    public TextView tv_start;
    public TextView tv_end;
    /**
     * Created on the first isPlayOrPause call and reused afterwards, so later calls only toggle
     * play and pause.
     */
    MediaPlayer mediaPlayer;
    /**
     * Audio URL copied from the work in setData; isPlayOrPause parses it into the Uri for the
     * player.
     */
    String strDesignTopicAudio = "";
    private TextView tv_xd;
    private LinearLayout xd_layout;
    private TextView tv_age_a;
    private TextView tv_scfg_a;
    private TextView tv_zyz_a;
    private TextView tv_zgl_a;
    private TextView tv_scfg_b;
    private TextView tv_zgl_b;
    private TextView tv_zyz_b;
    private TextView tv_userName_a;
    private TextView tv_userName_b;
    ArrayList<EvaluateEntity> eList = new ArrayList<>();
    private ImageView iv_ja_de;
    private ImageView img_sex;
    private ImageView img_sexB;
    private TextView tv_ys;

    JCVideoPlayerStandard jcVideoPlayerStandard;
    public TextView tv_music;
    public TextView tv_video;

    boolean isCollection = true;
    boolean isShow = true;

    /**
     * Receives the customer-service lookup started in onBindView; message 4 carries a
     * CustomServiceEntity that onClick later uses to pick the chat target.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                /*客服*/
                case 4:
                    customServiceEntity = (CustomServiceEntity) msg.obj;
                    break;
            }
        }
    };
    /**
     * Stays null until the lookup answers; while null, or while its status is not "1", chat goes
     * straight to the designer.
     */
    CustomServiceEntity customServiceEntity;


    /**
     * index is kept only for the lifecycle log lines; the work id and caller tag drive all
     * requests.
     */
    public ScrollViewModel(int index, String strOpusId, String strType) {
        this.strOpusId = strOpusId;
        this.strType = strType;
        this.index = index;
    }

    private int index;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        Log.e(TAG, "onCreate   " + index);
    }

    @Override
    public void onBindView(int position, View contentView, final PullToNextView parentView) {
        iv_ja_de = contentView.findViewById(R.id.iv_ja_de);
        tv_xxyg = contentView.findViewById(R.id.tv_xxyg);
        tv_gm = contentView.findViewById(R.id.tv_gm);
        ll_sjs = contentView.findViewById(R.id.ll_sjs);
        imgLeft = contentView.findViewById(R.id.img_left);
        imgRight = contentView.findViewById(R.id.img_right);
        img_userB = contentView.findViewById(R.id.img_userB);
        img_user = contentView.findViewById(R.id.img_user);
        img_sex = contentView.findViewById(R.id.img_sex);
        img_sexB = contentView.findViewById(R.id.img_sexB);
        imgIm = contentView.findViewById(R.id.img_im);
        imgPhone = contentView.findViewById(R.id.img_phone);
        imgImB = contentView.findViewById(R.id.img_imB);
        imgPhoneB = contentView.findViewById(R.id.img_phoneB);
        img_lefta = contentView.findViewById(R.id.img_lefta);
        img_righta = contentView.findViewById(R.id.img_righta);
        ll_point = contentView.findViewById(R.id.ll_point);
        ll_pl = contentView.findViewById(R.id.ll_pl);
        ll_pl_top = contentView.findViewById(R.id.ll_pl_top);
        img_collection = contentView.findViewById(R.id.img_collection);
        ll_cz = contentView.findViewById(R.id.ll_cz);
        tv_ja_a = contentView.findViewById(R.id.tv_ja_a);
        tv_ja_b = contentView.findViewById(R.id.tv_ja_b);
        tv_ja_c = contentView.findViewById(R.id.tv_ja_c);
        tv_ja_d = contentView.findViewById(R.id.tv_ja_d);
        tv_ja_e = contentView.findViewById(R.id.tv_ja_e);
        tv_ja_f = contentView.findViewById(R.id.tv_ja_f);
        tv_ja_g = contentView.findViewById(R.id.tv_ja_g);
        tv_bqh = contentView.findViewById(R.id.tv_bqh);
        tv_sumPrice = contentView.findViewById(R.id.tv_sumPrice);
        tv_fee = contentView.findViewById(R.id.tv_fee);
        tv_fg = contentView.findViewById(R.id.tv_fg);
        tv_zt = contentView.findViewById(R.id.tv_zt);
        tv_userName_a = contentView.findViewById(R.id.tv_userName_a);
        tv_zyz_a = contentView.findViewById(R.id.tv_zyz_a);
        tv_age_a = contentView.findViewById(R.id.tv_age_a);

        tv_zgl_a = contentView.findViewById(R.id.tv_zgl_a);
        tv_scfg_a = contentView.findViewById(R.id.tv_scfg_a);
        tv_userName_b = contentView.findViewById(R.id.tv_userName_b);
        tv_zyz_b = contentView.findViewById(R.id.tv_zyz_b);
        tv_scfg_b = contentView.findViewById(R.id.tv_scfg_b);
        tv_zgl_b = contentView.findViewById(R.id.tv_zgl_b);
        xd_layout = contentView.findViewById(R.id.xd_layout);
        tv_ys = contentView.findViewById(R.id.tv_ys);

        /*平台用户评价*/
        ll_plHead = contentView.findViewById(R.id.ll_plHead);
        tv_plname = contentView.findViewById(R.id.tv_plname);
        tv_pltime = contentView.findViewById(R.id.tv_pltime);
        tv_plpf = contentView.findViewById(R.id.tv_plpf);
        tv_plcontent = contentView.findViewById(R.id.tv_plcontent);
        pf = contentView.findViewById(R.id.pf);
        img_more = contentView.findViewById(R.id.img_more);
        /*音频*/
        view_abc = contentView.findViewById(R.id.view_abc);
        seekBar = contentView.findViewById(R.id.seek_bar);
        jcVideoPlayerStandard = contentView.findViewById(R.id.videoplayer);
        tv_start = contentView.findViewById(R.id.tv_start);
        tv_end = contentView.findViewById(R.id.tv_end);
        ll_yp = contentView.findViewById(R.id.ll_yp);

        tv_video = contentView.findViewById(R.id.tv_video);
        tv_music = contentView.findViewById(R.id.tv_music);

        /*点击事件*/
        view_abc.setOnClickListener(this);
        img_more.setOnClickListener(this);
        img_collection.setOnClickListener(this);
        img_lefta.setOnClickListener(this);
        img_righta.setOnClickListener(this);
        tv_gm.setOnClickListener(this);
        ll_sjs.setOnClickListener(this);
        imgPhone.setOnClickListener(this);
        imgIm.setOnClickListener(this);
        /*头像*/
        img_user.setOnClickListener(this);
        img_userB.setOnClickListener(this);

        imgRight.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        imgPhoneB.setOnClickListener(this);
        imgImB.setOnClickListener(this);
        xd_layout.setOnClickListener(this);

        // Current user's level, read from the app-wide user at bind time.
        userLevel = AppInitManager.getInstance().getUser().userLevel;

        new PromptEntity();

        final FrameLayout flJa = contentView.findViewById(R.id.fl_ja);
        webview = (AdvancedWebView) contentView.findViewById(R.id.webview);
        // Makes the web view's background transparent so the page background shows through the
        // description.
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.getBackground().setAlpha(0);

        webview.setGeolocationEnabled(false);
        webview.setCookiesEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webview.setDesktopMode(false);
        webview.getSettings().setDisplayZoomControls(false);//是否显示缩放按钮，默认false
        webview.getSettings().setSupportZoom(false);//是否可以缩放，默认true
        // Sizes the header frame to the screen height minus the status bar, e.g. 1920 - 72 = 1848
        // px, so the first page fills the visible screen.
        ViewGroup.LayoutParams params = flJa.getLayoutParams();
        int height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight(mContext);
        params.height = height;
        flJa.setLayoutParams(params);

        final LinearLayout llJa = contentView.findViewById(R.id.ll_ja);


        scrollView = contentView.findViewById(R.id.scrollView);

        Log.e(TAG, "onBindView   " + index);
        // Position 0 shows only the full-height header frame and position 1 only the detail list;
        // other positions keep the layout's own visibility.
        if (position == 0) {
            flJa.setVisibility(View.VISIBLE);
            llJa.setVisibility(View.GONE);
        } else if (1 == position) {
            flJa.setVisibility(View.GONE);
            llJa.setVisibility(View.VISIBLE);
        }

        /*获取个作品*/
        getOpusInfo();
        /*获取钱包信息*/
        if (Constants.LOGIN_PROVINCES == 3) {
            ll_cz.setVisibility(View.GONE);
            xd_layout.setVisibility(View.GONE);
            img_righta.setVisibility(View.GONE);
            imgRight.setVisibility(View.GONE);
        } else {
            getWalletInfo();
        }

        /*作品精灵界面*/
        if ("DesignerJdAc".equals(strType)) {
            xd_layout.setVisibility(View.VISIBLE);
            ll_cz.setVisibility(View.GONE);
        } else {
            xd_layout.setVisibility(View.GONE);
            ll_cz.setVisibility(View.VISIBLE);
        }

        /*系统客服*/
        CommonInterface.getBusinessCustomService(mContext, handlerDiagramType);

        // The seek bar's max is the track length in milliseconds, so its progress maps directly to
        // a seekTo position; the player seeks only once dragging ends.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        /*视频播放按钮，先暂停音频*/
        jcVideoPlayerStandard.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        view_abc.setImageResource(R.drawable.play_a);
                    }
                }
                // Drives the player by hand from its current state: normal starts, playing pauses,
                // paused resumes, and auto-complete prepares the media again.
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                    jcVideoPlayerStandard.startVideo();
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_PAUSE);
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PLAYING);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_START_AUTO_COMPLETE);
                    jcVideoPlayerStandard.prepareMediaPlayer();
                }
            }
        });
    }

    /**
     * 获取作品详情
     */
    private void getOpusInfo() {
        // Loads the work detail; type "1" is added only for the "DesignerJdAc" caller.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("opusId", strOpusId);
        if ("DesignerJdAc".equals(strType)) {
            params.put("type", "1");
        }

        // Uses the hosting activity's dialog; both callbacks dismiss it, so every request here
        // opens and closes it in pairs.
        JaneWorksOneActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOpusGetOpusInfo(mContext, params, new ServiceCallback<CommonResult<JaneWorksEntity>>() {
            @Override
            public void done(int code, CommonResult<JaneWorksEntity> result) {
                // Without data the old entity is kept and the views stay unfilled, but the dialog
                // is still dismissed.
                if (result.data != null) {
                    entity = result.data;
                    setData(result.data);
                }
                JaneWorksOneActivity.intances.dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                Toasty.normal(mContext, error).show();
                JaneWorksOneActivity.intances.dismissProgressDialog();
            }
        });
    }

    /**
     * Fills every view from the loaded work. depositMoney and honestMoney must be numeric strings,
     * since Double.valueOf throws on null or unparsable text.
     */
    private void setData(JaneWorksEntity entity) {
        // The wallet is loaded by the hosting activity; when it is absent the balance stays at its
        // previous value (0 on first bind).
        if (JaneWorksOneActivity.intances.walletEntity != null) {
            strZhye = Double.valueOf(JaneWorksOneActivity.intances.walletEntity.availableMoney);
        }
        /*保证金*/
        strBzj = Double.valueOf(entity.depositMoney);
        /*诚意金*/
        strCyj = Double.valueOf(entity.honestMoney);
        /*订金支出*/
        strDjzj = strBzj + strCyj;

        tv_ja_a.setText(entity.designStyleName);
        tv_ja_b.setText(entity.designTopicName);
        tv_ja_d.setText(entity.designElementName);
        tv_ja_c.setText(entity.designColourName);
        tv_ja_e.setText(entity.designTechnologyName);
        tv_ja_f.setText(entity.designDirectionName);
        tv_ja_g.setText(entity.designAgeName);
        tv_fg.setText(entity.opusName);
        tv_zt.setText(entity.designTopicName);
        tv_bqh.setText(TextUtils.isEmpty(entity.copyrightCode) ? "版权号:暂无" : "版权号:" + entity.copyrightCode);

        /*金额及发票。打印*/
        tv_sumPrice.setText("¥" + AppUtils.getNullDataInt(entity.money));
        // Price line shows the total with the invoice fee and print fee embedded in the brackets.
        tv_fee.setText("(含" + AppUtils.getNullDataInt(entity.invoiceFee) + "税费和" + AppUtils.getNullDataInt(entity.printFee) + "打印费)");

        // Hands title, link and main image to the activity so its share dialog, opened from the
        // right-hand buttons, shares this work.
        JaneWorksOneActivity.intances.mShareUrl = entity.shareUrl;
        JaneWorksOneActivity.intances.mTitle = entity.opusName;
        JaneWorksOneActivity.intances.mImage = new UMImage(JaneWorksOneActivity.intances, entity.mainImage);

        /*是否原稿*/
        if ("1".equals(entity.type)) {
            tv_ys.setVisibility(View.VISIBLE);
            tv_bqh.setVisibility(View.GONE);
            JaneWorksOneActivity.intances.mShareContent = entity.remark;
        } else {
            tv_ys.setVisibility(View.GONE);
            tv_bqh.setVisibility(View.VISIBLE);
            JaneWorksOneActivity.intances.mShareContent = entity.opusIntroduce;
        }
        tv_userName_a.setText(entity.nickName);
        Glide.with(mContext).load(entity.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_user);


        /*头部图片*/
        Glide.with(mContext).load(entity.mainImage).error(R.drawable.login_bg).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_ja_de);
        img_sex.setImageResource(PublicMethods.getSex(entity.sex));
        tv_zyz_a.setText("专业值 " + entity.professionValue);

        tv_age_a.setText(PublicMethods.getPersonAge(entity.personAge));
        tv_scfg_a.setText(PublicMethods.getDesignStyleList(entity.gdlDesignStyleList));
        // The draft rate string is parsed as a float and rounded to a whole percent, e.g. 66.6
        // becomes 67 and is shown with a trailing %.
        tv_zgl_a.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(entity.draftRate))) + "%");
        img_sex.setImageResource(PublicMethods.getSex(entity.sex));

        /*设计师个人信息*/
        Glide.with(mContext).load(entity.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_userB);
        tv_userName_b.setText(entity.nickName);
        tv_zyz_b.setText("专业值 " + entity.professionValue);
        tv_scfg_b.setText(PublicMethods.getDesignStyleList(entity.gdlDesignStyleList));
        tv_zgl_b.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(entity.draftRate))) + "%");
        img_sexB.setImageResource(PublicMethods.getSex(entity.sex));

        // The description HTML is rewritten by getNewContent so its images and tables fit the
        // screen width; with no description the web view is hidden.
        if (!TextUtils.isEmpty(entity.designTopicContent)) {
            webview.loadHtml(getNewContent(entity.designTopicContent));
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }

        /*平台用户评价*/
        if (this.entity.evaluateList.size() > 0) {
            setEvaluateData(this.entity.evaluateList.get(0));
            setPlTop(0);
            setPl(this.entity.evaluateList);
        } else {
            ll_plHead.setVisibility(View.GONE);
        }

        /*相互邀约*/
        if ("1".equals(AppUtils.getNullData(this.entity.isInvite))) {
            tv_xxyg.setOnClickListener(null);
            tv_xxyg.setBackgroundColor(mContext.getResources().getColor(R.color.color_666666));
        } else {
            tv_xxyg.setOnClickListener(this);
        }
        /*0禁止 1开启*/
        if ("0".equals(this.entity.isChat)) {
            imgImB.setImageResource(R.drawable.ja_im_two);
            imgIm.setImageResource(R.drawable.ja_im_two);
        } else {
            imgImB.setImageResource(R.drawable.ja_im);
            imgIm.setImageResource(R.drawable.ja_im);
        }
        /*视频*/
        if (TextUtils.isEmpty(this.entity.designTopicVideo)) {
            jcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            // Only a non-empty video URL sets up the player; otherwise it is hidden.
            jcVideoPlayerStandard.setUp(this.entity.designTopicVideo, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        }

        // Registers a logging listener through a static setter, so it applies to every player of
        // this library, not just this page's.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        try {
            Glide.with(mContext).load(this.entity.designTopicVideoImage).error(R.drawable.xqk_1_bg).centerCrop().into(jcVideoPlayerStandard.thumbImageView);
        } catch (Exception e) {
        }
        /*语音*/
        if (!TextUtils.isEmpty(this.entity.designTopicAudio)) {
            strDesignTopicAudio = this.entity.designTopicAudio;
            isPlayOrPause("0");
            ll_yp.setVisibility(View.VISIBLE);
        } else {
            ll_yp.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(entity.videoContent)) {
            tv_video.setVisibility(View.VISIBLE);
            tv_video.setText(entity.videoContent);
        } else {
            tv_video.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entity.audioContent)) {
            tv_music.setVisibility(View.VISIBLE);
            tv_music.setText(entity.audioContent);
        } else {
            tv_music.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the evaluation detail area. Anonymous evaluations show a fixed label instead of the
     * author's nickname; the star rating is set only when a score string exists.
     */
    private void setEvaluateData(EvaluateEntity eData) {
        if ("1".equals(eData.isAnonymous)) {
            tv_plname.setText("匿名");
        } else {
            tv_plname.setText(eData.nickName);
        }

        // createDate is treated as epoch milliseconds and formatted with the utility's fifth
        // default pattern.
        tv_pltime.setText(TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(eData.createDate)), TimeUtils.DEFAULT_FORMAT_Five));
        tv_plpf.setText(AppUtils.getNullDataInt("" + eData.averageScore) + "");
        tv_plcontent.setText(eData.content);
        if (!TextUtils.isEmpty(eData.averageScore)) {
            float starNum;
            starNum = Float.valueOf(eData.averageScore);
            pf.setRating(starNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_more:
                stopMusic("1");
                Bundle bundle = new Bundle();
                bundle.putString("designerId", entity.userId);
                MoreCommentkAc.goActivity(mContext, bundle);
                break;
            case R.id.ll_sjs:
                stopMusic("1");
                Bundle bundle1 = new Bundle();
                bundle1.putString("designerId", entity.userId);
                ShowreelAc.goActivity(mContext, bundle1);
                break;
            case R.id.img_left:
            case R.id.img_lefta:
                // Posts the "finish" event on EventBus; subscribers outside this class close the
                // screen.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish", null, null));
                break;
            case R.id.img_righta:
            case R.id.img_right:
                stopMusic("1");
                JaneWorksOneActivity.intances.showShareDialog();
                break;
            case R.id.tv_gm:
                // Opens the buy dialog with amounts as strings, e.g. 150.0 becomes "150.0";
                // confirming sends message 1 to handler, which checks the balance.
                DialogHelper.dialogWorkBuy(mContext, handler, 1, "2", strDjzj + "", strBzj + "", strCyj + "", strZhye + "");
                break;
            case R.id.img_user:
            case R.id.img_userB:
                stopMusic("1");
                Bundle bundle2 = new Bundle();
                bundle2.putString("userId", entity.userId);
                HisHomePageAc.goActivity(mContext, bundle2);
                break;
            case R.id.img_phone:
            case R.id.img_phoneB:
                if (Constants.LOGIN_PROVINCES == 3) {
                    Toasty.normal(mContext, "您当前是客服，无法和该设计师联系").show();
                } else {
                    DialogHelper.dialogTell(mContext, AppUtils.getNullData(entity.mobileNumber), "取消", "确定");
                }
                break;
            case R.id.img_im:
            case R.id.img_imB:
                // Chat target: the platform customer-service user when its lookup returned status
                // "1", otherwise the designer. The "DesignerJdAc" caller records a work send, any
                // other caller a push record; both then open the chat screen.
                if (Constants.LOGIN_PROVINCES == 3) {
                    Toasty.normal(mContext, "您当前是客服，无法和该设计师聊天").show();
                } else {
                    /*0禁止 1开启*/
                    if ("0".equals(entity.isChat)) {
                        return;
                    }
                    if (customServiceEntity != null && "1".equals(customServiceEntity.status)) {
                        if ("DesignerJdAc".equals(strType)) {
                            saveOpusSend(customServiceEntity.userId, entity.opusId);
                        } else {
                            insertPushRecord(customServiceEntity.userId, entity.opusId);
                        }
                    } else {
                        if ("DesignerJdAc".equals(strType)) {
                            saveOpusSend(entity.userId, entity.opusId);
                        } else {
                            insertPushRecord(entity.userId, entity.opusId);
                        }
                    }
                }
                break;
            case R.id.view_abc:
                /*解决播放音频和播放视频冲突*/
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserAction.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                }
                isPlayOrPause("1");
                // Starts the half-second loop that updates the elapsed-time label.
                handlerTime.sendEmptyMessage(UPDATE_TIME);
                break;
            case R.id.tv_xxyg:
                addMeeting();
                break;
            case R.id.xd_layout:
                // This path needs the wallet's balance text, so it stops with a toast when the
                // wallet is missing.
                if (JaneWorksOneActivity.intances.walletEntity == null) {
                    Toasty.normal(mContext, "获取账户余额失败").show();
                    break;
                }
                // Charges only the sincere money, with deposit "0"; confirming sends message 10001
                // to handler.
                DialogHelper.dialogWorkBuy(mContext, handler, 10001, "1", strCyj + "", "0", strCyj + "", JaneWorksOneActivity.intances.walletEntity.availableMoney);
                break;
        }
    }

    /**
     * 报名见面
     */
    private void addMeeting() {
        // Registers the user for a meeting about this work. On success the dialog is given message
        // 2, which greys the button, and the listener is removed at once so it cannot be sent
        // again.
        HashMap<String, String> params = new HashMap<>();
        params.put("opusId", strOpusId);
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        JaneWorksOneActivity.intances.showProgressDialog();
        UserManager.getInstance().addMeeting(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                DialogHelper.dialogOneBtn(mContext, "温馨提示", "服务人员将尽快与您联系", handler, 2);
                tv_xxyg.setOnClickListener(null);
                JaneWorksOneActivity.intances.dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                Toasty.normal(mContext, error).show();
                JaneWorksOneActivity.intances.dismissProgressDialog();
            }
        });
    }

    /**
     * Payment flow state machine. 1 (standard buy) and 10001 (xd_layout buy) check the balance and
     * then ask for the pay password with the next code; 10004 and 10003 carry the password in a
     * "payPass" bundle entry and send the order. Message 2 greys the meeting button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /*普通订单*/
                case 1:
                    // Strictly greater sends the buyer to recharge, e.g. 150.0 against a 120.0
                    // balance; an equal balance continues to the password step.
                    if (strDjzj > strZhye) {
                        stopMusic("1");
                        RechargeAc.launch(mContext);
                    } else {
                        getCheckInfo(10004);
                    }
                    break;
                case 10003:
                    payPassword = msg.getData().getString("payPass");
                    addOrder();
                    break;
                /*定金下单*/
                case 10004:
                    payPassword = msg.getData().getString("payPass");
                    addOrderCreateRequiremnet();
                    break;
                case 2:
                    tv_xxyg.setBackgroundColor(mContext.getResources().getColor(R.color.color_666666));
                    break;
                case 10001:
                    // Same check for the xd_layout path, comparing only the sincere money against
                    // the balance.
                    if (strCyj > strZhye) {
                        stopMusic("1");
                        RechargeAc.launch(mContext);
                    } else {
                        getCheckInfo(10003);
                    }
                    break;
            }
        }
    };


    /**
     * Routes to password setup or the pay dialog. Only the exact string "0" counts as no password;
     * a missing wallet leaves the flag empty, so the pay dialog opens with what as its result
     * code.
     */
    private void getCheckInfo(int what) {
        if (entity == null) {
            Toasty.normal(mContext, "获取账户余额失败").show();
        }
        String havePayPassword = "";
        if (JaneWorksOneActivity.intances.walletEntity != null) {
            havePayPassword = JaneWorksOneActivity.intances.walletEntity.havePayPassword;
        }
        if ("0".equals(havePayPassword)) {
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
        } else {
            DialogHelper.dialogPay(mContext, handler, what);
        }
    }

    /**
     * 流程——定金下单
     */
    private void addOrderCreateRequiremnet() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("opusId", strOpusId);
        params.put("type", "1");
        // The password travels only as its MD5 hex string.
        params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

        JaneWorksOneActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrderCreateRequiremnet(mContext, params, new ServiceCallback<CommonResult<OrderEntity>>() {
            public void done(int retCode, CommonResult<OrderEntity> result) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish", null, null));
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_DesignerJdAc", null, null));
                if (result.data == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("type", result.data.orderStatus);
                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }
                bundle.putString("requirementId", result.data.requirementId);
                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String error) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }


    /**
     * 流程——下单
     */
    private void addOrder() {
        // Places an order against the activity's current requirement id, with automatic search set
        // to "1"; the success handling matches addOrderCreateRequiremnet.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("requirementId", JaneWorksOneActivity.intances.strRequirementId);
        params.put("opusId", strOpusId);
        params.put("type", "1");
        /*1是 0否*/
        params.put("isAutoSearch", "1");
        params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));

        JaneWorksOneActivity.intances.showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrder(mContext, params, new ServiceCallback<CommonResult<OrderEntity>>() {
            public void done(int retCode, CommonResult<OrderEntity> result) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish", null, null));
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_WorkListAc", null, null));
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_DesignerJdAc", null, null));
                if (result.data == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("type", result.data.orderStatus);
                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }

                bundle.putString("requirementId", result.data.requirementId);
                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String error) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /**
     * 设置评论用户
     *
     * @param eList
     */
    private void setPl(ArrayList<EvaluateEntity> eList) {
        // Rebuilds the avatar row: each 35dp avatar gets a 22dp left margin if first and 10dp
        // otherwise, so avatar i starts at 22 + 45·i dp. Its tag is its index, which a click
        // passes to setPlTop.
        ll_pl.removeAllViews();

        for (int i = 0; i < eList.size(); i++) {
            View view = View.inflate(mContext, R.layout.item_jane_pic_1, null);
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
            if (i == 0) {
                params.leftMargin = SizeUtils.dp2px(22);
            } else {
                params.leftMargin = SizeUtils.dp2px(10);
            }
            view.setTag(i);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            view.setLayoutParams(params);
            ll_pl.addView(view);
            ImageView img_1 = view.findViewById(R.id.img_1);
            // Anonymous evaluations show the default avatar instead of the author's head image.
            if ("1".equals(eList.get(i).isAnonymous)) {
                Glide.with(mContext).load(R.drawable.youxiang).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
            } else {
                Glide.with(mContext).load(eList.get(i).headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlTop((int) v.getTag());
                }
            });
        }
    }

    /**
     * 设置上面显示界面
     *
     * @param i
     */
    private void setPlTop(int i) {
        // Shows evaluation i in the detail area and places an enlarged 77dp avatar above avatar i
        // of the row.
        ll_pl_top.removeAllViews();
        setEvaluateData(entity.evaluateList.get(i));
        // Left edge = row start of avatar i (22 + 35i + 10i) + half an avatar (17) - half the
        // enlarged view (38), so it roughly centres over the avatar; i = 0 gives 1dp and i = 2
        // gives 91dp. Each term is converted separately, so rounding may differ by a pixel.
        int abcl = SizeUtils.dp2px(22) + SizeUtils.dp2px(i * 35) + SizeUtils.dp2px(i * 10) + SizeUtils.dp2px(17.0f) - SizeUtils.dp2px(38);
        View view1 = View.inflate(mContext, R.layout.item_jane_pic_2, null);
        LinearLayout.LayoutParams params1;
        params1 = new LinearLayout.LayoutParams(SizeUtils.dp2px(77), SizeUtils.dp2px(77));
        params1.leftMargin = abcl;
        params1.gravity = Gravity.LEFT;

        ImageView img_2 = view1.findViewById(R.id.img_2);
        ImageView img_1 = view1.findViewById(R.id.img_1);
        // Uses the same anonymous rule as the avatar row so both images match.
        if ("1".equals(entity.evaluateList.get(i).isAnonymous)) {
            Glide.with(mContext).load(R.drawable.youxiang).error(R.drawable.youxiang).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
        } else {
            Glide.with(mContext).load(entity.evaluateList.get(i).headImage).error(R.drawable.youxiang).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(img_1);
        }
        view1.setLayoutParams(params1);
        ll_pl_top.addView(view1);
    }

    @Override
    public void onResumeView(int position, View contentView, PullToNextView parentView) {
        super.onResumeView(position, contentView, parentView);
        if (scrollView != null) {
            scrollView.pageScroll(ScrollView.FOCUS_UP);
        }
        Log.e(TAG, "onResumeView   " + index);
    }


    @Override
    public void onUnBindView(int position, View contentView, PullToNextView parentView) {
        super.onUnBindView(position, contentView, parentView);
        Log.e(TAG, "onUnBindView   " + index);
    }

    @Override
    public void onPauseView(int position, View contentView, PullToNextView parentView) {
        super.onPauseView(position, contentView, parentView);
        Log.e(TAG, "onPauseView   " + index);
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_scrollview;
    }


    @Override
    public void setUserVisibleHint(boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        Log.e(TAG, "userVisibleHint" + userVisibleHint + "   " + index);
    }

    public void getWalletInfo() {
    }

    /**
     * 处理他们写的文本
     *
     * @param temp
     * @return
     */
    public String getNewContent(String temp) {

        try {
            Document doc = Jsoup.parse(temp);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {

                // Splits the style into declarations and rewrites each one from the position of
                // "width" or "height" onward, e.g. "width:300px;height:200px" becomes
                // "width:100%;height:auto;". A declaration like max-width:50px also matches and
                // becomes max-width:100%.
                String arr[] = element.attr("style").split(";");
                String newStyle = "";
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i].contains("width")) {
                        String substring = arr[i].substring(arr[i].indexOf("width"), arr[i].length());
                        // replaceAll treats the cut-out text as a regular expression, so unusual
                        // characters can throw; the outer catch then returns the original HTML.
                        arr[i] = arr[i].replaceAll(substring, "width:100%");
                    }
                    if (arr[i].contains("height")) {
                        String substring = arr[i].substring(arr[i].indexOf("height"), arr[i].length());
                        arr[i] = arr[i].replaceAll(substring, "height:auto");
                    }
                    newStyle = newStyle + arr[i] + ";";
                }

                // Adds the missing sizes; an img without a style ends up with
                // ";height:auto;width:100%".
                if (!newStyle.contains("height")) {
                    newStyle = newStyle + "height:auto";
                }
                if (!newStyle.contains("width")) {
                    newStyle = newStyle + ";width:100%";
                }

                element.attr("style", newStyle);
            }

            Elements elements2 = doc.getElementsByTag("table");
            for (Element element2 : elements2) {
                element2.attr("width", "100%");
            }

            Elements elements3 = doc.getElementsByTag("td");
            for (Element element3 : elements3) {
                element3.attr("width", "100%");

            }

            return doc.toString();

        } catch (Exception e) {
            return temp;
        }
    }

    /**
     * 推送
     *
     * @param meUserId
     */
    private void insertPushRecord(final String meUserId, String identificationId) {
        JaneWorksOneActivity.intances.showProgressDialog();

        /*
         * 如果是原创直接看传的id。如果是动大脑传需求id
         */

        HashMap<String, String> params = new HashMap<>();
        params.put("meUserId", AppInitManager.getInstance().getUser().userId);
        params.put("otherUserId", meUserId);
        if ("DesignerJdAc".equals(strType)) {
            /*设计任务*/
            params.put("identificationId", JaneWorksOneActivity.intances.strRequirementId);
            params.put("isOpus", "0");
        } else {
            /*作品聊天*/
            params.put("identificationId", identificationId);
            params.put("isOpus", "1");
        }
        UserManager.getInstance().insertPushRecord(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int retCode, StringResult result) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                // On success opens the chat with that user, then sends a Hyphenate command message
                // carrying the refresh-business action text so the other client updates.
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", meUserId);
                intent.putExtra("type", "DesignerJdAc");
                mContext.startActivity(intent);
                //创建一条透传消息
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                cmdMsg.setTo(meUserId);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
            }

            @Override
            public void error(String error) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                ToastUtils.showShort(error);

            }
        });
    }

    /**
     * 界面推送
     */
    private void saveOpusSend(final String meUserId, String opusId) {
        // Records this work as sent for the activity's requirement: meUserId is the designer or
        // service user, and the buyer is the current user. Success opens the same chat and sends
        // the same command message as insertPushRecord.
        JaneWorksOneActivity.intances.showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", meUserId);
        params.put("buyerUserId", AppInitManager.getInstance().getUser().userId);
        params.put("requirementId", JaneWorksOneActivity.intances.strRequirementId);
        params.put("opusId", opusId);
        params.put("type", "1");

        UserManager.getInstance().saveOpusSend(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int retCode, StringResult result) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", meUserId);
                intent.putExtra("type", "DesignerJdAc");
                mContext.startActivity(intent);
                //创建一条透传消息
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                cmdMsg.setTo(meUserId);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
            }

            @Override
            public void error(String error) {
                JaneWorksOneActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /*音频*/


    public void isPlayOrPause(String str) {
        // On the first call creates the player and prepares it synchronously from
        // strDesignTopicAudio; on failure it releases the player and leaves it null, so a later
        // call tries again. Only "1" starts playback; either way the seek bar max, the end label
        // and the progress thread are set up.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Uri uri = Uri.parse(strDesignTopicAudio);
            try {
                //设置音频数据文件路径
                mediaPlayer.setDataSource(mContext, uri);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            if ("1".equals(str)) {
                mediaPlayer.start();
                view_abc.setImageResource(R.drawable.play_b);
            }
            duration = mediaPlayer.getDuration();
            seekBar.setMax(duration);
            // duration is in milliseconds, so it is divided by 1000 before being formatted.
            tv_end.setText(AppUtils.makeShortTimeString(mContext, duration / 1000));
            new MyThread().start();
        } else {
            // After creation every call toggles play and pause, whatever str is, and swaps the
            // play and pause icons to match.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
            } else {
                mediaPlayer.start();
                view_abc.setImageResource(R.drawable.play_b);
            }
        }
    }

    /**
     * Track length in milliseconds; 0 until the player is prepared.
     */
    int duration = 0;

    //进度条
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (seekBar.getProgress() <= seekBar.getMax()) {
                try {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(currentPosition);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 关闭音频
     *
     * @param str
     */
    public void stopMusic(String str) {
        if (mediaPlayer != null) {
            if ("1".equals(str)) {
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
                //取消视频
                JCVideoPlayer.releaseAllVideos();
            } else {
                mediaPlayer.release();
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * 页面关闭
     */
    public void clearVideo() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Each UPDATE_TIME message shows the current position and schedules the next one 500 ms later,
     * so the label updates twice a second while a player exists.
     */
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_TIME) {
                try {
                    if (mediaPlayer != null) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        updateTime(tv_start, currentPosition);
                        //循环
                        handlerTime.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 时分秒
     *
     * @param textView
     * @param currentPosition
     */
    private void updateTime(TextView textView, int currentPosition) {
        // Formats milliseconds as mm:ss, or hh:mm:ss from one hour up: 65000 gives 01:05 and
        // 3725000 (3725 s) gives 01:02:05.
        int second = currentPosition / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String str = null;
        if (hh != 0) {
            str = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            str = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(str);
    }

    /**
     * Listener registered in setData; it only logs each player event with its title, URL and
     * screen mode and changes no state.
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_CLICK_START_ICON:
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


}
