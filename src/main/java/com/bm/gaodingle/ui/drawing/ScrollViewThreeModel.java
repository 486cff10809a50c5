/*
 * Renders one page of a paged detail view for a competition entry: the work's attributes, its
 * images, the author, optional topic HTML, video and audio, and vote and preorder controls.
 * onBindView finds the views, wires listeners and starts two requests: getOpusDetailInfo fills the
 * shared entity and renders it through setData and setFirstData, and the review-category list
 * arrives on handler as message 5. Vote and preorder dialogs report back to the same handler,
 * which updates the local counters in entity and redraws them without fetching the work again.
 * Much state, including activity type, activity id and share fields, is read from or written to
 * the static JaneWorksThreeActivity.intances, so that activity must exist before any page is
 * bound.
 */
package com.bm.gaodingle.ui.drawing;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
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
import com.bm.entity.CompetitionWorksEntity;
import com.bm.entity.EvaluateEntity;
import com.bm.entity.OpusImageEntity;
import com.bm.entity.ReviewClassificationEntity;
import com.bm.entity.XianWorksEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.BarUtils;
import com.bm.utils.ScreenUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.TimeUtils;
import com.bm.utils.ToastUtils;
import com.bm.utils.nextLayout.PromptEntity;
import com.bm.utils.nextLayout.PullToNextModel;
import com.bm.utils.nextLayout.PullToNextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.media.UMImage;
import com.update.utils.AppUpdateUtils;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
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
 * Page model for the pull-to-next container; one instance serves one page index and keeps every
 * view reference, the loaded entity and the audio player in fields, so a later bind overwrites the
 * references from an earlier one.
 */
public class ScrollViewThreeModel extends PullToNextModel implements View.OnClickListener {
    String[] image = {"http://photocdn.sohu.com/20160305/mp62021327_1457160341616_4.png",
            "http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0701/ade50a5d604731233357204596058b1d.jpg",};
    private FrameLayout flJa;
    Context mContext;
    private ImageView img_sex_a, img_sex_b, img_userB;
    private TextView tv_plname, tv_pltime, tv_plpf, tv_plcontent;
    private TextView tv_userName_a, tv_zgl_a, tv_age_a, tv_zyz_a, tv_scfg_a;
    private TextView tv_userName_b, tv_zgl_b, tv_zyz_b, tv_scfg_b;
    private TextView tv_yue, tv_ding, tv_zan, tv_fou, tv_zan_one, tv_fou_one, tv_yue_one, tv_ding_one;
    private LinearLayout llJa;
    private RatingBar pf;
    private ImageView imgLeft, imgRight, imgUser, img_lefta, img_righta;
    private ImageView view_abc, img_more;
    private TextView tv_workContent, tv_ys, tv_skzt, tv_ja_a, tv_ja_b, tv_ja_c;
    private TextView tv_ja_d, tv_ja_e, tv_ja_f, tv_ja_g, tv_price, tv_fee;
    private ImageView iv_fdj, img_zan, img_fou, img_ding, img_yue, img_zan_one, img_fou_one, img_ding_one, img_yue_one;
    public TextView tv_music, tv_video;
    public TextView tv_start, tv_end;
    ImageView iv_sf;
    TextView tv_click_more;
    private LinearLayout ll_plHead, ll_pl_top, ll_pl, ll_workList, ll_yp, ll_point, ll_other;
    private LinearLayout ll_zan, ll_yue, ll_fou, ll_ding, ll_zan_one, ll_fou_one, ll_yue_one, ll_ding_one;
    /**
     * Image URLs of the current work, kept so the zoom button and pager taps can open the
     * large-image screen on the same list.
     */
    private String[] imgArray;
    private ViewPager vp_pager;
    private TextView tv_os, tv_bbh, tv_fg;
    MyViewPagerAdapter pagerAdapter;
    /**
     * Backing list for MyViewPagerAdapter; setData rebuilds it from opusImageList and getCount
     * reads its size.
     */
    private ArrayList<BaseBean> mBaseBeen = new ArrayList<>();
    private AdvancedWebView webview;
    private String TAG = "ScrollViewModel";
    private ScrollView scrollView;
    private LinearLayout ll_jx;
    ImageView iv_xa_de;
    private LinearLayout ll_content;

    String title = " 谷歌仍是毕业生心目中的最佳雇主";
    /**
     * Index of the page the pager shows, updated in onPageSelected and passed as the start index
     * when the large-image screen opens.
     */
    int vpPagerTag = 0;

    /**
     * strActivityOpusId identifies the entry being shown; tapping another thumbnail in
     * checkWorkList replaces it before the detail is fetched again.
     */
    String strOpusId = "";
    String strActivityOpusId = "";
    String strType = "";

    /**
     * Current work. It is replaced on every detail response, and the handler, the click code and
     * the counter refresh methods all change or read this single object.
     */
    CompetitionWorksEntity entity = new CompetitionWorksEntity();
    String strDesignTopicAudio = "";

    /**
     * workList is declared here but nothing in this class fills or reads it.
     */
    private ArrayList<XianWorksEntity> workList = new ArrayList<>();
    /**
     * Review categories shown in the vote-reason dialogs; replaced by message 5 and reset to
     * "first item selected" after a vote in activity type 3.
     */
    ArrayList<ReviewClassificationEntity> ClassList = new ArrayList<>();

    String payPassword = "";
    String strReviewClassificationId = "";

    /**
     * strContent and strReviewClassificationId hold the reason from the most recent reason dialog;
     * every getVote call in this class passes whatever values they hold at that time.
     */
    String strContent = "";
    String strVoteType = "";
    /**
     * Index of the highlighted thumbnail in the work strip; it survives refetches so the strip
     * keeps the same selection after new data arrives.
     */
    int checkPos = 0;
    /**
     * Thumbnails of the works shown in the strip; refilled only while
     * JaneWorksThreeActivity.intances.firstDetailInfo is true, which the first tap in the strip
     * sets to false.
     */
    ArrayList<OpusImageEntity> opusImageList = new ArrayList<>();

    /**
     * Tracks whether ll_content is expanded; iv_sf toggles both the panel and this flag, and a tap
     * in the work strip resets it to false.
     */
    boolean isShow = false;

    JCVideoPlayerStandard jcVideoPlayerStandard;

