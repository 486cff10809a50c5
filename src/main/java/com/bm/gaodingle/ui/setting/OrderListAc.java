/*
 * Shows the order list as two swipeable pages, one from OrderListUserFragment and one from
 * OrderListDesignerFragment, with a SlidingTabLayout above them. onCreate inflates the layout and
 * calls initToolBar, which creates both fragments, stores them in mFragments in the same order as
 * mTitles, and hands them to MyPagerAdapter. tl() then links the tab strip and the ViewPager so
 * that moving either one moves the other. MyPagerAdapter reads mFragments and mTitles by position,
 * so the two lists must keep the same length and order.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单页面
 */

public class OrderListAc extends BaseActivity {

    ViewPager vp;
    SlidingTabLayout tl_1;
    Context mContext;

    /**
     * Tab titles. Index 0 pairs with the user fragment and index 1 with the designer fragment, and
     * getPageTitle uses the same index.
     */
    private String[] mTitles = {"我是用户", "我是设计师"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    OrderListUserFragment mOrderListUserFragment;
    OrderListDesignerFragment mOrderListDesignerFragment;

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void launch(Context mContext) {
        mContext.startActivity(new Intent(mContext,OrderListAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_list);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的订单");
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);

        mOrderListUserFragment = OrderListUserFragment.getInstance(mTitles[0]);
        mOrderListDesignerFragment = OrderListDesignerFragment.getInstance(mTitles[1]);

        mFragments.add(mOrderListUserFragment);
        mFragments.add(mOrderListDesignerFragment);

        // Set the adapter only after mFragments is filled, because getCount returns its size. Set
        // it before tl_1.setViewPager, which builds its tabs from the adapter's page titles.
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of mTitles.length (2) with only two pages keeps both fragments alive while the
        // user swipes between them.
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);
        tl();
    }

    private void tl() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        // Tab taps move the pager, and the page listener below moves the tab on swipes, so the two
        // stay in step.
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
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
                tl_1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * getItem serves the fragments already built in mFragments, not new ones.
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
