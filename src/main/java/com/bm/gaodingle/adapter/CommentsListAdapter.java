/*
 * Binds each EvaluateEntity review to a row showing the reviewer's name and circular avatar, the
 * creation date, the score as text and a rating bar. Anonymous reviews replace the name with a
 * fixed label and the avatar with the default drawable. The strType given to the constructor
 * decides whether the divider line is shown.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bm.entity.EvaluateEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentsListAdapter extends BaseQuickAdapter<EvaluateEntity, BaseViewHolder> {

    Context mContext;

    /**
     * Caller-supplied tag for the hosting screen; convert compares it with "MoreCommentkAc".
     */
    String strType = "";

    public CommentsListAdapter(int layoutResId, List<EvaluateEntity> data, Context mContext,String strType) {
        super(layoutResId, data);
        this.strType = strType;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluateEntity item) {
        // When isAnonymous is "1", nickName and headImage are ignored and the bundled youxiang
        // drawable is loaded in their place.
        if ("1".equals(item.isAnonymous)){
            holder.setText(R.id.tv_name, "匿名");
            Glide.with(mContext).load(R.drawable.youxiang)
                    .error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_user));
        }else{
            holder.setText(R.id.tv_name, item.nickName);
            Glide.with(mContext).load(item.headImage)
                    .error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext)).into((ImageView) holder.getView(R.id.iv_user));

        }

        // The divider is made visible for every screen tag except "MoreCommentkAc". In that case
        // its visibility is left as the layout defines it.
        if(!"MoreCommentkAc".equals(strType)){
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);

        }
        // createDate is a millisecond count held as a string. It is normalised by getNullDataInt,
        // parsed with Long.valueOf and formatted with DEFAULT_FORMAT_Five.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.createDate)), TimeUtils.DEFAULT_FORMAT_Five));
        holder.setText(R.id.tv_pf, item.averageScore);
        holder.setText(R.id.tv_content, item.content);
        RatingBar ratingBar = holder.getView(R.id.pf);
        // averageScore must be a numeric string here, because Float.valueOf throws on null or
        // non-numeric text; a score of "4.5" sets the rating to 4.5.
        ratingBar.setRating(Float.valueOf(item.averageScore));
    }
}
