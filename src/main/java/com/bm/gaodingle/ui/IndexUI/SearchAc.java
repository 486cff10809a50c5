/*
 * Search screen with three tabs (works, designers, service providers), each a SearchListFragment
 * in a ViewPager tied to a SlidingTabLayout. The static flagPage tracks the current tab. Tab taps
 * and page swipes both update it, clear the input and reload that tab's history. Enter saves the
 * trimmed keyword into that tab's SharedPreferences history and opens the matching result
 * activity. onDestroy resets flagPage to 0. Users for whom PublicMethods.isDesiger() returns 2
 * start on the service-provider tab.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bm.api.PublicMethods;
import com.bm.base.BaseActivity;
import com.bm.beans.TabEntity;
import com.bm.gaodingle.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAc extends BaseActivity implements View.OnClickListener {

    private EditText et_key;
    private ImageView img_left;
    /**
     * Tab index 0, 1 or 2; it selects the fragment, the history key and the result activity. It is
     * static, so it is reset in onDestroy.
     */
    public static int flagPage = 0;

    Context mContext;

    /**
     * The title order fixes what each index means: 0 works, 1 designers, 2 service providers.
     */
    private String[] mTitles = {"作品", "设计师", "服务商"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private List<SearchListFragment> mFragments = new ArrayList<>();
    SlidingTabLayout searchTabLayout;
    ViewPager vp;

    /**
     * Same fragments as mFragments, kept in an array for indexed calls; instantiateItem keeps both
     * up to date.
     */
    SearchListFragment[] mDiscoverChildFragments;

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, SearchAc.class));
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SearchAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {

        et_key = (EditText) findBy(R.id.et_key);
        img_left = (ImageView) findBy(R.id.img_left);

        vp = (ViewPager) findViewById(R.id.vp);
        searchTabLayout = (SlidingTabLayout) findViewById(R.id.tl_1);

        mDiscoverChildFragments = new SearchListFragment[mTitles.length];
        for (int i = 0; i < mDiscoverChildFragments.length; i++) {
            mDiscoverChildFragments[i] = SearchListFragment.getInstance(mTitles[i]);
            mFragments.add(mDiscoverChildFragments[i]);
        }

        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);
        // Keeping as many offscreen pages as there are tabs keeps all three fragments attached
        // instead of destroyed when off screen.
        vp.setOffscreenPageLimit(mTitles.length);
        searchTabLayout.setViewPager(vp);

        img_left.setOnClickListener(this);

        initTabs();

        et_key.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Saves history, then opens the result screen even for an empty key; only on
                // ACTION_DOWN, so the key release opens no second screen. Returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    saveSearchHistory();

                    Bundle bundle = new Bundle();
                    bundle.putString("key", et_key.getText().toString().trim());
                    // Any other flagPage value saves history but opens no result screen.
                    if (flagPage == 0) {
                        SearchWorkAc.goActivity(mContext, bundle);
                    } else if (flagPage == 1) {
                        SearchDesignerAc.goActivity(mContext, bundle);
                    } else if (flagPage == 2) {
                        SearchServiceProvidersAc.goActivity(mContext, bundle);
                    }

                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private void initTabs() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        searchTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // setCurrentItem on a different page also fires onPageSelected below, so a tap
                // reloads history twice, once here and once there.
                flagPage = position;
                vp.setCurrentItem(position);
                et_key.setText("");
                mDiscoverChildFragments[flagPage].initSearchHistory();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                flagPage = position;
                searchTabLayout.setCurrentTab(position);
                et_key.setText("");
                mDiscoverChildFragments[flagPage].initSearchHistory();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        //如果进入时是服务商页面
        if (PublicMethods.isDesiger() == 2) {
            flagPage = 2;
            vp.setCurrentItem(flagPage);
            searchTabLayout.setCurrentTab(flagPage);
            et_key.setText("");
            mDiscoverChildFragments[flagPage].initSearchHistory();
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

        /**
         * FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, such as
         * after recreation, instead of calling getItem. Storing it keeps both collections pointing
         * at the fragments actually on screen.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SearchListFragment fragment = (SearchListFragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            mDiscoverChildFragments[position] = fragment;
            return fragment;
        }
    }

    /*保存搜索历史*/
    private void saveSearchHistory() {
        String strTemp = et_key.getText().toString().trim();
        // An empty trimmed keyword saves nothing and skips the history reload.
        if (strTemp.length() < 1) {
            return;
        }

        // The same string names both the SharedPreferences file and the entry inside it.
        String strSearchHistoryKey = "";
        if (flagPage == 0) {
            strSearchHistoryKey = "search_work";
        } else if (flagPage == 1) {
            strSearchHistoryKey = "search_designer";
        } else if (flagPage == 2) {
            strSearchHistoryKey = "search_service_provide";
        }

        SharedPreferences settings = getSharedPreferences(strSearchHistoryKey, 0);
        String temp = settings.getString(strSearchHistoryKey, "");
        // History is stored newest first as comma-terminated items. Stored "a,b," splits to [a,
        // b], since split drops trailing empty strings. Searching "b" removes it and puts it
        // first, giving "b,a,".
        String[] temps = temp.split(",");
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(temps));
        if (list != null && list.size() > 0) { //列表不为空
            //查看重复项目
            for (int i = 0; i < list.size(); i++) {
                if (strTemp.equals(list.get(i))) {
                    // Only the first match is removed before reinserting at the front, so a
                    // repeated search moves up instead of duplicating; the list has no size limit.
                    list.remove(i);
                    break;
                }
            }

            //添加历史记录
            list.add(0, strTemp);

        }

        if (list != null && list.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < list.size(); j++) {
                builder.append(list.get(j) + ",");
            }
            // commit() writes synchronously, so the fragment reload below reads the new value.
            settings.edit().putString(strSearchHistoryKey, builder.toString()).commit();
        } else {
            settings.edit().putString(strSearchHistoryKey, strTemp + ",").commit();
        }

        // Refreshes the current tab's fragment so the new entry shows at once.
        mDiscoverChildFragments[flagPage].initSearchHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next SearchAc opens on the works tab unless initTabs picks tab 2.
        flagPage = 0;
    }
}
