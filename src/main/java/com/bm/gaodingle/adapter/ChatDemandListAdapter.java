/*
 * Renders demand cards from QequirementEntity items for a chat screen. Each card shows the buyer's
 * avatar, name, rates, level and sex icons, the demand type and price, a reward-fee note, and a
 * four-column grid of style elements. Each bind rebuilds the card's nested grid with a fresh
 * PushNeedStyleAdapter but reuses one shared spacing decoration. Tapping 为他设计 opens SelectWorkAc
 * with the buyer, the requirement and the price. Tapping the avatar opens the buyer's
 * HisHomePageAc.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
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

public class ChatDemandListAdapter extends BaseQuickAdapter<QequirementEntity, BaseViewHolder> {
    Context mContext;

    /**
     * This is overwritten on every bind, so it holds only the nested adapter of the most recently
     * bound card.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    int spanCount = 4;
    int spacing = SizeUtils.dp2px(10);
    boolean includeEdge = false;
    /**
     * One decoration instance is shared by every card: four columns, 10dp gaps, no outer edge
     * spacing. Its spanCount has to match the span count of the GridLayoutManager set during
     * binding.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

    /**
     * Like mPushNeedStyleAdapter, this only points at the grid of the last bound card.
     */
    RecyclerView recyclerView;

    public ChatDemandListAdapter(int layoutResId, List<QequirementEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    ItemClick itemClick;

    @Override
    protected void convert(final BaseViewHolder holder,final QequirementEntity item) {
        holder.setText(R.id.tv_userName, item.nickName);
        // The selection rate is rounded to a whole percent, so 66.6 would read 选稿率67%.
        holder.setText(R.id.tv_xgl, "选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.selectionRate))) + "%");
        holder.setText(R.id.tv_type, PublicMethods.getPersonAge(item.personAge));
        if ("1".equals(item.requirementType)) {  //需求类型（1一般需求2长期需求3意向购买）
            holder.setText(R.id.tv_name, "一般需求");
        } else if ("2".equals(item.requirementType)) {
            holder.setText(R.id.tv_name, "长期需求");
        } else if ("3".equals(item.requirementType)) {
            holder.setText(R.id.tv_name, "意向购买");
        }
        // totalPrice is shown as it is, after a ¥ sign. The same string is passed as money when
        // the card is tapped.
        holder.setText(R.id.tv_price, "¥" + item.totalPrice);
        // The tv_bqh and tv_ppd views are hidden in every card of this list.
        holder.getView(R.id.tv_bqh).setVisibility(View.GONE);
        holder.setText(R.id.tv_xrz, "信任值" + AppUtils.getNullDataInt(item.creditValue));

        holder.getView(R.id.tv_ppd).setVisibility(View.GONE);
        ImageView imageView = (ImageView) holder.getView(R.id.img_sex);
        ImageView imageView2 = (ImageView) holder.getView(R.id.img_leave);
        imageView.setImageResource(PublicMethods.getSex(item.sex));
        imageView2.setImageResource(PublicMethods.getUserLeave(item.userLevel));


        Glide.with(mContext).load(item.mainReferenceImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.img_pic));


        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) holder.getView(R.id.iv_user));
        recyclerView = holder.getView(R.id.recycler);
        // A recycled card's grid may already carry this decoration. Removing it first keeps the
        // gaps at 10dp instead of adding them again on every rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        // The span count of 4 must stay equal to spanCount, or the decoration's spacing will not
        // line up with the columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);
        // The elements come from PublicMethods.getConversionElementList(item), so each card's grid
        // lists only its own demand's elements.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        TextView textView = (TextView) holder.getView(R.id.tv_xsj);
        // The fee note is set visible on every bind rather than relying on the layout's default.
        textView.setVisibility(View.VISIBLE);
        textView.setText("价格包含悬赏费" + AppUtils.getNullDataInt(item.fee) + "元");

        TextView tv_qtsj = (TextView) holder.getView(R.id.tv_qtsj);
        tv_qtsj.setText("为他设计");
        tv_qtsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SelectWorkAc receives buyerUserId, requirementId and money, taken from the
                // item's userId, requirementId and totalPrice.
                Bundle mBundle = new Bundle();
                mBundle.putString("buyerUserId", item.userId);
                mBundle.putString("requirementId", item.requirementId);
                mBundle.putString("money", item.totalPrice);
                SelectWorkAc.goActivity(mContext, mBundle);
            }
        });

        // The avatar opens the buyer's home page, keyed by the same userId sent as buyerUserId.
        holder.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.userId);
                HisHomePageAc.goActivity(mContext, bundle);
            }
        });
    }

    public interface ItemClick {
        void click(int position);
    }
}
