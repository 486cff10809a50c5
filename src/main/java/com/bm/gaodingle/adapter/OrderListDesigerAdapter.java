package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.MyOrderEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The Context comes from the constructor and is used for colours, drawables and the nested chip
 * adapter, so it must stay valid while rows are being bound.
 */
public class OrderListDesigerAdapter extends BaseQuickAdapter<MyOrderEntity, BaseViewHolder> {
    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    /**
     * One callback serves all three action views: type "1" comes from tv_dyg, "2" from tv_kp and
     * "3" from tv_pj.
     */
    public interface OnClick {
        void onWuliuClick(int position, String type);
    }

    /**
     * Stays null until setOnClick is called; every click handler checks for null, so clicks made
     * before that are dropped.
     */
    public OnClick mOnClick;

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    public OrderListDesigerAdapter(int layoutResId, List<MyOrderEntity> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Runs for each row that is bound or recycled, so every view property it leaves untouched
     * keeps the value from the entity the row last showed.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MyOrderEntity item) {
        TextView tvDyg = helper.getView(R.id.tv_dyg);
        TextView tvPj = helper.getView(R.id.tv_pj);
        TextView tvKp = helper.getView(R.id.tv_kp);
        recyclerView = helper.getView(R.id.recycler);

        // A new four-column vertical grid manager is built on every bind, replacing the one left
        // on the recycled row's inner list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // A new chip adapter is made for each row; the field only keeps the one for the row bound
        // most recently.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_bqh, "".equals(AppUtils.getNullData(item.copyrightCode)) ?
                "版权号:暂无" : "版权号:" + item.copyrightCode);
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(item.orderPrice));
        // All three action views are reset to GONE before the status chain, so a recycled row that
        // showed status "11" does not carry its buttons into another status.
        tvPj.setVisibility(View.GONE);
        tvDyg.setVisibility(View.GONE);
        tvKp.setVisibility(View.GONE);


        TextView tvOrderStates = helper.getView(R.id.tv_orderStates);

        // Only the label text and colour change from here until status "11"; an orderStatus that
        // matches no branch keeps the label the recycled row had before.
        if ("0".equals(item.orderStatus)) {
            tvOrderStates.setText("发布中");//发布中
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("0".equals(item.orderStatus)) {
            tvOrderStates.setText("发布中");//发布中
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("1".equals(item.orderStatus)) {
            tvOrderStates.setText("待上传详案");//待上传详案
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("2".equals(item.orderStatus) || "3".equals(item.orderStatus) || "4".equals(item.orderStatus)) {
            tvOrderStates.setText("待支付");//待支付
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("5".equals(item.orderStatus)) {
            tvOrderStates.setText("待修改");//待修改
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("6".equals(item.orderStatus)) {
            tvOrderStates.setText("确案中");//确案中
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("7".equals(item.orderStatus)) {
            tvOrderStates.setText("待评价");//待评价
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("8".equals(item.orderStatus)) {
            tvOrderStates.setText("待申请开票");//待申请开票
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("9".equals(item.orderStatus)) {
            tvOrderStates.setText("待上传源文件");//待上传源文件
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("10".equals(item.orderStatus)) {
            tvOrderStates.setText("待确案源文件");//待确案源文件
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));

        } else if ("11".equals(item.orderStatus)) {
            // This is the only branch that can show action views. All three are made visible
            // first, and the checks below then hide some of them again.
            tvOrderStates.setText("已售");
            //已售
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_fff33f));
            tvPj.setVisibility(View.VISIBLE);
            tvDyg.setVisibility(View.VISIBLE);
            tvKp.setVisibility(View.VISIBLE);
            // isSellerEvaluate "0" gives the dark clickable style; any other value, null included,
            // shows the evaluated text on the grey shape.
            if ("0".equals(item.isSellerEvaluate)) {
                tvPj.setText("评价");
                tvPj.setBackground(mContext.getResources().getDrawable(R.drawable.shape_black_corner4));
            } else {
                tvPj.setText("已评价");
                tvPj.setBackground(mContext.getResources().getDrawable(R.drawable.shape_cccccc_corner4));
            }
            // This check runs after the blanket VISIBLE above, so needPrint alone decides tv_dyg:
            // "0" keeps it shown, and any other value hides it.
            if ("0".equals(item.needPrint)) {
                tvDyg.setVisibility(View.VISIBLE);
            } else {
                tvDyg.setVisibility(View.GONE);
            }
            //needInvoice 是否需要发票。0 需要 1 不需要
            if ("0".equals(item.needInvoice)) {
                // For example, needInvoice "0" with invoiceStatus "2" hides tv_kp, while
                // needInvoice "0" with invoiceStatus "1" shows it.
                if ("2".equals(item.invoiceStatus)) {
                    tvKp.setVisibility(View.GONE);
                } else {
                    tvKp.setVisibility(View.VISIBLE);
                }
            } else {
                tvKp.setVisibility(View.GONE);
            }

        } else if ("12".equals(item.orderStatus)) {
            tvOrderStates.setText("已取消");//已取消
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        }

        // The listeners are set again on every bind and read helper.getAdapterPosition() only at
        // click time, so the position stays correct after items are inserted or removed. It can be
        // RecyclerView.NO_POSITION (-1) while a row is being removed.
        tvDyg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "1");
                }
            }
        });
        tvKp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "2");
                }
            }
        });
        tvPj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    // tv_pj stays visible after an evaluation, but a click only reaches the
                    // listener while isSellerEvaluate is "0".
                    if ("0".equals(item.isSellerEvaluate)) {
                        mOnClick.onWuliuClick(helper.getAdapterPosition(), "3");
                    }
                }
            }
        });
    }

}
