/*
 * Hosts two order-list fragments in a ViewPager under a sliding tab bar, one tab for unpaid orders
 * and one for paid. It also holds the shared status code that those fragments read through the
 * static instance. Changing the page updates that code and the current index, then refreshes the
 * newly shown fragment. An event with key "refresh_ShopOrderListTwoAc" refreshes whichever page is
 * current.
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

public class ShopOrderListTwoAc extends BaseActivity {

    /**
     * Set in onCreate; ShopOrderListFragment reads typeTag through it.
     */
    public static ShopOrderListTwoAc instance;

    Context mContext;

    ShopOrderListFragment[] mDiscoverChildFragments;

    SlidingTabLayout tl_1;
    ViewPager vp;


    private String[] mTitles = {"待支付", "已支付"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private List<ShopOrderListFragment> mFragments = new ArrayList<>();

    /**
     * Status sent with each order request: tab position + 1, so position 0 gives "1" and position
     * 1 gives "2".
     */
    public String typeTag = "1";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShopOrderListTwoAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_order_list_two);
        mContext = this;
        instance = this;
        initToolBar();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // vp_flag picks the page on screen.
        if (event.getKey().equals("refresh_ShopOrderListTwoAc")) {
            mFragments.get(vp_flag).refresh();
        }
        super.onMessageEvent(event);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("商场订单");


        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = SlidingTabLayout.class.cast(findViewById(R.id.tl_1));
        mDiscoverChildFragments = new ShopOrderListFragment[mTitles.length];

        // One fragment per title, so mFragments and mDiscoverChildFragments both hold two entries.
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mDiscoverChildFragments[i] = ShopOrderListFragment.getInstance(mTitles[i]);
            mFragments.add(mDiscoverChildFragments[i]);
        }

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The limit equals the page count, so both fragments stay alive and can be refreshed from
        // events.
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);
        setupTabs();

    }


    private void setupTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
                // The status is stored before the page change, so the refresh that onPageSelected
                // triggers already uses the new code.
                typeTag = (position + 1) + "";
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tl_1.setCurrentTab(position);
                typeTag = (position + 1) + "";
                vp_flag = position;
                // The typeTag set two lines above is the value the fragment's reload sends.
                mFragments.get(position).refresh();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Index of the current page, starting at 0; onPageSelected keeps it in step with the pager.
     */
    int vp_flag = 0;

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
            ShopOrderListFragment fragment = (ShopOrderListFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            mDiscoverChildFragments[position] = fragment;
            return fragment;
        }
    }


}
