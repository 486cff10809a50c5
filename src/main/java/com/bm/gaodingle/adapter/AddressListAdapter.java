/*
 * Renders delivery-address rows from AddressEntity items, showing the recipient, phone, full
 * address and a default marker. Three touch targets report the row position and an action code to
 * the ItemClick callback set through setItemClick: 1 for the edit icon, 2 for the delete icon, 3
 * for the check area. The adapter changes no data itself; the callback's owner must update the
 * list and refresh it.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.entity.AddressEntity;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {
    Context mContext;

    public AddressListAdapter(int layoutResId, List<AddressEntity> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * All three listeners call this without checking it, so it must be registered before rows can
     * be tapped.
     */
    ItemClick itemClick;

    @Override
    protected void convert(final BaseViewHolder helper, final AddressEntity item) {
        helper.setText(R.id.tv_name, item.receiveName);
        helper.setText(R.id.tv_phone, item.receivePhone);
        // The empty strings add nothing, so the province, city, county and detailed address run
        // together with no separator after the 地址： prefix.
        helper.setText(R.id.tv_address, "地址：" + item.province + "" + item.city + "" + item.county + "" + item.detailedAddress);
        ImageView imgEdit = helper.getView(R.id.img_edit);
        ImageView imgDel = helper.getView(R.id.img_del);
        ImageView imgCheck = helper.getView(R.id.img_check);
        LinearLayout linearLayout = helper.getView(R.id.ll_check);

        // isDefault 为 1 时是默认地址
        if ("1".equals(item.isDefault)) {
            imgCheck.setImageResource(R.drawable.address_on);
        } else {
            imgCheck.setImageResource(R.drawable.address_off);
        }
        // The whole ll_check layout is the touch target for 设为默认, not just the check icon inside
        // it.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener reads the position at tap time, so the callback receives the row's
                // current index.
                itemClick.click(helper.getPosition(), "3");
            }
        });
        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "1");
            }
        });
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.click(helper.getPosition(), "2");
            }
        });

    }

    public interface ItemClick {
        void click(int position, String type);//    1 表示编辑   2表示删除   3表示设为默认
    }
}
