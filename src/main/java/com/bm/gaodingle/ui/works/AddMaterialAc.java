/*
 * Hosts a two-page add-material screen: a SlidingTabLayout over a ViewPager that switches between
 * a single-add fragment and a batch-add fragment. The toolbar's right text opens
 * MaterialManagementAc. onCreate sets the layout and toolbar, then initToolBar builds both
 * fragments and wires the pager and tab strip. setupTabs keeps tab and page in step, and each
 * change writes the current index into the static flagPage.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class AddMaterialAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    ViewPager vp;
    SlidingTabLayout tl_1;

    AddMaterialFragment firstFm;
    AddMaterialFragmentTwo twoFm;

    /**
     * Page titles (single add, batch add); getPageTitle indexes this array by position, so it
     * needs one entry per fragment in mFragments.
     */
    private String[] mTitles = {"单个添加", "批量添加"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, AddMaterialAc.class));
    }

    /**
     * The bundle's extras go onto the launch intent for the started activity to read.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddMaterialAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_material);
        mContext = this;

        mToolbarLayout.setTitleTxt("添加素材");
        mToolbarLayout.setRightTxt("素材管理");
        initToolBar();
    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        MaterialManagementAc.goActivity(mContext);
    }

    /**
     * Must run after setContentView because it looks up views. Fragments go into mFragments before
     * the adapter is set, since getCount reads that list's size.
     */
    private void initToolBar() {
        vp = (ViewPager) findViewById(R.id.vp);
        tl_1 = (SlidingTabLayout) findViewById(R.id.tl_1);

        mFragments.add(firstFm = AddMaterialFragment.getInstance("单个添加"));
        mFragments.add(twoFm = AddMaterialFragmentTwo.getInstance("批量添加"));

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 with two pages keeps both fragments alive across page switches.
        vp.setOffscreenPageLimit(mTitles.length);
        // Attached after the adapter so the tab strip can build its tabs from getPageTitle.
        tl_1.setViewPager(vp);

        this.setupTabs();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_left:
                finish();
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
    }

    /**
     * Index of the page last shown, whether chosen by tab tap or by swipe; being static, it is
     * shared by every instance.
     */
    public static int flagPage;

    /**
     * Builds one TabEntity per title with zero icon ids, then adds two listeners that mirror each
     * other: a tab tap moves the pager, and a page change moves the tab highlight. Swiping to page
     * 1 sets flagPage to 1 and selects tab 1.
     */
    private void setupTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tl_1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                tl_1.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
