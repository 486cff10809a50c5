/*
 * Hosts one page: bind inflates the model's layout into this frame and then calls onCreate and
 * onBindView, while resume, pause and unbind forward to the model with the stored position and
 * content view.
 */
package com.bm.utils.nextLayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 一页的容器，装着 PullToNextModel 的布局并转发它的生命周期
 */
public class PullToNextView extends FrameLayout {

	private final PullToNextModel model;
	private final int position;
	private View contentView;

	PullToNextView(Context context, PullToNextModel model, int position) {
		super(context);
		this.model = model;
		this.position = position;
	}

	boolean isBound() {
		return contentView != null;
	}

	View getContentView() {
		return contentView;
	}

	void bind() {
		// The layout is inflated with this frame as parent but not attached, so its own layout
		// params are kept; addView attaches it afterwards.
		contentView = LayoutInflater.from(getContext()).inflate(model.getLayoutViewId(), this, false);
		model.onCreate(getContext());
		addView(contentView);
		model.onBindView(position, contentView, this);
	}

	void resume() {
		model.onResumeView(position, contentView, this);
		model.setUserVisibleHint(true);
	}

	void pause() {
		model.onPauseView(position, contentView, this);
		model.setUserVisibleHint(false);
	}

	void unbind() {
		model.onUnBindView(position, contentView, this);
	}
}
