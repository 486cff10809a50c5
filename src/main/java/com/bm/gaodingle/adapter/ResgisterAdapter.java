/*
 * Binds each coupon entry to a list row, choosing between a cash-voucher layout and a
 * points-coupon layout by the entry's type field. BaseQuickAdapter calls convert once per shown
 * row with a recycled holder, so each branch sets the visibility of tv_ms and tv_p itself rather
 * than relying on the defaults in the layout.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.entity.CouponsEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ResgisterAdapter extends BaseQuickAdapter<CouponsEntity, BaseViewHolder> {

    Context mContext;

    public ResgisterAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity item) {
        TextView textView = helper.getView(R.id.tv_ms);
        // Type "1" shows the cash amount, the spending threshold and a validity counted in days;
        // any other type, null included, falls to the points branch.
        if ("1".equals(item.type)) {
            helper.setText(R.id.tv_price, item.cashCouponMoney + "");
            textView.setText("满" + item.cashAvailableMoney + "可用");
            helper.setText(R.id.tv_qx, "有效期：" + item.availableDay + "天");
            helper.setText(R.id.tv_type, "抵用券");
            textView.setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_p).setVisibility(View.VISIBLE);
        } else {
            // The points layout has no tv_p, so it is hidden here and shown again in the cash
            // branch when a recycled row changes type.
            helper.getView(R.id.tv_p).setVisibility(View.GONE);
            helper.setText(R.id.tv_price, item.integralCouponMoney);
            textView.setText(item.integralAvailableMoney + "积分");
            helper.setText(R.id.tv_type, "积分券");

            // item "2" means permanent validity and hides tv_ms; "1" and any other value show a
            // date range.
            if ("2".equals(item.item)){
                textView.setVisibility(View.GONE);
                helper.setText(R.id.tv_qx, "有效期：" + "永久");
            }else{
                textView.setVisibility(View.VISIBLE);
                // Both timestamps are read as epoch milliseconds, formatted with the same pattern
                // and joined as start-end.
                helper.setText(R.id.tv_qx, "有效期：" + TimeUtils.millis2String(Long.valueOf(item.createDate), TimeUtils.DEFAULT_FORMAT_Three) + "-" + TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.endTime)), TimeUtils.DEFAULT_FORMAT_Three));
            }
        }

    }
}
