/*
 * Renders design-theme rows from ThemeModel items. Each row shows the topic name and a
 * review-status label whose text and colour depend on the item's status code. The ItemClick
 * callback can be stored through setItemClick.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddThemeCAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {
    Context mContext;

    public AddThemeCAdapter(int layoutResId, List<ThemeModel> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }


    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    ItemClick itemClick;

    @Override
    protected void convert(final BaseViewHolder helper, final ThemeModel item) {
        TextView textView = helper.getView(R.id.tv_zt);
        helper.setText(R.id.tv_title_name, item.designTopicName);
        // Status 1 shows 审核中 in the FB8481 colour, 2 shows 审核通过 in 8A9CE9, and 3 shows 审核不通过 in
        // 9FA09C. Only these three codes set the label.
        if ("1".equals(item.status)) {
            textView.setText("审核中");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_FB8481));
        } else if ("2".equals(item.status)) {
            textView.setText("审核通过");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
        } else if ("3".equals(item.status)) {
            textView.setText("审核不通过");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_9FA09C));
        }

    }


    public interface ItemClick {
        void click(int position);
    }
}
