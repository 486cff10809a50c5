/*
 * Draws a work's history as a vertical timeline. Each row shows a formatted time and the work
 * name, with connector views above and below the row. The upper connector is hidden on the first
 * row and the lower one on the last row. A "替" marker with a count appears when isReplace is "1",
 * a "改" marker without a count when it is "2", and neither marker otherwise.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.entity.HistoryOpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkHistoryAdapter extends BaseQuickAdapter<HistoryOpusEntity, BaseViewHolder> {

    /**
     * Holds the same list object given to the constructor, and its size decides which row counts
     * as last.
     */
    List<HistoryOpusEntity> mList = new ArrayList<>();
    Context mContext;

    public WorkHistoryAdapter(int layoutResId, List data, Context mContext) {
        super(layoutResId, data);
        this.mList = data;
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder holder, HistoryOpusEntity entity) {
        // createDate is normalised by getNullDataInt and treated as epoch milliseconds, then
        // formatted with DEFAULT_FORMAT_Seven.
        holder.setText(R.id.tv_time, TimeUtils.millis2String(Long.valueOf(AppUtils.getNullDataInt(entity.createDate)), TimeUtils.DEFAULT_FORMAT_Seven));
        holder.setText(R.id.tv_workName, entity.opusName);
        TextView tvT = holder.getView(R.id.tv_t);
        View viewA = holder.getView(R.id.view_a);
        View viewB = holder.getView(R.id.view_b);

        // view_a is the connector above the row. INVISIBLE keeps its space in the layout, while
        // GONE would collapse it.
        if (holder.getPosition() == 0) {
            viewA.setVisibility(View.INVISIBLE);
        } else {
            viewA.setVisibility(View.VISIBLE);
        }

        // For a list of 5 items only position 4 hides view_b, the connector below.
        if (mList.size()-1 == holder.getAdapterPosition()) {
            viewB.setVisibility(View.INVISIBLE);
        } else {
            viewB.setVisibility(View.VISIBLE);
        }

        TextView tvCount = holder.getView(R.id.tv_count);
        // For "1" the count is wrapped in parentheses, so count 3 shows "(3个)". The "2" branch
        // hides the count, and the last branch hides both views.
        if ("1".equals(entity.isReplace)) {
            tvT.setVisibility(View.VISIBLE);
            tvCount.setText("(" + entity.count + "个)");
            tvT.setText("替");
            tvCount.setVisibility(View.VISIBLE);
        }else if ("2".equals(entity.isReplace)){
            tvT.setVisibility(View.VISIBLE);
            tvT.setText("改");
            tvCount.setVisibility(View.GONE);
        } else {
            tvT.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }

        TextView tvSeachwork = holder.getView(R.id.tv_seachwork);
    }
}
