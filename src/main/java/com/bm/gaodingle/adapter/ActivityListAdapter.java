/*
 * Binds each ActivityModel in the list to one row of the given layout. The row shows the activity
 * name as its title, and the activity image is loaded into the picture view with Glide.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bm.entity.ActivityModel;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ActivityModel, BaseViewHolder> {
    Context mContext;

    RecyclerView recyclerView;

    public ActivityListAdapter(int layoutResId, List<ActivityModel> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ActivityModel item) {
        holder.setText(R.id.tv_title, item.activityName);

        // Glide first shows a thumbnail at 10% size and caches both the source and the resized
        // images on disk. If the load fails, it shows the xqk_1_bg drawable.
        Glide.with(mContext).load(item.activityImage).error(R.drawable.xqk_1_bg).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.img_pic_xq));

    }

}
