/*
 * Shows each ThemeModel as a topic card with its name, its opusCount followed by "个作品", and a
 * cover image. Glide loads the image with a tenth-size thumbnail and caches both source and result
 * on disk. The collection icon in the row layout is always hidden here.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkManagmentFragmentAdapter extends BaseQuickAdapter<ThemeModel,BaseViewHolder> {

    Context mContext;

    public WorkManagmentFragmentAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;


    }


    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    /**
     * Reports only a position, with no type code.
     */
    public interface ItemClick{
        void click(int pos);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel model) {
        helper.setText(R.id.tv_name,model.designTopicName);
        // opusCount is joined to the suffix as it stands, with no normalising helper.
        helper.setText(R.id.tv_count,model.opusCount+"个作品");
        Glide.with(mContext)
                .load(model.designTopicImage)
                .error(R.drawable.zpgl_a)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));
        ImageView imgCollection =helper.getView(R.id.img_collection);
        // Hidden on every bind whatever the model holds, so no row in this list shows the icon.
        imgCollection.setVisibility(View.GONE);
    }
}
