/*
 * Lists MaterialEntity items for the material library; each card shows a name, a price, an image
 * and a collection icon. Taps on the collection icon, the img_jb icon and the tv_gm text go to
 * ItemClick as the row position plus a code from "1" to "4".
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

/**
 * @describe 素材库
 */
public class MaterialLibraryAdapter extends BaseQuickAdapter<MaterialEntity,BaseViewHolder> {

    Context mContext;
    ItemClick itemClick;

    public MaterialLibraryAdapter(int layoutResId, List data,Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    @Override
    protected void convert(BaseViewHolder helper, MaterialEntity item) {

        helper.setText(R.id.tv_title_name,item.materialName);


        ImageView img_jf = helper.getView(R.id.img_jf);

        // Both price fields are parsed with Double.valueOf, so they must hold numeric text. The
        // price text still shows the original string, so "5.00" appears as "¥5.00".
        double cashMoney = Double.valueOf(item.cashMoney);
        double integralMoney = Double.valueOf(item.integralMoney);
        // Cash wins over points. For example, cash "5" with points "100" shows "¥5" and hides the
        // points icon. If both are 0 or less, the price text is cleared and the points icon is
        // hidden.
        if(cashMoney > 0 ){
            helper.setText(R.id.tv_price,"¥"+item.cashMoney);
            img_jf.setVisibility(View.GONE);
        }else  if (integralMoney > 0 ){
            helper.setText(R.id.tv_price,item.integralMoney+"");
            img_jf.setVisibility(View.VISIBLE);
        }else {
            helper.setText(R.id.tv_price,"");
            img_jf.setVisibility(View.GONE);
        }

        ImageView img_pic = helper.getView(R.id.img_pic);
        // Glide shows a tenth-size thumbnail first, and shows zan_bg1 if the load fails.
        Glide.with(mContext)
                .load(item.materialImage)
                .error(R.drawable.zan_bg1)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_pic);

        ImageView img_collection = helper.getView(R.id.img_collection);

        // Only a count of exactly "0" shows the uncollected icon material_a. Any other value,
        // including null, shows material_b.
        if ("0".equals(item.count)){
            //没有被收藏
            img_collection.setImageResource(R.drawable.material_a);
        }else {
            //被收藏了
            img_collection.setImageResource(R.drawable.material_b);
        }
        img_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read again at tap time from the bound item. An uncollected material
                // sends "1" and a collected one sends "4", so the two states reach the listener as
                // different codes.
                if ("0".equals(item.count)){
                  itemClick.click(helper.getPosition(),"1");
                }else {
                   itemClick.click(helper.getPosition(),"4");
                }
            }
        });

        ((ImageView) helper.getView(R.id.img_jb)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // img_jb always reports code "2", and tv_gm below always reports "3", whatever the
                // collection state is.
                itemClick.click(helper.getPosition(),"2");
            }
        });

        ((TextView) helper.getView(R.id.tv_gm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "3");
            }
        });

    }

    public interface ItemClick{
        void click(int position, String type);
    }
}
