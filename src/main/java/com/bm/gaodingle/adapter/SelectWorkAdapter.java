/*
 * Renders the user's works for choosing one to offer, with two sale buttons per row: one sells at
 * the demand price and one at the work's own price. The demand price is read from the static
 * SelectWorkAc.intance, so that instance must exist when the list binds. Button taps go to the
 * ItemClick set through setItemClick, with the row position and "2" for the demand price or "1"
 * for the work price. The handlers call itemClick directly, so setItemClick must be called before
 * any tap.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.OpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.demand.SelectWorkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SelectWorkAdapter extends BaseQuickAdapter<OpusEntity, BaseViewHolder> {

    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    /**
     * Receives sale-button taps; stays null until setItemClick is called.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public SelectWorkAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpusEntity item) {
        helper.setText(R.id.tv_name, item.opusName);
        // When getNullData returns the empty string the row shows 版权号:暂无.
        helper.setText(R.id.tv_bqh, "".equals(AppUtils.getNullData(item.copyrightCode)) ? "版权号:" + "暂无" : "版权号:" + item.copyrightCode);
        helper.setText(R.id.tv_price, "¥" + item.money);
        // Every row shows the same demand price, which comes from the selecting screen and not
        // from the item.
        helper.setText(R.id.tv_xqj, "按需求价￥" + AppUtils.getNullDataInt(SelectWorkAc.intance.money) + "出售");
        helper.setText(R.id.tv_zpj, "按作品价￥" + AppUtils.getNullDataInt(item.money) + "出售");

        Glide.with(mContext).load(item.mainImage)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.xqk_1_bg)
                .into((ImageView) helper.getView(R.id.img_pic));
        recyclerView = helper.getView(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        //显示两个按钮
            ((LinearLayout) helper.getView(R.id.ll_states)).setVisibility(View.VISIBLE);
            helper.getView(R.id.view_a).setVisibility(View.VISIBLE);
        TextView tv_xqj = helper.getView(R.id.tv_xqj);
        TextView tv_zpj = helper.getView(R.id.tv_zpj);
        TextView tv_ys = helper.getView(R.id.tv_ys);
        tv_ys.setVisibility(View.VISIBLE);
        String typestr = "";
        if ("1".equals(item.publicType)) {
            typestr = "公开发布";
        } else {
            typestr = "定向发布";
        }
        // The label joins presale state and publishing mode: type "1" with publicType "1" gives
        // 预售公开发布, and any other values for both give 一般定向发布.
        tv_ys.setText("1".equals(item.type) ? "预售" + typestr : "一般" + typestr);

        tv_xqj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so the
                // callback gets the row's current index.
                itemClick.click(helper.getPosition(), "2");
            }
        });

        tv_zpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "1");
            }
        });
    }

    public interface ItemClick {
        void click(int position, String type);
    }
}