    /**
     * Main-thread handler that receives results from dialogs and shared request helpers; the
     * message code picks the action, and onUnBindView clears any pending messages.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 10007 comes from the quantity dialog opened by the preorder buttons; the bundle
                // key "number" carries the chosen count as a string.
                case 10007:
                    String strPrice = msg.getData().getString("number");
                    savePreorder(strPrice);
                    break;
                // 10008 is the reason dialog opened from a like; the chosen text and category id
                // are saved to fields, then the vote is sent with the type already set in onClick.
                case 10008:
                    strContent = msg.getData().getString("content");
                    strReviewClassificationId = msg.getData().getString("reviewClassificationId");
                    CommonInterface.getVote(mContext, entity, strActivityOpusId,
                            JaneWorksThreeActivity.intances.activityType, strVoteType, strReviewClassificationId, strContent, handler);
                    break;

                // 10009 is the same flow for the reason dialog opened from a dislike.
                case 10009:
                    strContent = msg.getData().getString("content");
                    strReviewClassificationId = msg.getData().getString("reviewClassificationId");
                    CommonInterface.getVote(mContext, entity, strActivityOpusId,
                            JaneWorksThreeActivity.intances.activityType, strVoteType, strReviewClassificationId, strContent, handler);
                    break;

                // Message 6 is handled as a finished vote: the category selection resets, local
                // counters grow by one and the tallies redraw, so no new detail request is needed.
                case 6:
                    if ("3".equals(JaneWorksThreeActivity.intances.activityType)) {
                        if (ClassList.size() > 0) {
                            for (int a = 0; a < ClassList.size(); a++) {
                                if (a == 0) {
                                    ClassList.get(a).isSelected = true;
                                } else {
                                    ClassList.get(a).isSelected = false;
                                }
                            }
                        }
                    }

                    //刷新统计次数
                    if ("3".equals(entity.showStatus)) {
                        // In status "3" the proofreading counters grow; in any other status the
                        // review counters grow and the remaining vote count drops by one. Both
                        // need the counters to hold integer strings, since Integer.valueOf throws
                        // otherwise.
                        refreshProofreadingNumData();
                    } else {
                        refreshReviewNumData();
                        //剩余点赞次数
                        int num = Integer.valueOf(entity.remainingVote);
                        // Example: remainingVote "5" becomes 4 and is stored back as the string
                        // "4".
                        num = num - 1;
                        entity.remainingVote = num + "";
                    }
                    // Redraws the tallies from the changed entity, then posts an event so the list
                    // screen can refresh; the vote type is sent as its integer value, 1, 2 or 3.
                    setFirstData(entity);
                    //刷新名单列表
                    EventBus.getDefault().post(new BaseEvent<>(Integer.valueOf(strVoteType), 0
                            , "refresh_competition_list", null, null));
                    break;

                // Message 5 carries the review categories as msg.obj; the first one is preselected
                // so a dialog always opens with a choice made, and an empty list is left empty.
                case 5:
                    ClassList = (ArrayList<ReviewClassificationEntity>) msg.obj;
                    if (ClassList.size() > 0) {
                        ClassList.get(0).isSelected = true;
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Stores the entry id, the type and the page index; views exist only after onBindView, so no
     * view work happens here.
     */
    public ScrollViewThreeModel(int index, String strActivityOpusId, String strType) {
        this.strActivityOpusId = strActivityOpusId;
        this.strType = strType;
        this.index = index;
    }

