/*
 * Binds each MaterialEntity of a list to its row: the title, one price line picked from the cash
 * or the integral amount, and a picture loaded by Glide. The base adapter calls convert once for
 * each row it shows. The Context given to the constructor is kept for Glide.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.entity.MaterialEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyMaterialAdapter extends BaseQuickAdapter<MaterialEntity, BaseViewHolder> {

    Context mContext;

    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * The raw List goes straight to BaseQuickAdapter, so its elements must be MaterialEntity or
     * convert fails with a cast error.
     */
    public MyMaterialAdapter( int layoutResId, List data,Context mContext) {
        super( layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialEntity item) {

        helper.setText(R.id.tv_title_name, item.materialName);
        ImageView imageView = helper.getView(R.id.img_jf);
        // Both amounts are parsed as numbers, so each must be numeric text; Double.valueOf throws
        // on null or on any other text.
        double material_price = Double.valueOf(item.cashMoney);
        double material_jf = Double.valueOf(item.integralMoney);
        // Cash takes precedence. cashMoney "12.5" with integralMoney "300" shows "¥12.5" and hides
        // img_jf. cashMoney "0" with integralMoney "300" shows "300" and shows img_jf.
        if (material_price > 0) {
            helper.setText(R.id.tv_price, "¥" + item.cashMoney);
            imageView.setVisibility(View.GONE);
        } else if (material_jf > 0) {
            helper.setText(R.id.tv_price, item.integralMoney + "");
            imageView.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_price, "");
            imageView.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.materialImage)
                .error(R.drawable.zan_bg1)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));
    }

    public interface ItemClick{
        void click(int position, String type);
    }

}
