/*
 * Supplies pages by position from a list that is kept as passed, not copied, so later changes to
 * that list change getCount and getItem.
 */
package com.bm.utils.nextLayout;

import android.content.Context;

import java.util.List;

/**
 * 按顺序给 PullToNextLayout 提供各页
 */
public class PullToNextModelAdapter {

	private final Context context;
	private final List<PullToNextModel> models;

	public PullToNextModelAdapter(Context context, List<PullToNextModel> models) {
		this.context = context;
		this.models = models;
	}

	Context getContext() {
		return context;
	}

	int getCount() {
		return models.size();
	}

	PullToNextModel getItem(int position) {
		return models.get(position);
	}
}
