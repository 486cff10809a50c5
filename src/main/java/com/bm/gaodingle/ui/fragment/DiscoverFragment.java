/*
 * Shows the Discover screen, which has two pagers kept on the same page index: an image banner
 * (vp_pager) and a tabbed pager of DiscoverChildFragment pages (vp), plus a grid of theme chips.
 * The style list arrives through handlerDiagramType, which then calls initData to build titles,
 * child fragments and tabs, so tab and arrow navigation only work after that message. Page
 * changes, theme clicks and EventBus events all update pageFlag and the public static filter
 * fields strFlag, designStyleId and designTopicId, then ask the current child to reFreshData. The
 * EventBus subscription is registered in createView and removed in onDestroyView.
 */
package com.bm.gaodingle.ui.fragment;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.api.CommonInterface;
import com.bm.base.BaseFragment;
import com.bm.beans.BaseBean;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.utils.LogUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.widget.HeaderViewPager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 发现
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    /**
     * Header layout whose scrolling follows the child fragment set as its current scrollable
     * container, which is updated on every page change.
     */
    HeaderViewPager scrollableLayout;

    private ViewPager vp_pager;
    /**
     * One child per style entry, created in initData; null until the style list arrives, which the
     * right-arrow handler checks.
     */
    DiscoverChildFragment[] mDiscoverChildFragments;

    ViewPager vp;
    private ImageView img_left;
    private ImageView img_right;
    SlidingTabLayout tl_1;
    private String[] mTitles;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Same child fragments as mDiscoverChildFragments, in the same order; backs MyPagerAdapter and
     * every reFreshData call indexed by pageFlag.
     */
    private List<DiscoverChildFragment> mFragments = new ArrayList<>();

    //样式
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    /**
     * Theme entries shown in the grid; exactly one has isSelect set after any selection, and its
     * designTopicDictionayId is copied to designTopicId.
     */
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();

    ImageView iv_people;
    /**
     * True while the theme grid is expanded; the toggle collapses it when true and expands it when
     * false.
     */
    boolean isTime = true;
    RecyclerView recyclerView;
    private PushNeedThemeAdapter mPushNeedStyleAdapter;
    MyViewPagerAdapter pagerAdapter;
    /**
     * Current page index shared by both pagers, the tab strip and the arrow buttons.
     */
    int pageFlag = 0;
    boolean isStyle = true;
    public static String strFlag = "1";// 1 收藏 ；2 新上 ；3 其他风格，见 designStyleId
    public static String designStyleId = "";//设计风格
    public static String designTopicId = "";//设计主题
    /**
     * Set to the latest created view's fragment in createView and never cleared here.
     */
    public static DiscoverFragment instance;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        instance = this;
        return inflater.inflate(R.layout.frag_discover, container, false);
    }

    /**
     * Receives list results: what 1 carries the style list and what 2 the theme list.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Two fixed entries are put ahead of the received styles, so their ids "1" and
                    // "2" line up with strFlag values 1 and 2, and received style k ends up at
                    // page k+2.
                    BaseBean baseBean = new BaseBean();
                    baseBean.designStyleName = "收藏";
                    baseBean.designStyleDictionayId = "1";
                    baseBean.designStyleImage = "http://photocdn.sohu.com/20160305/mp62021327_1457160341616_4.png";
                    mstyleBaseBeen.add(baseBean);

                    BaseBean baseBean1 = new BaseBean();
                    baseBean1.designStyleName = "新上";
                    baseBean1.designStyleDictionayId = "2";
                    baseBean1.designStyleImage = "http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0701/ade50a5d604731233357204596058b1d.jpg";
                    mstyleBaseBeen.add(baseBean1);

                    ArrayList<BaseBean> qualiftOne = (ArrayList<BaseBean>) msg.obj;
                    mstyleBaseBeen.addAll(qualiftOne);
                    pagerAdapter.notifyDataSetChanged();
                    // initData runs only after the styles are in place, because it sizes titles
                    // and fragments from mstyleBaseBeen.
                    initData();
                    break;
                case 2://主题
                    // Replaces the list reference, so the adapter is handed the new list through
                    // setNewData rather than seeing it through the old one.
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.get(0).isSelect = true;
                    designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
                    mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);

                    break;
            }
        }
    };

    @Override
    public void initView(View parentView) {
        scrollableLayout = (HeaderViewPager) parentView.findViewById(R.id.scrollableLayout);
        vp_pager = (ViewPager) parentView.findViewById(R.id.vp_pager);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.recycler);
        iv_people = (ImageView) parentView.findViewById(R.id.iv_people);
        img_left = (ImageView) parentView.findViewById(R.id.img_left);
        img_right = (ImageView) parentView.findViewById(R.id.img_right);
        vp = (ViewPager) parentView.findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) parentView.findViewById(R.id.tl_1);

        img_left.setOnClickListener(this);
        img_right.setOnClickListener(this);
        pagerAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(pagerAdapter);
        // Swiping the banner forwards the position to vp, whose own listener then updates
        // pageFlag, the tab strip and the filter fields.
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
        FullyGridNoscLayoutManager manager = new FullyGridNoscLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, getContext());
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every selection before marking the tapped item, keeping a single selected
                // theme.
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                // Reloads only the visible child with the new designTopicId.
                mFragments.get(pageFlag).reFreshData();
            }
        });

        CommonInterface.getDesignStyleDictionayList(getContext(), handlerDiagramType, 0);
        CommonInterface.getDesignTopicDictionayList(getContext(), handlerDiagramType, 1);

        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTime) {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    params.height = SizeUtils.dp2px(30);
                    recyclerView.setLayoutParams(params);
                    iv_people.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, letting the grid show all its
                    // rows again.
                    params.height = -2;
                    recyclerView.setLayoutParams(params);
                    iv_people.setImageResource(R.drawable.push_xl);
                }
                isTime = !isTime;
            }
        });
    }

    /**
     * Collapses the theme grid to 30dp and sets isTime to false, so the next tap on iv_people
     * expands it.
     */
    public void slideUp() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = SizeUtils.dp2px(30);
        recyclerView.setLayoutParams(params);
        iv_people.setImageResource(R.drawable.push_sl);
        isTime = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // Stops at the first page; arrows never wrap around.
                if (pageFlag == 0) {
                    return;
                }
                pageFlag--;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tl_1.setCurrentTab(pageFlag);
                // Setting the banner page also moves vp through the banner's page listener, which
                // is what updates strFlag and designStyleId.
                vp_pager.setCurrentItem(pageFlag);

                break;

            case R.id.img_right:
                // Returns before the style list has loaded, and on the last page, e.g. with 5
                // styles it stops at pageFlag 4.
                if (mDiscoverChildFragments == null || pageFlag == mDiscoverChildFragments.length - 1) {
                    return;
                }
                pageFlag++;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(pageFlag));
                tl_1.setCurrentTab(pageFlag);
                vp_pager.setCurrentItem(pageFlag);

                break;
        }
    }

    /**
     * Builds one title and one child fragment per style entry and attaches vp to the tab strip; it
     * appends to mFragments, so each call adds a further set of children.
     */
    private void initData() {
        mTitles = new String[mstyleBaseBeen.size()];
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            mTitles[i] = mstyleBaseBeen.get(i).designStyleName;
        }
        // A limit equal to the page count keeps every banner page attached, so pages are not
        // destroyed while swiping.
        vp_pager.setOffscreenPageLimit(mstyleBaseBeen.size());

        mDiscoverChildFragments = new DiscoverChildFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mDiscoverChildFragments[i] = DiscoverChildFragment.getInstance(mTitles[i], "DiscoverFragment");
            mFragments.add(mDiscoverChildFragments[i]);
        }

        vp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);

        setupTabs();
        // The header starts tracking the first child, matching pageFlag 0.
        scrollableLayout.setCurrentScrollableContainer(mFragments.get(0));
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {

            @Override
            public void onScroll(int currentY, int maxY) {
                // Logs the header's scroll fraction, e.g. currentY 150 of maxY 300 logs 0.5.
                LogUtils.e((1.0f * currentY / maxY) + "");
            }
        });
    }

    /**
     * Serves the children in mFragments as vp's pages, with mTitles as the tab labels.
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

    private void setupTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // A tab tap sets pageFlag and moves both pagers; vp's listener then does the header and
        // filter updates.
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Central page-change step: every navigation path reaches vp, so this keeps pageFlag,
            // header container, tab strip, banner and filters in line.
            @Override
            public void onPageSelected(int position) {
                pageFlag = position;
                scrollableLayout.setCurrentScrollableContainer(mFragments.get(position));
                tl_1.setCurrentTab(position);
                vp_pager.setCurrentItem(position);
                // Page 0 sets strFlag "1" and page 1 sets "2", both with an empty designStyleId;
                // any later page, e.g. 3, sets strFlag "3" and designStyleId from
                // mstyleBaseBeen.get(3).
                if (position == 0) {
                    strFlag = "1";
                    designStyleId = "";
                } else if (position == 1) {
                    strFlag = "2";
                    designStyleId = "";
                } else {
                    strFlag = "3";
                    designStyleId = mstyleBaseBeen.get(position).designStyleDictionayId;
                }
                clearStateData();
                //刷新全局状态
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onClickRetry() {
        // Retries only when a connection exists, otherwise it just shows the network error toast.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    private void refresh() {

    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Topic name from the last style event; while non-empty, clearStateData leaves the theme
     * selection alone until clearStateDataTo's delayed step clears it.
     */
    String name = "";

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void messageEventBus(BaseEvent baseEvent) {
        switch (baseEvent.getCode()) {
            case 14://风格点击
                // Event data is the page index to open and the key is a theme name to select.
                pageFlag = (int) baseEvent.getData();
                // This triggers vp's onPageSelected right away, which resets the theme to the
                // first one before the name match below can apply.
                vp.setCurrentItem(pageFlag);
                vp_pager.setCurrentItem(pageFlag);
                name = baseEvent.getKey();
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    // Matches by designTopicName; the first match is selected and the method
                    // returns, leaving name set.
                    if (mthemeBaseBeen.get(i).designTopicName.equals(name)) {
                        clearStateDataTo(i);
                        return;
                    }
                }
                // No theme matched, so name is cleared and page-change resets are allowed again.
                name = "";
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in createView so events stop reaching a destroyed view.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Banner adapter with one page per style entry that reuses detached page views instead of
     * inflating new ones.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<>();
        }

        @Override
        public int getCount() {
            return mstyleBaseBeen.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            ViewHolder viewHolder;
            //创建item的布局，这里使用LinkedList可以减少部分资源浪费
            if (mViewCache.size() == 0) {
                view = View.inflate(mActivity, R.layout.vp_item_discovey, null);
                viewHolder = new ViewHolder();
                viewHolder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);

                view.setTag(viewHolder);
            } else {
                // Reuses the oldest cached view together with the ViewHolder stored in its tag.
                view = mViewCache.removeFirst();
                viewHolder = (ViewHolder) view.getTag();
            }

            //设置ViewPager的条目
            final BaseBean baseBean = mstyleBaseBeen.get(position);
            // The two fixed entries use bundled drawables (the second as a GIF); received styles
            // load designStyleImage from the network.
            if (position == 0) {
                Glide.with(getContext())
                        .load(R.drawable.head_aaaa)
                        .error(R.drawable.defalut_c1)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_dis);
            } else if (position == 1) {
                Glide.with(mActivity)
                        .load(R.drawable.style)
                        .asGif()
                        .error(R.drawable.defalut_c1)           //占位图
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)//磁盘缓存源图片
                        .into(viewHolder.iv_dis);
            } else {
                Glide.with(getContext())
                        .load(mstyleBaseBeen.get(position).designStyleImage)
                        .error(R.drawable.defalut_c1)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.iv_dis);
            }

            //别忘了把布局加到容器中
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁条目，只移除它，并且缓存起来
            View view = (View) object;
            // The removed view goes into the cache for the next instantiateItem call.
            container.removeView(view);
            mViewCache.add(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Pages are identified by the view itself, since instantiateItem returns the view.
            return view == o;
        }

        public final class ViewHolder {
            public ImageView iv_dis;
        }
    }

    /**
     * Resets the theme selection to the first entry and reloads the current child, unless an
     * event-driven selection is pending (name non-empty).
     */
    private void clearStateData() {
        if(!TextUtils.isEmpty(name)){
            return;
        }
        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
            mthemeBaseBeen.get(i).isSelect = false;
        }
        //默认选择第一个;
        if (!mthemeBaseBeen.isEmpty()) {
            mthemeBaseBeen.get(0).isSelect = true;
            designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
        }
        mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        mFragments.get(pageFlag).reFreshData();
    }

    /**
     * Selects the theme at index which, then reloads the current child after 500 ms and clears
     * name.
     */
    private void clearStateDataTo(int which) {
        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
            mthemeBaseBeen.get(i).isSelect = false;
        }
        mthemeBaseBeen.get(which).isSelect = true;
        designTopicId = mthemeBaseBeen.get(which).designTopicDictionayId;
        mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        // The 500 ms delay lets the page switch started by the event settle before the reload, and
        // name stays set until then so clearStateData keeps this selection.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFragments.get(pageFlag).reFreshData();
                name = "";
            }
        }, 500);
    }
}
