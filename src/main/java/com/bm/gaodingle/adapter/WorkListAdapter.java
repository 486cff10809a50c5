package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.OpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkListAdapter extends BaseQuickAdapter<OpusEntity, BaseViewHolder> {


    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public interface ItemClick {
        void click(int pos);
    }

    Context mContext;

    public WorkListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    /**
     * Both fields are overwritten on every bind, so they point at the inner list and adapter of
     * the row bound last.
     */
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    @Override
    protected void convert(BaseViewHolder holder, OpusEntity entity) {
        holder.setText(R.id.tv_name, entity.opusName);
        // money passes through getNullDataInt before being joined to the currency sign.
        holder.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(entity.money));
        // Only null or an exact empty string shows the "暂无" placeholder. Any other value is appended
        // as it is.
        holder.setText(R.id.tv_bqh, TextUtils.isEmpty(entity.copyrightCode) ? "版权号:暂无" : "版权号:" + entity.copyrightCode);
        // thumbnail(0.1f) first shows the image at a tenth of its size while the full one loads.
        // DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(mContext)
                .load(entity.mainImage)
                .error(R.drawable.zan_bg1)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) holder.getView(R.id.img_pic));

        recyclerView = holder.getView(R.id.recycler);
        // Three vertical columns. Installing a new manager and a new adapter replaces whatever the
        // recycled row's inner list held before.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(entity), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        TextView idYs = holder.getView(R.id.id_ys);
        // Only the exact string "1" shows the badge. Any other value, null included, hides it.
        if ("1".equals(entity.type)) {
            idYs.setVisibility(View.VISIBLE);
        } else {
            idYs.setVisibility(View.GONE);
        }

    }
}
