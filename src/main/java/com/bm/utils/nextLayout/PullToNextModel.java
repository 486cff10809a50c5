/*
 * Defines one page of a pull-to-next layout: a subclass supplies a layout resource and binds it,
 * then receives resume, pause and unbind calls with its position and content view, while
 * visibility is reported separately through setUserVisibleHint.
 */
package com.bm.utils.nextLayout;

import android.content.Context;
import android.view.View;

/**
 * PullToNextLayout 的一页：先 getLayoutViewId() 创建布局，再 onCreate、onBindView；
 * 显示时 onResumeView / setUserVisibleHint(true)，离开时 onPauseView / setUserVisibleHint(false)
 */
public abstract class PullToNextModel {

	protected Context mContext;

	public abstract int getLayoutViewId();

	/**
	 * PullToNextView.bind calls this before onBindView, so mContext is already set when a page
	 * binds its views.
	 */
	public void onCreate(Context context) {
		mContext = context;
	}

	public abstract void onBindView(int position, View contentView, PullToNextView pullToNextView);

	public void onResumeView(int position, View contentView, PullToNextView pullToNextView) {
	}

	public void onPauseView(int position, View contentView, PullToNextView pullToNextView) {
	}

	public void onUnBindView(int position, View contentView, PullToNextView pullToNextView) {
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
	}
}
