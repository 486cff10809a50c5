/*
 * Lists DemandModelEntity rows, each holding a nested four-column grid of style chips. The chip
 * data comes from PublicMethods.getConversionElementList and is shown through a new
 * PushNeedStyleAdapter. The edit and delete icons report the row position through ItemClick with
 * code "1" or "2". The model name line is hidden when it is empty.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.DemandModelEntity;
import com.bm.gaodingle.R;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

/**
 * @describe 长线需求列表适配
 */

public class LongDemandListAdapter extends BaseQuickAdapter<DemandModelEntity, BaseViewHolder> {
    Context mContext;
    private RecyclerView recyclerView;
    ItemClick itemClick;
    int spanCount = 4;//每行多少个
    int spacing = SizeUtils.dp2px(10);//每个的间距
    boolean includeEdge = false;//是否包含边沿
    /**
     * Every row's nested grid shares this one decoration instance. convert removes it before
     * adding it again, so a row that is bound again keeps a single copy of the spacing instead of
     * stacking it.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
    PushNeedStyleAdapter mPushNeedStyleAdapter;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public LongDemandListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandModelEntity item) {
        // recyclerView and mPushNeedStyleAdapter are overwritten on every bind, so they refer only
        // to the most recently bound row.
        recyclerView = (RecyclerView) helper.getView(R.id.recycler);
        recyclerView.removeItemDecoration(itemDecoration);
        // The literal 4 matches spanCount, which the decoration uses to split the spacing between
        // columns.
        GridLayoutManager managerGrid = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(managerGrid);

        recyclerView.addItemDecoration(itemDecoration);//添加配置项

        // A new child adapter is created on each bind, so the nested grid always shows the current
        // item's elements.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        //点击编辑
        helper.getView(R.id.img_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "1");
            }
        });

        //点击删除
        helper.getView(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getAdapterPosition(), "2");
            }
        });

        TextView tv_name= helper.getView(R.id.tv_name);
        // TextUtils.isEmpty treats null and "" the same way. Both branches set the visibility
        // because a recycled row keeps the previous state.
        if (TextUtils.isEmpty(item.modelName)){
            tv_name.setVisibility(View.GONE);
        }else {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(item.modelName);
        }
    }

    public interface ItemClick {
        void click(int position, String type);
    }
}
