/*
 * Renders each TopicEntity as a tag showing teamName. The tag is drawn filled with white text when
 * isSelect is true and outlined with grey text otherwise. No click handling is set here, so the
 * style always follows whatever isSelect holds when the row is bound.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bm.entity.TopicEntity;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
    Context mContext;

    public TopicAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicEntity entity) {
        TextView tvNeed =  holder.getView(R.id.tv_need);
        // Both branches set the background and the text colour, so a recycled tag never keeps the
        // other state's look.
        if (entity.isSelect){
            tvNeed.setBackgroundResource(R.drawable.shape_blackall_corner10);
            tvNeed.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }else {
            tvNeed.setBackgroundResource(R.drawable.shape_black_corner10);
            tvNeed.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        tvNeed.setText(entity.teamName);
    }
}
