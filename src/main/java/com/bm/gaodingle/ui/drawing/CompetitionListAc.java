/*
 * Shows the competition entries of one activity as one page per topic, with filters for team, vote
 * state, evaluation state and a search word. getTopicAndTeam loads the topics, teams and review
 * status from the server. Its callback then calls initData, which builds one
 * CompetitionChildFragment per topic inside a tabbed ViewPager that is kept in step with a banner
 * pager and the sliding tabs. Each filter control writes a public static field and then calls
 * reFreshData on the fragment at pageFlag, the page index that all the listeners share. setData
 * turns the server's review status into the countdown text and decides which filters can be
 * tapped.
 */
package com.bm.gaodingle.ui.drawing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.entity.TopicEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.TopicAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.popup.PopupUtil;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.gaodingle.ui.fragment.BannerDetialAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.CustomerTagHandler;
import com.bm.utils.KeyboardUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.widget.HeaderViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the click listener for the page arrows and the vote and evaluation bars that initView
 * registers; the listener it sets on iv_people is later replaced by a dedicated one.
 */
public class CompetitionListAc extends BaseActivity implements View.OnClickListener {
    private ImageView img_left;
    private ImageView img_right;
    private TextView tv_tp;
    private TextView tv_day;
    ImageView img_tp;
    ImageView img_pj;
    TextView tv_pj;
    LinearLayout ll_zb, ll_pj, ll_tp, ll_time;
    ImageView iv_people;
    private ViewPager vp_pager;
    SlidingTabLayout tl_1;
    ViewPager vp;
    RecyclerView recyclerView;
    HeaderViewPager scrollableLayout;
    Context mContext;
    /**
     * Set in onCreate; the search listener passes it as the Activity whose soft keyboard is
     * hidden.
     */
    public static CompetitionListAc instance;
    /**
     * Static, so the values outlive this instance. designStyleId and designStyleName follow the
     * current topic page, and designTopicId holds the selected team id, which is "" for the 全部
     * entry.
     */
    public static String activityId = "", designStyleId = "", designTopicId = "", designStyleName = "";
    /**
     * strVote stays "" until the vote bar is tapped, then alternates between "2" and "1";
     * strReviewStatus and strRemainingVotes mirror the server entity each time setData runs.
     */
    public static String strVote = "", strReviewStatus = "", strRemainingVotes;
    public static String activityType = "";
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<CompetitionChildFragment> mFragments = new ArrayList<>();
    CompetitionChildFragment[] mDiscoverChildFragments;
    EditText et_key;
    private TextView tvMsEnd;
    private TextView tvMsStart;
    View view;

    MyViewPagerAdapter pagerAdapter;
    /**
     * Evaluation filter chosen in the popup: -1 means all (评价), 0 means not evaluated and 1 means
     * evaluated, matching the labels set in handler.
     */
    public static int strPjType = -1;

