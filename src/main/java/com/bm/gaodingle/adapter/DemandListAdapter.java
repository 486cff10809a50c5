/*
 * Binds each QequirementEntity to a demand row: nickname, selection rate, age tag, a title chosen
 * by demand type, price, fee line, trust value, sex and level icons, main and avatar images, and a
 * four-column inner grid of sub-items. The same GridSpacingItemDecoration instance serves every
 * row's inner grid and is removed before being re-added on each bind. Taps are handled inside
 * convert: tv_qtsj opens SelectWorkAc with the buyer, requirement and amount, and the avatar opens
 * HisHomePageAc unless the demand is marked anonymous.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.QequirementEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.SelectWorkAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DemandListAdapter extends BaseQuickAdapter<QequirementEntity, BaseViewHolder> {
    Context mContext;
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int p);
    }

    public DemandListAdapter(@LayoutRes int layoutResId, @Nullable List<QequirementEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    RecyclerView recyclerView;
    int spanCount = 4;
    int spacing = SizeUtils.dp2px(10f);
    boolean includeEdge = false;
    /**
     * One instance shared by every row's inner RecyclerView; spanCount must match the 4 grid
     * columns set in convert.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

    @Override
    protected void convert(BaseViewHolder helper, QequirementEntity item) {
        //用户昵称
        helper.setText(R.id.tv_userName, item.nickName);
        // Math.round turns the rate into a whole number, so 66.6 shows as 选稿率67%.
        helper.setText(R.id.tv_xgl, "选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.selectionRate))) + "%");
        helper.setText(R.id.tv_type, PublicMethods.getPersonAge(item.personAge));
        // requirementType "1", "2" and "3" select the titles general demand, long-term demand and
        // intended purchase; equals is called on the literal, so a null type throws nothing and,
        // like any other value, sets no title.
        if ("1".equals(item.requirementType)) {
            helper.setText(R.id.tv_name, "一般需求");
        } else if ("2".equals(item.requirementType)) {
            helper.setText(R.id.tv_name, "长期需求");

        } else if ("3".equals(item.requirementType)) {
            helper.setText(R.id.tv_name, "意向购买");
        }
        helper.setText(R.id.tv_price, "¥" + item.totalPrice);
        // tv_bqh and tv_ppd are hidden on every bind, so they never appear in this list.
        helper.getView(R.id.tv_bqh).setVisibility(View.GONE);
        helper.setText(R.id.tv_xrz, "信任值" + AppUtils.getNullDataInt(item.creditValue));
        helper.getView(R.id.tv_ppd).setVisibility(View.GONE);
        ImageView img_sex = (ImageView) helper.getView(R.id.img_sex);
        ImageView img_leave = (ImageView) helper.getView(R.id.img_leave);
        img_sex.setImageResource(PublicMethods.getSex(item.sex));
        img_leave.setImageResource(PublicMethods.getUserLeave(item.userLevel));
        // A tenth-size thumbnail shows first; xqk_1_bg replaces a main image that fails to load.
        Glide.with(mContext).load(item.mainReferenceImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.img_pic));
        Glide.with(mContext).load(item.headImage).error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) helper.getView(R.id.iv_user));

        recyclerView = helper.getView(R.id.recycler);
        // Remove-then-add keeps the shared decoration from being attached twice when a recycled
        // holder is rebound.
        recyclerView.removeItemDecoration(itemDecoration);
        // A fresh inner adapter is created per bind from the item's converted element list.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        TextView tv_xsj = helper.getView(R.id.tv_xsj);
        // Forced visible on each bind so the fee line always shows, with the fee run through
        // getNullDataInt.
        tv_xsj.setVisibility(View.VISIBLE);
        tv_xsj.setText("价格包含悬赏费" + AppUtils.getNullDataInt(item.fee) + "元");
        //为他设计
        TextView tv_qtsj = helper.getView(R.id.tv_qtsj);
        tv_qtsj.setText("为他设计");
        tv_qtsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bundle carries the demand owner's userId as buyerUserId, its requirementId
                // and its totalPrice as money, and is passed to SelectWorkAc.goActivity.
                Bundle b = new Bundle();
                b.putString("buyerUserId", item.userId);
                b.putString("requirementId", item.requirementId);
                b.putString("money", item.totalPrice);
                SelectWorkAc.goActivity(mContext, b);
            }
        });
        helper.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an anonymous demand ("1") the avatar tap does nothing, so the owner's
                // profile stays hidden; any other value, including null, opens HisHomePageAc with
                // userId.
                if ("1".equals(item.isAnonymous)) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("userId", item.userId);
                HisHomePageAc.goActivity(mContext, b);
            }
        });
    }
}
