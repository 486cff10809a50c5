/*
 * Binds AttentionListEntity search results to a row with circular avatar, sex icon, trade count,
 * nickname, draft rate, profession value, age and specialty. Each value shown as text passes
 * through AppUtils.getNullData or getNullDataInt before it is joined to its fixed label. The sex
 * icon is chosen by PublicMethods.getSex.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.api.PublicMethods;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FriendsSeachAdapter extends BaseQuickAdapter<AttentionListEntity, BaseViewHolder> {
    Context mContext;

    public FriendsSeachAdapter(int layoutResId, List<AttentionListEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionListEntity item) {


        //头像
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));
        //性别
        ((ImageView) helper.getView(R.id.img_sex)).setImageResource(PublicMethods.getSex(item.sex));
        //交易次数
        helper.setText(R.id.tv_trade, "交易" + AppUtils.getNullDataInt(item.tradeCount) + "次");
        helper.setText(R.id.tv_name, AppUtils.getNullData(item.nickName));
        // The rate is rounded to a whole percent, so 45.4 shows as "中稿率45%".
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
        helper.setText(R.id.tv_zyz, "专业值 " + AppUtils.getNullDataInt(item.professionValue));
        //年龄
        helper.setText(R.id.tv_age, PublicMethods.getPersonAge(AppUtils.getNullDataInt(item.personAge)));
        helper.setText(R.id.tv_sc, "擅长" + AppUtils.getNullData(item.designStyleName));


    }
}
