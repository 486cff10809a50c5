/*
 * Fills a designer row from a DesignerModel. The name, short introduction and click count go into
 * three text views. Glide loads the designer image center-cropped, showing a 10% thumbnail first
 * and a default drawable if loading fails.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.entity.DesignerModel;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ZanDesignerAdapter extends BaseQuickAdapter<DesignerModel,BaseViewHolder>{
    Context mContext;

    public ZanDesignerAdapter(int layoutResId, List<DesignerModel> data,Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerModel item) {
        helper.setText(R.id.tv_name,item.designerName);
        helper.setText(R.id.tv_content,item.shortIntroduce);
        helper.setText(R.id.tv_zan,item.clickNum);
        // DiskCacheStrategy.ALL keeps both the fetched image and the resized one on disk, so
        // scrolling back to a row reuses them.
        Glide.with(mContext).load(item.designerImage).error(R.drawable.defalut_c1).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.img_pic));

    }
}
