/*
 * Binds each DemandEntity to one list row: user name, trust value, age tag, sex and level icons,
 * selection rate, main and avatar images, a four-column grid of sub-items built by
 * PushNeedStyleAdapter, match percentage, price and fee, and an optional days-remaining label.
 * convert runs on every bind, including rebinds of recycled holders, so it resets each optional
 * view's visibility before deciding what to show. Avatar taps open HisHomePageAc with the row's
 * userId, while taps on tv_qtsj go to the ItemClick given to setItemClick, which must be set
 * before such a tap. One GridSpacingItemDecoration is shared by every row's inner grid.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.DemandEntity;
import com.bm.gaodingle.R;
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

public class DdhytxAdapter extends BaseQuickAdapter<DemandEntity, BaseViewHolder> {
    Context mContext;
    /**
     * Receives the holder position of a tapped tv_qtsj; it stays null until setItemClick is
     * called.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int p);
    }

    public DdhytxAdapter(@LayoutRes int layoutResId, @Nullable List<DemandEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    RecyclerView recyclerView;
    /**
     * Must match the 4 columns given to the GridLayoutManager in convert so the decoration's
     * column math lines up with the grid.
     */
    int spanCount = 4;
    /**
     * 10dp converted to pixels once, when the adapter is constructed.
     */
    int spacing = SizeUtils.dp2px(10f);
    boolean includeEdge = false;
    /**
     * A single instance reused by every row's inner RecyclerView, so all rows get the same
     * spacing.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

    @Override
    protected void convert(BaseViewHolder helper, DemandEntity item) {
        //用户昵称
        helper.setText(R.id.tv_userName, item.nickName);
        helper.setText(R.id.tv_xyz, "信任值" + AppUtils.getNullDataInt(item.creditValue));
        helper.setText(R.id.tv_type, PublicMethods.getPersonAge(item.personAge));

        ImageView img_sex = (ImageView) helper.getView(R.id.img_sex);
        img_sex.setImageResource(PublicMethods.getSex(item.sex));

        // The rate is rounded with Math.round, so a value of 66.6 shows as 选稿率67%.
        helper.setText(R.id.tv_zgl, "选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.selectionRate))) + "%");

        ImageView head = helper.getView(R.id.iv_user);
        // The listener captures this bind's item, so each rebind replaces it with one that opens
        // the current item's userId.
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("userId", item.userId);
                HisHomePageAc.goActivity(mContext, b);
            }
        });

        // thumbnail(0.1f) first shows a copy at a tenth of the target size while the full image
        // loads; sy_activiies_bg is shown if loading fails.
        Glide.with(mContext).load(item.mainReferenceImage).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.sy_activiies_bg).into((ImageView) helper.getView(R.id.img_pic));
        // The avatar is center-cropped and then cut into a circle by CropCircleTransformation;
        // youxiang is the fallback drawable.
        Glide.with(mContext).load(item.headImage).error(R.drawable.youxiang).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().bitmapTransform(new CropCircleTransformation(mContext)).into(head);

        recyclerView = helper.getView(R.id.recycler);
        // Removing before adding keeps a rebound holder's inner RecyclerView from stacking the
        // shared decoration, which would add its spacing again on each bind.
        recyclerView.removeItemDecoration(itemDecoration);
        // A new inner adapter is built on every bind from the list
        // PublicMethods.getConversionElementList derives from this item.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        //风格
        TextView tv_fg = helper.getView(R.id.tv_fg);
        //为他设计
        TextView tv_qtsj = helper.getView(R.id.tv_qtsj);
        //悬赏费
        TextView tv_xsj = helper.getView(R.id.tv_xsj);
        TextView tv_bqh = helper.getView(R.id.tv_bqh);
        //搜索作品
        TextView tv_seachwork = helper.getView(R.id.tv_seachwork);
        //专业值
        TextView tv_zyz = helper.getView(R.id.tv_zyz);
        //用户等级
        ImageView img_type = helper.getView(R.id.img_type);
        //剩余天数
        TextView tv_day = helper.getView(R.id.tv_day);
        // Every optional view is reset here because holders are recycled; without this a row could
        // keep the days label shown for an earlier item.
        img_type.setVisibility(View.VISIBLE);

        tv_zyz.setVisibility(View.GONE);
        tv_seachwork.setVisibility(View.GONE);
        tv_bqh.setVisibility(View.GONE);
        tv_fg.setVisibility(View.GONE);
        tv_xsj.setVisibility(View.VISIBLE);
        tv_day.setVisibility(View.GONE);

        // The days label appears only when remainValidDay is non-empty and not "0", e.g. "3" gives
        // 剩余3天; null, "" and "0" leave it hidden by the reset above.
        if (!TextUtils.isEmpty(item.remainValidDay) && !TextUtils.equals("0", item.remainValidDay)) {
            tv_day.setVisibility(View.VISIBLE);
            tv_day.setText("剩余" + item.remainValidDay + "天");
        }
        helper.setText(R.id.tv_name, item.opusName);
        helper.setText(R.id.tv_ppd, "匹配度：" + AppUtils.getNullDataInt(item.weight) + "%");
        helper.setText(R.id.tv_price, "¥" + item.totalPrice);
        tv_xsj.setText("价格包含悬赏费" + AppUtils.getNullDataInt(item.fee) + "元");
        img_type.setImageResource(PublicMethods.getUserLeave(item.userLevel));
        tv_qtsj.setText("为他设计");
        tv_qtsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not captured at bind time.
                itemClick.click(helper.getPosition());
            }
        });
    }
}
