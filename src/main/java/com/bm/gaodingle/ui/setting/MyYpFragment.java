/*
 * One page of the cloud-file list: a RecyclerView of OpusMaterialListEntity rows inside a
 * pull-to-refresh layout, with a progress frame that switches between loading, content, empty and
 * error views. Every load goes through getOpusMaterialList, which builds the request from the
 * current user, MyYpAc.flagPage and the Pager, then merges the reply into mDataList. reFreshData
 * resets the pager and the list before requesting, so it starts a first-page load; load-more only
 * asks for the next page. The first load runs from initView, and MyYpAc calls reFreshData again
 * when this page is selected.
 */
package com.bm.gaodingle.ui.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.OpusMaterialListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MaterialManagementAdapter;
import com.bm.gaodingle.adapter.MyYpAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MyYpFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, MaterialManagementAdapter.ItemClick {

    @Override
    public void click(int type, String url) {

    }

    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    private MyYpAdapter adapter;

    private ArrayList<OpusMaterialListEntity> mDataList = new ArrayList<>();

    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;

    /**
     * Page size 20; the pageSize parameter in getOpusMaterialList is the literal "20", so the two
     * must change together.
     */
    Pager pager = new Pager(20);

    /**
     * Returns a new fragment with no arguments; the name is not kept, because the tab's filter
     * comes from MyYpAc.flagPage.
     */
    public static MyYpFragment getInstance(String name) {
        MyYpFragment f = new MyYpFragment();
        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_managment_child, container, false);
    }

    @Override
    public void initView(View contentView) {
        mRefreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) contentView.findViewById(R.id.progressRelativeLayout);
        initAdapter();
        // The first load starts here rather than in onLazyLoad, which is empty.
        reFreshData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));
        adapter = new MyYpAdapter(R.layout.item_my_yp,
                mDataList, getContext());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    @Override
    public void onClickRetry() {
        // Retries only when connected; offline it shows a toast and leaves the current view as it
        // is.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            reFreshData();
        } else
            ToastUtils.showShort(R.string.network_error);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay, reloads from the first page; endRefreshing runs as soon as the
        // request is sent, not when its reply arrives.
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
        // Returns false on the last page. Otherwise the delayed block below loads the next page,
        // and true keeps the layout in the loading-more state until it ends it.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOpusMaterialList(MyYpAc.flagPage);
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    private void getOpusMaterialList(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // Example: flagPage "" or "0" (the first tab) sends no type, so all files are requested;
        // "1" or "2" is sent as the type.
        if (!TextUtils.isEmpty(type) && !type.equals("0")) {
            params.put("type", type);
        }
        // The pager only advances inside done, so a failed request leaves it in place and a retry
        // asks for the same page index.
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "20");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getOpusMaterialList(mActivity, params, new ServiceCallback<CommonResult<OpusMaterialListEntity>>() {
            @Override
            public void done(int errCode, CommonResult<OpusMaterialListEntity> result) {
                // A reply to a page-1 request replaces whatever the list holds instead of adding
                // to it.
                if (pager.nextPage() == 1)
                    mDataList.clear();
                // Only a non-empty page advances the pager, recording that page and how many rows
                // it brought; an empty page leaves both the pager and the list unchanged.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    mDataList.addAll(result.data.result);
                }
                adapter.setNewData(mDataList);
                // Null data counts as a failed fetch and shows the retry view; non-null data with
                // no rows in the whole list shows the empty view.
                if (result.data != null) {
                    if (mDataList.size() > 0)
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

    /**
     * The retry button starts over from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    public void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        getOpusMaterialList(MyYpAc.flagPage);
    }

}
