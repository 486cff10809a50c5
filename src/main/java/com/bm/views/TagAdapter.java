/*
 * Holds the tag data and a set of positions to pre-check; setSelectedList replaces that set and,
 * once a layout is attached, makes it rebuild every tag, checking positions in the set or those
 * setSelected accepts.
 */
package com.bm.views;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器: getView 生成每个标签, setSelected 决定初始是否选中,
 * setSelectedList 设置选中的位置并刷新所绑定的 TagFlowLayout。
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    /**
     * Set by TagFlowLayout.setAdapter; until then it is null and setSelectedList only stores the
     * positions.
     */
    TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Duplicate positions collapse into the set; calling with no positions clears the selection.
     */
    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    /** 最近一次 setSelectedList 设置的位置 */
    public Set<Integer> getPreCheckedList() {
        // Returns the set itself rather than a copy; taps on tags change only the layout's own
        // selection, not this set.
        return mCheckedPosList;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** 返回 true 则该标签初始选中 */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
