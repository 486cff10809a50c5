/*
 * Fills wallet record rows with the item text, the creation time passed through TimeUtils, and a
 * signed amount in 元 whose color follows the sign.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bm.entity.IntegralRecordEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyWalletListAdapter extends BaseQuickAdapter<IntegralRecordEntity, BaseViewHolder> {

    Context mContext;

    public MyWalletListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordEntity item) {
        helper.setText(R.id.tv_name, item.item);
        // createDate goes through getNullDataInt before Long.valueOf, which throws unless that
        // result is numeric text.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.createDate)), TimeUtils.DEFAULT_FORMAT_Five));

        TextView textView = helper.getView(R.id.tv_money);
        // The sign is tested on the text. "-30" shows getNullDataInt("-30") followed by "元" in
        // color_1d1d1d. "30" gets a leading "+" and shows in color_fff33f.
        if (AppUtils.getNullData(item.money).contains("-")) {
            textView.setText(AppUtils.getNullDataInt(item.money) + "元");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_1d1d1d));
        } else {
            textView.setText("+" + AppUtils.getNullDataInt(item.money) + "元");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_fff33f));
        }

    }

}
