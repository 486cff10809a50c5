/*
 * Fired by PullToNextLayout after a page turn, with the new index and that page's content view.
 */
package com.bm.utils.nextLayout;

import android.view.View;

/**
 * PullToNextLayout 切换到某一页时回调
 */
public interface OnItemSelectListener {

	void onSelectItem(int position, View view);
}
