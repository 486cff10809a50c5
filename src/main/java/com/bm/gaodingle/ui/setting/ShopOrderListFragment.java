/*
 * Shows one page-by-page list of shop orders inside ShopOrderListTwoAc, with pull-to-refresh,
 * load-more, and taps for payment or delivery info. Each request sends the user id, the next page
 * from the Pager and the order status, which is read from the activity's static typeTag. The
 * response replaces the list on page 1 and appends to it after that. It then switches the
 * ProgressFrameLayout to content, empty or error. Row taps reach onWuliuClick, which either opens
 * DesignerPayAc with the row's price and pay type or shows a delivery dialog.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ShopOrderListAdapter;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopOrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, ShopOrderListAdapter.OnClick {


    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    private ShopOrderListAdapter adapter;
    /**
     * The one list the adapter is built on; refresh and page-1 responses clear it in place, and
     * later pages append to it.
     */
    private ArrayList<MaterialOrderListEntity> mDataList = new ArrayList<MaterialOrderListEntity>();
    ProgressFrameLayout progressRelativeLayout;

    /**
     * Page size 20 matches the pageSize "20" sent in each request.
     */
    Pager pager = new Pager(20);

    public static ShopOrderListFragment getInstance(String title) {
        ShopOrderListFragment fragment = new ShopOrderListFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paymentorder_child, container, false);
    }

    @Override
    public void initView(View view) {
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) view.findViewById(R.id.progress);

        initData();
        initAdapter();
    }


    /**
     * The status comes from the activity's shared typeTag, not from this fragment, so each load
     * uses whichever tab status the activity last stored. ShopOrderListTwoAc.instance must already
     * be set.
     */
    private void initData() {
        getMaterialOrderList(ShopOrderListTwoAc.instance.typeTag);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));
        adapter = new ShopOrderListAdapter(R.layout.shop_order_item_list, mDataList, getContext());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnClick(this);
        // Row clicks do nothing here; payment and delivery actions arrive through onWuliuClick
        // instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }

        });

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }


    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Resets the pager and empties the list before fetching again, so the next response is treated
     * as page 1 and is not appended to old rows.
     */
    public void refresh() {
        pager.setFirstPage();
        mDataList.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false on the last page. Otherwise this method starts the request and ends the
        // indicator, and true keeps the layout in the loading-more state until then.
        if (pager.isLastPage()) {
            return false;
        }

        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMaterialOrderList(ShopOrderListTwoAc.instance.typeTag);
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * The progress dialog is dismissed in both done and error.
     */
    private void getMaterialOrderList(String order_type) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "20");
        map.put("orderStatus", order_type);

        UserManager.getInstance().getMaterialOrderList(getContext(), map, new ServiceCallback<CommonResult<MaterialOrderListEntity>>() {
            @Override
            public void done(int statusCode, CommonResult<MaterialOrderListEntity> result) {
                // A response for page 1 replaces the list, so a refresh never shows stale rows.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }

                // Only a non-empty page advances the Pager and is appended; an empty page leaves
                // both unchanged.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    mDataList.addAll(result.data.result);
                }

                adapter.setNewData(mDataList);
                // A null data payload counts as a failure and shows the retry view. A payload with
                // no rows shows the empty view only when the list as a whole is empty.
                if (result.data != null) {
                    if (mDataList.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                dismissProgressDialog();
            }
        });
    }


    /**
     * The error view's button runs a full refresh from page 1.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };

    @Override
    public void onWuliuClick(int index2, String transport) {
        index = index2;
        if ("1".equals(transport)) {
            checkInfo();
        } else {
            if (TextUtils.isEmpty(mDataList.get(index).deliveryCompanyName) && TextUtils.isEmpty(mDataList.get(index).deliverySn)) {
                Toasty.normal(getContext(), "暂无物流信息").show();
            } else {
                initDialog();
            }
        }
    }


    /**
     * Row of the last onWuliuClick; -1 until a row is tapped.
     */
    int index = -1;

    String strPayType = "-1";

    /**
     * Picks the payment from the row's amounts: cash wins, and integral is used only when cash is
     * 0 or less. For example, cashMoney "0" and integralMoney "150" give payType "2" and price
     * "150". If both amounts are 0, payType stays "-1" and no price is put. A non-numeric amount
     * makes Double.valueOf throw NumberFormatException.
     */
    private void checkInfo() {

        double cash = Double.valueOf(mDataList.get(index).cashMoney);
        double jifen = Double.valueOf(mDataList.get(index).integralMoney);
        Bundle bundle = new Bundle();
        strPayType = "-1";
        if (cash > 0) {
            strPayType = "1";
            bundle.putString("price", mDataList.get(index).cashMoney);
        } else if (jifen > 0) {
            strPayType = "2";
            bundle.putString("price", mDataList.get(index).integralMoney);
        }
        bundle.putString("type", "ShopOrderListTwoAc");
        bundle.putString("category", mDataList.get(index).category);
        bundle.putString("payType", strPayType);
        bundle.putString("materialOrderId", mDataList.get(index).materialOrderId);
        DesignerPayAc.goActivity(getContext(), bundle);
    }


    /**
     * Shows the tapped row's courier name and tracking number. Both buttons only cancel the
     * dialog.
     */
    private void initDialog() {
        final Dialog jyDialog = new Dialog(getContext(), R.style.BackDialog);
        // Touches outside the dialog do not close it.
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu);
        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tv_dyName = (TextView) jyDialog.findViewById(R.id.tv_dyName);
        TextView tv_dyCode = (TextView) jyDialog.findViewById(R.id.tv_dyCode);

        tv_dyName.setText(mDataList.get(index).deliveryCompanyName);
        tv_dyCode.setText(mDataList.get(index).deliverySn);

        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = jyDialog.getWindow().getAttributes();
        // The width is the display width minus 80 dp converted by SizeUtils.dp2px; for example, a
        // 1080 px display at 3x density gives 1080 - 240 = 840 px.
        lp.width = (int) (display.getWidth() - SizeUtils.dp2px(80)); //设置宽度
        jyDialog.show();
    }

}
