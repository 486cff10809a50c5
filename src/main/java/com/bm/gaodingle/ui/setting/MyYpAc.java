/*
 * Shows the user's cloud files in three tabs, each a MyYpFragment page in a ViewPager linked to a
 * SlidingTabLayout. Tab taps and page swipes both write the chosen index into the static flagPage,
 * which each fragment reads as the type filter of its next request. When a different page is
 * selected, the fragment at that position is told to reload from its first page, so its list
 * matches the tab just shown.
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
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyYpAc extends BaseActivity {

    Context mContext;
    private String[] mTitles = {"全部", "作品源文件", "素材源文件"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    ViewPager vp;
    SlidingTabLayout tl_1;
    MyYpFragment[] mDiscoverChildFragments;
    private List<MyYpFragment> mFragments = new ArrayList<>();
    /**
     * Static and shared by every MyYpFragment: the selected tab index as a string. "" (before any
     * selection) and "0" both mean no type filter. Reset in onCreate, as a new screen starts on
     * the first tab.
     */
    public static String flagPage = "";

    public static void goActivity(Context context) {
        Intent mIntent = new Intent(context, MyYpAc.class);
        context.startActivity(mIntent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, MyYpAc.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_yp);

        mContext = this;
        // Cleared because flagPage is static and may still hold a tab index from an earlier
        // instance of this screen; with "" the first load sends no type filter.
        flagPage = "";

        mToolbarLayout.setTitleTxt("我的云盘");
        initToolBar();
    }

    private void initToolBar() {
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);

        // One fragment per title keeps the page count and mTitles in step; the files a page lists
        // are chosen by flagPage at request time, not by the title passed here.
        mDiscoverChildFragments = new MyYpFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mDiscoverChildFragments[i] = MyYpFragment.getInstance(mTitles[i]);
            mFragments.add(mDiscoverChildFragments[i]);
        }

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps all three fragments alive, so onPageSelected can
        // call reFreshData on the stored references.
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);
        initTabs();
    }

    private void initTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Set before setCurrentItem, because moving the pager to a new page fires
                // onPageSelected, whose refresh reads flagPage.
                flagPage = position + "";
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to the third page makes flagPage "2", so the refresh below
                // sends type=2; the first page gives "0", and no type is sent.
                flagPage = position + "";
                tl_1.setCurrentTab(position);
                mDiscoverChildFragments[position].reFreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });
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
            // The FragmentManager may return a fragment it already holds, such as one restored
            // after the activity is recreated, instead of the one from getItem; storing it in both
            // collections lets later reFreshData calls reach the instance on screen.
            MyYpFragment fragment = (MyYpFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            mDiscoverChildFragments[position] = fragment;
            return fragment;
        }
    }
}
