package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class SelectWorkTwoAdapter extends BaseQuickAdapter<OpusEntity, BaseViewHolder> {

    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    /**
     * Receives check-icon taps; stays null until setItemClick is called.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public SelectWorkTwoAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OpusEntity item) {

        Glide.with(mContext).load(item.mainImage)
                .error(R.drawable.zan_bg1)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));
        recyclerView = helper.getView(R.id.recycler);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        helper.setText(R.id.tv_name, item.opusName);
        // The price goes through getNullDataInt before the ¥ sign is put in front of it.
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(item.money));
        helper.setText(R.id.tv_bqh, TextUtils.isEmpty(item.copyrightCode) ? "版权号:" + "暂无" : "版权号:" + item.copyrightCode);

        LinearLayout ll_states = helper.getView(R.id.ll_states);
        ImageView imgCheck = helper.getView(R.id.img_check);
        imgCheck.setVisibility(View.VISIBLE);
        ll_states.setVisibility(View.VISIBLE);
        helper.getView(R.id.view_a).setVisibility(View.VISIBLE);

        // tv_xqj and tv_zpj come from the row layout shared with the two-button list; hiding them
        // on each bind leaves only the check icon.
        helper.getView(R.id.tv_xqj).setVisibility(View.GONE);
        helper.getView(R.id.tv_zpj).setVisibility(View.GONE);

        //选择状态
        if (item.isSelect) {
            imgCheck.setImageResource(R.drawable.login_bb);
        } else {
            imgCheck.setImageResource(R.drawable.login_aa);
        }
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is always "1" here, and the position is read at tap time.
                itemClick.click(helper.getPosition(), "1");
            }
        });
    }

    public interface ItemClick {
        void click(int position, String type);
    }
}
