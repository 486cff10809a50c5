package com.bm.gaodingle.adapter;

import android.content.Context;

import com.bm.FDdichan.ui.entity.Copyright;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EscortResultAdapter extends BaseQuickAdapter<Copyright, BaseViewHolder> {
    Context mContext;

    public EscortResultAdapter(int layoutResId, List<Copyright> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    //registernum  : 版权号
    //opusName 作品名称
    //userName 账号名称
    //applyDate 申请时间
    @Override
    protected void convert(BaseViewHolder helper, Copyright item) {
        helper.setText(R.id.tv_bqh, item.registernum);
        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_zh, item.userName);
        // applyDate is treated as epoch milliseconds: AppUtils.getNullDataInt normalizes it,
        // Long.valueOf converts it, and TimeUtils.millis2String formats it with the
        // DEFAULT_FORMAT_Nine pattern.
        helper.setText(R.id.tv_data, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.applyDate))
                , TimeUtils.DEFAULT_FORMAT_Nine));

    }
}
