/*
 * Drives a two-level expandable list of group headers (Level1Item) and people (Person) using the
 * multi-item adapter, which picks a layout from each item's type code. Tapping a header expands or
 * collapses it at its current position, and each bind chooses the header's arrow icon from
 * isExpanded. Person rows show avatar, sex, trade count, name, age and specialty, plus two stats
 * chosen by PublicMethods.isDesiger(). A result of 2 shows selection rate and credit value, 1
 * shows draft rate and profession value, and any other value shows "未知" for both. Tapping the
 * avatar or anywhere on the row opens HisHomePageAc for the person's targetUserId.
 */
package com.bm.gaodingle.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bm.api.PublicMethods;
import com.bm.entity.Level1Item;
import com.bm.entity.Person;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();
    /**
     * These codes must equal the item type each entity reports, since the constructor maps each
     * code to its layout and convert casts by it.
     */
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;

    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both types are registered in the constructor so either layout can be inflated before the
        // first bind.
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        addItemType(TYPE_PERSON, R.layout.item_expandable_lv2);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // The casts below depend on each entity's type code matching its class; a Person that
        // reported type 1 would throw ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_1: {
                final Level1Item lv1 = (Level1Item) item;
                holder.setText(R.id.tv_name, lv1.title)
                        .setImageResource(R.id.iv, lv1.isExpanded() ? R.drawable.push_xl : R.drawable.more_1x);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time because it shifts whenever a group
                        // above this one expands or collapses.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 1 item pos: " + pos);
                        if (lv1.isExpanded()) {
                            // With false, the library's expand and collapse calls skip their
                            // change animation; the arrow icon updates when the header is rebound.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;
            }
            case TYPE_PERSON:
                final Person person = (Person) item;
                //头像
                Glide.with(mContext).load(person.headImage)
                        .error(R.drawable.youxiang)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .bitmapTransform(new CropCircleTransformation(mContext))
                        .into((ImageView) holder.getView(R.id.iv_user));
                //性别
                ((ImageView) holder.getView(R.id.img_sex)).setImageResource(PublicMethods.getSex(person.sex));
                //交易次数
                holder.setText(R.id.tv_trade, "交易" + AppUtils.getNullDataInt(person.tradeCount) + "次");
                holder.setText(R.id.tv_name, AppUtils.getNullData(person.nickName));

                if (PublicMethods.isDesiger() == 2) {
                    // Rounded to a whole percent, so a selectionRate of 62.5 shows as "选稿率63%".
                    holder.setText(R.id.tv_zgl, "选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(person.selectionRate))) + "%");
                    holder.setText(R.id.tv_zyz, "信任值" + AppUtils.getNullDataInt(person.creditValue));
                } else if (PublicMethods.isDesiger() == 1) {
                    // The designer branch uses the same rounding on draftRate, so 40.2 shows as
                    // "中稿率40%".
                    holder.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(person.draftRate))) + "%");
                    holder.setText(R.id.tv_zyz, "专业值" + AppUtils.getNullDataInt(person.professionValue));
                } else {
                    // Any result other than 1 or 2 fills both stat fields with the same fixed
                    // text.
                    holder.setText(R.id.tv_zgl, "未知");
                    holder.setText(R.id.tv_zyz, "未知");
                }
                //年龄
                holder.setText(R.id.tv_age, PublicMethods.getPersonAge(AppUtils.getNullDataInt(person.personAge)));
                holder.setText(R.id.tv_sc, "擅长" + AppUtils.getNullData(person.designStyleName));
                //头像点击跳转个人中心
                holder.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The avatar and row listeners build the same bundle, so both taps open
                        // the same page with the user id and the fixed type "MyAttentionsExAc".
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", person.targetUserId);
                        bundle.putString("type", "MyAttentionsExAc");
                        HisHomePageAc.goActivity(mContext, bundle);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", person.targetUserId);
                        bundle.putString("type", "MyAttentionsExAc");
                        HisHomePageAc.goActivity(mContext, bundle);
                    }
                });
                break;
            default:
                break;
        }
    }
}
