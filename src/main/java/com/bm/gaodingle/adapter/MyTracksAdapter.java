/*
 * Shows one style tag for each BaseBean as a TextView whose background and text color follow
 * isSelect; MyTracksListAdapter uses it for the nested grid in each row.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的足迹里面风格标签的适配器
 */

public class MyTracksAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context mContext;

    public MyTracksAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        TextView textView = helper.getView(R.id.tv_need);
        // Both branches set the background and the color, so a recycled view that was selected
        // goes back to the unselected look.
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_blackall_corner10);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_black_corner10);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        textView.setText(item.designStyleName);
    }
}
