/*
 * Binds each OrderOtherPayEntity to a payment-order row. The row shows the buyer, the date, seller
 * details, a round avatar loaded by Glide, a four-column chip grid and the price. Whether the row
 * shows the first state label and the tv_pay button depends on the static
 * PaymentOrderAc.instance.typeTag, not on the item itself. Tapping tv_pay opens DesignerPayAc with
 * a Bundle that describes the order, and tapping the avatar opens HisHomePageAc for the seller.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.OrderOtherPayEntity;
import com.bm.api.PublicMethods;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.setting.PaymentOrderAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * All chip grids of this adapter share one GridSpacingItemDecoration built from the fields below,
 * so spacing is decided once per adapter.
 */
public class PaymentOrderListAdapter extends BaseQuickAdapter<OrderOtherPayEntity, BaseViewHolder> {
    Context mContext;
    RecyclerView recyclerView;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    int spanCount = 4;
    /**
     * The 10 dp spacing is converted to pixels once, when the adapter is created.
     */
    int spacing = SizeUtils.dp2px(10);
    boolean includeEdge = false;
    /**
     * This one instance is added to every row's inner list; convert removes it before adding it
     * again so it is never attached twice.
     */
    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(spanCount, spacing, includeEdge);

    public PaymentOrderListAdapter(int layoutResId, List<OrderOtherPayEntity> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderOtherPayEntity item) {
        helper.setText(R.id.tv_fqr, AppUtils.getNullData(item.buyerName));
        // createDate is turned into a Long and formatted with TimeUtils.DEFAULT_FORMAT_Four.
        helper.setText(R.id.tv_date, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(item.createDate)), TimeUtils.DEFAULT_FORMAT_Four));
        helper.setText(R.id.tv_name, AppUtils.getNullData(item.sellerName));
        // The draft rate is rounded to the nearest whole number before the percent sign, so 12.5
        // is shown as 13% and 12.4 as 12%.
        helper.setText(R.id.tv_zgl, "中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(item.draftRate))) + "%");
        helper.setText(R.id.tv_zyz, "专业值 " + AppUtils.getNullDataInt(item.professionValue));
        helper.setText(R.id.tv_age, PublicMethods.getPersonAge(AppUtils.getNullDataInt(item.personAge)));
        helper.setText(R.id.tv_sc, "擅长" + AppUtils.getNullData(item.sellerDesignStyle));
        TextView tvState = helper.getView(R.id.tv_state);
        // typeTag is read from the static PaymentOrderAc instance at bind time. "1" shows the
        // first label and the pay button; any other value shows the second label and hides the
        // button.
        if (TextUtils.equals("1", PaymentOrderAc.instance.typeTag)) {//待付款
            tvState.setText("待付款");
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
        } else {//已付款
            tvState.setText("已付款");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
        }


        ImageView imgSex = helper.getView(R.id.img_sex);

        imgSex.setImageResource(PublicMethods.getSex(item.sex));

        helper.setText(R.id.tv_zpname, AppUtils.getNullData(item.opusName));
        helper.setText(R.id.tv_bbh, "".equals(AppUtils.getNullData(item.copyrightCode)) ?
                "版本号：暂无" : "版本号：" + item.copyrightCode);
        helper.setText(R.id.tv_price, "¥" + AppUtils.getNullDataInt(item.orderPrice));

        // Glide loads headImage into iv_user and first shows a thumbnail at 10% size. It caches on
        // disk, crops the image to a circle, and shows the youxiang drawable if loading fails.
        Glide.with(mContext)
                .load(item.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.iv_user));

        recyclerView = helper.getView(R.id.recycler);
        // A recycled row already holds the shared decoration from its last bind; removing it first
        // stops the spacing from adding up on each rebind.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.addItemDecoration(itemDecoration);

        // This adapter uses item_search_work_child_two for its chips, which must contain tv_need,
        // since PushNeedStyleAdapter looks up that id.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        // DesignerPayAc receives type "PaymentOrderAc", orderType "3", and the order's price and
        // id as strings.
        helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "PaymentOrderAc");
                bundle.putString("orderType", "3");
                bundle.putString("price", item.orderPrice);
                bundle.putString("orderId", item.orderId);
                DesignerPayAc.goActivity(mContext, bundle);
            }
        });
        // A tap on the avatar opens the seller's home page, passing sellerId under the key
        // "userId".
        helper.getView(R.id.iv_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", item.sellerId);
                HisHomePageAc.goActivity(mContext, bundle);
            }
        });
    }
}
