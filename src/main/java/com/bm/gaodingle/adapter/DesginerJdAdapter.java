/*
 * Binds each DemandEntity to a designer-work row: nickname, work name, professional value, win
 * rate, age tag, style list, match percentage, price, sex icon, main and avatar images, and a
 * four-column inner grid of sub-items. Every tap is forwarded to the ItemClick set with
 * setItemClick and tagged with a string code, so one callback can tell the buttons apart: "1" for
 * tv_qtsj, "2" for tv_seachwork, "3" for the avatar. The id_ys view shows only when the item's
 * type is "1". setItemClick must run before any of these taps.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DesginerJdAdapter extends BaseQuickAdapter<DemandEntity, BaseViewHolder> {
    Context mContext;
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int p, String type);
    }

    public DesginerJdAdapter(@LayoutRes int layoutResId, @Nullable List<DemandEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    RecyclerView recyclerView;
    int spanCount = 4;
    int spacing = SizeUtils.dp2px(10f);
    boolean includeEdge = false;
    /**
     * Shared by all rows' inner grids and kept at 4 columns to match the GridLayoutManager below.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

    @Override
    protected void convert(BaseViewHolder helper, DemandEntity item) {
        // Looked up first because its visibility depends on item.type further down.
        TextView id_ys = helper.getView(R.id.id_ys);
        //用户昵称
        helper.setText(R.id.tv_userName, item.nickName);
        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_zyz, "专业值 " + AppUtils.getNullDataInt(item.professionValue));
        // The draft rate is rounded to a whole percent, so 33.4 shows as 中稿率33%.
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
        helper.setText(R.id.tv_type, PublicMethods.getPersonAge(item.personAge));
        // getDesignStyleList turns gdlDesignStyleList into the single string shown in tv_fg.
        helper.setText(R.id.tv_fg, PublicMethods.getDesignStyleList(item.gdlDesignStyleList));
        helper.setText(R.id.tv_ppd, "匹配度：" + AppUtils.getNullDataInt(item.weight) + "%");
        // money passes through AppUtils.getNullDataInt before the ¥ sign is prepended.
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(item.money));
        // tv_bqh and tv_xyz are hidden on every bind, so this list never shows them.
        helper.getView(R.id.tv_bqh).setVisibility(View.GONE);
        helper.getView(R.id.tv_xyz).setVisibility(View.GONE);
        ImageView img_sex = (ImageView) helper.getView(R.id.img_sex);
        img_sex.setImageResource(PublicMethods.getSex(item.sex));
        Glide.with(mContext).load(item.mainImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.img_pic));
        Glide.with(mContext).load(item.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) helper.getView(R.id.iv_user));

        recyclerView = helper.getView(R.id.recycler);
        // Removing the shared decoration before adding it stops it stacking on a rebound holder's
        // inner RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        // A new inner adapter is built per bind from the item's converted element list.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        // Both branches set visibility so a recycled holder never keeps the previous row's state;
        // only type "1" shows id_ys, while null or any other value hides it.
        if ("1".equals(item.type)) {
            id_ys.setVisibility(View.VISIBLE);
        } else {
            id_ys.setVisibility(View.GONE);
        }
        TextView tv_qtsj = helper.getView(R.id.tv_qtsj);
        TextView searchWork = helper.getView(R.id.tv_seachwork);
        tv_qtsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder position is read at tap time, not captured during bind.
                itemClick.click(helper.getPosition(), "1");
            }
        });
        searchWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "2");
            }
        });
        helper.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "3");
            }
        });
    }
}
