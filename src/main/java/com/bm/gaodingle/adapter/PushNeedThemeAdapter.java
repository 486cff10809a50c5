/*
 * Renders BaseBean entries as chips showing designTopicName in tv_need. The isSelect flag switches
 * between a filled shape with white text and an outlined shape with grey text.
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

public class PushNeedThemeAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context mContext;

    public PushNeedThemeAdapter(int layoutResId, List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // Each branch sets both the background and the text colour, so a recycled chip takes on
        // the current entry's state in full.
        TextView textView = helper.getView(R.id.tv_need);
        if (item.isSelect) {
            textView.setBackgroundResource(R.drawable.shape_blackall_corner10);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_black_corner10);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        textView.setText(item.designTopicName);
    }

}
