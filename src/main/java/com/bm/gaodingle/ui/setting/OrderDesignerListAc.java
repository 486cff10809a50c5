/*
 * Lists the current user's seller orders ten at a time, with pull-to-refresh, load-more, and a
 * progress frame for the loading, empty and error states. The first load runs from onResume, so
 * each return to the screen starts again from page one. Tapping a row opens its demand detail. Its
 * action button reports a type through onWuliuClick: two types open a dialog for the courier name
 * and tracking number, which updateDeliveryInfo saves, and the third opens CommentAc. The clicked
 * row is kept in the index field, and both the dialog and the save call read it again.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.bm.gaodingle.adapter.OrderListDesigerAdapter;
import com.bm.gaodingle.ui.demand.DemandDetailTwoAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderDesignerListAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, OrderListDesigerAdapter.OnClick {

    Context mContext;
    RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private RelativeLayout rl_add_sjs;
    private OrderListDesigerAdapter adapter;
    private List<MyOrderEntity> list = new ArrayList<>();
    /**
     * Page size 10, matched by the literal "10" sent as pageSize.
     */
    Pager pager = new Pager(10);


    public static void launch(Context context) {
        Intent intent = new Intent(context, OrderDesignerListAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_user);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的订单");
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the orders each time the screen comes back to the front, for example after
        // CommentAc or the detail screen closes; this call also performs the first load.
        reFreshData();
    }

    /**
     * Resets paging and clears the rows before requesting, so the reply is handled as page one.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        sellerOrderList();
    }

    private void sellerOrderList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().sellerOrderList(mContext, params, new ServiceCallback<CommonResult<MyOrderEntity>>() {
            @Override
            public void done(int errCode, CommonResult<MyOrderEntity> result) {
                // A page-1 reply replaces the list; later pages are appended after it.
                if (pager.nextPage() == 1)
                    list.clear();
                // Only a non-empty page moves the pager on, recording that page and its row count;
                // an empty reply leaves both unchanged.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);

                }
                adapter.setNewData(list);
                // Null data shows the error view with a retry button; non-null data with no rows
                // in the whole list shows the empty view.
                if (result.data != null) {
                    if (list.size() > 0)
                        progressRelativeLayout.showContent();
                    else
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                } else
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }

            @Override
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new OrderListDesigerAdapter(R.layout.designer_order_item_child,
                list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The row's orderStatus goes to DemandDetailTwoAc under the key "type", together
                // with its opusId.
                bundle.putString("type", list.get(position).orderStatus);
                bundle.putString("opusId", list.get(position).opusId);
                DemandDetailTwoAc.goActivity(mContext, bundle);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After one second, reloads from page one; endRefreshing runs once the request is sent,
        // not when the reply arrives.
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
        // On the last page, returning false tells the layout there is nothing more to load;
        // otherwise the next page is fetched after one second and the loading state ends once the
        // request is sent.
        if (pager.isLastPage()) {

            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                sellerOrderList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * Row of the last action-button click, -1 until the first one. initDialog and
     * updateDeliveryInfo both read list.get(index), so it must be set before either runs.
     */
    int index = -1;

    /**
     * Button type maps to dialog type: "1" opens the print-delivery dialog (2), "2" the
     * invoice-delivery dialog (1), and "3" opens CommentAc with the row's orderId; any other type
     * only stores index. Example: onWuliuClick(3, "1") sets index to 3 and calls initDialog(2),
     * which shows the print courier data of the fourth row.
     */
    @Override
    public void onWuliuClick(int postion, String type) {
        index = postion;
        if ("1".equals(type)) {
            initDialog(2);
        } else if ("2".equals(type)) {
            initDialog(1);
        } else if ("3".equals(type)) {
            Bundle bundle=new Bundle();
            bundle.putString("orderId",list.get(index).orderId);
            CommentAc.launch(mContext,bundle);
        }
    }

    /**
     * strType 1 edits invoice delivery and any other value edits print delivery; the same number
     * is later sent as the request type.
     */
    private void initDialog(int strType) {
        final Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu_edit);
        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        et_kdmc = (EditText) jyDialog.findViewById(R.id.et_kdmc);
        et_kddh = (EditText) jyDialog.findViewById(R.id.et_kddh);
        MyOrderEntity myOrderEntity = list.get(index);
        if (strType == 1) {
            // Prefills the saved invoice courier data whenever invoiceStatus is anything but "1".
            if (!"1".equals(myOrderEntity.invoiceStatus) || "2".equals(myOrderEntity.invoiceStatus)) {
                et_kdmc.setText(myOrderEntity.invoiceDeliveryCompanyName);
                et_kddh.setText(myOrderEntity.invoiceDeliverySn);
            }
        } else {
            // Prefills the saved print courier data whenever printStatus is anything but "1".
            if (!"1".equals(myOrderEntity.printStatus)) {
                et_kdmc.setText(myOrderEntity.printDeliveryCompanyName);
                et_kddh.setText(myOrderEntity.printDeliverySn);
            }
        }

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-blank after trimming; otherwise a toast asks for them
                // and the dialog stays open.
                if (TextUtils.isEmpty(et_kdmc.getText().toString().trim())
                        || TextUtils.isEmpty(et_kddh.getText().toString().trim())) {
                    Toasty.normal(mContext, "请完善快递信息").show();
                    return;
                }
                // strType becomes the request type, e.g. "2" for print delivery; the dialog closes
                // without waiting for the reply.
                updateDeliveryInfo("" + strType);
                jyDialog.cancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        Window dialogWindow = jyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Sets the width field to the screen width less 80 dp before the dialog is shown.
        lp.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }

    /**
     * Assigned again by each initDialog call and read by updateDeliveryInfo, so they hold the
     * fields of the dialog built last.
     */
    private EditText et_kdmc, et_kddh;

    /**
     * Sends the trimmed courier name and number for the order at list.get(index).
     */
    private void updateDeliveryInfo(String type) {
        String deliveryCompanyName = et_kdmc.getText().toString().trim();
        String deliverySn = et_kddh.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", list.get(index).orderId);
        params.put("deliveryCompanyName", deliveryCompanyName);
        params.put("deliverySn", deliverySn);
        params.put("type", type);
        showProgressDialog();
        UserManager.getInstance().updateDeliveryInfo(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int errCode, StringResult result) {
                // A done reply reloads the orders from page one and then shows a success toast;
                // error shows the returned message.
                reFreshData();
                Toasty.normal(mContext, "操作成功").show();
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });

    }

}
