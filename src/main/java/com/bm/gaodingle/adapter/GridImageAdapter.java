/*
 * The adapter keeps the list it is given without copying it, so changes the caller makes to that
 * list appear once the adapter is notified. Each cell is built in code as a square FrameLayout,
 * with an image filling it and a delete icon in the top-right corner. Position list.size() is the
 * add cell. Both clicks report the holder's current adapter position, not the position at bind
 * time.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片九宫格：不足 selectMax 张时末尾多一个添加格。
 * 点添加格回调 onAddPicClick(0, position)，点图片右上角删除回调 onAddPicClick(1, position)，由调用方改列表
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    private final Context context;
    private final onAddPicClickListener listener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default limit of 9. Once the list holds that many, the add cell disappears.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9: 3 images give 4 cells, the last one the add cell, and 9 images give 9
        // cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passes the width spec as the height spec, so each cell is as tall as it is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec); // 正方形
            }
        });
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reachable only while the list is below selectMax, since only then does getItemCount
        // include this extra position.
        if (position == list.size()) {
            // Cancels any Glide load left over from when this holder showed a picture, so a late
            // load cannot replace the add icon.
            Glide.clear(holder.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed file if there is one, otherwise the cropped file, otherwise the
        // original path.
        String path = media.isCompressed() ? media.getCompressPath() : media.isCut() ? media.getCutPath() : media.getPath();
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).centerCrop().into(holder.image);
        // Removes the add listener a recycled holder may still carry, so tapping a picture does
        // nothing.
        holder.image.setOnClickListener(null);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                // NO_POSITION means the holder is being removed or the data changed before layout;
                // the tap is then dropped.
                if (listener != null && p != RecyclerView.NO_POSITION) listener.onAddPicClick(1, p);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image, delete;

        ViewHolder(FrameLayout cell) {
            super(cell);
            // 4 dp of padding converted to pixels for this screen.
            int pad = (int) (4 * cell.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            image = new ImageView(cell.getContext());
            image.setBackgroundColor(Color.parseColor("#f2f2f2"));
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
            cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
            delete = new ImageView(cell.getContext());
            delete.setImageResource(android.R.drawable.ic_delete);
            cell.addView(delete, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
    }
}
