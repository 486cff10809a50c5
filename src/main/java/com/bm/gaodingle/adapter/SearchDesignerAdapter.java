/*
 * Renders a designer search result row: a circular avatar, name, selection rate, profession value,
 * style list and a sex icon. Two click targets open different screens for the same designer's
 * userId. The works link opens the showreel with the id under the key designerId, and the avatar
 * opens the home page with it under the key userId. Both handlers run AppUtils.isPower and then
 * AppUtils.isDesigner, and return without navigating if either one is false.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.DesignerModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchDesignerAdapter extends BaseQuickAdapter<DesignerModel, BaseViewHolder> {

    Context mContext;

    public SearchDesignerAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DesignerModel item) {
        // Glide shows a 10% thumbnail while loading, keeps both the source and the transformed
        // image in the disk cache and crops to a circle; youxiang replaces a failed load.
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));

        TextView tv_seachwork = helper.getView(R.id.tv_seachwork);
        // Listeners are assigned again on every bind, so a recycled row navigates with the item it
        // shows now and not the one it showed first.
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

        helper.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isPower(mContext)) {//判断权限
                    return;
                }
                if (!AppUtils.isDesigner(mContext)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.userId);
                HisHomePageAc.goActivity(mContext, bundle);
            }
        });

        helper.setText(R.id.tv_name, item.nickName);
        // The value returned by getNullDataInt is parsed as a float and rounded half-up by
        // Math.round, so a result of 66.5 shows 中稿率67%.
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
        helper.setText(R.id.tv_zyz, "专业值 " + item.professionValue);
        helper.setText(R.id.tv_fg, PublicMethods.getDesignStyleList(item.designStyleList));
        ImageView img_sex = helper.getView(R.id.img_sex);
        // PublicMethods.getSex maps the sex code to a drawable resource id for the icon.
        img_sex.setImageResource(PublicMethods.getSex(item.sex));
    }
}
