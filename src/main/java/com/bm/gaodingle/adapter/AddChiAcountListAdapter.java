/*
 * Renders a list of sub-account rows from AccountEntity items, each with a numbered label,
 * nickname, mobile number and remark. The edit and delete icons do no work in the adapter itself.
 * They forward the row position plus a type code to an ItemClick callback, which must be
 * registered through setItemClick before rows are tapped.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.AccountEntity;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddChiAcountListAdapter extends BaseQuickAdapter<AccountEntity, BaseViewHolder> {
    Context mContext;

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * The click listeners call this directly, so it has to be set before the user can tap edit or
     * delete.
     */
    ItemClick itemClick;

    public AddChiAcountListAdapter(int layoutResId, List<AccountEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AccountEntity item) {
        TextView tv_bj = helper.getView(R.id.tv_bj);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_zw = helper.getView(R.id.tv_zw);
        // Positions are zero-based, so the label adds one: the row at position 0 reads 子账号1, the
        // next 子账号2.
        tv_bj.setText("子账号" + (helper.getPosition() + 1));

        tv_name.setText(item.nickName);
        tv_phone.setText(item.mobileNumber);
        tv_zw.setText(item.companyChildRemark);

        // The position is read when the tap happens, not when the row is bound, so it reflects
        // where the holder sits at that moment.
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "2");
            }
        });

        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "1");
            }
        });

    }

    public interface ItemClick {
        void click(int position, String type);//    1 表示编辑   2表示删除
    }
}
