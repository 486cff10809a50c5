/*
 * Renders a service-provider list row with company name, selection rate, short introduction and a
 * circular logo; it sets no click handling of its own.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.entity.ServiceProvidersModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ServiceProviderAdapter extends BaseQuickAdapter<ServiceProvidersModel, BaseViewHolder> {

    Context mContext;

    public ServiceProviderAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceProvidersModel item) {
        helper.setText(R.id.tv_name, item.goldCompanyName);
        // The value returned by getNullDataInt is parsed as a float and rounded half-up by
        // Math.round, so a result of 85.5 shows 中稿率86%.
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.selectionRate))) + "%");
        helper.setText(R.id.tv_content, item.shortIntroduce);
        ImageView view = helper.getView(R.id.img_pic);
        // The logo loads with a 10% thumbnail, full disk caching and a circle crop; defalut_c1
        // replaces a failed load.
        Glide.with(mContext).load(item.logoImage)
                .error(R.drawable.defalut_c1)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(view);
    }
}
