/*
 * Binds account rows. Each row gets a number from its position and shows nickName. approveStatus
 * and the type string given to the constructor decide which of tv_ty, tv_jj, iv_delete, tv_sqjj
 * and tv_shz are visible. Taps on iv_delete, tv_ty and tv_jj go to ItemClick as "delete", "ty" and
 * "jj", with the holder's position read at tap time. setItemClick must be called first, because
 * the listeners call itemClick directly.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MypaymentListAdapter extends BaseQuickAdapter<PayAnotherListEntity, BaseViewHolder> {
    Context mContext;
    ItemClick itemClick;
    /**
     * Compared against "MyPaymentAc" in convert; for approveStatus "1" rows it chooses between
     * showing tv_ty with tv_jj and showing tv_shz.
     */
    String type;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public MypaymentListAdapter(int layoutResId, List data, Context mContext,String type) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayAnotherListEntity item) {
        TextView  tv_ty=(TextView)helper.getView(R.id.tv_ty);
        TextView  tv_jj=(TextView)helper.getView(R.id.tv_jj);
        ImageView iv_delete=(ImageView) helper.getView(R.id.iv_delete);
        TextView  tv_sqjj=(TextView)helper.getView(R.id.tv_sqjj);
        TextView  tv_bj=(TextView)helper.getView(R.id.tv_bj);
        TextView  tv_name=(TextView)helper.getView(R.id.tv_name);
        TextView  tv_shz=(TextView)helper.getView(R.id.tv_shz);

        // Numbering starts at 1: the row at position 0 reads "账号1" and the row at position 2 reads
        // "账号3".
        tv_bj.setText("账号"+(helper.getPosition()+1));
        // Each branch sets the visibility of all five views, so recycled rows show no leftover
        // state. Status "1" hides the delete icon and shows tv_ty and tv_jj when type is
        // "MyPaymentAc", tv_shz otherwise. Status "3" shows the delete icon and tv_sqjj. Any other
        // value, null included, shows only the delete icon.
        if(TextUtils.equals("1",item.approveStatus)){
            iv_delete.setVisibility(View.GONE);
            tv_sqjj.setVisibility(View.GONE);
            if(TextUtils.equals("MyPaymentAc",type)){
                tv_shz.setVisibility(View.GONE);
                tv_ty.setVisibility(View.VISIBLE);
                tv_jj.setVisibility(View.VISIBLE);
            }else {
                tv_shz.setVisibility(View.VISIBLE);
                tv_ty.setVisibility(View.GONE);
                tv_jj.setVisibility(View.GONE);
            }

        }else if(TextUtils.equals("3",item.approveStatus)){
            tv_ty.setVisibility(View.GONE);
            tv_jj.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            tv_sqjj.setVisibility(View.VISIBLE);
            tv_shz.setVisibility(View.GONE);
        }else {
            tv_ty.setVisibility(View.GONE);
            tv_jj.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            tv_sqjj.setVisibility(View.GONE);
            tv_shz.setVisibility(View.GONE);
        }
        tv_name.setText(AppUtils.getNullData(item.nickName));
        // Listeners are attached even to views hidden above, but a view set to GONE takes no taps,
        // so only the visible controls report.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "delete");
            }
        });

        helper.getView(R.id.tv_ty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "ty");
            }
        });
        helper.getView(R.id.tv_jj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "jj");
            }
        });
    }

    public interface ItemClick {
        void click(int position, String type);
    }

}
