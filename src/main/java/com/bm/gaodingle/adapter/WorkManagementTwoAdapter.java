package com.bm.gaodingle.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.WorkModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkManagementTwoAdapter extends BaseQuickAdapter<WorkModel,BaseViewHolder> {

    Context mContext;
    /**
     * The "1" default is always replaced by the constructor argument. A null argument therefore
     * leaves it null, which takes the non-"1" branch in convert.
     */
    String strType="1";

    public WorkManagementTwoAdapter(int layoutResId, List data,Context mContext,String strType) {
        super(layoutResId, data);
        this.mContext=mContext;
        this.strType=strType;
    }


    ItemClick itemClick;
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    public interface ItemClick{
        void click(int pos,String type);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkModel model) {
        helper.setText(R.id.tv_name,model.opusName);
        helper.setText(R.id.tv_price,"¥"+model.money);
        // A null code becomes "" through getNullData, and "" selects the "暂无" placeholder.
        helper.setText(R.id.tv_bqh, "".equals(AppUtils.getNullData(model.copyrightCode)) ? "版权号:暂无" : "版权号:"+model.copyrightCode);
        // centerCrop fills img_pic and trims the overflow. The 0.1f thumbnail shows a tenth-size
        // preview first.
        Glide.with(mContext)
                .load(model.mainImage)
                .error(R.drawable.defalut_c1)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.img_pic));
        recyclerView =  helper.getView(R.id.recycler);
        // Three vertical columns. A new manager and a new adapter per bind replace the recycled
        // row's previous ones.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(
                mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(model), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        TextView tvSj =  helper.getView(R.id.tv_sj);
        TextView tvXg =  helper.getView(R.id.tv_xg);

        LinearLayout llZt = helper.getView(R.id.ll_zt);
        TextView tvSkzt = helper.getView(R.id.tv_skzt);
        TextView tvYs = helper.getView(R.id.tv_ys);
        // "1" shows the status badge and hides the ll_zt action bar. Any other strType hides the
        // badge and shows the bar. tv_ys stays visible in both cases.
        if ("1".equals(strType)){
            tvSkzt.setVisibility(View.VISIBLE);
            tvYs.setVisibility(View.VISIBLE);
            llZt.setVisibility(View.GONE);
        }else {
            tvSkzt.setVisibility(View.GONE);
            tvYs.setVisibility(View.VISIBLE);
            llZt.setVisibility(View.VISIBLE);
        }
        // 按作品状态显示状态文字和背景
        if ("0".equals(model.status)){
            tvSkzt.setText("发布中");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
        }else if ("1".equals(model.status)){
            tvSkzt.setText("待上传详案");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_d1df9a_corner10_left));
        }else if ("2".equals(model.status) || "3".equals(model.status) || "4".equals(model.status)){
            tvSkzt.setText("待支付");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_d1df9a_corner10_left));
        }else if ("5".equals(model.status)){
            tvSkzt.setText("待修改");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_8a9ce9_corner10_left));
        }else if ("6".equals(model.status)){
            tvSkzt.setText("确案中");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));

        }else if ("7".equals(model.status)){
            tvSkzt.setText("待评价");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
        }else if ("8".equals(model.status)){
            tvSkzt.setText("申请开票");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
        }else if ("9".equals(model.status)){
            tvSkzt.setText("待上传源文件");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
        }else if ("10".equals(model.status)){
            tvSkzt.setText("待确认源文件");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));
        }else if ("11".equals(model.status)){
            tvSkzt.setText("已出售");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_9fa09c_corner10_left));
        }else if ("12".equals(model.status)){
            tvSkzt.setText("已取消");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_9fa09c_corner10_left));
        }else if ("13".equals(model.status)){
            tvSkzt.setText("关联中");
            tvSkzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_fb8481_corner10_left));

        }
        // If status matched none of the cases above, null included, the badge keeps the text and
        // background from its previous binding.
        String publicType ;
        // Only the exact string "1" gives the public wording. Anything else, null included, gives
        // the directed wording.
        if ("1".equals(model.publicType)){
            publicType = "公开发布";
        }else {
            publicType = "定向发布";
        }
        // type "1" prefixes "预售", anything else "一般". For example, type "1" with publicType "2"
        // gives "预售定向发布".
        tvYs.setText("1".equals(model.type)?"预售" + publicType : "一般" + publicType);
        // tv_sj reports "1", tv_xg "2" and tv_sc "3". All read getPosition at tap time.
        tvSj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.click(helper.getPosition(),"1");
            }
        });
        tvXg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.click(helper.getPosition(),"2");
            }
        });
        helper.getView(R.id.tv_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.click(helper.getPosition(),"3");
            }
        });

    }
    /**
     * Both fields are rewritten on each bind and refer to the row bound last.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    RecyclerView recyclerView;
}
