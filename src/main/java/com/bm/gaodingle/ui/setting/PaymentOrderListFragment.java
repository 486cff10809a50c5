/*
 * Shows a paged list of order entries for the logged-in user in a pull-to-refresh RecyclerView,
 * filtered by the order state read from PaymentOrderAc.instance.typeTag. initView binds the views,
 * sends the first request and then wires the adapter and refresh layout. orderOtherPayList is the
 * one loader, used for the first load, pull-down refresh, load-more and the retry paths. mDataList
 * and pager are shared by all these paths: refresh resets both, and each reply appends rows and
 * moves the pager on. The ProgressFrameLayout is switched between loading, content, empty and
 * error according to each reply.
 */
package com.bm.gaodingle.ui.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.OrderOtherPayEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PaymentOrderListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentOrderListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    RecyclerView mRecyclerView;

    private PaymentOrderListAdapter adapter;
    private ArrayList<OrderOtherPayEntity> mDataList = new ArrayList<>();

    ProgressFrameLayout progressRelativeLayout;

    BGARefreshLayout mRefreshLayout;

    /**
     * Page size 20, matching the pageSize sent with every request; the pager supplies the
     * pageIndex for the next request and decides whether load-more may run.
     */
    Pager pager = new Pager(20);
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    /**
     * The order state to list is not taken from here; each load reads
     * PaymentOrderAc.instance.typeTag at request time.
     */
    public static PaymentOrderListFragment getInstance(String typeTag) {
        return new PaymentOrderListFragment();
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
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paymentorder_child, container, false);
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initView(View rootView) {

        mRefreshLayout = (BGARefreshLayout) rootView.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) rootView.findViewById(R.id.progress);

        // The request goes out before initAdapter creates adapter, and the reply handler calls
        // adapter.setNewData, so the reply must arrive after initView has returned.
        initData();
        initAdapter();
    }

    private void initData() {
        // The filter is looked up on every call, so a load-more or refresh uses whatever typeTag
        // the activity holds at that moment.
        orderOtherPayList(PaymentOrderAc.instance.typeTag);

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));
        adapter = new PaymentOrderListAdapter(R.layout.payment_order_item_child, mDataList, getContext());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        //设置刷新代理
        mRefreshLayout.setDelegate(this);
        //设置刷新样式
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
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

    public void refresh() {
        // The pager is reset before the list is cleared and reloaded, so the request below asks
        // for the first page again rather than the page after the last one loaded.
        pager.setFirstPage();
        mDataList.clear();
        initData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay the reload is sent; endRefreshing runs right after the request
        // is issued, not when the reply arrives, so the pull indicator closes while the
        // ProgressFrameLayout shows its loading state.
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
        // Returning false when the pager reports the last page tells the refresh layout there is
        // nothing more to load, so no request is sent.
        if (pager.isLastPage())
            return false;
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                orderOtherPayList(PaymentOrderAc.instance.typeTag);
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }

    public void orderOtherPayList(String orderState) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // The page asked for is the pager's next page; the pager only advances in done() when rows
        // come back, so an empty or failed reply leaves the same page to be requested again.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "20");
        map.put("orderState", orderState);

        // Every load, including load-more, switches the whole frame to its loading view until the
        // reply replaces it.
        progressRelativeLayout.showLoading();
        UserManager.getInstance().orderOtherPayList(mActivity, map, new ServiceCallback<CommonListResult<OrderOtherPayEntity>>() {

            @Override
            public void done(int totalResult, CommonListResult<OrderOtherPayEntity> result) {
                // A reply for the first page replaces the rows instead of appending, so a refresh
                // never shows the old list followed by the new one.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                // Only a non-empty reply advances the pager; with 20 rows back for page 1 the
                // pager records page 1 and the next request asks for page 2.
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                // A null data field counts as failure and shows the retry view; an empty list with
                // no earlier rows shows the empty view instead.
                if (result.data != null) {
                    if (mDataList.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }
            }

            @Override
            public void error(String error) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Tapping the retry button on the error view reloads from the first page; unlike onClickRetry
     * it does not check the network first.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refresh();
        }
    };
}
