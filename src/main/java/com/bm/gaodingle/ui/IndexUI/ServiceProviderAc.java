/*
 * Shows a paged, pull-to-refresh list of service companies, ten per page. reFreshData resets the
 * Pager and the shared list, then getGdlGoldCompanyGoldCompanyList requests the next page. The
 * response callback appends results, advances the Pager and picks the content, empty or error
 * state. Pull-down, load-more and the error button all go back through these two methods, and
 * tapping an item opens ServiceProvideDetailAc with that item's goldCompanyId.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.ServiceProvidersModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ServiceProviderAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 金牌服务商列表
 */
public class ServiceProviderAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    Context mContext;
    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private ServiceProviderAdapter adapter;

    /**
     * The page size 10 here matches the "pageSize" value sent with each request.
     */
    Pager pager = new Pager(10);
    private ArrayList<ServiceProvidersModel> list = new ArrayList<>();

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, ServiceProviderAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle extra) {
        Intent intent = new Intent(context, ServiceProviderAc.class);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_service_provider);
        mContext = this;
        mToolbarLayout.setTitleTxt("金牌服务商");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The request is started before initAdapter creates adapter, so the callback depends on
        // arriving after initView has returned.
        reFreshData();
        initAdapter();
    }


    /**
     * Resets paging to the first page and clears the list before requesting, so a refresh never
     * appends to stale rows.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getGdlGoldCompanyGoldCompanyList();
    }

    /**
     * 分页获取金牌服务商列表
     */
    private void getGdlGoldCompanyGoldCompanyList() {
        HashMap<String, String> map = new HashMap<>();
        // pageIndex is the page after the current one, so after setFirstPage it asks for page 1.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlGoldCompanyGoldCompanyList(mContext, map, new ServiceCallback<CommonResult<ServiceProvidersModel>>() {
           @Override
            public void done(int code, CommonResult<ServiceProvidersModel> result) {
                // Clears again when the answered page is the first one, which removes rows that
                // may have been added between the refresh and this response.
                if (pager.nextPage()==1){
                    list.clear();
                }
                if (result.data != null && result.data.result.size() > 0) {
                    // The Pager only advances when rows arrive; an empty page leaves it where it
                    // was, so the next load-more asks for the same page again.
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // Null data is treated as a failure with a retry button, while data with zero rows
                // in total shows the empty state.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);

                }

            }

            @Override
            public void error(String errstr) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Retry always restarts from page 1 through reFreshData, not from the page that failed.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new ServiceProviderAdapter(R.layout.item_service_provider, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                // position indexes the shared list, which is the same list the adapter displays.
                b.putString("goldCompanyId", list.get(position).goldCompanyId);
                ServiceProvideDetailAc.goActivity(mContext, b);
            }
        });
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder moocStyleRefreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh starts after a 1000 ms delay, and the spinner is ended right after the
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
        // Returning false tells the refresh layout there is nothing more to load, so no request is
        // made.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getGdlGoldCompanyGoldCompanyList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }
}
