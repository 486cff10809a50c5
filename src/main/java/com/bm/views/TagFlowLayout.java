/*
 * Turns each adapter item into a tag wrapped in a checkable frame and lays the tags out as a
 * FlowLayout. The layout's own set of selected positions starts from the adapter's pre-checked
 * list and setSelected answers, and taps change it within the max_select limit before the
 * listeners are told. Because children are added in position order, a position also serves as the
 * child index.
 */
package com.bm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.bm.gaodingle.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 可选标签流式布局。点击标签切换选中(选中的标签带 checked/selected 状态, 可用 selector 显示),
 * 然后回调 OnSelectListener(当前选中位置), 再回调 OnTagClickListener。
 * xml 属性 max_select: -1 不限(默认), 1 单选。
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * From max_select: 1 means a single choice that moves with each tap, a value above 1 caps the
     * count, and -1 or 0 set no limit.
     */
    private final int mSelectedMax;
    private final Set<Integer> mSelected = new HashSet<>();
    private TagAdapter mAdapter;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        mSelectedMax = ta.getInt(R.styleable.TagFlowLayout_max_select, -1);
        ta.recycle();
    }

    public void setOnSelectListener(OnSelectListener l) {
        mOnSelectListener = l;
    }

    public void setOnTagClickListener(OnTagClickListener l) {
        mOnTagClickListener = l;
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // Each rebuild discards all tags and the current selection, so afterwards only pre-checked
        // and setSelected positions are checked.
        removeAllViews();
        mSelected.clear();
        Set<Integer> preChecked = mAdapter.getPreCheckedList();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View view = mAdapter.getView(this, i, mAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The wrapper takes over the tag's margins so FlowLayout spacing follows the adapter's
            // layout; without margin params it gets wrap content.
            tagView.setLayoutParams(lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : generateDefaultLayoutParams());
            // Lets the inner view copy the wrapper's checked and selected state, so its selectors
            // change with it.
            view.setDuplicateParentStateEnabled(true);
            tagView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (preChecked.contains(i) || mAdapter.setSelected(i, mAdapter.getItem(i))) {
                mSelected.add(i);
                tagView.setChecked(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes first, so an OnTagClickListener already sees the new
                    // checked state.
                    doSelect((TagView) v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelected.remove(position);
        } else if (mSelectedMax == 1 && mSelected.size() == 1) {
            // 单选: 换成新点的标签
            int old = mSelected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            // With tag 2 checked under single choice, tapping 4 unchecks 2 and leaves only 4
            // selected.
            mSelected.clear();
            tagView.setChecked(true);
            mSelected.add(position);
        } else if (mSelectedMax > 0 && mSelected.size() >= mSelectedMax) {
            // At the cap nothing changes and no listener is told: with max_select 2 and tags 0 and
            // 3 checked, tapping 5 is ignored.
            return;
        } else {
            tagView.setChecked(true);
            mSelected.add(position);
        }
        if (mOnSelectListener != null) {
            // Listeners get a copy, so they cannot change the layout's selection through it.
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }

    /** 包住每个标签, 把选中状态(checked 和 selected)传给标签 */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is requested so state_checked can be merged in without growing the
            // array.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                // Mirrors checked into selected so selectors keyed on either state react; the
                // drawable state is refreshed only on a real change.
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
