/*
 * Binds each DemandEntity to a row showing nickname, work name, profession value, draft rate and
 * price, plus two Glide image loads: the main picture and a circle-cropped avatar. Each row also
 * holds a nested four-column grid whose PushNeedStyleAdapter is rebuilt on every bind from
 * PublicMethods.getConversionElementList. One spacing decoration instance is shared by every
 * nested grid. Each bind detaches that decoration before attaching it again.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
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

public class ChatZpListAdapter extends BaseQuickAdapter<DemandEntity, BaseViewHolder> {

     /**
      * Reassigned on every convert call, so it refers only to the adapter of the most recently
      * bound row.
      */
     private PushNeedStyleAdapter mPushNeedStyleAdapter;


	/**
	 * Callback that receives an item index; it is registered through setItemClick.
	 */
	public interface ItemClick{
		void click(int index);
	}
	Context mContext;
	ItemClick itemClick;
	RecyclerView recyclerView;
    public void setItemClick(ItemClick itemClick){
		this.itemClick=itemClick;
	}


	public ChatZpListAdapter(int layoutResId, List<DemandEntity> data, Context context) {
		super(layoutResId, data);
		this.mContext=context;
	}

	/**
	 * Grid settings for the nested list: four columns with 10dp gaps, converted to pixels once
	 * when the adapter is constructed. Because includeEdge is false, no gap is added at the outer
	 * edges.
	 */
	int spanCount = 4;
	int spacing = SizeUtils.dp2px(10);
	boolean includeEdge = false;
	GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);
	@Override
	protected void convert(final BaseViewHolder holder, DemandEntity demandEntity) {
		holder.setText(R.id.tv_userName, demandEntity.nickName);
		holder.setText(R.id.tv_name, demandEntity.opusName);
		holder.setText(R.id.tv_zyz, "专业值 "+AppUtils.getNullDataInt(demandEntity.professionValue));
		// The rate is parsed as a float and rounded to a whole percent, so a rate of 37.6 is shown
		// as "中稿率38%".
		holder.setText(R.id.tv_zgl, "中稿率"+Math.round(Float.valueOf(AppUtils.getNullDataInt(demandEntity.draftRate)))+"%");
		holder.setText(R.id.tv_price, "¥"+AppUtils.getNullDataInt(demandEntity.money));
		holder.getView(R.id.tv_bqh).setVisibility(View.GONE);//不显示版权号
		holder.getView(R.id.tv_xyz).setVisibility(View.GONE);
		// thumbnail(0.1f) first shows a 10%-size preview, DiskCacheStrategy.ALL caches both the
		// source and the resized image, and the error drawable replaces a failed load.
		Glide.with(mContext).load(demandEntity.mainImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(
				(ImageView) holder.getView(R.id.img_pic));
		Glide.with(mContext).load(demandEntity.headImage)
				.error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
				.bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_user));
		// Reassigned per bind, so the field always points at the grid of the last row bound.
		recyclerView=holder.getView(R.id.recycler);
		//重复调用添加item分割
		recyclerView.removeItemDecoration(itemDecoration);
		// A new manager is created for each bind, with four columns to match spanCount.
		GridLayoutManager manager = new GridLayoutManager(mContext,4);
		recyclerView.setLayoutManager(manager);
		recyclerView.addItemDecoration(itemDecoration);
		mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(demandEntity),mContext);
		recyclerView.setAdapter(mPushNeedStyleAdapter);

		TextView tvQtsj = holder.getView(R.id.tv_qtsj);
		TextView tvSeachwork = holder.getView(R.id.tv_seachwork);
		tvQtsj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		tvSeachwork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		holder.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}
}
