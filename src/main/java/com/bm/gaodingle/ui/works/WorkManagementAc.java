/*
 * Hosts two tabs of the user's design topics, each a WorkManagementFragment in a ViewPager kept in
 * step with a SlidingTabLayout. The selected tab index lives in the static flagPage, which the
 * fragments read on item taps. Selecting a page, or receiving the "finshe_WorkManagementTwoAc"
 * event, reloads the current tab with its stage: "1" for the first tab, "0" for the second.
 * Leaving by the back key or the toolbar posts "addyszp_finish" first.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.event.BaseEvent;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WorkManagementAc extends BaseActivity implements View.OnClickListener {

    /**
     * The titles also set the page count: initToolBar creates one fragment per title.
     */
    private String[] mTitles = new String[]{"云商城", "云储存"};
    Context mContext;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    /**
     * Static, so WorkManagementFragment item clicks can read the selected tab. onCreate resets it
     * to the first tab.
     */
    public static int flagPage = 0;
    private List<WorkManagementFragment> mFragments = new ArrayList<>();
    WorkManagementFragment[] mDiscoverChildFragments;
    SlidingTabLayout tl_1;
    ViewPager vp;

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, WorkManagementAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle b) {
        Intent intent = new Intent(context, WorkManagementAc.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_management);
        mContext = this;
        mToolbarLayout.setTitleTxt("作品管理");
        mToolbarLayout.setRightTxt("新增主题词");
        flagPage = 0;
        initToolBar();
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        // An event with key "finshe_WorkManagementTwoAc" reloads whichever tab is current.
        if (event.getKey().equals("finshe_WorkManagementTwoAc")) {
            reFreshData();
        }
        super.onMessageEvent(event);
    }

    @Override
    public void onToolbarRightClick(View rightCustomView) {
        super.onToolbarRightClick(rightCustomView);
        // The right toolbar text opens AddThemeCAc to add a topic word.
        AddThemeCAc.goActivity(mContext);
    }

    private void initToolBar() {
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);
        mDiscoverChildFragments = new WorkManagementFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mFragments.add(mDiscoverChildFragments[i] = WorkManagementFragment.getInstance(mTitles[i]));
        }

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both pages' views alive, so reloading either tab
        // finds its list views in place.
        vp.setOffscreenPageLimit(mTitles.length);
        tl_1.setViewPager(vp);
        tl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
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
            // The FragmentManager may return an already attached fragment instead of the one from
            // getItem, for example after the activity is recreated. Storing it back keeps
            // mFragments pointing at the fragments actually shown, which reFreshData calls.
            WorkManagementFragment f = (WorkManagementFragment) super.instantiateItem(container, position);
            mFragments.set(position, f);
            return f;
        }
    }

    private void reFreshData() {
        // Tab 0 loads stage "1" and tab 1 loads stage "0", the same mapping the fragment uses for
        // the "type" on item taps. Any other index does nothing.
        if (flagPage == 0) {
            mFragments.get(0).reFreshData("1");
        } else if (flagPage == 1) {
            mFragments.get(1).reFreshData("0");
        }
    }


    private void tl() {
        for (int i = 0; i < mTitles.length; i++)
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));

        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting a tab only moves the pager; the reload happens in onPageSelected,
                // which also fires for swipes.
                flagPage = position;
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
                flagPage = position;
                // Keeps the tab strip in step when the page changes by swiping.
                tl_1.setCurrentTab(position);
                reFreshData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The event is posted before finish() so listeners hear of the exit. Returning false
            // skips the base key handling.
            EventBus.getDefault().post(new BaseEvent<>(0, 0, "addyszp_finish", null, null));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onToolbarLeftClick(View leftCustomView) {
        // Posts the same event as the back key, so both ways out notify listeners.
        EventBus.getDefault().post(new BaseEvent<>(0, 0, "addyszp_finish", null, null));
        super.onToolbarLeftClick(leftCustomView);
    }


}
