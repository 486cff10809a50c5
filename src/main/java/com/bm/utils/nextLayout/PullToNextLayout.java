/*
 * Stacks one full-size PullToNextView per adapter item and shows one at a time. A vertical drag
 * starts only when the content under the finger cannot scroll further that way; the current page
 * and its neighbour then move together, and on release an animation either completes the turn or
 * springs back. current, dragDir, offset and the two flags carry the gesture across the touch
 * callbacks and the animator.
 */
package com.bm.utils.nextLayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页容器：当前页内容到底后上拉进入下一页，到顶后下拉回到上一页
 */
public class PullToNextLayout extends FrameLayout {

	private final List<PullToNextView> pages = new ArrayList<>();
	private OnItemSelectListener onItemSelectListener;
	private final int touchSlop;
	private int current;
	private float downX, downY;
	private boolean dragging, animating;
	/** 拖动方向：1 下一页，-1 上一页 */
	private int dragDir;
	/**
	 * Translation of the current page: -height..0 toward the next page, 0..height toward the
	 * previous one.
	 */
	private float offset;

	public PullToNextLayout(Context context) {
		this(context, null);
	}

	public PullToNextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Unbinds pages of any earlier adapter before rebuilding, then binds pages 0 and 1 and resumes
	 * page 0; an empty adapter leaves no pages.
	 */
	public void setAdapter(PullToNextModelAdapter adapter) {
		for (PullToNextView page : pages) {
			if (page.isBound()) {
				page.unbind();
			}
		}
		removeAllViews();
		pages.clear();
		current = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			PullToNextView page = new PullToNextView(adapter.getContext(), adapter.getItem(i), i);
			page.setVisibility(i == 0 ? VISIBLE : INVISIBLE);
			pages.add(page);
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		if (!pages.isEmpty()) {
			bindAround();
			pages.get(0).resume();
		}
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.onItemSelectListener = listener;
	}

	/** 绑定当前页和相邻页，拖动时相邻页已有内容 */
	private void bindAround() {
		// Covers current-1 to current+1, clipped to the list; pages already bound are skipped and
		// pages outside the window are not unbound here.
		for (int i = current - 1; i <= current + 1; i++) {
			if (i >= 0 && i < pages.size() && !pages.get(i).isBound()) {
				pages.get(i).bind();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While animating every event is taken, so children never see part of a gesture.
		if (animating) {
			return true;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				dragging = shouldStartDrag(ev);
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (animating) {
			return true;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging) {
					dragging = shouldStartDrag(ev);
				}
				if (dragging) {
					// downY was reset when the drag began, so the page moves from 0 instead of
					// jumping by the touch slop.
					float dy = ev.getY() - downY;
					// Clamped to the drag direction: at height 1000 with dragDir 1, 300 px up
					// gives -300, and a finger back below the start gives 0.
					setOffset(dragDir > 0 ? Math.max(-getHeight(), Math.min(0, dy)) : Math.min(getHeight(), Math.max(0, dy)));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					// A turn needs more than a fifth of the height, over 200 px at height 1000.
					boolean turn = Math.abs(offset) > getHeight() / 5f;
					animateTo(turn ? -dragDir * getHeight() : 0, turn);
				}
				break;
		}
		return true;
	}

	/** 竖直拖动超过阈值、该方向有页、且手指下的内容已滚到头时开始翻页 */
	private boolean shouldStartDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (pages.isEmpty() || Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
			return false;
		}
		// A finger moving up means the next page.
		int dir = dy < 0 ? 1 : -1;
		int target = current + dir;
		// No drag when there is no page that way or the touched content can still scroll that way.
		if (target < 0 || target >= pages.size()
				|| canScroll(pages.get(current), dir, (int) ev.getRawX(), (int) ev.getRawY())) {
			return false;
		}
		dragDir = dir;
		downY = ev.getY();
		return true;
	}

	/**
	 * Recurses into visible children whose screen bounds hold the raw touch point, topmost first;
	 * true if any view on that path can scroll in dir.
	 */
	private boolean canScroll(View view, int dir, int rawX, int rawY) {
		if (view.canScrollVertically(dir)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			Rect rect = new Rect();
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				View child = group.getChildAt(i);
				if (child.getVisibility() == VISIBLE && child.getGlobalVisibleRect(rect)
						&& rect.contains(rawX, rawY) && canScroll(child, dir, rawX, rawY)) {
					return true;
				}
			}
		}
		return false;
	}

	private void setOffset(float offset) {
		this.offset = offset;
		PullToNextView target = pages.get(current + dragDir);
		pages.get(current).setTranslationY(offset);
		// The neighbour sits one height away: at offset -300 and height 1000 the next page is at
		// 700.
		target.setTranslationY(offset + dragDir * getHeight());
		target.setVisibility(VISIBLE);
	}

	private void animateTo(float end, final boolean turn) {
		animating = true;
		ValueAnimator animator = ValueAnimator.ofFloat(offset, end);
		animator.setDuration(250);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				animating = false;
				offset = 0;
				// dragDir still holds the finished gesture's direction, since no drag can start
				// while animating.
				PullToNextView from = pages.get(current);
				PullToNextView to = pages.get(current + dragDir);
				if (turn) {
					from.setVisibility(INVISIBLE);
					from.setTranslationY(0);
					to.setTranslationY(0);
					from.pause();
					// current must advance before bindAround so the bound window centres on the
					// new page.
					current += dragDir;
					bindAround();
					to.resume();
					if (onItemSelectListener != null) {
						onItemSelectListener.onSelectItem(current, to.getContentView());
					}
				} else {
					to.setVisibility(INVISIBLE);
					to.setTranslationY(0);
					from.setTranslationY(0);
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (PullToNextView page : pages) {
			if (page.isBound()) {
				page.unbind();
			}
		}
	}
}
