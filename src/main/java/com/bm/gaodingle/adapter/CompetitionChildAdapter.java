package com.bm.gaodingle.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.entity.CompetitionWorksEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.drawing.CompetitionListAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CompetitionChildAdapter extends BaseQuickAdapter<CompetitionWorksEntity, BaseViewHolder> {
    /**
     * Tags sent to click: "1" from ll_zan, "2" from ll_fou, "3" from ll_yue and "4" from ll_ding.
     */
    public interface ItemClick{
        void click(int pos, String tag);
    }
    Context mContext;
    ItemClick itemClick;
    RecyclerView recyclerView;
    /**
     * Captured from the first badge that is bound, before any branch has changed its colour.
     */
    ColorStateList skztColors;

    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    public void setItemClick(ItemClick click){
        this.itemClick=click;
    }


    public CompetitionChildAdapter(int layoutResId, List<CompetitionWorksEntity> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CompetitionWorksEntity item) {
        helper.setText(R.id.tv_bqh, AppUtils.getNullData(item.copyrightCode) == "" ? "版权号:暂无" : "版权号:" + item.copyrightCode);
        // The status text for showStatus comes from PublicMethods.getCompeitionStatesString.
        helper.setText(R.id.id_js,PublicMethods.getCompeitionStatesString(item.showStatus));
        final  TextView tv_skzt=helper.getView(R.id.tv_skzt);
        // Reset each bind to the layout's look, because the badge branches below colour and show it.
        if (skztColors == null) {
            skztColors = tv_skzt.getTextColors();
        }
        tv_skzt.setBackground(null);
        tv_skzt.setTextColor(skztColors);
        tv_skzt.setVisibility(View.GONE);
        LinearLayout ll_yue=helper.getView(R.id.ll_yue);//弃权的布局
        final TextView tv_yue=helper.getView(R.id.tv_yue);
        // Reset to the default grey on every bind, because status "4" switches it to a lighter
        // grey below.
        tv_yue.setTextColor(mContext.getResources().getColor(R.color.color_666666));

        View   view_a=helper.getView(R.id.view_a);
        View   view_aa=helper.getView(R.id.view_aa);
        // Both separators are hidden first, then exactly one is shown: view_a when separator is
        // "1", and view_aa for any other value.
        view_a.setVisibility(View.GONE);
        view_aa.setVisibility(View.GONE);
        if ("1".equals(item.separator)){
            view_a.setVisibility(View.VISIBLE);
        }else{
            view_aa.setVisibility(View.VISIBLE);
        }

        LinearLayout ll_ding=helper.getView(R.id.ll_ding);
        // activityType "4" shows the preorder count and hides the waiver block; every other value
        // does the reverse.
        if ("4".equals(CompetitionListAc.activityType)){
            ll_ding.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_ding,item.preorderNum);
            ll_yue.setVisibility(View.GONE);
        }else {
            ll_ding.setVisibility(View.GONE);
            ll_yue.setVisibility(View.VISIBLE);

        }

        // Status "4" labels the badge with the first prize's title and is hidden when the list is
        // null or empty or that title is empty. Color.parseColor accepts forms such as "#FF5500"
        // and throws IllegalArgumentException on text it cannot parse.
        if ("4".equals(item.showStatus)){
            tv_yue.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            if (item.activityPrizeNameList==null || item.activityPrizeNameList.size()<=0 || TextUtils.isEmpty(item.activityPrizeNameList.get(0).title)){
                tv_skzt.setVisibility(View.GONE);

            }else{
                if(!TextUtils.isEmpty(item.activityPrizeNameList.get(0).color)){
                    tv_skzt.setBackgroundColor(Color.parseColor(item.activityPrizeNameList.get(0).color));//设置信息
                }
                tv_skzt.setText(item.activityPrizeNameList.get(0).title);
                tv_skzt.setVisibility(View.VISIBLE);
            }
        }else if ("3".equals(item.showStatus)|| "2".equals(item.showStatus)){
            // Statuses "2" and "3" show a rank only when it parses to a positive number: rank "2"
            // becomes "第2名" in white text on the shape_5f6768 drawable.
            if (TextUtils.isEmpty(item.rank) ||  AppUtils.getNullIntData(item.rank)<=0)
                tv_skzt.setVisibility(View.GONE);
            else{
                tv_skzt.setText("第"+item.rank+"名");

                tv_skzt.setBackground(mContext.getResources().getDrawable(R.drawable.shape_5f6768));
                tv_skzt.setVisibility(View.VISIBLE);
                tv_skzt.setTextColor(mContext.getResources().getColor(R.color.white));

            }

        }
        // For statuses "4" and "3" the counters come from proofreading totals for review type "2"
        // and review totals for any other type.
        if ("4".equals(item.showStatus) || "3".equals(item.showStatus)){
            if ("2".equals(item.opusReviewType)){
                    //校对
                helper.setText(R.id.tv_zan, AppUtils.getNullDataInt(item.totalProofreadingNum));//顶
                helper.setText(R.id.tv_fou, AppUtils.getNullDataInt(item.totalProofreadingNegativeNum));//否
                helper.setText(R.id.tv_yue, AppUtils.getNullDataInt(item.totalProofreadingWaiverNum));//约
            }else{
                helper.setText(R.id.tv_zan, AppUtils.getNullDataInt(item.totalReviewNum));//顶
                helper.setText(R.id.tv_fou, AppUtils.getNullDataInt(item.totalNegativeNum));//否
                helper.setText(R.id.tv_yue, AppUtils.getNullDataInt(item.totalWaiverNum));//约

            }
        }else{
            helper.setText(R.id.tv_zan, AppUtils.getNullDataInt(item.totalReviewNum));//顶
            helper.setText(R.id.tv_fou, AppUtils.getNullDataInt(item.totalNegativeNum));//否
            helper.setText(R.id.tv_yue, AppUtils.getNullDataInt(item.totalWaiverNum));//约
        }


        helper.setText(R.id.tv_name, item.opusName);//作品名
        // The price block is shown only when money is non-empty.
        if (!TextUtils.isEmpty(item.money)) {
            helper.setText(R.id.tv_price, AppUtils.getNullDataInt(item.money));
            helper.setVisible(R.id.ll_price,true);//显示钱

        } else
            helper.setVisible(R.id.ll_price,false);//不显示投票块的钱
        recyclerView=helper.getView(R.id.recycler);
        // Three vertical columns; a new manager and a new element adapter are created on every
        // bind.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext,3, OrientationHelper.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child, PublicMethods.getConversionElementList(item), mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);

        Glide.with(mContext).load(item.mainImage).error(R.drawable.zan_bg1).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).into(
                (ImageView) helper.getView(R.id.img_pic));

        helper.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row is bound. A null
                // itemClick would throw NullPointerException here.
                itemClick.click(helper.getPosition(),"1");
            }
        });
        helper.getView(R.id.ll_fou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "2" vote is refused with a toast while the status is "3".
                if(!"3".equals(item.showStatus))
                itemClick.click(helper.getPosition(),"2");//否
                else{
                    ToastUtils.showShort("不可以投票");
                }

            }
        });

        ll_yue .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A waiver vote ("3") is forwarded only while the status is "2". showStatus must
                // be non-null, because equals is called on it.
                if (item.showStatus.equals("2")){
                    itemClick.click(helper.getPosition(), "3");//约
                }else
                    ToastUtils.showShort("不可以投票");
            }
        });
        ll_ding .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A preorder tap ("4") is forwarded without any status check.
                itemClick.click(helper.getPosition(), "4");//顶
            }
        });
    }
}
