/*
 * Shows a discover screen with an image banner and a tab bar over style pages, plus a collapsible
 * grid of topics. On creation it resets the static filters and requests the style and topic lists.
 * The handler puts a fixed first entry before the server styles, then builds one
 * DiscoverChildFragment per entry, and it marks the first topic selected. Tabs, the fragment
 * pager, the banner and the left and right arrows all work from one page index, pageFlag. A page
 * change or a topic click writes the static strFlag, designStyleId and designTopicId and asks the
 * current fragment to refresh.
 */
package com.bm.gaodingle.ui.IndexUI;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.api.CommonInterface;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.ui.fragment.DiscoverChildFragment;
import com.bm.utils.LogUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.widget.HeaderViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CustomerFindAc extends BaseActivity implements View.OnClickListener {
    /**
     * These are static, so they are shared across instances. onCreate resets them to "2" and "",
     * what onPageSelected sets for page 0.
     */
    public static String designStyleId = "", designTopicId = "", strFlag = "2";
    Context mContext;
    RecyclerView recyclerView;
    SlidingTabLayout tabLayout;
    HeaderViewPager scrollableLayout;
    /**
     * vp holds the style fragments under the tabs, and vp_pager is the image banner kept on the
     * same page.
     */
    ViewPager vp, vp_pager;
    MyViewPagerAdapter pagerAdapter;
    ImageView iv_people;
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    DiscoverChildFragment[] mDiscoverChildFragments;
    private List<DiscoverChildFragment> mFragments = new ArrayList<>();
    /**
     * When true, the next tap on iv_people collapses the topic grid to 30dp. When false, the tap
     * restores wrap-content height and swaps the icon.
     */
    boolean isTime = true;
    private PushNeedThemeAdapter mPushNeedStyleAdapter;
    private ImageView img_left, img_right;

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, CustomerFindAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CustomerFindAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_customer_find);
        mContext = this;
        strFlag = "2"; designStyleId = ""; designTopicId = "";

        mToolbarLayout.setTitleTxt("发现");
        initView();
    }

    private void initView() {
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        img_left = (ImageView) findViewById(R.id.img_left);
        img_right = (ImageView) findViewById(R.id.img_right);

        iv_people = (ImageView) findViewById(R.id.iv_people);
        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter starts out bound to mstyleBaseBeen. It switches to the topic list through
        // setNewData when the topic response arrives.
        mPushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mstyleBaseBeen, mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one topic is selected at a time. The click also refreshes the visible style
                // page once mFragments is built from the style response.
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                if (pageFlag < mFragments.size()) mFragments.get(pageFlag).reFreshData();
            }
        });

        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);

        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Banner swipes drive the fragment pager, and vp's own listener then updates
                // pageFlag, the tabs and the filters.
                vp.setCurrentItem(i);
                vp_pager.setCurrentItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        vp = (ViewPager) findViewById(R.id.vp);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_1);
        // Both lists arrive asynchronously through handlerDiagramType. The fragment pager and the
        // tabs are built only after the style list comes back.
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
        CommonInterface.getDesignTopicDictionayList(mContext, handlerDiagramType, 1);
        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTime) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView.setLayoutParams(layoutParams);
                    iv_people.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(layoutParams);
                    iv_people.setImageResource(R.drawable.push_xl);
                }
                isTime = !isTime;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Arrow navigation stays within the first and last page. Before initData has filled
                // mFragments and mDiscoverChildFragments, there is no page to move to.
                if (pageFlag == 0) {
                    return;
                }
                // pageFlag moves first, so the scroll container, the tab and the banner all use
                // the new index.
                pageFlag--;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tabLayout.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                break;
            case R.id.img_right:
                if (mDiscoverChildFragments == null || pageFlag == (mDiscoverChildFragments.length - 1)) {
                    return;
                }
                pageFlag++;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tabLayout.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                break;
        }
    }

    /**
     * Banner adapter with one page per style entry. destroyItem parks removed views in mViewCache
     * and instantiateItem reuses them, so a new view is inflated only when the cache is empty.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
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
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            MyViewPagerAdapter.ViewHolder holder;
            if (mViewCache.size() == 0) {
                view = View.inflate(CustomerFindAc.this, R.layout.vp_item_discovey, null);
                holder = new MyViewPagerAdapter.ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);

            } else {
                view = mViewCache.removeFirst();
                holder = (MyViewPagerAdapter.ViewHolder) view.getTag();
            }
            // Page 0 is the fixed first entry and shows a bundled GIF. Other pages load that
            // style's image, with a default drawable on error.
            if (position == 0) {
                // 加载gif
                Glide.with(mContext).load(R.drawable.style).asGif()
                        .error(R.drawable.defalut_c1)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holder.iv_dis);
            } else {
                Glide.with(mContext).load(mstyleBaseBeen.get(position).designStyleImage)
                        .error(R.drawable.defalut_c1)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.iv_dis);
            }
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

    /**
     * Runs once the style list is filled. It builds the titles, one fragment per style tagged with
     * this screen's name, the fragment pager and the tabs. The offscreen limits equal the page
     * count, so every page is kept alive.
     */
    private void initData() {
        mTitles = new String[mstyleBaseBeen.size()];
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            mTitles[i] = mstyleBaseBeen.get(i).designStyleName;
        }

        vp_pager.setOffscreenPageLimit(mstyleBaseBeen.size());
        mDiscoverChildFragments = new DiscoverChildFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mDiscoverChildFragments[i] = DiscoverChildFragment.getInstance(mTitles[i], "CustomerFindAc");
            mFragments.add(mDiscoverChildFragments[i]);
        }
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        vp.setOffscreenPageLimit(mTitles.length);
        tabLayout.setViewPager(vp);
        initTabs();

        // The collapsing header follows page 0's fragment until a page change swaps the container.
        scrollableLayout.setCurrentScrollableContainer(mFragments.get(0));

        //可选
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Logs scroll progress as a fraction, for example 150 of 300 gives 0.5.
                LogUtils.e("" + currentY * 1.0f / maxY);
            }
        });

    }


    private void initTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // Tab taps set pageFlag and both pagers. The filter update and refresh happen in vp's page
        // listener below.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pageFlag = position;
                vp.setCurrentItem(position);
                vp_pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageFlag = position;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(position));
                tabLayout.setCurrentTab(position);
                vp_pager.setCurrentItem(position);
                // Page 0 is the fixed entry, so it uses strFlag "2" and no style id. Other pages
                // use strFlag "3" and that entry's style id, so page 2 takes the id of the second
                // style from the server.
                if (position == 0) {
                    strFlag = "2";
                    designStyleId = "";
                } else {
                    strFlag = "3";
                    designStyleId = mstyleBaseBeen.get(position).designStyleDictionayId;
                }
                // Every page change also resets the topic selection and refreshes the newly
                // selected page.
                clearStateData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
        });
    }


    /**
     * Serves fragments from mFragments and titles from mTitles. initData fills both in the same
     * order, so their indexes match.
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

    /**
     * The fixed entry sits at index 0 and the server styles follow. Its size sets the banner page
     * count, the titles and the fragments.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    /**
     * Current page index, shared by the arrows, tab taps, vp's listener, topic clicks and
     * clearStateData.
     */
    int pageFlag = 0;

    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A fixed entry with id "2" is prepended, so page 0 never comes from the
                    // server list. The banner is notified before initData builds the pages from
                    // the same list.
                    BaseBean bb = new BaseBean();
                    bb.designStyleName = "新上";
                    bb.designStyleDictionayId = "2";
                    bb.designStyleImage = "http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0701/ade50a5d604731233357204596058b1d.jpg";
                    mstyleBaseBeen.add(bb);
                    List<BaseBean> baseBeanStyyle = (ArrayList<BaseBean>) msg.obj;
                    mstyleBaseBeen.addAll(baseBeanStyyle);
                    pagerAdapter.notifyDataSetChanged();
                    initData();
                    break;
                case 2:
                    // The first topic is the default selection. An empty topic list would throw
                    // here.
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.get(0).isSelect = true;
                    designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
                    mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };

    /**
     * Called after vp's listener has set pageFlag. It clears every topic flag, reselects the first
     * topic, makes its id the filter, and then refreshes the fragment at pageFlag.
     */
    private void clearStateData() {
        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
            mthemeBaseBeen.get(i).isSelect = false;
        }
        // Skipped while mthemeBaseBeen is empty. If the topic response hasn't arrived yet, the list
        // is still the empty initial one.
        if (!mthemeBaseBeen.isEmpty()) {
            mthemeBaseBeen.get(0).isSelect = true;
            designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
            mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        }
        mFragments.get(pageFlag).reFreshData();
    }
}
