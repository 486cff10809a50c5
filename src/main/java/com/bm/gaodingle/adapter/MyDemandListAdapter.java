/*
 * Lists the designer's DemandModelEntity requests. Each row holds a nested four-column grid of
 * style chips built from PublicMethods.getConversionElementList. The edit and delete icons report
 * codes "1" and "2" through ItemClick. A tap on the row, or on any chip in the nested grid,
 * reports code "0" with the row's position.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.api.PublicMethods;
import com.bm.entity.DemandModelEntity;
import com.bm.gaodingle.R;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

/**
 * @describe 设计师端我的需求列表
 */

public class MyDemandListAdapter extends BaseQuickAdapter<DemandModelEntity, BaseViewHolder> {
    Context mContext;
    private RecyclerView recyclerView;

    ItemClick itemClick;
    int spanCount = 4;//每行多少个
    int spacing = SizeUtils.dp2px(10);//每个的间距
    boolean includeEdge = false;//是否包含边沿
    /**
     * Every row shares this one decoration instance. convert removes it before adding it again, so
     * repeated binds of a recycled row keep a single copy of the spacing.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
    PushNeedStyleAdapter mPushNeedStyleAdapter;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public MyDemandListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DemandModelEntity item) {
        // recyclerView and mPushNeedStyleAdapter are replaced on every bind and refer only to the
        // last bound row.
        recyclerView = (RecyclerView) helper.getView(R.id.recycler);
        recyclerView.removeItemDecoration(itemDecoration);
        GridLayoutManager managerGrid = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(managerGrid);

        recyclerView.addItemDecoration(itemDecoration);//添加配置项
        //进行数据的类型转换
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        // The child adapter is rebuilt on every bind, so the chips follow the current item's
        // elements.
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

        //点击子Item里面的任意一个position，都可以进入详情

        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chip's own position is ignored. The parent row's position is read at tap
                // time, so a tap on a chip acts like a tap on the row.
                itemClick.click(helper.getAdapterPosition(), "0");
            }
        });

        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getAdapterPosition(), "0");
            }
        });

        //显示标题
        helper.setText(R.id.tv_name,item.modelName);
    }

    public interface ItemClick {
        void click(int position, String type);
    }
}
