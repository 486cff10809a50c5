package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.WorkModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchWorkAdapter extends BaseQuickAdapter<WorkModel, BaseViewHolder> {

    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    public SearchWorkAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkModel item) {

        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_bqh, TextUtils.isEmpty(item.copyrightCode) ? "版权号:" + "暂无" : "版权号:" + item.copyrightCode);
        helper.setText(R.id.tv_price, "¥" + item.money);
        ImageView view = helper.getView(R.id.img_pic);
        // Glide shows a 10% thumbnail while loading and keeps the source and the result in the
        // disk cache; zan_bg1 replaces a failed load.
        Glide.with(mContext).load(item.mainImage)
                .error(R.drawable.zan_bg1)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
        recyclerView = helper.getView(R.id.recycler);
        // The nested grid gets a new three-column manager and a new adapter on each bind, because
        // the holder may have been recycled from a different work.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // getConversionElementList builds the tag list for the nested grid from this work.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);


        helper.getView(R.id.ll_ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isPower(mContext)) {//判断权限
                    return;
                }
                if (!AppUtils.isDesigner(mContext)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("opusId", item.opusId);
                // The detail screen always receives WorkListAc as the type tag from this list.
                bundle.putString("type", "WorkListAc");
                // isLookJan returning "4" opens JaneWorksTwoActivity; any other value, null
                // included, opens JaneWorksOneActivity.
                if ("4".equals(AppUtils.isLookJan(mContext))) {
                    JaneWorksTwoActivity.launch(mContext, bundle);
                } else {
                    JaneWorksOneActivity.launch(mContext, bundle);
                }
            }
        });

        TextView id_ys = helper.getView(R.id.id_ys);
        // Type "1" shows the id_ys marker and every other value hides it; both branches set
        // visibility so a recycled row does not keep the marker.
        if ("1".equals(item.type)) {
            id_ys.setVisibility(View.VISIBLE);
        } else {
            id_ys.setVisibility(View.GONE);
        }
    }
}
