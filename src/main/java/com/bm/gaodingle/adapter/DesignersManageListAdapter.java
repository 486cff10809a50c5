/*
 * Binds each CompanySellerListEntity to a designer-management row with a circular avatar, name and
 * introduction text, plus delete and edit buttons. Both buttons report through the single
 * ItemClick set by setItemClick, passing the holder's adapter position and "1" for delete or "2"
 * for edit, so the host decides what happens to that row. setItemClick must be called before the
 * buttons are tapped.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bm.FDdichan.ui.entity.CompanySellerListEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DesignersManageListAdapter extends BaseQuickAdapter<CompanySellerListEntity, BaseViewHolder> {
    Context mContext;

    public interface ItemClick {
        void click(int p, String type);
    }

    /**
     * Null until setItemClick is called; it is the only way button taps leave the adapter.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public DesignersManageListAdapter(@LayoutRes int layoutResId, @Nullable List<CompanySellerListEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanySellerListEntity item) {
        // The avatar is center-cropped and made circular; youxiang is shown if loading fails.
        Glide.with(mContext).load(item.designerHeadImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) helper.getView(R.id.iv_img));

        helper.setText(R.id.tv_name, item.designerName);
        helper.setText(R.id.tv_phone, item.designerIntroduction);
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects rows added or removed
                // since the bind; it can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed.
                itemClick.click(helper.getAdapterPosition(), "1");
            }
        });
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same position lookup as delete, tagged "2" so the host can tell an edit apart.
                itemClick.click(helper.getAdapterPosition(), "2");
            }
        });
    }
}
