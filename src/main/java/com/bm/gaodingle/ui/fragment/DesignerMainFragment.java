/*
 * Describes one bottom tab: a title string resource, an icon drawable and the fragment it shows.
 * values() builds the five tabs in display order. The third has title 0, the bottom_add icon and a
 * PersonalInfoFragment, as the fifth does.
 */
package com.bm.gaodingle.ui.fragment;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.bm.gaodingle.R;

public class DesignerMainFragment {

    private int mTitle;
    private int mIconResId;
    private Fragment mFragment;

    /**
     * All three values can be changed later through the setters.
     */
    public DesignerMainFragment(@StringRes int mTitle, @DrawableRes int mIconResId, Fragment mFragment) {
        this.mTitle = mTitle;
        this.mIconResId = mIconResId;
        this.mFragment = mFragment;
    }

    /**
     * Each call makes new fragment instances, so repeated calls never return the same fragments.
     */
    public static DesignerMainFragment[] values() {
        return new DesignerMainFragment[] {
                new DesignerMainFragment(R.string.home_page, R.drawable.tab_item_feed, new DesignerHomeFragment()),
                new DesignerMainFragment(R.string.discover_page, R.drawable.tab_item_discover, new DesignerDiscoverFragment()),
                new DesignerMainFragment(0, R.drawable.bottom_add, new PersonalInfoFragment()),
                new DesignerMainFragment(R.string.material_library, R.drawable.tab_item_sc, new MaterialLibraryFragment()),
                new DesignerMainFragment(R.string.person_center, R.drawable.tab_item_me, new PersonalInfoFragment())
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
