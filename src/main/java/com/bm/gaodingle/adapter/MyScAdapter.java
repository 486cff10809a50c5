/*
 * Binds purchased-material order rows: an image from Glide, the name, an amount with its unit, the
 * purchase time, and a status label next to the tv_fh button. The category and isDelivery codes
 * decide the label and whether tv_fh shows. A tap on tv_fh goes to the OnClick given to
 * setOnClick, with the adapter position and type "1".
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商城
 */

public class MyScAdapter extends BaseQuickAdapter<MaterialOrderListEntity, BaseViewHolder> {

    Context mContext;
    /**
     * Must be set before tv_fh is tapped, because the listener calls it directly.
     */
    public OnClick mOnClick;


    public MyScAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
    }

    //查看物流
    public interface OnClick {
        void onWuliuClick(int position, String type);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialOrderListEntity item) {

        Glide.with(mContext).load(item.images)
                .error(R.drawable.zan_bg1)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, AppUtils.getNullData(item.materialName));

        // Cash is checked first. cashMoney "50" puts getNullDataInt("50") in tv_jf and "元" in
        // tv_dw. Zero cash with integralMoney "200" uses "积分" as the unit. Both zero blanks both
        // fields.
        double material_price = Double.valueOf(item.cashMoney);
        double material_jf = Double.valueOf(item.integralMoney);
        if (material_price > 0) {
            helper.setText(R.id.tv_jf, AppUtils.getNullDataInt(item.cashMoney));
            helper.setText(R.id.tv_dw, "元");
        } else if (material_jf > 0) {
            helper.setText(R.id.tv_jf, AppUtils.getNullDataInt(item.integralMoney));
            helper.setText(R.id.tv_dw, "积分");
        } else {
            helper.setText(R.id.tv_jf, "");
            helper.setText(R.id.tv_dw, "");
        }


        // paymentDate passes through getNullDataInt before Long.valueOf, so that result must be
        // numeric text or parsing throws.
        helper.setText(R.id.tv_date, "购买时间 " + TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.paymentDate)), TimeUtils.DEFAULT_FORMAT_Two));

        TextView tvFh = helper.getView(R.id.tv_fh);
        // The position is read when tv_fh is tapped, so it follows the row's current place in the
        // adapter and not the place it had when bound.
        tvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClick.onWuliuClick(helper.getAdapterPosition(), "1");
            }
        });
        TextView textView = helper.getView(R.id.tv_states);
        // Category "1" shows "交易完成" and hides tv_fh whatever isDelivery holds. Otherwise,
        // isDelivery "0" shows "待发货" with tv_fh visible, and any other value, null included, falls
        // back to "交易完成". Every branch sets the text, the color and the visibility, so a recycled
        // row carries nothing over.
        if("1".equals(item.category)){
            textView.setText("交易完成");
            textView.setTextColor(mContext.getResources().getColor(R.color.color_1d1d1d));
            tvFh.setVisibility(View.GONE);
        }else {
            if("0".equals(item.isDelivery)){
                textView.setText("待发货");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_fff33f));
                tvFh.setVisibility(View.VISIBLE);
            }else {
                textView.setText("交易完成");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_1d1d1d));
                tvFh.setVisibility(View.GONE);
            }
        }
    }
}
