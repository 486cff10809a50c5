/*
 * Renders each ReviewClassificationEntity as a named option whose check image is either address_on
 * or address_off, depending on isSelected.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.entity.ReviewClassificationEntity;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompetitionZanAdapter extends BaseQuickAdapter<ReviewClassificationEntity, BaseViewHolder>
{

	Context mContext;
	public CompetitionZanAdapter(int layoutResId, List<ReviewClassificationEntity> data, Context context) {
		super(layoutResId, data);
		mContext=context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, ReviewClassificationEntity reviewClassificationEntity) {
		TextView tvName=baseViewHolder.getView(R.id.tv_name);
		ImageView imgView=baseViewHolder.getView(R.id.img_check);
		// Both branches set the image, so a recycled row never keeps the previous item's check
		// state.
		if (reviewClassificationEntity.isSelected){
			imgView.setImageResource(R.drawable.address_on);
		}else
			imgView.setImageResource(R.drawable.address_off);
		tvName.setText(reviewClassificationEntity.reviewClassificationName);
	}
}
