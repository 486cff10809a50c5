/*
 * Binds each WorkEntity to a grid tile holding one image. The tile's ImageView gets a height
 * derived from the screen width so tiles fill a two-column layout. Glide then loads the item's
 * attachment into it, showing a low-resolution preview first and a fallback drawable if loading
 * fails.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.entity.WorkEntity;
import com.bm.gaodingle.R;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkShowAdapter extends BaseQuickAdapter<WorkEntity,BaseViewHolder>{
    Context mContext;
    public WorkShowAdapter(int layoutResId, List<WorkEntity> data,Context context) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, WorkEntity item) {

        ImageView imageView = helper.getView(R.id.img_pic);
        // The cast requires img_pic's parent to be a LinearLayout. For example, with element 0 of
        // getScreenSize at 1080 and dp2px(10) at 30, the height is 540 - 30 = 510.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Two columns: half the screen width minus spacing
        params.height = SizeUtils.getScreenSize(mContext)[0]/2 - SizeUtils.dp2px(10);
        // Setting the params back makes the view lay out again with the new height.
        imageView.setLayoutParams(params);
        Glide.with(mContext).load(item.attachment).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.zan_bg1).into(imageView);
    }
}
