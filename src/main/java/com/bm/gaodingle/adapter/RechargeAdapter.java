/*
 * Shows each BaseBean's designStyleName in tv_name, drawing it with the filled four-corner shape
 * and white text when isSelect is true, or with the hollow shape and a grey colour otherwise. The
 * adapter never changes isSelect, so the caller must update the flags and refresh the list.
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

public class RechargeAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context mContext;

    public RechargeAdapter(int layoutResId, List<BaseBean> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // The text is set before the style branch, and each branch sets both background and
        // colour, so recycled rows fully reflect the current item.
        helper.setText(R.id.tv_name, item.designStyleName);
        if (item.isSelect) {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_black_corner4);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_black_corner4_kong);
            ((TextView) helper.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext, R.color.color_ADB1BB));
        }
    }

}
