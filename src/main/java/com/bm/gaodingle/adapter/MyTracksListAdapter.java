package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.FootMarkEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的足迹的适配器
 */

public class MyTracksListAdapter extends BaseQuickAdapter<FootMarkEntity, BaseViewHolder> {
    /**
     * Both fields are reassigned on every bind, so they only ever refer to the grid and adapter of
     * the row bound most recently.
     */
    RecyclerView recyclerView;

    private MyTracksAdapter mPushNeedStyleAdapter;
    Context mContext;

    public MyTracksListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, FootMarkEntity item) {
        Glide.with(mContext).load(item.mainImage).error(R.drawable.defalut_c1).centerCrop().thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_im));

        recyclerView = helper.getView(R.id.recycler);
        // Each bind makes a new layout manager and a new MyTracksAdapter, so a recycled row shows
        // the current item's tags.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new MyTracksAdapter(R.layout.item_my_track_item, PublicMethods.getConversionList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        helper.setText(R.id.tv_bqh, TextUtils.isEmpty(item.copyrightCode) ? "版权号:暂无" : "版权号:" + item.copyrightCode);

        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_price, "¥" + item.money);

        TextView textView = helper.getView(R.id.tv_ys);
        String s;
        // The label joins two codes. publicType "1" with type "1" gives "预售公开发布". Any other
        // publicType with a type other than "1" gives "一般定向发布".
        if("1".equals(item.publicType)){
            s="公开发布";
        }else {
            s="定向发布";
        }

        if ("1".equals(item.type)) {
            textView.setText("预售"+s);
        } else {
            textView.setText("一般"+s);
        }


        TextView zt = helper.getView(R.id.tv_zt);
        // An opusState other than "0" or "1" shows "已失效", and "0" or "1" hides the badge. isLock
        // "1" is checked afterwards, so it always replaces the badge with "已锁定". For example,
        // opusState "2" with isLock "0" shows "已失效".
        if (!"0".equals(item.opusState) && !"1".equals(item.opusState)) {
            zt.setText("已失效");
            zt.setVisibility(View.VISIBLE);
        } else {
            zt.setVisibility(View.GONE);
        }
        if("1".equals(item.isLock)){
            zt.setText("已锁定");
            zt.setVisibility(View.VISIBLE);
        }else if ("0".equals(item.opusState) || "1".equals(item.opusState)) {
            zt.setVisibility(View.GONE);
        }
    }
}
