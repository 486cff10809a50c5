// Stand-in for lzy's HeaderScrollHelper: knows the scrollable view of the current page of a HeaderViewPager.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {
    private ScrollableContainer container;

    /** A page that hands its vertically scrolling view (e.g. its RecyclerView) to the HeaderViewPager. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current page's list shows its first line (or there is no list). */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
