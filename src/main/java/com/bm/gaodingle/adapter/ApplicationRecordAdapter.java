package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.Copyright;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApplicationRecordAdapter extends BaseQuickAdapter<Copyright, BaseViewHolder> {
    Context mContext;

    public ApplicationRecordAdapter(int layoutResId, List<Copyright> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Copyright item) {
        helper.setText(R.id.tv_name, item.opusName);
        // applyDate passes through AppUtils.getNullDataInt and Long.valueOf, and the result is
        // formatted as milliseconds with TimeUtils.DEFAULT_FORMAT_Two.
        helper.setText(R.id.tv_data, "申请时间 " + TimeUtils.millis2String(
                Long.valueOf(AppUtils.getNullDataInt(item.applyDate)), TimeUtils.DEFAULT_FORMAT_Two));

        // centerCrop fills the picture view. If loading fails, the zan_bg1 drawable is shown.
        Glide.with(mContext).load(item.opusImages).error(R.drawable.zan_bg1).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.img_pic));

        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_bqh = helper.getView(R.id.tv_bqh);

        if ("114".equals(item.applyStatus)) {  //审核状态   112待补正、114已完成、其余为审核中
            tv_state.setText("已完成");
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_d1df9a_corner10_left));
            // The registered number appears only for completed applications; the other two
            // branches show fixed placeholder text.
            tv_bqh.setText("版权号©️：" + AppUtils.getNullData(item.registernum));
        } else if ("112".equals(item.applyStatus)) {
            tv_state.setText("待补正");
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_7196f4_corner10_left));
            tv_bqh.setText("版权号 TM:待补正");
        } else {
            tv_state.setText("审核中");
            tv_state.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
            tv_bqh.setText("版权号 TM:受理中");


        }

    }


}
