/*
 * Shows a list of items as ViewPager pages built by Holder objects from the creator passed to
 * setPages, with a row of dot images that tracks the current page. Automatic turning is a
 * self-reposting Runnable that advances one page per interval; touches, detach and reattach cancel
 * or repost it, and taps on a page are reported by position to the item click listener.
 */
package com.bm.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: ViewPager 显示 setPages 给的数据(每页由 Holder 创建和填充), 底部圆点指示器,
 * startTurning 自动翻页(手指按住时暂停), 点击某页回调 OnItemClickListener。
 */
public class ConvenientBannerSelf<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mHolderCreator;
    private int[] mIndicatorIds;
    private OnItemClickListener mOnItemClickListener;
    private long mTurningTime;
    /**
     * Set by startTurning; while it is true the task reposts itself, and touch and attach events
     * reschedule it.
     */
    private boolean mTurning;

    /**
     * Advances one page and reposts itself after mTurningTime; the modulo wraps the last page to
     * the first, so with three pages index 2 goes to 0. With one page or none it stops reposting.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (mTurning && count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mTurningTime);
            }
        }
    };

    public ConvenientBannerSelf(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, lp);
        // Keeps the dots in step with both swipes and automatic turning, since both change the
        // selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ConvenientBannerSelf setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mHolderCreator = holderCreator;
        // Null data becomes an empty list, giving no pages and no dots.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new BannerAdapter());
        // Both this method and setPageIndicator rebuild the dots, so they can be called in either
        // order.
        buildIndicator();
        return this;
    }

    /** {未选中, 选中} 两个圆点图片 */
    public ConvenientBannerSelf setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        buildIndicator();
        return this;
    }

    /** 指示器位置, bottomMargin 为离底部的距离(px) */
    public ConvenientBannerSelf setPageIndicatorAlign(PageIndicatorAlign align, int bottomMargin) {
        // Reads the RelativeLayout params set in the constructor, so the bottom-alignment rule
        // stays and the new rule and margin are added to it.
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            lp.addRule(CENTER_HORIZONTAL);
        }
        lp.bottomMargin = bottomMargin;
        mIndicator.setLayoutParams(lp);
        return this;
    }

    public ConvenientBannerSelf setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /** 每隔 autoTurningTime 毫秒翻到下一页 */
    public void startTurning(long autoTurningTime) {
        // Removing first keeps repeated calls from stacking several tasks that would each turn the
        // page.
        removeCallbacks(mTurnTask);
        mTurningTime = autoTurningTime;
        mTurning = true;
        postDelayed(mTurnTask, autoTurningTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger down cancels the pending turn; lifting or cancelling schedules a fresh full
        // interval, so the page never turns while held nor right after release.
        if (mTurning) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mTurnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mTurnTask);
                postDelayed(mTurnTask, mTurningTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops reposting while the view is off screen; onAttachedToWindow resumes it if turning
        // was started.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    private void buildIndicator() {
        mIndicator.removeAllViews();
        // Dots are built only when images are set and there are at least two pages; a single page
        // shows none.
        if (mIndicatorIds == null || mDatas.size() < 2) {
            return;
        }
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            mIndicator.addView(dot);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets its own holder from the creator, which creates the view and fills it
            // with the item at that position.
            Holder<T> holder = (Holder<T>) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, mDatas.get(position));
            // The listener is read at click time, so one set after the pages exist still receives
            // clicks.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
