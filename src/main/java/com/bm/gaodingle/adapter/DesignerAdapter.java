/*
 * Binds each DesignerTwoEntity in a designer list: name, style text built from
 * companyDesignerStyleList, an age tag, introduction, a sex icon from designerSex, and a circular
 * avatar. It keeps no state besides the Context that Glide uses and sets no click handlers.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bm.api.PublicMethods;
import com.bm.entity.DesignerTwoEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 设计师集合
 */
public class DesignerAdapter extends BaseQuickAdapter<DesignerTwoEntity, BaseViewHolder> {
    Context mContext;

    public DesignerAdapter(@LayoutRes int layoutResId, @Nullable List<DesignerTwoEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DesignerTwoEntity item) {
        helper.setText(R.id.tv_name, item.designerName);
        helper.setText(R.id.tv_fg, PublicMethods.getDesignStyleList(item.companyDesignerStyleList));
        helper.setText(R.id.tv_bq, PublicMethods.getPersonAge(item.designerAge));
        helper.setText(R.id.tv_jj, item.designerIntroduction);
        ((ImageView) helper.getView(R.id.img_sex)).setImageResource(PublicMethods.getSex(item.designerSex));
        ImageView imageView = helper.getView(R.id.img_pic);
        // The avatar is center-cropped, then cut into a circle; a tenth-size thumbnail shows
        // first, and youxiang appears if loading fails.
        Glide.with(mContext).load(item.designerHeadImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into(imageView);
    }
}
