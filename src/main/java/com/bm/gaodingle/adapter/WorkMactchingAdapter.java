package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.DemandEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

public class WorkMactchingAdapter extends BaseQuickAdapter<DemandEntity, BaseViewHolder> {
    Context mContext;
    RecyclerView recyclerView;
    /**
     * spanCount is 4 to match the four-span GridLayoutManager set in convert, so the decoration's
     * column spacing lines up with the grid.
     */
    int spanCount = 4;
    /**
     * 10 dp converted to pixels once, when the adapter is created.
     */
    int spacing = SizeUtils.dp2px(10);
    boolean includeEdge = false;

    /**
     * A single shared instance. removeItemDecoration in convert relies on it being the same object
     * that was added earlier.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);


    public WorkMactchingAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int pos, String type);
    }


    @Override
    protected void convert(BaseViewHolder helper, DemandEntity entity) {
        helper.setText(R.id.tv_name, entity.opusName);
        // A null code becomes "" through getNullData, and "" selects the "暂无" placeholder.
        helper.setText(R.id.tv_bqh, "".equals(AppUtils.getNullData(entity.copyrightCode)) ? "版权号:暂无" : "版权号:" + entity.copyrightCode);
        // weight is normalised to an int and given a percent sign, so weight 85 shows "匹配度：85%".
        helper.setText(R.id.tv_ppd, "匹配度：" + AppUtils.getNullDataInt(entity.weight) + "%");
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(entity.money));
        Glide.with(mContext)
                .load(entity.mainImage)
                .error(R.drawable.xqk_1_bg)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));

        recyclerView = helper.getView(R.id.recycler);
        // Removing before adding keeps exactly one copy of the decoration on a recycled list.
        // Adding alone would stack the spacing again on every rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        // A fresh four-column grid per bind, which replaces the recycled row's previous manager.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(entity), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        TextView tvQtsj = helper.getView(R.id.tv_qtsj);
        LinearLayout llA = helper.getView(R.id.ll_a);
        tvQtsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.click(helper.getPosition(), "1");
            }
        });
        TextView idYs = helper.getView(R.id.id_ys);
        if ("1".equals(entity.type)) {
            idYs.setVisibility(View.VISIBLE);
        } else {
            idYs.setVisibility(View.GONE);
        }
        llA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.click(helper.getPosition(), "2");
            }
        });
    }

    /**
     * Reassigned on every bind, like recyclerView, and refers to the inner adapter of the row
     * bound last.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

}
