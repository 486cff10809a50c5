// Stand-in for BRVAH's BaseMultiItemQuickAdapter: one layout per item type, with expandable group items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Shows the sub items of the group at adapter position; returns how many were inserted. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        int pos = position - getHeaderLayoutCount();
        if (pos < 0 || pos >= mData.size() || !(mData.get(pos) instanceof IExpandable)) {
            return 0;
        }
        IExpandable group = (IExpandable) mData.get(pos);
        if (group.isExpanded()) {
            return 0;
        }
        group.setExpanded(true);
        List<T> subs = group.getSubItems();
        int count = subs == null ? 0 : subs.size();
        if (count > 0) {
            mData.addAll(pos + 1, subs);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Hides the sub items of the group at adapter position; returns how many were removed. */
    public int collapse(int position, boolean animate) {
        int pos = position - getHeaderLayoutCount();
        if (pos < 0 || pos >= mData.size() || !(mData.get(pos) instanceof IExpandable)) {
            return 0;
        }
        IExpandable group = (IExpandable) mData.get(pos);
        if (!group.isExpanded()) {
            return 0;
        }
        group.setExpanded(false);
        List subs = group.getSubItems();
        int count = subs == null ? 0 : Math.min(subs.size(), mData.size() - pos - 1);
        for (int i = 0; i < count; i++) {
            mData.remove(pos + 1);
        }
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i + getHeaderLayoutCount(), false);
        }
    }
}
