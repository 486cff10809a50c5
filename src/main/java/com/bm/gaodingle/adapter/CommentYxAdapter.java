/*
 * Renders each BaseBean as a selectable tag showing designStyleName. A selected tag is drawn with
 * a filled black background and white text, and any other tag with an outline and grey text.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentYxAdapter extends BaseQuickAdapter<BaseBean,BaseViewHolder>
{
	Context mContext;
	public CommentYxAdapter(int layoutResId, List<BaseBean> data,Context context) {
		super(layoutResId, data);
		this.mContext=context;

	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, BaseBean baseBean) {
		baseViewHolder.setText(R.id.tv_name, baseBean.designStyleName);
		// Both branches set the background and the text colour, so a recycled view never keeps the
		// previous item's selected look.
		if (baseBean.isSelect) {
			baseViewHolder.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_blackall_corner10);
			((TextView)baseViewHolder.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext,R.color.white));

		} else {
			baseViewHolder.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_blackall_corner10_kong);
			((TextView)baseViewHolder.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext,R.color.color_999999));

		}
	}
}
