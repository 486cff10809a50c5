/*
 * Binds FindEntity design-topic rows: text stats, a circular avatar, the topic image, a collection
 * icon and, on the collection screen, a red dot. The strType given at construction switches the
 * behavior. "MyCollection" turns on the red dot and forces the collected icon, "CustomerFindAc"
 * hides the collection icon, and any other value follows each item's isCollection flag. A tap on
 * the collection icon goes to the ItemClick callback with "1" or "2". A tap on the avatar opens
 * HisHomePageAc with the item's userId, but only when AppUtils.isPower allows it.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bm.api.PublicMethods;
import com.bm.entity.FindEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DiscoListAdapter extends BaseQuickAdapter<FindEntity, BaseViewHolder> {
    Context mContext;
    /**
     * Screen tag chosen by the caller and compared only against the literals "MyCollection" and
     * "CustomerFindAc" in convert; any other value gets the default collection behavior.
     */
    String strType = "";

    public DiscoListAdapter(int layoutResId, List<FindEntity> data, Context mContext, String type) {
        super(layoutResId, data);
        this.strType = type;
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FindEntity item) {

        //设计主题名称
        helper.setText(R.id.tv_title, item.designTopicName);
        //个数  作品数
        helper.setText(R.id.tv_zpsl, item.opusNum + "个作品");
        //年龄
        helper.setText(R.id.tv_age, PublicMethods.getPersonAge(item.personAge));
        //风格
        helper.setText(R.id.tv_sz, PublicMethods.getDesignStyleList(item.gdlDesignStyleList));
        //中稿率
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
        //性别
        ((ImageView) helper.getView(R.id.img_sex)).setImageResource(PublicMethods.getSex(item.sex));
        //用户名称
        helper.setText(R.id.tv_name, item.nickName);
        //专业值
        helper.setText(R.id.tv_zyz, "专业值 " + item.professionValue);
        //用户头像
        Glide.with(mContext).load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));
        //设计图片
        Glide.with(mContext).load(item.designTopicImage)
                .error(R.drawable.fxzp_b)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));

        // Outside the MyCollection screen this view's visibility is not set here, so it keeps what
        // the layout or an earlier binding gave it.
        ImageView redPoint = helper.getView(R.id.img_red);
        //红点  个人收藏专属
        if ("MyCollection".equals(strType)) {
            // The isEmpty check runs first so Integer.valueOf is never handed a null or empty
            // count; "0" hides the dot and "3" shows it.
            if (!TextUtils.isEmpty(item.count) && Integer.valueOf(item.count) > 0) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }


        final ImageView img = helper.getView(R.id.img_collection);
        // "1" marks the item as collected; any other value, including null, shows the uncollected
        // icon.
        if ("1".equals(item.isCollection)) {
            img.setImageResource(R.drawable.work_c);
        } else {
            img.setImageResource(R.drawable.work_b);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the item's current state, "1" for collected and "2" for
                // not, and on MyCollection it is always "1".
                if ("MyCollection".equals(strType)) {
                    //在个人中心收藏页面，收藏按钮表示一定为已收藏
                    itemClick.click(helper.getAdapterPosition(), "1");
                } else {
                    if ("1".equals(item.isCollection)) {
                        itemClick.click(helper.getAdapterPosition(), "1");
                    } else {
                        itemClick.click(helper.getAdapterPosition(), "2");
                    }
                }
            }
        });
        // This runs after the isCollection-based image, so on MyCollection the collected image
        // overrides whatever the flag chose.
        if ("CustomerFindAc".equals(strType)) {
            img.setVisibility(View.GONE);
        } else if ("MyCollection".equals(strType)) {
            img.setImageResource(R.drawable.work_c);
        }

        //头像点击跳转个人中心
        helper.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no permission from AppUtils.isPower, the tap does nothing.
                if (!AppUtils.isPower(mContext)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.userId);
                HisHomePageAc.goActivity(mContext, bundle);
            }
        });

    }

    /**
     * Receives collection taps from every row; it stays null until setItemClick is called.
     */
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int pos, String strId);
    }


}
