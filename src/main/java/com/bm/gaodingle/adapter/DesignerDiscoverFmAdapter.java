/*
 * Binds each DesignerFindEntity to a tile showing a style image, the style name and a count of
 * demand projects; it has no click handling and keeps only the Context that Glide needs.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bm.entity.DesignerFindEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 发现模块中"视觉主题"的adapter
 */
public class DesignerDiscoverFmAdapter extends BaseQuickAdapter<DesignerFindEntity, BaseViewHolder> {
    Context mContext;

    public DesignerDiscoverFmAdapter(@LayoutRes int layoutResId, @Nullable List<DesignerFindEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerFindEntity item) {
        // A tenth-size thumbnail shows first, and xqk_1_bg replaces an image that fails to load.
        Glide.with(mContext).load(item.designStyleImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_name, item.designStyleName);
        // The count is joined to the suffix 个需求项目 (demand projects), so a count of 5 reads 5个需求项目.
        helper.setText(R.id.tv_count, item.requirementCount + "个需求项目");
    }
}