    /**
     * Page index given by the container, used only in the lifecycle log lines.
     */
    private int index;

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_scrollview_three;
    }

    @Override
    public void onCreate(Context context) {
        // Saves the context, which every view, Glide and request call in this class uses; it must
        // run before onBindView.
        super.onCreate(context);
        this.mContext = context;
        Log.e(TAG, "onCreate   " + index);
    }

    /**
     * Finds all views, wires click listeners and the web view, picks the cover or detail layout
     * from position, sets up the image pager and video button, then starts both network requests.
     * It runs again each time the page is bound, so every field view reference points to the
     * latest layout.
     */
    @Override
    public void onBindView(final int position, final View view, final PullToNextView nextView) {
        new PromptEntity();

        iv_xa_de = (ImageView) view.findViewById(R.id.iv_xa_de);
        ll_other = (LinearLayout) view.findViewById(R.id.ll_other);
        tv_click_more = (TextView) view.findViewById(R.id.tv_click_more);
        ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        ll_pl = (LinearLayout) view.findViewById(R.id.ll_pl);
        ll_pl_top = (LinearLayout) view.findViewById(R.id.ll_pl_top);
        llJa = (LinearLayout) view.findViewById(R.id.ll_ja);
        imgLeft = (ImageView) view.findViewById(R.id.img_left);
        tv_fg = (TextView) view.findViewById(R.id.tv_fg);
        flJa = (FrameLayout) view.findViewById(R.id.fl_ja);
        imgLeft = (ImageView) view.findViewById(R.id.img_left);
        imgRight = (ImageView) view.findViewById(R.id.img_right);
        tv_os = (TextView) view.findViewById(R.id.tv_os);
        tv_bbh = (TextView) view.findViewById(R.id.tv_bbh);
        imgUser = (ImageView) view.findViewById(R.id.img_user);
        img_userB = (ImageView) view.findViewById(R.id.img_userB);
        img_lefta = (ImageView) view.findViewById(R.id.img_lefta);
        img_righta = (ImageView) view.findViewById(R.id.img_righta);
        tv_ja_a = (TextView) view.findViewById(R.id.tv_ja_a);
        tv_ja_b = (TextView) view.findViewById(R.id.tv_ja_b);
        tv_ja_c = (TextView) view.findViewById(R.id.tv_ja_c);
        tv_ja_d = (TextView) view.findViewById(R.id.tv_ja_d);
        tv_ja_e = (TextView) view.findViewById(R.id.tv_ja_e);
        tv_ja_f = (TextView) view.findViewById(R.id.tv_ja_f);
        tv_ja_g = (TextView) view.findViewById(R.id.tv_ja_g);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_fee = (TextView) view.findViewById(R.id.tv_fee);
        iv_fdj = (ImageView) view.findViewById(R.id.iv_fdj);
        tv_userName_a = (TextView) view.findViewById(R.id.tv_userName_a);
        tv_zyz_a = (TextView) view.findViewById(R.id.tv_zyz_a);
        tv_age_a = (TextView) view.findViewById(R.id.tv_age_a);
        tv_zgl_a = (TextView) view.findViewById(R.id.tv_zgl_a);
        tv_scfg_a = (TextView) view.findViewById(R.id.tv_scfg_a);
        tv_userName_b = (TextView) view.findViewById(R.id.tv_userName_b);
        tv_zyz_b = (TextView) view.findViewById(R.id.tv_zyz_b);

        tv_scfg_b = (TextView) view.findViewById(R.id.tv_scfg_b);
        tv_zgl_b = (TextView) view.findViewById(R.id.tv_zgl_b);
        img_sex_a = (ImageView) view.findViewById(R.id.img_sex_a);
        img_sex_b = (ImageView) view.findViewById(R.id.img_sex_b);
        tv_workContent = (TextView) view.findViewById(R.id.tv_workContent);
        tv_ys = (TextView) view.findViewById(R.id.tv_ys);
        ll_plHead = (LinearLayout) view.findViewById(R.id.ll_plHead);
        tv_plname = (TextView) view.findViewById(R.id.tv_plname);
        tv_pltime = (TextView) view.findViewById(R.id.tv_pltime);
        tv_plpf = (TextView) view.findViewById(R.id.tv_plpf);
        tv_plcontent = (TextView) view.findViewById(R.id.tv_plcontent);
        pf = (RatingBar) view.findViewById(R.id.pf);
        img_more = (ImageView) view.findViewById(R.id.img_more);

        view_abc = (ImageView) view.findViewById(R.id.view_abc);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        jcVideoPlayerStandard = (JCVideoPlayerStandard) view.findViewById(R.id.videoplayer);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_end = (TextView) view.findViewById(R.id.tv_end);
        ll_yp = (LinearLayout) view.findViewById(R.id.ll_yp);
        tv_video = (TextView) view.findViewById(R.id.tv_video);
        tv_music = (TextView) view.findViewById(R.id.tv_music);
        ll_workList = (LinearLayout) view.findViewById(R.id.ll_workList);
        tv_skzt = (TextView) view.findViewById(R.id.tv_skzt);

        ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
        ll_fou = (LinearLayout) view.findViewById(R.id.ll_fou);
        ll_yue = (LinearLayout) view.findViewById(R.id.ll_yue);
        ll_ding = (LinearLayout) view.findViewById(R.id.ll_ding);

        ll_zan_one = (LinearLayout) view.findViewById(R.id.ll_zan_one);
        ll_fou_one = (LinearLayout) view.findViewById(R.id.ll_fou_one);
        ll_yue_one = (LinearLayout) view.findViewById(R.id.ll_yue_one);
        ll_ding_one = (LinearLayout) view.findViewById(R.id.ll_ding_one);

        tv_zan = (TextView) view.findViewById(R.id.tv_zan);
        tv_fou = (TextView) view.findViewById(R.id.tv_fou);
        tv_ding = (TextView) view.findViewById(R.id.tv_ding);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        tv_yue_one = (TextView) view.findViewById(R.id.tv_yue_one);
        tv_zan_one = (TextView) view.findViewById(R.id.tv_zan_one);
        tv_fou_one = (TextView) view.findViewById(R.id.tv_fou_one);
        tv_ding_one = (TextView) view.findViewById(R.id.tv_ding_one);

        img_zan = (ImageView) view.findViewById(R.id.img_zan);
        img_fou = (ImageView) view.findViewById(R.id.img_fou);
        img_ding = (ImageView) view.findViewById(R.id.img_ding);
        img_zan_one = (ImageView) view.findViewById(R.id.img_zan_one);
        img_fou_one = (ImageView) view.findViewById(R.id.img_fou_one);
        img_ding_one = (ImageView) view.findViewById(R.id.img_ding_one);
        ll_jx = (LinearLayout) view.findViewById(R.id.ll_jx);


        // The model handles all these clicks in its own onClick, which switches on the view id.
        view_abc.setOnClickListener(this);

        img_more.setOnClickListener(this);
        iv_fdj.setOnClickListener(this);
        img_lefta.setOnClickListener(this);
        img_righta.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        imgUser.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        img_userB.setOnClickListener(this);

        ll_zan.setOnClickListener(this);
        ll_fou.setOnClickListener(this);
        ll_ding.setOnClickListener(this);
        ll_zan_one.setOnClickListener(this);
        ll_fou_one.setOnClickListener(this);
        ll_ding_one.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
        ll_yue_one.setOnClickListener(this);
        flJa = (FrameLayout) view.findViewById(R.id.fl_ja);
        webview = (AdvancedWebView) view.findViewById(R.id.webview);

        // A transparent web view lets the layout background show behind the topic HTML; zoom
        // controls are turned off so the content stays at its rewritten width.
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
        webview.getSettings().setSupportZoom(false);

        // The cover frame is set to screen height minus the status bar, so on position 0 it fills
        // the visible area below the status bar.
        ViewGroup.LayoutParams linLayoutParam = flJa.getLayoutParams();
        linLayoutParam.height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight(mContext);
        flJa.setLayoutParams(linLayoutParam);
        llJa = (LinearLayout) view.findViewById(R.id.ll_ja);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        Log.e(TAG, "onBindView   " + index);
        // Position 0 shows only the full-height cover frame and position 1 only the scrolling
        // detail layout; any other position leaves both as the layout defines.
        if (position == 0) {
            flJa.setVisibility(View.VISIBLE);
            llJa.setVisibility(View.GONE);
        } else if (1 == position) {
            flJa.setVisibility(View.GONE);
            llJa.setVisibility(View.VISIBLE);
        }

        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
        iv_sf = (ImageView) view.findViewById(R.id.iv_sf);
        iv_sf.setOnClickListener(this);
        tv_click_more.setOnClickListener(this);
        // A fresh adapter is attached on each bind; its images come from mBaseBeen once the detail
        // response reaches setData.
        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        vp_pager.setCurrentItem(0);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the page index for the zoom screen and redraws the dots so the dot at the
            // selected index is highlighted.
            @Override
            public void onPageSelected(int selectedPosition) {
                vpPagerTag = selectedPosition;
                System.out.println("测试===onPageSelected=" + vpPagerTag);
                setPoint(mBaseBeen.size(), selectedPosition);
            }

            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 状态值：0 普通，2 播放中，5 暂停，6 播放完成
        jcVideoPlayerStandard.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The topic audio is paused first so audio and video never play at once. The video
                // button then cycles by state: normal starts, playing pauses, paused resumes and
                // auto-complete prepares the player again.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    view_abc.setImageResource(R.drawable.play_a);
                }
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_NORMAL) {
                    jcVideoPlayerStandard.startVideo();
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    Log.d(TAG, "pauseVideo [" + this.hashCode() + "] ");
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PAUSE) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_RESUME);
                    JCMediaManager.instance().mediaPlayer.start();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PLAYING);
                } else if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_AUTO_COMPLETE) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_START_AUTO_COMPLETE);
                    jcVideoPlayerStandard.prepareMediaPlayer();
                }
            }
        });

        // The detail request and the category request run in parallel; the detail arrives through
        // its callback and the categories through handler message 5, in either order.
        getOpusDetailInfo();

        CommonInterface.getReviewClassificationList(mContext, handler, JaneWorksThreeActivity.intances.activityId);

    }

    //设置作品及发布人信息
    private void setData(CompetitionWorksEntity mData) {
        //设置第一页数据
        setFirstData(mData);

        // Fills the author block twice, once for each layout, so both the cover and the detail
        // page show the same name, sex icon, profession value, age, styles and draft rate.
        tv_userName_a.setText(entity.nickName);
        img_sex_a.setImageResource(PublicMethods.getSex(entity.sex));
        tv_zyz_a.setText("专业值 " + AppUtils.getNullDataInt(entity.professionValue));
        tv_age_a.setText(PublicMethods.getPersonAge(entity.personAge));
        tv_scfg_a.setText(PublicMethods.getDesignStyleList(entity.gdlDesignStyleList));
        // The draft rate text is parsed as a float and rounded; for example "66.6" becomes 67 and
        // shows as "中稿率67%".
        tv_zgl_a.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(entity.draftRate))) + "%");
        img_sex_a.setImageResource(PublicMethods.getSex(entity.sex));

        tv_userName_b.setText(entity.nickName);
        tv_zyz_b.setText("专业值 " + AppUtils.getNullDataInt(entity.professionValue));
        tv_scfg_b.setText(PublicMethods.getDesignStyleList(entity.gdlDesignStyleList));
        tv_zgl_b.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(entity.draftRate))) + "%");
        img_sex_b.setImageResource(PublicMethods.getSex(entity.sex));

        // Topic HTML goes through getNewContent first so images and tables fit the screen width;
        // with no content the web view is hidden.
        if (!TextUtils.isEmpty(entity.designTopicContent)) {
            webview.loadHtml(getNewContent(entity.designTopicContent));
            webview.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.GONE);
        }

        // Share URL, title and image are stored on the activity for its share dialog; an existing
        // share URL is kept when the entry has none, and any error here is ignored so rendering
        // continues.
        try {
            if (!TextUtils.isEmpty(entity.shareUrl)) {
                JaneWorksThreeActivity.intances.mShareUrl = "" + entity.shareUrl;
            }
            JaneWorksThreeActivity.intances.mTitle = entity.opusName;
            JaneWorksThreeActivity.intances.mImage = new UMImage(JaneWorksThreeActivity.intances, entity.mainImage);
        } catch (Exception ignored) {
        }

        // Only an exactly empty introduction is replaced by the placeholder text; a null value is
        // passed on as it is.
        JaneWorksThreeActivity.intances.mShareContent = "".equals(entity.opusIntroduce) ? "暂无描述" : entity.opusIntroduce;
        tv_workContent.setText("".equals(entity.opusIntroduce) ? "暂无描述" : entity.opusIntroduce);


        // The dots are drawn for the new image count with the first one highlighted, then
        // mBaseBeen is rebuilt and the pager is notified and reset to page 0 to match.
        setPoint(entity.opusImageList.length, 0);
        imgArray = null;
        imgArray = entity.opusImageList;
        mBaseBeen.clear();
        for (int i = 0; i < mData.opusImageList.length; i++) {
            BaseBean bean = new BaseBean();
            bean.imagePath = mData.opusImageList[i];
            mBaseBeen.add(bean);
        }
        pagerAdapter.notifyDataSetChanged();
        vp_pager.setCurrentItem(0);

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
        // The video player is set up only when a video URL is present; its thumbnail loads through
        // Glide and falls back to a default drawable.
        if (TextUtils.isEmpty(entity.designTopicVideo)) {
            jcVideoPlayerStandard.setVisibility(View.GONE);
        } else {
            jcVideoPlayerStandard.setUp(entity.designTopicVideo, 0, "");
            jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        }

        // Installs the logging listener for video user actions; JCVideoPlayer keeps it in a static
        // setter, so it applies to every player.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
        try {
            Glide.with(mContext)
                    .load(entity.designTopicVideoImage)
                    .error(R.drawable.xqk_1_bg)
                    .centerCrop()
                    .into(jcVideoPlayerStandard.thumbImageView);
        } catch (Exception e) {
        }

        // Any player from an earlier entry is released before the new audio is set up, so sound
        // from the old work cannot continue.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Type "0" prepares the player without starting it; the audio row is shown only when the
        // work has an audio URL.
        if (!TextUtils.isEmpty(entity.designTopicAudio)) {
            strDesignTopicAudio = entity.designTopicAudio;
            isPlayOrPause("0");
            ll_yp.setVisibility(View.VISIBLE);
        } else {
            ll_yp.setVisibility(View.GONE);
        }

        // Rebuilds the work strip with checkPos still highlighted, since the strip views are
        // recreated on every render.
        checkWorkList(checkPos);

    }


    //获取详情
    private void getOpusDetailInfo() {
        // Fetches the detail of strActivityOpusId for the current user and activity; a progress
        // dialog is shown and then dismissed on both success and error.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("activityOpusId", strActivityOpusId);
        map.put("activityId", JaneWorksThreeActivity.intances.activityId);
        JaneWorksThreeActivity.intances.showProgressDialog();
        UserManager.getInstance().getActivityOpusInfo(mContext, map, new ServiceCallback<CommonResult<CompetitionWorksEntity>>() {
            @Override
            public void done(int flag, CommonResult<CompetitionWorksEntity> result) {
                // A response without data leaves the old entity and views in place.
                if (result.data != null) {
                    entity = result.data;
                    JaneWorksThreeActivity.intances.entity = result.data;
                    // The strip list is replaced only on the first load; after a tap in the strip
                    // it stays as it was, so the strip keeps listing the same works while their
                    // details change.
                    if (JaneWorksThreeActivity.intances.firstDetailInfo) {
                        opusImageList.clear();
                        opusImageList.addAll(result.data.myOpusImageList);
                    }
                    // The strip is shown only when there are at least two works; one or none
                    // leaves nothing to switch between.
                    if (opusImageList.size() > 1) {
                        ll_workList.setVisibility(View.VISIBLE);
                    } else {
                        ll_workList.setVisibility(View.GONE);
                    }

                    setData(entity);
                }
                JaneWorksThreeActivity.intances.dismissProgressDialog();
            }

            @Override
            public void error(String errMsg) {
                Toasty.normal(mContext, errMsg).show();
                JaneWorksThreeActivity.intances.dismissProgressDialog();
            }
        });
    }


    //作品切换
    private void checkWorkList(int pos) {
        // Recreates one thumbnail per entry in opusImageList; the entry at pos gets a black frame
        // at 80dp and the others a white frame at 75dp. For example, with three works and pos 1,
        // only the middle one is larger and framed in black.
        ll_workList.removeAllViews();
        for (int a = 0; a < opusImageList.size(); a++) {
            View viewX = JaneWorksThreeActivity.intances.getLayoutInflater().inflate(R.layout.competition_work_item, null);
            ll_workList.addView(viewX);
            final ImageView iv = (ImageView) viewX.findViewById(R.id.img_work_pic);
            final LinearLayout ll = (LinearLayout) viewX.findViewById(R.id.ll_select);
            Glide.with(mContext)
                    .load(opusImageList.get(a).mainImage)
                    .error(R.drawable.zan_bg1)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv);


            if (a == pos) {
                ll.setBackgroundColor(mContext.getResources().getColor(R.color.black));
                iv.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(80f),
                        SizeUtils.dp2px(80f)));
            } else {
                ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                iv.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(75f),
                        SizeUtils.dp2px(75f)));
            }

            final int finalI = a;
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap marks later loads as not the first, stops the audio, collapses the
                    // description panel, moves the highlight, then switches the entry and activity
                    // ids and loads that work.
                    JaneWorksThreeActivity.intances.firstDetailInfo = false;

                    stopMusic("3");
                    ll_content.setVisibility(View.GONE);
                    iv_sf.setImageResource(R.drawable.angle_a);
                    isShow = false;

                    checkPos = finalI;
                    checkWorkList(checkPos);
                    strActivityOpusId = opusImageList.get(checkPos).activityOpusId;
                    JaneWorksThreeActivity.intances.activityId = opusImageList.get(checkPos).activityId;
                    getOpusDetailInfo();
                }
            });
        }
    }


    public void setFirstData(CompetitionWorksEntity mData) {
        tv_ja_a.setText(mData.activityTopicName);
        tv_ja_b.setText(mData.teamName);
        tv_ja_d.setText(mData.designElementName);
        tv_ja_c.setText(mData.designColourName);
        tv_ja_e.setText(mData.designTechnologyName);
        tv_ja_f.setText(mData.designDirectionName);
        tv_ja_g.setText(mData.designAgeName);
        tv_fg.setText(mData.opusName);
        // Names longer than five characters get a fixed width of 110dp; this needs opusName to be
        // non-null.
        if (mData.opusName.length() > 5) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_fg.getLayoutParams();
            lp.width = AppUpdateUtils.dip2px(110, JaneWorksThreeActivity.intances);
            tv_fg.setLayoutParams(lp);
        }
        tv_skzt.setText(PublicMethods.getCompeitionStatesString(mData.showStatus));
        tv_bbh.setText(AppUtils.getNullData(mData.copyrightCode) == "" ? "版权号:暂无" : "版权号:" + mData.copyrightCode);
        if (!TextUtils.isEmpty(mData.money)) {
            tv_price.setText("¥" + AppUtils.getNullDataInt(mData.money));
            tv_price.setVisibility(View.VISIBLE);
        } else {
            tv_price.setVisibility(View.GONE);
        }

        try {
            Glide.with(mContext)
                    .load(entity.headImage)
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(imgUser);
            Glide.with(mContext)
                    .load(mData.mainImage)
                    .error(R.drawable.zt_default)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_xa_de);
            Glide.with(mContext)
                    .load(entity.headImage)
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(img_userB);
        } catch (Exception e) {
        }

        // In status "4", if all three proofreading totals are zero the plain review tallies are
        // shown; otherwise the combined form is used. Status "3" always uses the combined form and
        // any other status the plain one.
        if ("4".equals(mData.showStatus)) {

            if (AppUtils.getNullIntData(mData.totalProofreadingNum) == 0 &&
                    AppUtils.getNullIntData(mData.totalProofreadingNegativeNum) == 0 &&
                    AppUtils.getNullIntData(mData.totalProofreadingWaiverNum) == 0) {
                setTextTotalReviewNum(mData);
            } else {
                setTextTotalProofreadingNum(mData);
            }

            ll_jx.removeAllViews();

            // Prize labels are shown only when the list exists and its first title is not empty;
            // at most three are drawn, each with its own background color when one is set.
            if (entity.activityPrizeNameList != null
                    && entity.activityPrizeNameList.size() > 0 &&
                    !TextUtils.isEmpty(entity.activityPrizeNameList.get(0).title)) {

                // Example: five prizes give size 3, so only the first three labels are drawn.
                int size = entity.activityPrizeNameList.size();
                if (entity.activityPrizeNameList.size() > 3) {
                    size = 3;
                }

                for (int i = 0; i < size; i++) {
                    View v = JaneWorksThreeActivity.intances.getLayoutInflater().inflate(R.layout.fm_jx, null);
                    ll_jx.addView(v);
                    TextView tv_jx = (TextView) v.findViewById(R.id.tv_jx);
                    if (!TextUtils.isEmpty(entity.activityPrizeNameList.get(i).color)) {
                        tv_jx.setBackgroundColor(Color.parseColor(entity.activityPrizeNameList.get(i).color));
                    }
                    tv_jx.setText(entity.activityPrizeNameList.get(i).title);
                    ll_jx.setVisibility(View.VISIBLE);
                }

            } else {
                ll_jx.setVisibility(View.GONE);
            }

        } else if ("3".equals(mData.showStatus)) {
            setTextTotalProofreadingNum(mData);
        } else {
            setTextTotalReviewNum(mData);
        }

        //预订数
        tv_ding_one.setText("订:" + AppUtils.getNullDataInt(mData.preorderNum));
        tv_ding.setText("订:" + AppUtils.getNullDataInt(mData.preorderNum));
        // Activity type "4" is the only one that offers preorder; there the 订 counters replace the
        // 阅 counters in both layouts.
        if ("4".equals(JaneWorksThreeActivity.intances.activityType)) {
            ll_ding_one.setVisibility(View.VISIBLE);
            ll_ding.setVisibility(View.VISIBLE);
            ll_yue.setVisibility(View.GONE);
            ll_yue_one.setVisibility(View.GONE);
        } else {
            ll_ding_one.setVisibility(View.GONE);
            ll_ding.setVisibility(View.GONE);
            ll_yue.setVisibility(View.VISIBLE);
            ll_yue_one.setVisibility(View.VISIBLE);
        }


    }


    //设置赞、否、阅的次数
    private void setTextTotalReviewNum(CompetitionWorksEntity mData) {
        // Writes the same three review totals into both the first set and the second set of
        // counter views.
        tv_zan_one.setText("赞:" + AppUtils.getNullDataInt(mData.totalReviewNum));
        tv_fou_one.setText("否:" + AppUtils.getNullDataInt(mData.totalNegativeNum));
        tv_yue_one.setText("阅:" + AppUtils.getNullDataInt(mData.totalWaiverNum));

        tv_zan.setText("赞:" + AppUtils.getNullDataInt(mData.totalReviewNum));
        tv_fou.setText("否:" + AppUtils.getNullDataInt(mData.totalNegativeNum));
        tv_yue.setText("阅:" + AppUtils.getNullDataInt(mData.totalWaiverNum));
    }

    //设置赞、否、阅的次数，括号内为另一类统计
    private void setTextTotalProofreadingNum(CompetitionWorksEntity mData) {
        // In status "3" the proofreading count comes first and the review count goes in brackets;
        // in other statuses the order is reversed. Example: totalReviewNum "12" and
        // totalProofreadingNum "3" in status "4" show "赞:12(3)".
        if ("3".equals(mData.showStatus)) {
            tv_zan_one.setText("赞:" + AppUtils.getNullDataInt(mData.totalProofreadingNum)
                    + "(" + AppUtils.getNullIntData(mData.totalReviewNum) + ")");
            tv_fou_one.setText("否:" + AppUtils.getNullDataInt(mData.totalProofreadingNegativeNum)
                    + "(" + AppUtils.getNullIntData(mData.totalNegativeNum) + ")");
            tv_yue_one.setText("阅:" + AppUtils.getNullDataInt(mData.totalProofreadingWaiverNum)
                    + "(" + AppUtils.getNullIntData(mData.totalWaiverNum) + ")");

            tv_zan.setText("赞:" + AppUtils.getNullDataInt(mData.totalProofreadingNum)
                    + "(" + AppUtils.getNullIntData(mData.totalReviewNum) + ")");
            tv_fou.setText("否:" + AppUtils.getNullDataInt(mData.totalProofreadingNegativeNum)
                    + "(" + AppUtils.getNullIntData(mData.totalNegativeNum) + ")");
            tv_yue.setText("阅:" + AppUtils.getNullDataInt(mData.totalProofreadingWaiverNum)
                    + "(" + AppUtils.getNullIntData(mData.totalWaiverNum) + ")");
        } else {
            tv_zan_one.setText("赞:" + AppUtils.getNullDataInt(mData.totalReviewNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingNum) + ")");
            tv_fou_one.setText("否:" + AppUtils.getNullDataInt(mData.totalNegativeNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingNegativeNum) + ")");
            tv_yue_one.setText("阅:" + AppUtils.getNullDataInt(mData.totalWaiverNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingWaiverNum) + ")");

            tv_zan.setText("赞:" + AppUtils.getNullDataInt(mData.totalReviewNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingNum) + ")");
            tv_fou.setText("否:" + AppUtils.getNullDataInt(mData.totalNegativeNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingNegativeNum) + ")");
            tv_yue.setText("阅:" + AppUtils.getNullDataInt(mData.totalWaiverNum)
                    + "(" + AppUtils.getNullIntData(mData.totalProofreadingWaiverNum) + ")");
        }
    }

    //评论信息
    private void setEvaluateData(EvaluateEntity data) {
        // Fills the single review panel; anonymous reviews ("1") show the fixed anonymous label
        // instead of a nickname.
        if ("1".equals(data.isAnonymous)) {
            tv_plname.setText("匿名");
        } else {
            tv_plname.setText(data.nickName);
        }

        // createDate is treated as epoch milliseconds after getNullDataInt turns it into a number
        // string, then formatted with the format chosen in TimeUtils.
        tv_pltime.setText(TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(data.createDate)),
                TimeUtils.DEFAULT_FORMAT_Five));

        tv_plpf.setText("" + AppUtils.getNullDataInt("" + data.averageScore));
        tv_plcontent.setText(data.content);

        // The rating bar is set only when averageScore is present, so an empty score keeps the
        // bar's previous value.
        if (!TextUtils.isEmpty(data.averageScore)) {
            float rating = Float.valueOf(data.averageScore);
            pf.setRating(rating);
        }
    }

    //评论
    private void setPl(ArrayList<EvaluateEntity> evaluateList) {
        // Draws one 35dp avatar per review in a row; the first has a 22dp left margin and each
        // later one 10dp, which setPlTop relies on to place its marker.
        ll_pl.removeAllViews();
        for (int a = 0; a < evaluateList.size(); a++) {
            View v = View.inflate(mContext, R.layout.item_jane_pic_1, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(35f));
            if (a == 0) {
                lp.leftMargin = SizeUtils.dp2px(22f);
            } else {
                lp.leftMargin = SizeUtils.dp2px(10f);
            }
            // The list index is stored as the tag, so the click handler knows which review to show
            // without a separate listener field.
            v.setTag(a);
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            v.setLayoutParams(lp);
            ll_pl.addView(v);

            ImageView img = (ImageView) v.findViewById(R.id.img_1);
            // Anonymous reviewers always get the default avatar; others load their own image,
            // cropped to a circle.
            if ("1".equals(evaluateList.get(a).isAnonymous)) {
                Glide.with(mContext)
                        .load(R.drawable.youxiang)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(img);
            } else {
                Glide.with(mContext)
                        .load(evaluateList.get(a).headImage)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(img);
            }
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPlTop((Integer) v.getTag());
                }
            });
        }
    }


    /**
     * Dispatches all clicks by view id; each vote branch first sets strVoteType ("1" like, "2"
     * dislike, "3" read), since the later handler and counter code depend on it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fou_one://否
            case R.id.ll_fou:
                strVoteType = "2";
                if ("3".equals(entity.showStatus)) {
                    ToastUtils.showShort("不可以投票");
                } else {
                    // Vote permission is checked with AppUtils against the list screen's remaining
                    // vote count; when it fails the click ends here.
                    if (!AppUtils.isVoteJurisdiction(entity, CompetitionListAc.strRemainingVotes)) {
                        return;
                    }

                    // In activity type 3 a dislike needs a reason, so the category dialog opens
                    // and replies with 10009; otherwise the vote is sent at once.
                    if ("3".equals(JaneWorksThreeActivity.intances.activityType)) {
                        DialogHelper.dialogZan(mContext, "不喜欢的原因", ClassList, handler, 10009);
                    } else {
                        CommonInterface.getVote(mContext, entity, strActivityOpusId,
                                JaneWorksThreeActivity.intances.activityType, strVoteType, strReviewClassificationId, strContent,
                                handler);
                    }
                }
                break;
            case R.id.ll_yue:
            case R.id.ll_yue_one://阅
                strVoteType = "3";
                // Read votes are allowed only in status "2"; any other status shows the "cannot
                // vote" toast. This line needs showStatus to be non-null.
                if (entity.showStatus.equals("2")) {
                    if (!AppUtils.isVoteJurisdiction(entity, CompetitionListAc.strRemainingVotes)) {
                        return;
                    }
                    CommonInterface.getVote(mContext, entity, strActivityOpusId,
                            JaneWorksThreeActivity.intances.activityType, strVoteType, strReviewClassificationId, strContent, handler);
                } else {
                    ToastUtils.showShort("不可以投票");
                }
                break;

            case R.id.ll_ding_one://订
            case R.id.ll_ding:
                // Opens the quantity dialog with the work's name and price; the chosen amount
                // comes back as message 10007.
                DialogHelper.dialogSelectQuantity(mContext, entity.opusName, entity.money, handler, 10007);
                break;

            case R.id.ll_zan_one://赞
            case R.id.ll_zan:
                strVoteType = "1";
                if (!AppUtils.isVoteJurisdiction(entity, CompetitionListAc.strRemainingVotes)) {
                    return;
                }
                // A like asks for a reason in activity type 2 with status 3, or in any status of
                // activity type 3; the dialog replies with 10008. Other cases send the vote at
                // once.
                if ("2".equals(JaneWorksThreeActivity.intances.activityType) && "3".equals(entity.showStatus)) {
                    DialogHelper.dialogZan(mContext, "喜欢的原因", ClassList, handler, 10008);
                } else if ("3".equals(JaneWorksThreeActivity.intances.activityType)) {
                    DialogHelper.dialogZan(mContext, "喜欢的原因", ClassList, handler, 10008);
                } else {
                    CommonInterface.getVote(mContext, entity, strActivityOpusId,
                            JaneWorksThreeActivity.intances.activityType, strVoteType, strReviewClassificationId, strContent,
                            handler);
                }
                break;
            // Both avatars open the author's home page when a user id exists, after pausing audio
            // and releasing videos.
            case R.id.img_user:
            case R.id.img_userB:
                stopMusic("1");
                if (!TextUtils.isEmpty(entity.userId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", entity.userId);
                    HisHomePageAc.goActivity(mContext, bundle);
                }
                break;
            case R.id.img_lefta:
            case R.id.img_left:
                // The back buttons do not close anything here; they post an event that the
                // activity handles.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_JaneWorksThreeActivity", null, null));
                break;
            case R.id.img_right:
            case R.id.img_righta:
                stopMusic("1");
                JaneWorksThreeActivity.intances.showShareDialog();
                break;
            // Opens the large-image screen at the page the pager currently shows.
            case R.id.iv_fdj:
                stopMusic("1");
                AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
                break;
            case R.id.view_abc:
                // 视频播放中(2)则先暂停(5)
                if (jcVideoPlayerStandard.currentState == JCVideoPlayerStandard.CURRENT_STATE_PLAYING) {
                    jcVideoPlayerStandard.onEvent(JCUserActionStandard.ON_CLICK_PAUSE);
                    JCMediaManager.instance().mediaPlayer.pause();
                    jcVideoPlayerStandard.setUiWitStateAndScreen(JCVideoPlayerStandard.CURRENT_STATE_PAUSE);
                }

                // Then toggles the topic audio and starts the tv_start refresh loop in handlerTime.
                isPlayOrPause("1");
                // Each tap sends another UPDATE_TIME message, and each message schedules the next
                // one, so this loop keeps going while mediaPlayer is not null.
                handlerTime.sendEmptyMessage(UPDATE_TIME);

                break;
            // Expands or collapses the description panel and swaps the arrow icon to match the new
            // state.
            case R.id.iv_sf:
                if (isShow) {
                    ll_content.setVisibility(View.GONE);
                    iv_sf.setImageResource(R.drawable.angle_a);
                } else {
                    ll_content.setVisibility(View.VISIBLE);
                    iv_sf.setImageResource(R.drawable.angle_b);
                }
                isShow = !isShow;
                break;
            default:
                break;
        }
    }

    //统计每次投票之后的次数
    private void refreshReviewNumData() {
        // Adds one to the review counter that matches strVoteType; for example totalReviewNum "7"
        // becomes "8" after a like. An unknown type changes nothing.
        if ("1".equals(strVoteType)) {//赞
            int num = Integer.valueOf(entity.totalReviewNum);
            entity.totalReviewNum = (num + 1) + "";
        } else if ("2".equals(strVoteType)) {//否
            int num = Integer.valueOf(entity.totalNegativeNum);
            entity.totalNegativeNum = (num + 1) + "";
        } else if ("3".equals(strVoteType)) {//阅
            int num = Integer.valueOf(entity.totalWaiverNum);
            entity.totalWaiverNum = (num + 1) + "";
        }
    }

    //统计每次投票之后的校对次数
    private void refreshProofreadingNumData() {
        // Same as the review counters, but for the proofreading totals used while the status is
        // "3".
        if ("1".equals(strVoteType)) {//赞
            int num = Integer.valueOf(entity.totalProofreadingNum);
            entity.totalProofreadingNum = (num + 1) + "";
        } else if ("2".equals(strVoteType)) {//否
            int num = Integer.valueOf(entity.totalProofreadingNegativeNum);
            entity.totalProofreadingNegativeNum = (num + 1) + "";
        } else if ("3".equals(strVoteType)) {//阅
            int num = Integer.valueOf(entity.totalProofreadingWaiverNum);
            entity.totalProofreadingWaiverNum = (num + 1) + "";
        }
    }

    //预定
    private void savePreorder(final String number) {
        // Sends the preorder amount for the current entry; on success the local count grows by
        // that amount and both 订 labels redraw.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("activityOpusId", strActivityOpusId);
        map.put("preorderNum", number);
        JaneWorksThreeActivity.intances.showProgressDialog();
        UserManager.getInstance().savePreorder(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int flag, StringResult result) {
                JaneWorksThreeActivity.intances.dismissProgressDialog();
                // Example: number "2" and preorderNum "5" give 7, stored back as "7". Both strings
                // must parse as integers.
                int count = Integer.valueOf(number) + Integer.valueOf(entity.preorderNum);
                entity.preorderNum = count + "";
                tv_ding_one.setText("订:" + AppUtils.getNullDataInt(entity.preorderNum));
                tv_ding.setText("订:" + AppUtils.getNullDataInt(entity.preorderNum));
                Toasty.normal(mContext, result.msg).show();
                // Posts event type 4 with the amount ordered so the list screen can add it to its
                // own count.
                EventBus.getDefault().post(new BaseEvent<>(4, Integer.valueOf(number), "refresh_competition_list", null, null));
            }

            @Override
            public void error(String errMsg) {
                JaneWorksThreeActivity.intances.dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });
    }

    //切换评论用户
    private void setPlTop(int pos) {
        // Shows the chosen review's details and draws a 77dp highlighted avatar over the tapped
        // small avatar.
        ll_pl_top.removeAllViews();

        //赋值
        setEvaluateData(entity.evaluateList.get(pos));

        // Small avatar pos starts at 22 + 45·pos dp (35dp width plus 10dp gap); adding 17 finds
        // about its center, and subtracting 38 centers the 77dp marker there. Example: pos 2 gives
        // 22+70+20+17−38 = 91dp.
        int leftMargin = SizeUtils.dp2px(22f) + SizeUtils.dp2px(pos * 35)
                + SizeUtils.dp2px(pos * 10) + SizeUtils.dp2px(17f) - SizeUtils.dp2px(38f);
        View v = View.inflate(mContext, R.layout.item_jane_pic_2, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SizeUtils.dp2px(77f), SizeUtils.dp2px(77f));
        lp.leftMargin = leftMargin;
        lp.gravity = Gravity.LEFT;
        ImageView img_2 = (ImageView) v.findViewById(R.id.img_2);
        ImageView img_1 = (ImageView) v.findViewById(R.id.img_1);

        // The marker uses the same anonymous rule as the row: the default avatar for "1",
        // otherwise the reviewer's image.
        boolean isAnon = ("1".equals(entity.evaluateList.get(pos).isAnonymous));
        try {
            if (isAnon) {
                Glide.with(mContext)
                        .load(R.drawable.youxiang)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(img_1);
            } else {
                Glide.with(mContext)
                        .load(entity.evaluateList.get(pos).headImage)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into(img_1);
            }
        } catch (Exception e) {
        }

        v.setLayoutParams(lp);
        ll_pl_top.addView(v);
    }

    //设置轮播图下面的点
    private void setPoint(int count, int pos) {
        // Rebuilds one dot per image, using diot_1 for the dot at pos and diot_2 for the rest; a
        // count of zero leaves the row empty.
        ll_point.removeAllViews();
        ViewGroup.LayoutParams lp = ll_point.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            marginLp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            marginLp = new ViewGroup.MarginLayoutParams(lp);
        }
        // The dot row is 30dp tall, and each dot is added with 4dp margins on three sides and 15dp
        // at the bottom.
        lp.height = SizeUtils.dp2px(30f);
        marginLp.setMargins(SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(4f), SizeUtils.dp2px(15f));

        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(mContext);
            LinearLayout.LayoutParams lp_poi = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            img.setLayoutParams(lp_poi);
            if (i == pos) {
                img.setImageResource(R.drawable.diot_1);
            } else {
                img.setImageResource(R.drawable.diot_2);
            }
            ll_point.addView(img, marginLp);
        }
    }

    //轮播图
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Views removed by destroyItem wait here and are reused by instantiateItem, so paging does
         * not inflate a new layout each time.
         */
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<>();
        }

        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        /**
         * Counts how many existing pages must still be reported as changed after
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;

        @Override
        public int getItemPosition(Object object) {
            // While the counter is above zero each page is reported as POSITION_NONE, so ViewPager
            // rebuilds it with the new image; with three images the first three calls return
            // POSITION_NONE and later calls fall back to the default.
            if (mChildCount > 0) {
                mChildCount--;
                System.out.println("getItemPosition测试===mChildCount=" + mChildCount);
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // Setting the counter to the new size before super lets the following getItemPosition
            // calls force every current page to redraw.
            mChildCount = getCount();
            System.out.println("notifyDataSetChanged测试===mChildCount=" + mChildCount);
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewHolder viewHolder = null;
            View view = null;

            // A cached view keeps its ViewHolder in its tag; a new inflate creates the holder, so
            // both paths give a holder whose iv_dis can be loaded.
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(viewHolder);
            } else {
                view = mViewCache.removeFirst();
                viewHolder = (ViewHolder) view.getTag();
            }
            BaseBean data = mBaseBeen.get(position);
            try {
                Glide.with(mContext)
                        .load(data.imagePath)
                        .error(R.drawable.pic_3)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_dis);

                // Tapping an image pauses audio and opens the large-image screen at the pager's
                // current index.
                viewHolder.iv_dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            // The removed view goes into the cache for reuse by the next instantiateItem call.
            container.removeView(view);
            mViewCache.add(view);
        }

        public final class ViewHolder {
            public ImageView iv_dis;
        }
    }

    /**
     * Logs each video player user action by name with its title, URL and screen mode; codes 0 to
     * 12, 101 and 102 have names, any other code logs "unknow".
     */
    class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    // objects[0] is the title when present; an empty varargs array logs an empty
                    // title.
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 1:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 2:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 3:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 4:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 5:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 6:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 7:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 8:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 9:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 10:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 11:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 12:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 101:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case 102:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    @Override
    public void onResumeView(int position, View view, PullToNextView nextView) {
        super.onResumeView(position, view, nextView);
        // Each time the page resumes it scrolls back to the top.
        if (scrollView != null) {
            scrollView.pageScroll(ScrollView.FOCUS_UP);
        }
        Log.e(TAG, "onResumeView   " + index);
    }

    @Override
    public void onUnBindView(int position, View view, PullToNextView nextView) {
        super.onUnBindView(position, view, nextView);
        // Releasing the player and clearing both handlers on unbind stops the audio, the time loop
        // and pending dialog results for a page that is no longer shown.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
        handlerTime.removeCallbacksAndMessages(null);
        Log.e(TAG, "onUnBindView   " + index);
    }

    @Override
    public void onPauseView(int position, View view, PullToNextView nextView) {
        super.onPauseView(position, view, nextView);
        Log.e(TAG, "onPauseView   " + index);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "userVisibleHint" + isVisibleToUser + "   " + index);
    }

    MediaPlayer mediaPlayer;

    /**
     * Handles the topic audio: the first call creates and prepares the player and starts its
     * progress thread, and later calls toggle pause and play. Type "1" means a user tap and "0"
     * only prepares.
     */
    public void isPlayOrPause(String type) {
        // Only URLs containing ".mp3" are handled; for any other URL the player is never created
        // and taps do nothing.
        if (!strDesignTopicAudio.contains(".mp3")) {
            return;
        }
        try {
            // prepareAsync returns at once, and the duration and seek bar maximum are set later by
            // the listener installed in asyncPrepare.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(mContext, Uri.parse(strDesignTopicAudio));
                mediaPlayer.prepareAsync();
                asyncPrepare();
                if ("1".equals(type)) {
                    mediaPlayer.start();
                    view_abc.setImageResource(R.drawable.play_b);
                }
                new MyThread().start();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                strPlay = "2";
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
            } else {
                mediaPlayer.start();
                strPlay = "1";
                view_abc.setImageResource(R.drawable.play_b);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When playback reaches the end the seek bar is reset to zero.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                seekBar.setProgress(0);
            }
        });

    }

    /**
     * seekBar shows the audio position in milliseconds; its maximum is the duration once the
     * player is prepared.
     */
    SeekBar seekBar;
    int duration = 0;

    /**
     * On prepare the duration in milliseconds becomes the seek bar maximum, and the end label
     * shows it in seconds through AppUtils.
     */
    private void asyncPrepare() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);
                tv_end.setText(AppUtils.makeShortTimeString(mContext, duration / 1000));
            }
        });
    }

    /**
     * Play state of the audio: "1" after resuming, "2" after pausing, and empty until the first
     * toggle.
     */
    String strPlay = "";

    /**
     * Updates the elapsed-time label every 500 ms while a player exists; an exception from the
     * player ends that tick without scheduling another.
     */
    private Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_TIME) {
                try {
                    if (mediaPlayer != null) {
                        int curPosition = mediaPlayer.getCurrentPosition();
                        updateTime(tv_start, curPosition);
                        handlerTime.sendEmptyMessageDelayed(UPDATE_TIME, 500);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    };

    /**
     * Message code for the elapsed-time loop; it belongs to handlerTime and is separate from the
     * codes in handler.
     */
    private static final int UPDATE_TIME = 2;

    class MyThread extends Thread {
        @Override
        public void run() {
            // 自定义一个线程，用于调整进度条的进度
            super.run();
            while (seekBar.getProgress() <= seekBar.getMax()) {
                try {
                    int position = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress(position);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called before leaving the page or switching works. Type "1" pauses and resets the button,
     * "3" stops playback, and any other value ends playback only when it is playing; each type
     * also releases all video players.
     */
    public void stopMusic(String type) {
        if (mediaPlayer != null) {
            if ("1".equals(type)) {
                mediaPlayer.pause();
                view_abc.setImageResource(R.drawable.play_a);
                JCVideoPlayer.releaseAllVideos();
            } else if ("3".equals(type)) {
                mediaPlayer.stop();
                JCVideoPlayer.releaseAllVideos();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                JCVideoPlayer.releaseAllVideos();
            }
        }
    }

    /**
     * Releases every JCVideoPlayer instance; it does not touch the audio player.
     */
    public void clearVideo() {
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached. Example: 3725000 ms is
     * 3725 s, giving 1 h, 2 min, 5 s and "01:02:05"; 65000 ms gives "01:05".
     */
    private void updateTime(TextView timeTv, int time) {
        String hh, mm, ss, timeStr;
        int second = time / 1000;    // 当前播放位置的秒数
        int hour = second / (60 * 60);    // 小时
        int minute = second % (60 * 60) / 60;    // 除去小时，剩下的分钟
        int sec = second % 60;    // 除去小时分钟，剩余的秒
        if (hour != 0) {
            hh = String.format("%02d", hour);
            mm = String.format("%02d", minute);
            ss = String.format("%02d", sec);
            timeStr = hh + ":" + mm + ":" + ss;
        } else {
            mm = String.format("%02d", minute);
            ss = String.format("%02d", sec);
            timeStr = mm + ":" + ss;
        }
        timeTv.setText(timeStr);
    }

    /**
     * Lets the owner move the image pager to a page; it needs onBindView to have run so vp_pager
     * exists.
     */
    public void setVpagerItem(int pos) {
        vp_pager.setCurrentItem(pos);
    }

    /**
     * Rewrites topic HTML with Jsoup so it fits the web view: every img style gets width:100% and
     * height:auto, and tables and cells get width 100%. Any parse error returns the input
     * unchanged.
     */
    public String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                String attrs = element.attr("style");
                // Each style declaration is checked on its own; from the first occurrence of width
                // or height to the end of that declaration is swapped for the fixed value.
                // Example: "width:300px;height:200px" becomes "width:100%;height:auto;".
                String[] strAttrs = attrs.split(";");
                String strAttr = "";
                for (int a = 0; a < strAttrs.length; a++) {
                    if (strAttrs[a].contains("width")) {
                        int w = strAttrs[a].indexOf("width");
                        int s = strAttrs[a].length();
                        String height = strAttrs[a].substring(w, s);
                        strAttrs[a] = strAttrs[a].replaceAll(height, "width:100%");
                    }
                    if (strAttrs[a].contains("height")) {
                        int w = strAttrs[a].indexOf("height");
                        int s = strAttrs[a].length();
                        String height = strAttrs[a].substring(w, s);
                        strAttrs[a] = strAttrs[a].replaceAll(height, "height:auto");
                    }
                    strAttr = strAttr + strAttrs[a] + ";";
                }
                // Missing sizes are appended. Example: an img with no style splits into one empty
                // part, giving ";", then ";height:auto", then ";height:auto;width:100%".
                if (!strAttr.contains("height")) {
                    strAttr = strAttr + "height:auto";
                }
                if (!strAttr.contains("width")) {
                    strAttr = strAttr + ";width:100%";
                }
                element.attr("style", strAttr);
            }

            // Tables and their td cells are forced to 100% width.
            Elements elements_table = doc.getElementsByTag("table");
            // The width attribute is set on every table and td, so wide tables are limited to the
            // screen width.
            for (Element element : elements_table) {
                element.attr("width", "100%");
            }

            Elements elements_tb = doc.getElementsByTag("td");
            for (Element element : elements_tb) {
                element.attr("width", "100%");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }
}
