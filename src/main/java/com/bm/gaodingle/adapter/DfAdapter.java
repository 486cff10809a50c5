/*
 * Binds each PayAnotherListEntity to a row showing its nickName and an on/off icon chosen from
 * isSelect. Selection state lives in the entity, not the adapter, so a caller toggles isSelect and
 * has the adapter rebind the row to update the icon.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DfAdapter extends BaseQuickAdapter<PayAnotherListEntity, BaseViewHolder> {
    Context mContext;
    ItemClick itemClick;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        void click(int p);
    }

    public DfAdapter(@LayoutRes int layoutResId, @Nullable List<PayAnotherListEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    RecyclerView recyclerView;

    @Override
    protected void convert(BaseViewHolder helper, PayAnotherListEntity item) {
        helper.setText(R.id.tv_name, item.nickName);
        ImageView img_check = helper.getView(R.id.img_check);

        // Both branches set an image, so a recycled holder never keeps the previous row's icon:
        // address_on when selected, address_off otherwise.
        if (item.isSelect) {
            img_check.setImageResource(R.drawable.address_on);
        } else {
            img_check.setImageResource(R.drawable.address_off);
        }
    }
}
