/*
 * Fills each integral-record row with its item text, the creation time passed through TimeUtils,
 * and a signed amount whose color marks the sign.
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

/***
 * 积分记录列表 适配器
 *
 */
public class MyPointsListAdapter extends BaseQuickAdapter<IntegralRecordEntity, BaseViewHolder> {

    Context mContext;

    public MyPointsListAdapter(int layoutResId, List data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordEntity item) {
        helper.setText(R.id.tv_title, item.item);
        // createDate must be numeric text, because Long.valueOf throws on null or on any other
        // string.
        helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.valueOf(item.createDate), TimeUtils.DEFAULT_FORMAT_Two));
        helper.setText(R.id.tv_price, item.money);
        TextView textView= helper.getView(R.id.tv_price);
        // The sign is read from the text. "-20" is shown unchanged in color_1d1d1d, and "20"
        // becomes "+20" in color_fff33f. Either way this overwrites the text set just above.
        if (AppUtils.getNullData(item.money).contains("-")){
            textView.setText(item.money);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_1d1d1d));
        }else {
            textView.setText("+"+AppUtils.getNullData(item.money));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_fff33f));
        }
    }
}
