/*
 * Binds each BaseBean to a text label from designStyleName and an icon loaded through the
 * project's ImageLoader. The icon comes from one fixed URL shared by every row and is drawn with a
 * launcher placeholder, rounded corners and blur. Only the label changes from item to item.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.imageLoader.loader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiscoverFraAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    Context mContext;

    public DiscoverFraAdapter(int layoutResId, List<BaseBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        helper.setText(R.id.text, item.designStyleName);
        ImageView im_icon = (ImageView) helper.getView(R.id.icon);
        // The request ignores the item, so every row makes the same load with corner radius 30 and
        // blur 40.
        ImageLoader.with(mContext).
                url("http://img.yxbao.com/news/image/201703/13/7bda462477.gif")
                .placeHolder(R.mipmap.ic_launcher)
                .rectRoundCorner(30)
                .blur(40)
                .into(im_icon);
    }
}
