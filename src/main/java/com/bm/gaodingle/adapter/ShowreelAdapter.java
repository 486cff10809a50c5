/*
 * Binds each ThemeModel to a list row with a name, a work count followed by "个作品", a cover image
 * loaded through Glide and a collection icon. The icon's drawable follows isCollection. Tapping
 * the icon reports the row's adapter position to the listener set with setItemClick: "1" if the
 * item is already collected, "2" otherwise. The icon is hidden on the first row, and on every row
 * while Constants.LOGIN_PROVINCES equals 3.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShowreelAdapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder>{
    Context mContext;

    public ShowreelAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }
    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public interface ItemClick{
        void click(int pos,String type);
    }

    /**
     * Rows are recycled, so every view state used here is set on each bind and none is left over
     * from a previous item.
     */
    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        helper.setText(R.id.tv_name,item.designTopicName);
        helper.setText(R.id.tv_count,AppUtils.getNullDataInt(item.opusNum)+"个作品");
        Glide.with(mContext)
                .load(item.designTopicImage)
                .error(R.drawable.sy_activiies_bg)
                .into((ImageView) helper.getView(R.id.img_pic));
        ImageView imgCollection = helper.getView(R.id.img_collection);
        // Only the exact string "1" counts as collected. Any other value, null included, shows the
        // uncollected drawable.
        if ("1".equals(item.isCollection)){
            imgCollection.setImageResource(R.drawable.work_c);
        }else {
            imgCollection.setImageResource(R.drawable.work_b);
        }

        imgCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCollection is read when the tap happens, not when the row is bound, so the
                // type sent matches the item's state at that moment.
                if ("1".equals(item.isCollection)){
                    itemClick.click(helper.getAdapterPosition(),"1");
                }else {
                    itemClick.click(helper.getAdapterPosition(),"2");
                }
            }
        });
        // Both branches set visibility. A reused view that was the first row would otherwise keep
        // its icon hidden.
        if (helper.getPosition()==0){
            imgCollection.setVisibility(View.GONE);
        }else {
            imgCollection.setVisibility(View.VISIBLE);
        }
        // Runs after the position rule, so on this path the icon is hidden on every row.
        if (Constants.LOGIN_PROVINCES==3){
            imgCollection.setVisibility(View.GONE);
        }
    }
}
