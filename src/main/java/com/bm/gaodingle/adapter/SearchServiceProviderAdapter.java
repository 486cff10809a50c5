/*
 * Renders a service-provider search row with company name, philosophy text and a circular head
 * image, and makes the works link open the showreel screen. The link passes the item's userId
 * under designerId, the same key the designer search row uses. It is gated by the same two
 * AppUtils checks in the same order, isPower and then isDesigner.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.entity.ServiceProvidersModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchServiceProviderAdapter extends BaseQuickAdapter<ServiceProvidersModel, BaseViewHolder> {

    Context mContext;

    public SearchServiceProviderAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ServiceProvidersModel item) {

        helper.setText(R.id.tv_name, item.companyName);
        helper.setText(R.id.tv_content, item.companyPhilosophy);
        ImageView view = helper.getView(R.id.img_pic);
        // The head image loads with a 10% thumbnail, full disk caching and a circle crop; youxiang
        // replaces a failed load.
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(view);
        TextView tv_seachwork = helper.getView(R.id.tv_seachwork);
        // item is final so the anonymous listener captures this row's entry, and setting the
        // listener on every bind keeps recycled rows pointed at current data.
        tv_seachwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppUtils.isPower(mContext)) {//判断权限
                    return;
                }
                if (!AppUtils.isDesigner(mContext)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("designerId", item.userId);
                ShowreelAc.goActivity(mContext, bundle);
            }
        });
    }
}
