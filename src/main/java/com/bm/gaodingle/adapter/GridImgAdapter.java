/*
 * Shows an array of image URLs as a RecyclerView grid with one cell per entry, using one of two
 * cell layouts chosen by a type string fixed at construction. Each cell loads its URL with Glide.
 * Tapping a cell passes the whole array and the tapped index to AppUtils.ToBigImageAc.
 */
package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GridImgAdapter extends RecyclerView.Adapter<GridImgAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private String[] imgArray;
    private Context context;
    /**
     * Picks the cell layout: "1" inflates item_img_grid and "2" inflates item_img_grid_two. It is
     * set only in the constructor, so one adapter instance uses the same layout for every cell.
     */
    String strType="";



    public GridImgAdapter(Context context, String[] imgArray,String strType) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.strType=strType;
        this.imgArray = imgArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=null;
        if (strType.equals("1")){
            // The same ViewHolder reads both layouts, so each layout must contain views with the
            // ids img_url and ll_root.
            view = mInflater.inflate(R.layout.item_img_grid, parent, false);
        }else  if (strType.equals("2")){
            view= mInflater.inflate(R.layout.item_img_grid_two, parent, false);
        }
        return new GridImgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridImgAdapter.ViewHolder holder, final int position) {
        String limglink = imgArray[position];
        // thumbnail(0.1f) shows a copy at a tenth of full size while the full image loads. A
        // failed load shows images_placeholder instead.
        Glide.with(context)
                .load(limglink)
                .error(R.drawable.images_placeholder)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.img_url);

        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.ToBigImageAc(context, imgArray, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero items rather than failing.
        return imgArray == null ? 0 : imgArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_url;
        public LinearLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            img_url = (ImageView) itemView.findViewById(R.id.img_url);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
