/*
 * Binds system message rows: a title, a creation time formatted from milliseconds, and two tap
 * targets inside a SwipeMenuLayout. The tv_sc swipe action reports the row's adapter position to
 * the ItemClick listener and then closes the swipe menu. Tapping the row body, ll_sys_mess,
 * reports the position to the separate ItemConverClick listener. Both listeners are optional, and
 * a tap with no listener set does nothing.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MessageListEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class SysMessageListAdapter extends BaseQuickAdapter<MessageListEntity, BaseViewHolder> {


    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }
    public interface ItemClick{
        void click(int pos);
    }

    /**
     * Second callback, set through setCoverItemClick. It fires for taps on the row body, not the
     * swipe action.
     */
    ItemConverClick mItemConverClick;
    public void setCoverItemClick(ItemConverClick mItemConverClick) {
        this.mItemConverClick = mItemConverClick;
    }

    public interface ItemConverClick{
        void coverclick(int pos);
    }

    Context mContext;

    public SysMessageListAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListEntity entity) {
        helper.setText(R.id.tv_name, AppUtils.getNullData(entity.messageTitle));
        // createDate goes through getNullDataInt, is widened into a Long and is read as epoch
        // milliseconds before DEFAULT_FORMAT_Three formats it.
        helper.setText(R.id.tv_date, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(entity.createDate)),TimeUtils.DEFAULT_FORMAT_Three));

        SwipeMenuLayout sml =  helper.getView(R.id.sml);
        TextView tvSc = (TextView) helper.getView(R.id.tv_sc);
        LinearLayout ll_sys_mess =  helper.getView(R.id.ll_sys_mess);
        tvSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The swipe menu closes only when a listener is set. With none, the tap leaves
                    // the menu open.
                    if (itemClick!=null){
                        itemClick.click(helper.getAdapterPosition());
                        // 侧滑删除后自动关闭
                        sml.quickClose();
                    }
            }
        });
        ll_sys_mess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemConverClick!=null){
                    // getAdapterPosition is read at tap time, so the index reflects inserts or
                    // removals made after the row was bound.
                    mItemConverClick.coverclick(helper.getAdapterPosition());
                }
            }
        });



    }
}
