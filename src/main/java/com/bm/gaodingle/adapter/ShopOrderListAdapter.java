/*
 * Renders a material order row: image, name, a price in cash or in points, the purchase time and
 * one action button. The button's label and visibility depend on the order status. Status "1"
 * shows a pay button, which is hidden for company sub-accounts; status "2" shows a logistics
 * button, which is hidden for category "1"; every other status hides it. Taps go to the OnClick
 * set through setOnClick, with the adapter position and "1" for an unpaid order or "2" for any
 * other order.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.app.AppInitManager;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopOrderListAdapter extends BaseQuickAdapter<MaterialOrderListEntity, BaseViewHolder> {

    Context mContext;
    public OnClick mOnClick;

    public ShopOrderListAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialOrderListEntity item) {
        Glide.with(mContext).load(item.images)
                .error(R.drawable.zan_bg1)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_name, AppUtils.getNullData(item.materialName));
        // Both amounts are parsed as doubles to pick the unit. Cash is used whenever it is
        // positive, and points only when cash is not positive. If neither is positive, the price
        // and the unit are cleared. For example, cash 0 with points 200 shows 200 积分.
        double cashMoney = Double.valueOf(item.cashMoney);
        double integralMoney = Double.valueOf(item.integralMoney);
        if (cashMoney > 0) {
            helper.setText(R.id.tv_jf, AppUtils.getNullDataInt(item.cashMoney));
            helper.setText(R.id.tv_dw, "元");
        } else if (integralMoney > 0) {
            helper.setText(R.id.tv_jf, AppUtils.getNullDataInt(item.integralMoney));
            helper.setText(R.id.tv_dw, "积分");
        } else {
            helper.setText(R.id.tv_jf, "");
            helper.setText(R.id.tv_dw, "");
        }
        // paymentDate is passed through getNullDataInt, read as epoch milliseconds and formatted
        // with DEFAULT_FORMAT_Two.
        helper.setText(R.id.tv_date, "购买时间 " + TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.paymentDate)),
                TimeUtils.DEFAULT_FORMAT_Two));

        TextView tv_see = helper.getView(R.id.tv_see);

        if ("1".equals(item.orderStatus)) {
            tv_see.setText("支付");
            tv_see.setVisibility(View.VISIBLE);
            //子账号不显示支付按钮
            if (AppInitManager.getInstance().getUser() == null) {
                //本地不存在账户信息时正常显示
            } else {
                // isCompanyChild "1" marks a sub-account, which gets no pay button; any other
                // value shows it.
                if ("1".equals(AppInitManager.getInstance().getUser().isCompanyChild)) {
                    tv_see.setVisibility(View.GONE);
                } else {
                    tv_see.setVisibility(View.VISIBLE);
                }
            }
        } else if ("2".equals(item.orderStatus)) {
            tv_see.setText("查看物流信息");
            //商品类下载订单 查看物流信息不显示按钮
            if ("1".equals(item.category)) {
                tv_see.setVisibility(View.GONE);
            } else {
                tv_see.setVisibility(View.VISIBLE);
            }
        } else {
            // Every branch sets visibility explicitly so that a recycled row does not keep the
            // previous order's button.
            tv_see.setVisibility(View.GONE);
        }
        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener checks orderStatus again at tap time: "1" reports a pay tap as type
                // "1", and any other status reports "2".
                if ("1".equals(item.orderStatus)) {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "1");
                } else {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "2");
                }
            }
        });
    }

    public interface OnClick {
        void onWuliuClick(int position, String type);
    }
}
