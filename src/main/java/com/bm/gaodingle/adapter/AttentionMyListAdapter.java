/*
 * Renders follow-list rows from AttentionListEntity items, showing the avatar, sex icon, name, two
 * score lines, age, preferred style and a follow toggle. Which scores appear depends on two
 * things: the static AttentionMyAc.strType, and, when that is 01, the role
 * PublicMethods.isDesiger() reports. The toggle only reports the row position and the requested
 * action to an optional OnAttentClick callback. The follow state changes in the item only when the
 * callback's owner updates it and rebinds the row.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.api.PublicMethods;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.AttentionMyAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AttentionMyListAdapter extends BaseQuickAdapter<AttentionListEntity, BaseViewHolder> {
    Context mContext;

    public AttentionMyListAdapter(int layoutResId, List<AttentionListEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setOnAttentClick(OnAttentClick onAttentClick) {
        this.mOnAttentClick = onAttentClick;
    }

    /**
     * Optional; when it is null, taps on the follow button do nothing.
     */
    OnAttentClick mOnAttentClick;

    @Override
    protected void convert(final BaseViewHolder helper, final AttentionListEntity item) {
        // The avatar is centre-cropped and then cut into a circle. The youxiang drawable is shown
        // if loading fails.
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));
        ImageView imageView1 = helper.getView(R.id.img_sex);
        imageView1.setImageResource(PublicMethods.getSex(item.sex));

        helper.setText(R.id.tv_name, AppUtils.getNullData(item.nickName));
        // This reads static state on AttentionMyAc, so the screen must set strType before rows are
        // bound. Any value other than 01 takes the else branch.
        if("01".equals(AttentionMyAc.strType)){
            // When the role is 2, the row shows 选稿率 and 信任值. When it is 1, it shows 中稿率 and 专业值.
            // For any other role, both lines read 未知.
            if(PublicMethods.isDesiger() ==2){
                // Math.round turns the rate into a whole number before the percent sign, so the
                // text never carries decimals; a rate of 66.6 would read 选稿率67%.
                helper.setText(R.id.tv_zgl, "选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.selectionRate))) + "%");
                helper.setText(R.id.tv_zyz, "信任值" + AppUtils.getNullDataInt(item.creditValue));
            }else if(PublicMethods.isDesiger() ==1){
                helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
                helper.setText(R.id.tv_zyz, "专业值" + AppUtils.getNullDataInt(item.professionValue));
            }else {
                helper.setText(R.id.tv_zgl, "未知");
                helper.setText(R.id.tv_zyz, "未知" );
            }

        }else {
            // Outside the 01 list, every row shows the draft rate and profession value, whatever
            // the current user's role.
            helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
            helper.setText(R.id.tv_zyz, "专业值" + AppUtils.getNullDataInt(item.professionValue));
        }


        helper.setText(R.id.tv_age, PublicMethods.getPersonAge(AppUtils.getNullDataInt(item.personAge)));
        helper.setText(R.id.tv_sc, "擅长" + AppUtils.getNullData(item.designStyleName));
        TextView textView = helper.getView(R.id.tv_attention);
        // A count of exactly 1 means the item is already followed, so the button offers 取消关注.
        // Every other value, null included, offers 关注.
        if (TextUtils.equals("1", item.count)) {
            textView.setText("取消关注");
        } else {
            textView.setText("关注");
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnAttentClick != null) {
                    // This sends "0" only when count is exactly "1", and "1" for every other
                    // value, null included.
                    if (!TextUtils.equals("1", item.count)) {
                        // getAdapterPosition is read at tap time, so the callback receives the
                        // row's current index even after earlier rows have been inserted or
                        // removed.
                        mOnAttentClick.onAttentClick(helper.getAdapterPosition(), "1");
                    } else {
                        mOnAttentClick.onAttentClick(helper.getAdapterPosition(), "0");
                    }
                }

            }
        });
    }

    public interface OnAttentClick {
        void onAttentClick(int position, String strType);
    }

}
