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

public class OrderListUserAdapter extends BaseQuickAdapter<MyOrderEntity, BaseViewHolder> {
    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    /**
     * The listener receives type "1" for tv_bbzy and type "2" for tv_wuliu.
     */
    public interface OnClick {
        void onWuliuClick(int position, String type);
    }

    /**
     * Null until setOnClick is called; both click handlers test it first and do nothing while it
     * is unset.
     */
    public OnClick mOnClick;

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    public OrderListUserAdapter(int layoutResId, List<MyOrderEntity> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    /**
     * Called for every bound or recycled row; unlike the status label, the chip list and the text
     * fields are rebuilt on every call.
     */
    @Override
    protected void convert(final BaseViewHolder helper, MyOrderEntity item) {
        recyclerView = helper.getView(R.id.recycler);

        // A new four-column vertical grid manager is set on the row's inner list on each bind.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // A new chip adapter is made per row; the field is overwritten on each bind and refers
        // only to the last row bound.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);


        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_bqh, "".equals(AppUtils.getNullData(item.copyrightCode)) ?
                "版权号:暂无" : "版权号:" + item.copyrightCode);
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(item.orderPrice));

        TextView tvOrderStates = helper.getView(R.id.tv_orderStates);
        TextView tvBbzy = helper.getView(R.id.tv_bbzy);
        TextView tvWuliu = helper.getView(R.id.tv_wuliu);

        // Nothing hides the two action views before this chain, so each branch sets both of them
        // itself. A new status branch must do the same, or a recycled row keeps the previous
        // entity's buttons. An unmatched status also leaves the old label.
        if ("0".equals(item.orderStatus)) {
            tvOrderStates.setText("发布中");//发布中
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("1".equals(item.orderStatus)) {
            tvOrderStates.setText("待上传详案");//待上传详案
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvWuliu.setVisibility(View.GONE);
            tvBbzy.setVisibility(View.GONE);

        } else if ("2".equals(item.orderStatus) || "3".equals(item.orderStatus) || "4".equals(item.orderStatus)) {
            tvOrderStates.setText("待支付");//待支付
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvWuliu.setVisibility(View.GONE);
            tvBbzy.setVisibility(View.GONE);

        } else if ("5".equals(item.orderStatus)) {
            tvOrderStates.setText("待修改");//待修改
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("6".equals(item.orderStatus)) {
            tvOrderStates.setText("确案中");//确案中
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("7".equals(item.orderStatus)) {
            tvOrderStates.setText("待评价");//待评价
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("8".equals(item.orderStatus)) {
            tvOrderStates.setText("待申请开票");//待申请开票
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("9".equals(item.orderStatus)) {
            tvOrderStates.setText("待上传源文件");//待上传源文件
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("10".equals(item.orderStatus)) {
            tvOrderStates.setText("待确案源文件");//待确案源文件
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_8A9CE9));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        } else if ("11".equals(item.orderStatus)) {
            // Status "11" is the only case that shows tv_wuliu. tv_bbzy follows transferShow: "0"
            // hides it, and any other value, null included, shows it.
            tvOrderStates.setText("已完成");
            //已完成
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_fff33f));
            /*	是否显示查看电子版(0不显示,1显示)*/
            if ("0".equals(item.transferShow)) {
                tvBbzy.setVisibility(View.GONE);
            } else {
                tvBbzy.setVisibility(View.VISIBLE);
            }
            tvWuliu.setVisibility(View.VISIBLE);
        } else if ("12".equals(item.orderStatus)) {
            tvOrderStates.setText("已取消");//已取消
            tvOrderStates.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            tvBbzy.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.GONE);

        }
        // The listeners are reattached on every bind, and the position is read when the click
        // happens, so it matches the row's current place in the list.
        tvBbzy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "1");
                }
            }
        });
        tvWuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null) {
                    mOnClick.onWuliuClick(helper.getAdapterPosition(), "2");
                }
            }
        });


    }

}