    /**
     * True while the team grid is at full height, so the next tap on iv_people collapses it;
     * slideUp also sets it to false.
     */
    boolean isTime = true;
    /**
     * True means the next tap on the vote bar sets strVote to "2"; false means it sets "1".
     */
    boolean isVote = true;
    /**
     * True while the evaluation popup is closed; the next tap opens it, and handler sets this back
     * to true after a choice is made.
     */
    boolean isComment = true;
    private TopicAdapter mPushNeedStyleAdapter;
    /**
     * Topics from the server, one tab, page and banner image each, all sharing the same index as
     * pageFlag; mthemeBaseBeen holds the teams for the filter grid.
     */
    private List<TopicEntity> mstyleBaseBeen = new ArrayList<>();
    private List<TopicEntity> mthemeBaseBeen = new ArrayList<>();

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, CompetitionListAc.class));
    }

    /**
     * onCreate reads the activityId, activityName and activityType extras; the overload without a
     * bundle leaves them null.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CompetitionListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getKey().equals("refresh_competition_number")) {
            if ("3".equals(strReviewStatus)) {
                int num = AppUtils.getNullIntData(entity.remainingVotes) - 1;
                entity.remainingVotes = num + "";
                setData();
            }
        } else if (event.getKey().equals("refresh_competition_list")) {
            if ("3".equals(strReviewStatus)) {
                int num = AppUtils.getNullIntData(entity.remainingVotes) - 1;
                entity.remainingVotes = num + "";
                setData();
            }
            if (event.getType() == 4) {
                mFragments.get(pageFlag).updatePreorderNum(event.getCode() + "");
            } else {
                mFragments.get(pageFlag).strFlag = event.getType() + "";
                mFragments.get(pageFlag).updateNum();
            }
        }
        super.onMessageEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_cometition_list);
        mContext = this;
        instance = this;
        // activityId must be set before initView, because initView ends by calling
        // getTopicAndTeam, which sends it to the server.
        activityId = getIntent().getStringExtra("activityId");
        mToolbarLayout.setTitleTxt(getIntent().getStringExtra("activityName"));
        activityType = getIntent().getStringExtra("activityType");
        // 筛选条件是静态的，再次打开时回到默认（全部分组、不排序、全部评价），与标签一致
        designTopicId = "";
        strVote = "";
        strPjType = -1;
        initView();
    }

    /**
     * Finds the views and wires the listeners, then starts the network load. The pages and tabs do
     * not exist until initData runs in the response callback.
     */
    private void initView() {
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);
        tv_tp = (TextView) findBy(R.id.tv_tp);
        tv_day = (TextView) findBy(R.id.tv_day);
        ll_time = (LinearLayout) findBy(R.id.ll_time);
        img_tp = (ImageView) findBy(R.id.img_tp);
        img_pj = (ImageView) findBy(R.id.img_pj);
        tv_pj = (TextView) findBy(R.id.tv_pj);
        et_key = (EditText) findBy(R.id.et_key);
        tvMsEnd = (TextView) findBy(R.id.tv_end);
        tvMsStart = (TextView) findBy(R.id.tv_start);
        view = (View) findViewById(R.id.view);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        ll_zb = (LinearLayout) findViewById(R.id.ll_zb);
        // Stays hidden unless the server returns a non-empty team list.
        ll_zb.setVisibility(View.GONE);
        iv_people = (ImageView) findViewById(R.id.iv_people);

        ll_pj = (LinearLayout) findViewById(R.id.ll_pj);
        ll_tp = (LinearLayout) findViewById(R.id.ll_tp);
        ll_tp.setOnClickListener(this);
        iv_people.setOnClickListener(this);
        ll_pj.setOnClickListener(this);
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);

        // The banner count follows mstyleBaseBeen, so it shows nothing until the topics arrive and
        // notifyDataSetChanged is called.
        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vp.setCurrentItem(position);
                vp_pager.setCurrentItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The team filter is a four-column grid.
        FullyGridNoscLayoutManager manager = new FullyGridNoscLayoutManager(mContext, 4, 1, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new TopicAdapter(R.layout.item_push_need, mthemeBaseBeen, mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        // Single selection: every flag is cleared and only the tapped one is set. Index 0 is the
        // 全部 entry, so tapping position 2 picks the second team from the server list, and the page
        // reloads with the current search text.
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).activityTeamId;
                mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                mFragments.get(pageFlag).reFreshData((et_key.getText().toString().trim()));
            }
        });

        // Replaces the activity listener registered above. It toggles the grid between a 30dp
        // strip, which is one row tall, and full wrap_content height, and swaps the arrow icon to
        // match.
        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTime) {
                    ViewGroup.LayoutParams linearParams = recyclerView.getLayoutParams();
                    linearParams.height = SizeUtils.dp2px(30f);
                    recyclerView.setLayoutParams(linearParams);
                    iv_people.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams linearParams = recyclerView.getLayoutParams();
                    linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(linearParams);
                    iv_people.setImageResource(R.drawable.push_xl);
                }
                isTime = !isTime;
            }
        });
        et_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads the page; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(instance);
                    mFragments.get(pageFlag).reFreshData(et_key.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        getTopicAndTeam();
    }

    /**
     * Forces the collapsed state from outside, with the same height and icon as the collapse
     * branch above, so the next tap on iv_people expands the grid again.
     */
    public void slideUp() {
        ViewGroup.LayoutParams linearParams = recyclerView.getLayoutParams();
        linearParams.height = SizeUtils.dp2px(30f);
        recyclerView.setLayoutParams(linearParams);
        iv_people.setImageResource(R.drawable.push_sl);
        isTime = false;
    }

    /**
     * Sends activityId and the logged-in userId, with a progress dialog shown while the request
     * runs. The callback works in three steps: topics first (the default topic becomes the first
     * one and the pages are built), then teams (a 全部 entry with an empty id is put in front), then
     * the status entity.
     */
    public void getTopicAndTeam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);

        showProgressDialog();
        UserManager.getInstance().getTopicAndTeam(mContext, map, new ServiceCallback<CommonResult<TopicEntity>>() {
            @Override
            public void done(int requestCode, CommonResult<TopicEntity> result) {
                dismissProgressDialog();
                if (result.data != null && result.data.topicList.size() > 0) {
                    mstyleBaseBeen.addAll(result.data.topicList);
                    designStyleId = mstyleBaseBeen.get(0).activityTopicId;
                    designStyleName = mstyleBaseBeen.get(0).topicName;
                    pagerAdapter.notifyDataSetChanged();
                    initData();
                }
                if (result.data != null && result.data.teamList.size() > 0) {
                    ll_zb.setVisibility(View.VISIBLE);
                    TopicEntity mentity = new TopicEntity();
                    mentity.teamName = "全部";
                    mentity.activityTeamId = "";
                    mentity.isSelect = true;
                    mthemeBaseBeen.add(mentity);
                    mthemeBaseBeen.addAll(result.data.teamList);
                    designTopicId = mthemeBaseBeen.get(0).activityTeamId;
                    mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                }
                // setData runs after initData because initData makes both filter bars unclickable,
                // and setData enables them again according to the review status.
                if (result.data != null) {
                    entity = result.data;
                    setData();
                }
            }

            @Override
            public void error(String errorMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errorMsg).show();
            }
        });
    }

    /**
     * Creates one title and one fragment per topic and hands them to the tab pager. The offscreen
     * limit equals the page count, so every page stays alive while the user swipes.
     */
    public void initData() {
        // Both filters stay disabled until setData enables them for the current status.
        ll_pj.setClickable(false);
        ll_tp.setClickable(false);
        mTitles = new String[mstyleBaseBeen.size()];
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            mTitles[i] = mstyleBaseBeen.get(i).topicName;
        }
        vp_pager.setOffscreenPageLimit(mstyleBaseBeen.size());
        mDiscoverChildFragments = new CompetitionChildFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            // The array and the list hold the same fragment instances; pageFlag indexes into both
            // of them.
            mFragments.add(mDiscoverChildFragments[i] = CompetitionChildFragment.getInstance(mTitles[i]));
        }
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);
        setupTabs();
        // The collapsing header scrolls together with the first page at the start; page changes
        // point it at the new fragment.
        scrollableLayout.setCurrentScrollableContainer(mFragments.get(0));
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {

            }
        });
    }

    /**
     * An empty remainingDay hides the countdown and skips all the status styling. Otherwise status
     * "1" greys out both filters, "2" enables both, "3" enables voting, "4" hides the countdown
     * and enables voting, and "5" enables voting with a different countdown label.
     */
    private void setData() {
        strReviewStatus = entity.reviewStatus;
        strRemainingVotes = entity.remainingVotes;
        if (TextUtils.isEmpty(entity.remainingDay)) {
            ll_time.setVisibility(View.GONE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
            tv_day.setText(AppUtils.getNullDataInt(entity.remainingDay) + "");

            if (!TextUtils.isEmpty(entity.reviewStatus) && "1".equals(entity.reviewStatus)) {
                tv_pj.setTextColor(getResources().getColor(R.color.color_999999));
                tv_tp.setTextColor(getResources().getColor(R.color.color_999999));
                tvMsStart.setText("距评审开始还有");
            } else if (!TextUtils.isEmpty(entity.reviewStatus) && "2".equals(entity.reviewStatus)) {
                ll_pj.setClickable(true);
                ll_tp.setClickable(true);
                tv_pj.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tv_tp.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tvMsStart.setText("距评审结束还有");
            } else if (!TextUtils.isEmpty(entity.reviewStatus) && "3".equals(entity.reviewStatus)) {
                ll_tp.setClickable(true);
                tv_tp.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tvMsStart.setText("距校审结束还有");
                // A negative vote count leaves the end text and the evaluation bar as they were.
                if (AppUtils.getNullIntData(entity.remainingVotes) >= 0) {
                    // The number is shown bold in a larger size; the size tag is handled by
                    // CustomerTagHandler.
                    String strMsEnd = "天，您还有<b><font color='#1a1a1a'> <size value='16'> " + AppUtils.getNullIntData(entity.remainingVotes) + "</size></font></b> 票可投";
                    tvMsEnd.setText(Html.fromHtml(strMsEnd, null, new CustomerTagHandler()));
                    // The evaluation filter is usable only when exactly one vote remains. For
                    // example, "1" enables it, while "0" or "2" grey it out.
                    if (AppUtils.getNullIntData(entity.remainingVotes) == 1) {
                        ll_pj.setClickable(true);
                        tv_pj.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                    } else {
                        ll_pj.setClickable(false);
                        tv_pj.setTextColor(getResources().getColor(R.color.color_999999));
                    }
                }
            } else if (!TextUtils.isEmpty(entity.reviewStatus) && "4".equals(entity.reviewStatus)) {
                ll_time.setVisibility(View.GONE);
                ll_tp.setClickable(true);
                tv_pj.setTextColor(getResources().getColor(R.color.color_999999));
                tv_tp.setTextColor(getResources().getColor(R.color.color_1a1a1a));
            } else if (!TextUtils.isEmpty(entity.reviewStatus) && "5".equals(entity.reviewStatus)) {
                ll_tp.setClickable(true);
                tv_pj.setTextColor(getResources().getColor(R.color.color_999999));
                tv_tp.setTextColor(getResources().getColor(R.color.color_1a1a1a));
                tvMsStart.setText("距校审开始还有");
            }

        }
    }

    /**
     * Receives the choice from the evaluation popup as message 1, with arg1 as the filter value.
     * It resets the arrow, marks the popup as closed and reloads the current page with the search
     * text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                img_pj.setImageResource(R.drawable.angle_b);

                strPjType = msg.arg1;
                if (msg.arg1 == 0) {
                    tv_pj.setText("未评价");
                } else if (msg.arg1 == 1) {
                    tv_pj.setText("已评价");
                } else if (msg.arg1 == -1) {
                    tv_pj.setText("评价");
                }
                isComment = true;
                mFragments.get(pageFlag).reFreshData((et_key.getText().toString().trim()));
            }
        }
    };

    /**
     * The arrows move one page within bounds and update the scroll container, the tab and the
     * banner together. With three topics and pageFlag at 2, the right arrow does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                if (pageFlag == 0)
                    return;
                pageFlag--;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tl_1.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                break;
            case R.id.img_right:
                if (pageFlag == mDiscoverChildFragments.length - 1) {
                    return;
                }
                pageFlag++;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tl_1.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                break;
            case R.id.ll_tp:
                // Each tap flips between "2" and "1" and reloads the page; only reopening the
                // screen sets strVote back to "".
                if (isVote) {//未点击状态
                    img_tp.setImageResource(R.drawable.toupiao_a);
                    strVote = "2";
                } else {
                    img_tp.setImageResource(R.drawable.toupiao);
                    strVote = "1";
                }
                isVote = !isVote;
                mFragments.get(pageFlag).reFreshData((et_key.getText().toString().trim()));
                break;
            case R.id.ll_pj:
                // The first tap opens the popup and passes it handler, so the choice comes back as
                // a message; a second tap before any choice just closes the popup.
                if (isComment) {
                    img_pj.setImageResource(R.drawable.angle_a);
                    popupWindow = PopupUtil.showPopupWindow(this, mContext, ll_pj, handler, 1, view, tv_pj, strPjType);
                } else {
                    img_pj.setImageResource(R.drawable.angle_b);
                    popupWindow.dismiss();
                }
                isComment = !isComment;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Index of the current topic page; mFragments, mstyleBaseBeen and mTitles are all read at this
     * index.
     */
    int pageFlag = 0;
    /**
     * An empty entity until the server response replaces it; onMessageEvent changes its
     * remainingVotes.
     */
    TopicEntity entity = new TopicEntity();
    /**
     * Set when the evaluation popup opens, so that the next tap on the bar can close it.
     */
    PopupWindow popupWindow = null;

    /**
     * Fills mTabEntities with one entry per title. Tapping a tab moves both pagers, and the vp
     * listener below then does the rest of the update.
     */
    private void setupTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int mpageFlag) {
                pageFlag = mpageFlag;
                vp.setCurrentItem(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
            }

            @Override
            public void onTabReselect(int mpageFlag) {

            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int mpageFlag) {
                pageFlag = mpageFlag;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tl_1.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                designStyleId = mstyleBaseBeen.get(mpageFlag).activityTopicId;
                designStyleName = mstyleBaseBeen.get(mpageFlag).topicName;
                clearStateData();
            }

            @Override
            public void onPageScrolled(int mpageFlag, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int mpageFlag) {
            }
        });

    }

    /**
     * 清除选中的状态数据
     */
    private void clearStateData() {
        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
            mthemeBaseBeen.get(i).isSelect = false;
        }
        // mthemeBaseBeen holds the "全部" entry only when the server returned a non-empty team
        // list.
        if (mthemeBaseBeen.size() > 0) {
            mthemeBaseBeen.get(0).isSelect = true;
            designTopicId = mthemeBaseBeen.get(0).activityTeamId;
        }
        mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        mFragments.get(pageFlag).reFreshData((et_key.getText().toString().trim()));
    }

    /**
     * Banner pager with one image per topic. Views removed in destroyItem are kept in mViewCache
     * and reused by instantiateItem, so inflation only happens when the cache is empty.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {// 在构造函数中创建一个缓存池
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mstyleBaseBeen.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view;
            ViewHolder holder;
            if (mViewCache.size() == 0) {// 如果缓存池为空，那就新建一个View返回
                view = View.inflate(mContext, R.layout.vp_item_discovey, null);
                holder = new ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            Glide.with(mContext).load(mstyleBaseBeen.get(position).topicImage).error(R.drawable.defalut_c1).centerCrop()
                    .thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_dis);
            // The listener is set again each time the view is bound, so a reused view opens the
            // detail page of its current position's topic.
            holder.iv_dis.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "CompetitionListAc");
                    bundle.putString("advertName", "活动主题详情");

                    bundle.putString("activityTopicId", mstyleBaseBeen.get(position).activityTopicId);
                    BannerDetialAc.launch(mContext, bundle);
                }
            });
            container.addView(view);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the already created fragments from mFragments, with titles taken from mTitles at the
     * same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
