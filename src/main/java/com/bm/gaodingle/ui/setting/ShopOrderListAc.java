/*
 * Shows the user's shop orders ten per page in a pull-to-refresh list. The adapter is attached
 * before reFreshData sends the first request. getMaterialOrderList is the only fetch path: it
 * appends each page to mDataList, the list the adapter shares, and switches the progress layout
 * among content, empty and error. Pull-down reloads from page one, pull-up requests the next page
 * unless pager reports the last one, and the error view's retry also restarts from page one. The
 * courier button on a row opens a fixed dialog whose two buttons both close it.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ShopOrderListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 商城订单列表
 */
public class ShopOrderListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ShopOrderListAdapter.OnClick {
    Context mContext;
    RecyclerView mRecyclerView;
    /**
     * Retry from the error view reloads from page one instead of repeating the failed page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reFreshData();
        }
    };

    private ShopOrderListAdapter adapter;
    /**
     * Passed to the adapter as its data, so rows added here appear after setNewData.
     */
    private List<MaterialOrderListEntity> mDataList = new ArrayList<>();
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Page size of 10, matching the pageSize sent with each request.
     */
    Pager pager = new Pager(10);

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ShopOrderListAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_shop_order_list);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("商城订单");
        mRecyclerView = findViewById(R.id.recycler);
        progressRelativeLayout = findViewById(R.id.progressRelativeLayout);
        mRefreshLayout = (BGARefreshLayout) findBy(R.id.rl_modulename_refresh);
        // The adapter exists before the first request so the done callback can hand it the rows.
        initAdapter();

        reFreshData();

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Transparent 12dp dividers serve as gaps between order rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new ShopOrderListAdapter(R.layout.shop_order_item_list, mDataList, mContext);
        adapter.setOnClick(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRefreshLayout.setDelegate(this);
        // 参数1应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 1s, reloads, and closes the header right after sending the request rather than
        // when the response arrives.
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
        // false keeps the layout out of the loading-more state once the last page is in.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMaterialOrderList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }

    /**
     * The same dialog opens for every row; index and id are not used.
     */
    @Override
    public void onWuliuClick(int index, String id) {
        initDialog();
    }

    private void initDialog() {
        Dialog jyDialog = new Dialog(this, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu);
        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        // Both buttons only cancel the dialog, and touching outside it does not dismiss it.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jyDialog.cancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jyDialog.cancel();
            }
        });
        // The width is the screen width minus 80dp, e.g. 1080px − 240px = 840px on a screen where
        // 80dp is 240px.
        jyDialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }

    private void getMaterialOrderList() {
        // Shows both a blocking progress dialog and the layout's loading view; each callback path
        // dismisses the dialog.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getMaterialOrderList(mContext, map, new ServiceCallback<CommonResult<MaterialOrderListEntity>>() {
            @Override
            public void done(int flag, CommonResult<MaterialOrderListEntity> unreadProjectEntityCommonResult) {

                // A page-one response clears the list so a reload replaces the old rows.
                if (pager.nextPage() == 1) mDataList.clear();
                // Only a non-null, non-empty page records progress in pager and extends the list;
                // an empty page leaves the earlier rows shown.
                if (unreadProjectEntityCommonResult.data != null && unreadProjectEntityCommonResult.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), unreadProjectEntityCommonResult.data.result.size());
                    mDataList.addAll(unreadProjectEntityCommonResult.data.result);
                }
                adapter.setNewData(mDataList);
                // Null data means failure and shows a retry button; non-null data picks content or
                // empty by whether any rows are loaded in total.
                if (unreadProjectEntityCommonResult.data != null) {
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
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                dismissProgressDialog();
            }
        });
    }

    /**
     * Public entry point that resets paging and the list before fetching the first page.
     */
    public void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        getMaterialOrderList();
    }

}
