/*
 * Hosts one PaymentOrderListFragment page per entry in mTitles inside a ViewPager linked to a
 * SlidingTabLayout. Tab taps and swipes keep the tab, the page, typeTag and vp_flag in step, and
 * each page selection refreshes that page's fragment. The static instance points to the most
 * recently created activity, and a "refresh_PaymentOrderAc" event refreshes the fragment at
 * vp_flag.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代付订单
 */
public class PaymentOrderAc extends BaseActivity {
    /**
     * Assigned in every onCreate, so it refers to the most recently created instance.
     */
    public static PaymentOrderAc instance;
    Context mContext;
    ViewPager vp;
    SlidingTabLayout tl_1;
    private String[] mTitles = {"待完成", "已完成",};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Holds the same fragments as mFragments, index for index; instantiateItem keeps both pointing
     * at the fragment actually attached.
     */
    PaymentOrderListFragment[] mDiscoverChildFragments;
    private List<PaymentOrderListFragment> mFragments = new ArrayList<>();
    /**
     * Always the selected page index plus one, as a string; for example, the second tab gives "2".
     */
    public String typeTag = "1";//类型，从1开始
    /**
     * Index of the page last reported by onPageSelected. It starts at 0 because the first page
     * shows without that callback firing.
     */
    int vp_flag = 0;

    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity,
                PaymentOrderAc.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_order_payment);
        mContext = this;
        instance = this;
        initToolBar();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getKey().equals("refresh_PaymentOrderAc")) {
            // Refreshes only the page at vp_flag, then passes every event on to the base class.
            mFragments.get(vp_flag).refresh();
        }
        super.onMessageEvent(event);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("代付订单");
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);
        // One fragment per title, built with that title; the page count follows the length of
        // mTitles.
        mDiscoverChildFragments = new PaymentOrderListFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mFragments.add(mDiscoverChildFragments[i] = PaymentOrderListFragment.getInstance(mTitles[i]));
        }
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both fragments alive, so refresh() calls always
        // reach a created fragment.
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);


        tl();
    }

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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns a fragment the FragmentManager already holds for this position, such
            // as one restored from saved state. Both lists then replace their stored reference
            // with it, so later refresh() calls reach the attached fragment rather than the one
            // made by getInstance.
            PaymentOrderListFragment fragment = (PaymentOrderListFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            mDiscoverChildFragments[position] = fragment;
            return fragment;
        }
    }

    private void tl() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // When the position differs from the current page, ViewPager also fires
                // onPageSelected, which sets typeTag again, updates vp_flag and refreshes.
                vp.setCurrentItem(position);
                typeTag = (position + 1) + "";
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes and tab taps alike; it refreshes the newly shown fragment each
                // time.
                tl_1.setCurrentTab(position);
                typeTag = (position + 1) + "";
                vp_flag = position;
                mFragments.get(position).refresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
