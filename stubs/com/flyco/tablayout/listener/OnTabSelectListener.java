// Stand-in for FlycoTabLayout's OnTabSelectListener: a tab tapped (new or the current one again).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
