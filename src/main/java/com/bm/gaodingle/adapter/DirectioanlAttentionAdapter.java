/*
 * Binds each AttentionEntity row to a circular-cropped avatar, a nickname and a check icon that
 * follows the item's isSelected flag. Tapping the check icon does not change the flag here. It
 * reports the row position and the fixed string "1" through the ItemClick callback, so whoever set
 * the callback decides what selection means and refreshes the list. setItemClick must be called
 * before any tap can be handled.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.entity.AttentionEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DirectioanlAttentionAdapter extends BaseQuickAdapter<AttentionEntity, BaseViewHolder> {
    Context mContext;

    public DirectioanlAttentionAdapter(int layoutResId, List<AttentionEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, AttentionEntity item) {
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));
        helper.setText(R.id.tv_username,item.nickName);
        ImageView img=helper.getView(R.id.img_check);
        // Both branches set the image because a recycled view would otherwise keep the previous
        // row's check state.
        if(item.isSelected){
            img.setImageResource(R.drawable.sjs_d_on);
        }else{
            img.setImageResource(R.drawable.sjs_d_off);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPosition is read when the tap happens, not when the row was bound, so it
                // reflects the row's current place in the list.
                itemClick.click(helper.getPosition(),"1");
            }
        });
    }

    /**
     * Shared by every row's listener; it stays null until setItemClick is called.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void click(int pos, String strId);
    }
}
