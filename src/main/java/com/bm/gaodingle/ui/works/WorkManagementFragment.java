/*
 * One tab of topic management: fetches the current user's design topics for a stage and lists
 * them, with pull-to-refresh, load-more and a retry view. The owning activity sets the stage
 * through reFreshData. initView starts the first load with strTag's default "1" before it creates
 * the adapter. Item taps read WorkManagementAc.flagPage to choose the "type" passed to
 * WorkManagementTwoAc along with the topic id.
 */
package com.bm.gaodingle.ui.works;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.WorkManagmentFragmentAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkManagementFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, WorkManagmentFragmentAdapter.ItemClick {

    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;

    private ArrayList<ThemeModel> mDataList = new ArrayList<>();
    private WorkManagmentFragmentAdapter adapter;

    Pager pager = new Pager(10);
    /**
     * The stage sent with every request. It is kept so pull-to-refresh and retry reload the stage
     * the activity last asked for.
     */
    String strTag = "1";
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    /**
     * The title argument is not used; each call returns a new fragment with no arguments.
     */
    public static WorkManagementFragment getInstance(String title) {
        WorkManagementFragment sf = new WorkManagementFragment();
        return sf;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View v = layoutInflater.inflate(R.layout.work_managment_child, viewGroup, false);
        return v;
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
    public void initView(View v) {
        mRefreshLayout = (BGARefreshLayout) v.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) v.findViewById(R.id.progressRelativeLayout);
        // The request starts before initAdapter runs, so the done callback's adapter.setNewData
        // depends on the adapter existing by the time the response is delivered.
        reFreshData(strTag);
        initAdapter();
    }

    /**
     * WorkManagementAc calls this with "1" or "0" when a page is selected or a reload event
     * arrives.
     */
    public void reFreshData(String tag) {
        strTag = tag;
        pager.setFirstPage();
        mDataList.clear();
        // Notifies at once so stale rows disappear while the new request runs; adapter is still
        // null during the first call from initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getMyTopicList();
    }

    /*
      获取我的主题列表
         */
    private void getMyTopicList() {
        HashMap<String, String> map = new HashMap<>();
        // The request carries only userId and stage, with no page index; the Pager changes only
        // from the size of what comes back.
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("stage", strTag);
        UserManager.getInstance().getGdlPersonDesignTopicGetMyTopicList(getContext(), map, new ServiceCallback<CommonListResult<ThemeModel>>() {
            @Override
            public void done(int errorCode, CommonListResult<ThemeModel> result) {
                // A response that arrives while the pager is on page 1 replaces the list rather
                // than appending to it.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                if (null != result.data && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);

                // Null data counts as a failure. The error view's retry button reloads the same
                // stage through reFreshData.
                if (null != result.data) {
                    if (mDataList.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error,
                            "获取失败", "", "点击获取", errorClickListener);
                }

            }

            @Override
            public void error(String error) {
                progressRelativeLayout.showError(R.drawable.http_error,
                        "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * 初始化
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));
        // The adapter holds mDataList itself, so the clear in reFreshData and the following
        // notifyDataSetChanged act on the rows shown.
        adapter = new WorkManagmentFragmentAdapter(R.layout.item_showreel, mDataList, getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                Bundle b = new Bundle();
                // Tab 0 sends type "1" and tab 1 sends type "0", matching the stage each tab
                // loads. The tab index is read from the activity at tap time.
                if (WorkManagementAc.flagPage == 0) {
                    b.putString("type", "1");
                    b.putString("id", mDataList.get(position).personDesignTopicId);
                    WorkManagementTwoAc.goActivity(getContext(), b);
                } else if (WorkManagementAc.flagPage == 1) {
                    b.putString("type", "0");
                    b.putString("id", mDataList.get(position).personDesignTopicId);
                    WorkManagementTwoAc.goActivity(getContext(), b);

                }


            }
        });
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void click(int position) {

    }


    @Override
    public void onClickRetry() {
        // Retry goes ahead only when NetworkUtils reports a connection; otherwise a toast shows
        // the network error.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    private void refresh() {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After 1 s the list reloads from the first page with the current stage. The indicator
        // closes at once, before the response arrives.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData(strTag);
                // 加载完毕后在UI线程结束下拉刷新
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load starts because the pager reports the last
        // page. Otherwise the next request is made after 1 s and the footer is hidden right away.
        if (pager.isLastPage())
            return false;

        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyTopicList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }


    /**
     * Retry from the error view reloads the current stage from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData(strTag);
        }
    };


}
