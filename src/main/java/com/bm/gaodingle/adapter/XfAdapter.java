/*
 * Renders each BaseBean as a selectable text tag. The label comes from designStyleName, and the
 * isSelect flag chooses between a filled background with white text and an outlined one with black
 * text.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XfAdapter extends BaseQuickAdapter<BaseBean,BaseViewHolder>{
    Context mContext;

    public XfAdapter( int layoutResId, List<BaseBean> data,
                     Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {

        helper.setText(R.id.tv_name, item.designStyleName);
        // Both branches set the background and the text color because rows are reused. If only the
        // selected case set them, a recycled row would keep its old selected look.
        if(item.isSelect) {
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_4c4c4c_corner);
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else{
            helper.getView(R.id.tv_name).setBackgroundResource(R.drawable.shape_4c4c4c_corner0_kong);
            ((TextView)helper.getView(R.id.tv_name)).setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }
    }
}
