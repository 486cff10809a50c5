/*
 * Binds CompanyUserListEntity entries to tiles made of an image and a name. Entries whose type is
 * "1" or "2" become action tiles with a fixed add or minus icon. Every other entry shows the
 * member's nickname and an avatar loaded with Glide.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.FDdichan.ui.entity.CompanyUserListEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GroupDetialAdapter extends BaseQuickAdapter<CompanyUserListEntity,BaseViewHolder> {

    Context mContext;

    public GroupDetialAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyUserListEntity item) {

        ImageView img = helper.getView(R.id.iv_img);

        // Comparing against the literal sends a null type to the member branch. Both action tiles
        // clear the name because a recycled view may still show a previous member's name.
        if ("1".equals(item.type)){
            img.setImageResource(R.drawable.group_add);
            helper.setText(R.id.tv_name,"");
        }else if ("2".equals(item.type)){
            img.setImageResource(R.drawable.group_jian);
            helper.setText(R.id.tv_name,"");
        }else {
            helper.setText(R.id.tv_name,item.nickName);
            // CropCircleTransformation crops the avatar into a circle, and a failed load shows the
            // youxiang drawable.
            Glide.with(mContext)
                    .load(item.headImage)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.youxiang)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(img);
        }


    }
}
