/*
 * Shows one image per Model row by loading item.imgPic with Glide. A thumbnail at one tenth of
 * full size appears first, and defalut_c1 is shown if loading fails.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EscortAdapter extends BaseQuickAdapter<Model, BaseViewHolder> {
    Context mContext;
    public EscortAdapter(int layoutResId, List<Model> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }
    @Override
    protected void convert(BaseViewHolder helper, Model item) {
        ImageView img = helper.getView(R.id.img_pic);
        // DiskCacheStrategy.ALL caches both the source and the resized image on disk, so scrolling
        // back to a row reloads it without a new download.
        Glide.with(mContext)
                .load(item.imgPic)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.defalut_c1)
                .into(img);
    }
}
