/*
 * Binds each MaterialEntity row in the same way as MyMaterialAdapter and adds two tappable
 * controls that report back through ItemClick. Each bind hides img_jb. A tap on img_collection
 * reports type "2" and a tap on tv_gm reports type "1", each with the holder's position read at
 * the moment of the tap. setItemClick has to be called before any tap, because the listeners call
 * itemClick without checking it.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.entity.MaterialEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyMaterialCollectionAdapter extends BaseQuickAdapter<MaterialEntity, BaseViewHolder> {

    Context mContext;

    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public MyMaterialCollectionAdapter( int layoutResId, List data,Context mContext) {
        super( layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialEntity item) {
        helper.setText(R.id.tv_title_name, item.materialName);
        ImageView imageView = helper.getView(R.id.img_jf);
        // cashMoney and integralMoney must parse as numbers; Double.valueOf throws on null or
        // non-numeric text.
        double material_price = Double.valueOf(item.cashMoney);
        double material_jf = Double.valueOf(item.integralMoney);
        // A positive cash amount wins: "8" shows "¥8" with img_jf hidden. Zero cash with integral
        // "50" shows "50" with img_jf visible. Both zero leaves the price blank.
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
        helper.getView(R.id.img_jb).setVisibility(View.GONE);
        // Both listeners are replaced on every bind, so a recycled view never keeps the previous
        // row's handler.
        helper.getView(R.id.img_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(),"2");
            }
        });

        ((TextView) helper.getView(R.id.tv_gm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(),"1");
            }
        });

    }

    public interface ItemClick{
        void click(int position, String type);
    }

}
