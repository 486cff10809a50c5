/*
 * Shows the signed-in user's points balance and a server-side, paged list of points records, with
 * pull-to-refresh and load-more. onCreate inflates the layout, then initToolBar binds the views,
 * shows the cached balance, sends the first-page request and builds the adapter. Every load goes
 * through IntegralDetailList. A refresh or retry first resets the pager and empties the list,
 * while load-more keeps the current pager position. The request callback appends rows to the list
 * the adapter shares, advances the pager and switches the progress layout between content, empty
 * and error.
 */
package com.bm.gaodingle.ui.setting;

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

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.IntegralRecordEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyPointsListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *我的积分账单明细
 */

public class MyPointsAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    Context mContext;
    /**
     * Rows on screen. The adapter is built over this same list instance, so clearing or appending
     * here changes what it shows.
     */
    private List<IntegralRecordEntity> list = new ArrayList<>();
    private MyPointsListAdapter adapter;
    ProgressFrameLayout progressRelativeLayout;
    RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    private TextView tv_jf;
    /**
     * Paging state for requests of 10 rows, matching the pageSize sent with each request.
     */
    Pager pager = new Pager(10);
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A retry from the error view restarts from the first page rather than repeating the
            // failed one.
            reFreshData();
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyPointsAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_points);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的积分");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_jf = findBy(R.id.tv_jf);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView.setNestedScrollingEnabled(false);
        User user = AppInitManager.getInstance().getUser();
        if (user != null) {
            // The balance comes from the locally held user object, not from a server call, and the
            // text is left untouched when no user is held.
            tv_jf.setText(getNullDataInt(user.integral));
        }
        reFreshData();
        initAdapter();
    }

    //刷新数据
    private void reFreshData() {
        // Resetting the pager is what makes the next request ask for the first page again.
        pager.setFirstPage();
        list.clear();
        IntegralDetailList();
    }

    /**
     * 积分账单
     */
    private void IntegralDetailList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // The index is the page the pager reports as next, so a refresh asks for page 1 and a
        // load-more after a non-empty page asks for the one after it.
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlInvoiceIntegralDetailList(mContext, params, new ServiceCallback<CommonListResult<IntegralRecordEntity>>() {
            @Override
            public void done(int tag, CommonListResult<IntegralRecordEntity> result) {
                // A first-page response replaces any rows already held instead of appending to
                // them.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                if (result.data != null && result.data.size() > 0) {
                    // The pager only moves on when rows arrive. An empty or null page leaves it in
                    // place, so the next load-more asks for the same index again.
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
                // The choice between content and empty looks at the whole list, not this page. For
                // example, page 1 returns 10 rows and page 2 returns none: 10 rows are still held,
                // so content stays visible.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    // A response with null data gets the same retry view as a failed request.
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }
            }

            @Override
            public void error(String message) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void initAdapter() {
        // Rows stack vertically, separated by a 1 dp transparent divider that only adds spacing.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加分割线：使用自定义的分割线类
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(1),
                ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new MyPointsListAdapter(R.layout.mypoints_item_list, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the load-more footer, which drives
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After 1000 ms this restarts from the first page; endRefreshing runs right after the
        // request is sent, not when its response arrives.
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
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is not cleared first, so the callback appends the next page below the
                // rows already shown.
                IntegralDetailList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }
}
