package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.MyOrderEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.OrderListUserAdapter;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderUserListAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, OrderListUserAdapter.OnClick {

    /**
     * Built in initAdapter around the same list object this class fills, so it must exist before
     * the first response arrives; onCreate runs before onResume, which guarantees that.
     */
    private OrderListUserAdapter adapter;//适配器

    Context mContext;
    BGARefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;


    /**
     * The only store of loaded rows; clicks, the transfer flow and the dialog all read rows from
     * it by position.
     */
    private List<MyOrderEntity> list = new ArrayList<>();
    /**
     * Page size 10, matching the "pageSize" sent with each request.
     */
    Pager pager = new Pager(10);

    /**
     * The retry button on the error view reloads from the first page rather than repeating the
     * failed page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 显示加载中
            reFreshData();
        }
    };

    /**
     * Starts this screen with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context,OrderUserListAc.class));
    }



    /**
     * Only sets up views here; the first load happens in onResume, so the list is also reloaded
     * each time the user comes back from a screen opened from a row.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_user);
        mContext=this;
        initToolBar();
    }

    /**
     * Besides the title, this binds the refresh layout, progress layout and list, makes this class
     * the refresh delegate, and attaches the adapter.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的订单");
        mRefreshLayout = (BGARefreshLayout)findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout)findViewById(R.id.progress);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_list);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        reFreshData();
    }

    /*刷新数据*/
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        buyerOrderList();
    }

    /**
     * Requests the page the pager reports as next, for the current user, then shows a loading
     * state until the response arrives.
     */
    private void buyerOrderList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlOrderBuyerOrderList(mContext, map, new ServiceCallback<CommonResult<MyOrderEntity>>() {
            @Override
            public void done(int i, CommonResult<MyOrderEntity> result) {
                // A response for page 1 clears the list again, so a reply to a refresh replaces
                // rows instead of adding to them.
                if (pager.nextPage() == 1)
                    list.clear();
                // The page counter moves forward only when rows came back; an empty page leaves it
                // where it was.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // A null data field counts as a failure and shows the error view, while a non-null
                // result with no rows shows the empty view.
                if (result.data != null) {
                    if (list.size()>0) {
                        progressRelativeLayout.showContent();
                    }else{// 显示空数据
                        progressRelativeLayout.showEmpty(R.drawable.http_empty,"暂无数据","");
                    }
                } else {// 显示出错
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }

            }

            @Override
            public void error(String message) {
                // A network error shows the same error view and retry button as a null result.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a transparent 12dp gap between rows, not a visible line.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, 1,
                SizeUtils.dp2px(12),
                ContextCompat.getColor(mContext, R.color.transparent)));

        adapter = new OrderListUserAdapter(R.layout.user_order_item_child,list,mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClick(this);
        // Rows whose orderStatus is anything but "12" open UnpaidWorkAc with that status and the
        // requirement id. Status "12" rows open a works screen with the opus id, and which of the
        // two works screens opens depends on whether AppUtils.isLookJan returns "4".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                if (!"12".equals(list.get(position).orderStatus)) {
                    bundle.putString("type", list.get(position).orderStatus);
                    bundle.putString("requirementId", list.get(position).requirementId);
                    UnpaidWorkAc.goActivity(mContext, bundle);
                }else{
                    bundle.putString("opusId", list.get(position).opusId);
                    bundle.putString("type", "WorkListAc");
                    if("4".equals(AppUtils.isLookJan(mContext))){
                        JaneWorksTwoActivity.launch(mContext,bundle);
                    }else{
                        JaneWorksOneActivity.launch(mContext,bundle);
                    }
                }

            }
        });
    }

    /**
     * Required by View.OnClickListener; no view uses this class as its click listener, so it does
     * nothing.
     */
    @Override
    public void onClick(View view) {

    }


    // Listener
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load, so no request is
        // made once the pager reports its last page.
        if (pager.isLastPage()) {
            return false;
        } else {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    buyerOrderList();
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
            // True keeps the layout in the loading-more state until the delayed runnable ends it;
            // the next page is requested after a one-second delay.
            return true;
        }

    }

    //物流信息查看
    @Override public void onWuliuClick(int pos,String type) {
        // Saves the position for initDialog, which reads the row through this field instead of
        // taking a parameter.
        index = pos;
        if("1".equals(type)){
            // The first call fetches the transfer fee as a string. For example, "20" parses to
            // 20.0 > 0, which opens the payment screen with that price and the row's order id. "0"
            // saves the transfer straight away.
            UserManager.getInstance().getCopyrightTransferInfo(this, null, new ServiceCallback<StringResult>() {
                @Override
                public void done(int i, StringResult stringResult) {
                    if (Float.parseFloat(stringResult.data)>0){
                        Bundle bundle = new Bundle();
                        bundle.putString("type","copyrightApplyTransfer");
                        bundle.putString("price",stringResult.data);
                        bundle.putString("orderId",list.get(pos).orderId);
                        DesignerPayAc.goActivity(OrderUserListAc.this, bundle);
                    }else{
                        HashMap<String, String> map = new HashMap<>();
                        map.put("userId", AppInitManager.getInstance().getUser().userId);
                        map.put("orderId", list.get(pos).orderId);
                        UserManager.getInstance().saveTransfer(OrderUserListAc.this, map, new ServiceCallback<StringResult>() {
                            @Override
                            public void done(int i, StringResult stringResult) {
                                // The save counts as successful only when it returns a non-empty
                                // string. The row's transferShow is then set to "0" and only that
                                // row is redrawn.
                                if (stringResult.data!=null&&!TextUtils.isEmpty(stringResult.data)){
                                    list.get(pos).transferShow="0";
                                    adapter.notifyItemChanged(pos);
                                }else{
                                    Toasty.normal(mContext,"申请作品版权转移失败").show();
                                }
                            }

                            @Override
                            public void error(String s) {
                                Toasty.normal(mContext,"申请作品版权转移失败").show();
                            }
                        });

                    }
                }

                @Override
                public void error(String s) {
                    Toasty.normal(mContext,"申请作品版权转移异常").show();
                }
            });

        }else if("2".equals(type)){
            // Shows a toast instead of the dialog only when all four delivery fields, company name
            // and serial for both invoice and print, are empty.
            if (TextUtils.isEmpty(list.get(pos).invoiceDeliveryCompanyName)&&TextUtils.isEmpty(list.get(pos).invoiceDeliverySn)
                    &&TextUtils.isEmpty(list.get(pos).printDeliveryCompanyName)&&TextUtils.isEmpty(list.get(pos).printDeliverySn)){
                Toasty.normal(mContext,"暂无物流信息").show();
            }else{
                initDialog();
            }
        }
    }

    /**
     * Shared by both copy buttons in the dialog; each click replaces the clip stored here.
     */
    ClipboardManager myClipboard;
    ClipData myClip;

    /**
     * Stays -1 until onWuliuClick sets it, so initDialog relies on being called only from that
     * method.
     */
    int index = -1;

    /**
     * 初始化物流信息弹出框
     */
    private void initDialog() {

        final Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu);

        //初始化dialog控件

        TextView tvAdd = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tvFinish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        LinearLayout llFpInfo = (LinearLayout) jyDialog.findViewById(R.id.ll_fpInfo);
        TextView tvFpName = (TextView) jyDialog.findViewById(R.id.tv_fpName);
        TextView tvFpCode = (TextView) jyDialog.findViewById(R.id.tv_fpCode);
        TextView tvFpFz = (TextView) jyDialog.findViewById(R.id.tv_fpFz);

        LinearLayout llDyInfo = (LinearLayout) jyDialog.findViewById(R.id.ll_dyInfo);
        TextView tvDyName = (TextView) jyDialog.findViewById(R.id.tv_dyName);
        TextView tvDyCode = (TextView) jyDialog.findViewById(R.id.tv_dyCode);
        TextView tvDyFz = (TextView) jyDialog.findViewById(R.id.tv_dyFz);
        TextView tvDyTitle = (TextView) jyDialog.findViewById(R.id.tv_dyTitle);

        // Final so the copy listeners below can read this row's serials after the dialog opens.
        final MyOrderEntity entity = list.get(index);

        // A section is hidden only when both its fields are empty; if just one is set, the section
        // still shows both lines.
        if (TextUtils.isEmpty(entity.invoiceDeliveryCompanyName)&&TextUtils.isEmpty(entity.invoiceDeliverySn)){
            llFpInfo.setVisibility(View.GONE);
        }else{
            tvFpName.setText("快递名称："+entity.invoiceDeliveryCompanyName);
            tvFpCode.setText("快递单号："+entity.invoiceDeliverySn);
        }

        if (TextUtils.isEmpty(entity.printDeliveryCompanyName)&&TextUtils.isEmpty(entity.printDeliverySn)){
            llDyInfo.setVisibility(View.GONE);
        }else{
            // Only the print section unhides its title, which suggests the layout starts with that
            // title hidden.
            tvDyTitle.setVisibility(View.VISIBLE);
            tvDyName.setText("快递名称："+entity.printDeliveryCompanyName);
            tvDyCode.setText("快递单号："+entity.printDeliverySn);
        }

        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        tvFpFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only the serial number, not the company name, under the label "text".
                myClip = ClipData.newPlainText("text", entity.invoiceDeliverySn);
                myClipboard.setPrimaryClip(myClip);
            }
        });
        tvDyFz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClip = ClipData.newPlainText("text", entity.printDeliverySn);
                myClipboard.setPrimaryClip(myClip);
            }
        });
        // Both buttons just close the dialog, and touching outside does nothing because
        // setCanceledOnTouchOutside is false.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });

        WindowManager.LayoutParams layoutParams = jyDialog.getWindow().getAttributes();
        // Sets the width to the screen width minus 80dp, for example 1080px minus 240px at 3x
        // density gives 840px.
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }
}
