/*
 * Holds one main navigation entry, made of a title string resource, an icon drawable resource and
 * the Fragment it shows; values() builds the entries in display order.
 */
package com.bm.gaodingle.ui.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.bm.gaodingle.R;

/**
 * 首页主导航
 */
public class MainFragment {
    private int mTitle;
    private int mIconResId;
    private Fragment mFragment;

    public MainFragment(@StringRes int title, @DrawableRes int iconResId, Fragment fragment) {
        mTitle = title;
        mIconResId = iconResId;
        mFragment = fragment;
    }

    /**
     * Each call creates new fragment instances, so callers should keep the returned array instead
     * of calling this again.
     */
    public static MainFragment[] values() {
        return new MainFragment[]{
                new MainFragment(R.string.home_page, R.drawable.tab_item_feed, new HomeFragment()),
                new MainFragment(R.string.discover_page, R.drawable.tab_item_discover, new DiscoverFragment()),
                new MainFragment(0, R.drawable.bottom_add, new PersonalInfoFragment()),
                new MainFragment(R.string.material_library, R.drawable.tab_item_sc, new MaterialLibraryFragment()),
                new MainFragment(R.string.person_center, R.drawable.tab_item_me, new PersonalInfoFragment())

        };
    }

    public int getTitle() {
        return mTitle;
    }

    public void setTitle(int title) {
        mTitle = title;
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }
}
