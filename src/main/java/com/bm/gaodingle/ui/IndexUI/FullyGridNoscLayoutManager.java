package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;

/**
 * 同 FullyGridLayoutManager，但自身不纵向滚动（交给外层滚动）
 */
public class FullyGridNoscLayoutManager extends FullyGridLayoutManager {

    public FullyGridNoscLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
