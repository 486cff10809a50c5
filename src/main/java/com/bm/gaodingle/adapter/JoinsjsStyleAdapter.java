/*
 * Lists BaseBean style entries, each with a check image chosen from isSelect and the
 * designStyleName text. A tap on a row only reports its position with code "1" through ItemClick.
 * The adapter never changes isSelect, so the check image only changes once the data is updated and
 * the row is bound again.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JoinsjsStyleAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context mContext;

    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick{
        void click(int position, String type);
    }


    public JoinsjsStyleAdapter(int layoutResId, List data,Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        ImageView view = helper.getView(R.id.iv_sjs);
        // login_bb marks a selected entry and login_cc an unselected one. Both branches set the
        // image because rows are recycled.
        if (item.isSelect){
            view.setImageResource(R.drawable.login_bb);
        }else {
            view.setImageResource(R.drawable.login_cc);
        }
        helper.setText(R.id.tv_content,item.designStyleName);

        helper.getView(R.id.ll_sjs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so it reflects any moves made after the
                // row was bound.
                itemClick.click(helper.getAdapterPosition(),"1");
            }
        });



    }
}
