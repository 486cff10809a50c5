/*
 * Binds source-file rows: a bracketed kind prefix, the file name, and the creation time passed
 * through TimeUtils.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.FDdichan.ui.entity.OpusMaterialListEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyYpAdapter extends BaseQuickAdapter<OpusMaterialListEntity, BaseViewHolder> {
    Context mContext;

    public MyYpAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OpusMaterialListEntity item) {
        // type "1" gives "【作品】", and any other value, null included, gives "【素材】". For example,
        // type "2" with fileName "a" reads "【素材】a源文件".
        helper.setText(R.id.tv_title, "【"
                + (TextUtils.equals("1", item.type) ? "作品" : "素材") + "】"
                + AppUtils.getNullData(item.fileName) + "源文件");
        helper.setText(R.id.tv_time, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.createDate)), TimeUtils.DEFAULT_FORMAT_Three));

    }
}
