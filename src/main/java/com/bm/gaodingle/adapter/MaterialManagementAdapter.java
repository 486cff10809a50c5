/*
 * Lists the user's own MaterialEntity items for management. Each card shows a name, price, image,
 * sale badge and an action bar whose buttons depend on the stage. A stage of "0" means the item is
 * waiting to be listed, which shows edit, delete and list. Any other stage shows only delist plus
 * a sale status badge taken from sellStatus. Every button reports the row position and a code
 * through ItemClick.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.entity.MaterialEntity;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @describe 素材管理
 */

public class MaterialManagementAdapter extends BaseQuickAdapter<MaterialEntity, BaseViewHolder> {
    Context mContext;
    ItemClick itemClick;

    public MaterialManagementAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialEntity item) {
        helper.setText(R.id.tv_title_name, item.materialName);


        ImageView img_jf = helper.getView(R.id.img_jf);
        TextView tv_zt = helper.getView(R.id.tv_zt);

        LinearLayout ll_cz = helper.getView(R.id.ll_cz);
        TextView tv_update = helper.getView(R.id.tv_update);
        TextView tv_del = helper.getView(R.id.tv_del);
        TextView tv_add = helper.getView(R.id.tv_add);

        // The price follows the same rule as the library list. Cash above 0 shows "¥" plus the raw
        // string; otherwise points above 0 show the number with the points icon; otherwise the
        // price is blank. Both fields must hold numeric text.
        double cashMoney = Double.valueOf(item.cashMoney);
        double integralMoney = Double.valueOf(item.integralMoney);
        if (cashMoney > 0) {
            helper.setText(R.id.tv_price, "¥" + item.cashMoney);
            img_jf.setVisibility(View.GONE);
        } else if (integralMoney > 0) {
            helper.setText(R.id.tv_price, item.integralMoney + "");
            img_jf.setVisibility(View.VISIBLE);
        } else {
            helper.setText(R.id.tv_price, "");
            img_jf.setVisibility(View.GONE);
        }

        ImageView img_pic = helper.getView(R.id.img_pic);
        Glide.with(mContext)
                .load(item.materialImage)
                .error(R.drawable.zan_bg1)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_pic);

            // The action bar is shown for every row, whatever its stage.
            ll_cz.setVisibility(View.VISIBLE);
            if ("0".equals(item.stage)) {
                //待上架
                tv_update.setVisibility(View.VISIBLE);
                tv_del.setVisibility(View.VISIBLE);
                tv_add.setText("上架");
                tv_zt.setVisibility(View.GONE);
            } else {
                //已上架
                tv_update.setVisibility(View.INVISIBLE);
                tv_del.setVisibility(View.INVISIBLE);
                tv_add.setText("下架");

                // Only a sellStatus of "1", "2" or "3" shows a badge, each with its own background
                // drawable; any other value, or null, hides it. Every branch sets the visibility
                // because a recycled row keeps the previous item's badge.
                if ("1".equals(item.sellStatus)){
                    tv_zt.setText("销售中");
                    tv_zt.setVisibility(View.VISIBLE);
                    tv_zt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
                }else if ("2".equals(item.sellStatus)) {
                    tv_zt.setText("待支付");
                    tv_zt.setVisibility(View.VISIBLE);
                    tv_zt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_7196f4_corner10_left));
                }else if ("3".equals(item.sellStatus)){
                    tv_zt.setText("已售");
                    tv_zt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_9fa09c_corner10_left));
                    tv_zt.setVisibility(View.VISIBLE);
                } else {
                    tv_zt.setVisibility(View.GONE);
                }
            }


        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_update reports code "1", and tv_del below reports "2".
                itemClick.click(helper.getAdapterPosition(), "1");
            }
        });

        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getAdapterPosition(), "2");
            }
        });

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stage is read at tap time: "3" asks to list a pending item and "4" asks to
                // delist a listed one.
                if ("0".equals(item.stage)) {
                    //当前是下架状态 （待上架）
                    itemClick.click(helper.getAdapterPosition(), "3");
                } else {
                    //当前是上架状态 （已上架）
                    itemClick.click(helper.getAdapterPosition(), "4");
                }
            }
        });

    }

    public interface ItemClick {
        void click(int position, String type);
    }
}
