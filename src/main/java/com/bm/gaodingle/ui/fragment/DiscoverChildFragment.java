/*
 * Shows a paged list of topic entries fetched from the server, with pull-to-refresh, load-more and
 * a collect toggle on each row. initView reads the page type from the arguments, wires the scroll
 * listener and starts a page-1 load through reFreshData, then initAdapter builds the adapter over
 * the shared list field and makes this class the refresh layout's delegate. Every load goes
 * through getAllTopicList, which takes its filter values from static fields of CustomerFindAc when
 * the type is "CustomerFindAc" and of DiscoverFragment otherwise. It also asks the pager for the
 * page number and, on response, appends rows and switches the progress layout between content,
 * empty and error views. The list, the pager and index are shared state: refresh resets the pager
 * and clears the list, load-more only requests the pager's next page, and row taps set index
 * before a collect or uncollect request is sent.
 */
package com.bm.gaodingle.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.FindEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DiscoListAdapter;
import com.bm.gaodingle.ui.IndexUI.CustomerFindAc;
import com.bm.gaodingle.ui.works.WorkListAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.ButtonUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.widget.HeaderScrollHelper;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoverChildFragment extends BaseFragment
        implements HeaderScrollHelper.ScrollableContainer, BGARefreshLayout.BGARefreshLayoutDelegate, DiscoListAdapter.ItemClick {
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    private RecyclerView mRecyclerView;
    private DiscoListAdapter adapter;
    private ArrayList<FindEntity> list = new ArrayList<>();
    /**
     * Page size 10 matches the pageSize value sent with each list request; the pager supplies the
     * page numbers and the last-page check that load-more relies on.
     */
    Pager pager = new Pager(10);
    ProgressFrameLayout progressRelativeLayout;
    BGARefreshLayout mRefreshLayout;

    /**
     * Bound to the retry button of the error view; it restarts from page 1 rather than retrying
     * only the failed page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    /**
     * The type is stored in this instance's arguments, so each instance keeps its own value.
     */
    public static DiscoverChildFragment getInstance(String str, String s) {
        DiscoverChildFragment f = new DiscoverChildFragment();
        Bundle args = new Bundle();
        args.putString("strType", s);
        f.setArguments(args);
        return f;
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
        return inflater.inflate(R.layout.discover_child, container, false);
    }

    @Override
    public void initView(View fragmentRootView) {
        // Without arguments strType keeps its "" default, which selects the DiscoverFragment
        // filters and applies the AppUtils.isPower check on item taps.
        if (getArguments() != null) {
            strType = getArguments().getString("strType", "");
        }
        mRefreshLayout = (BGARefreshLayout) fragmentRootView.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) fragmentRootView.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) fragmentRootView.findViewById(R.id.progress);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll step that moves the content by more than 40 pixels toward later
                // items asks the parent discover page to slide up; smaller or upward steps are
                // ignored, and a null static instance is skipped.
                if (dy > 40) {
                    if (DiscoverFragment.instance != null) {
                        DiscoverFragment.instance.slideUp();
                    }
                }
            }
        });
        // The callback of this load calls adapter.setNewData, so adapter must exist when the
        // response arrives; initAdapter creates it on the next line.
        reFreshData();
        initAdapter();

    }

    /**
     * Resetting the pager and emptying the list before the request means both pull-to-refresh and
     * the error retry rebuild the list from page 1.
     */
    public void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getAllTopicList();
    }

    private void getAllTopicList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // The same fragment serves two hosts, each keeping its current filter in static fields, so
        // whatever the host holds at request time is what gets sent.
        if ("CustomerFindAc".equals(strType)) {
            map.put("type", CustomerFindAc.strFlag);
            map.put("designStyleId", CustomerFindAc.designStyleId);
            map.put("designTopicId", CustomerFindAc.designTopicId);
        } else {
            map.put("type", DiscoverFragment.strFlag);
            map.put("designStyleId", DiscoverFragment.designStyleId);
            map.put("designTopicId", DiscoverFragment.designTopicId);
        }

        // Both values are captured now so the callback can tell whether the pager moved on while
        // the request was in flight.
        final int requestSeq = pager.generation();
        final int requestedPage = pager.nextPage();
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");

        Log.e("map","map "+map);

        progressRelativeLayout.showLoading();
        UserManager.getInstance().getAllTopicList(getContext(), map, new ServiceCallback<CommonResult<FindEntity>>() {
            @Override
            public void done(int flag, CommonResult<FindEntity> result) {
                // A response sent before the latest refresh, or for a page other than the one
                // now expected, is dropped. A page-1 response replaces the list instead of
                // appending.
                if (requestSeq != pager.generation() || requestedPage != pager.nextPage()) {
                    return;
                }
                if (requestedPage == 1) {
                    list.clear();
                }
                // The pager is updated only when rows arrive; a missing or empty page leaves it as
                // it was.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                // The adapter was built over this same list object, so passing it again redraws
                // the rows.
                adapter.setNewData(list);

                // Null data counts as failure and shows the retry view. Otherwise the view depends
                // on the whole list, not only the new page. For example, a load-more that returns
                // 0 rows after 10 are loaded keeps the content view, while a page-1 response with
                // 0 rows shows the empty view.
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
            public void error(String message) {
                // A transport error shows the same retry view as a response without data, and the
                // list is left as it was.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });


    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A transparent 10dp divider acts as vertical spacing between the cards.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                getContext(),
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10),
                ContextCompat.getColor(getContext(), R.color.transparent))
        );
        adapter = new DiscoListAdapter(R.layout.dic_item_child, list, getContext(), strType);
        adapter.setItemClick(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows shown inside CustomerFindAc skip the AppUtils.isPower check; elsewhere a
                // failed check ends the tap without opening anything.
                if (!"CustomerFindAc".equals(strType)) {
                    if (!AppUtils.isPower(getContext())) {
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                // The work list is opened for the tapped row's personDesignTopicId.
                bundle.putString("personDesignTopicId", list.get(position).personDesignTopicId);
                WorkListAc.goActivity(getContext(), bundle);
            }
        });


        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder normalRefreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(normalRefreshViewHolder);
    }

    private void refresh() {

    }

    @Override
    public void onClickRetry() {
        // Without a connection only a toast is shown and the progress view stays as it is.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload is posted with a 1000 ms delay; endRefreshing runs as soon as reFreshData
        // returns from starting the request.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                // 加载完毕后在UI线程结束下拉刷新
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * Returning true keeps the layout in the loading-more state until the delayed task, which
     * fetches the next page, ends it.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //如果加载完毕,则返回false
        if (pager.isLastPage()) {
            return false;
        }

        // Returning false when ButtonUtils.isFastDoubleClick reports a rapid repeat keeps
        // back-to-back load-more triggers from each posting a request.
        if (ButtonUtils.isFastDoubleClick()) {
            return false;
        }
        // 延迟1秒后，获取数据，刷新视图
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unlike reFreshData, this keeps the list and the pager, so it requests the
                // pager's next page and the response is appended.
                getAllTopicList();
                // 加载完毕后在UI线程结束加载更多
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * Set from the arguments in initView. "CustomerFindAc" selects that host's filters and skips
     * the item-tap check; any other value uses DiscoverFragment.
     */
    private String strType = "";

    /**
     * Row position of the last collect tap; it is -1 until click runs.
     */
    int index = -1;

    @Override
    public void click(int position, String isCollection) {
        // The collection requests read this field when sent, and each callback updates the row it
        // was sent for.
        this.index = position;
        // Unlike the item tap, this check applies on both hosts, and index is already set even
        // when the check fails.
        if (!AppUtils.isPower(getContext())) {
            return;
        }
        // "1" marks a row as collected, so tapping it cancels; any other value, including null,
        // adds.
        if ("1".equals(isCollection)) {
            cancelCollection();
        } else {
            addCollection();
        }
    }

    private void addCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("itemsId", list.get(index).personDesignTopicId);
        map.put("collectionType", "3");
        final FindEntity item = list.get(index);

        showProgressDialog();
        UserManager.getInstance().getGdlCollectionAddCollection(getContext(), map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int flag, StringResult result) {
                dismissProgressDialog();
                // Marks the entity captured at send time as collected and redraws from the shared
                // list, so the row's toggle shows the new state.
                item.isCollection = "1";
                adapter.setNewData(list);

            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                // On failure the row keeps its old state and the server message is shown.
                Toasty.normal(getContext(), message).show();
            }
        });
    }

    private void cancelCollection() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("itemsId", list.get(index).personDesignTopicId);
        map.put("collectionType", "3");
        final FindEntity item = list.get(index);

        showProgressDialog();
        UserManager.getInstance().getGdlCollectionCancelCollection(getContext(), map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int flag, StringResult result) {
                dismissProgressDialog();
                // Mirrors addCollection: the captured entity goes back to "0" and the list is
                // redrawn.
                item.isCollection = "0";
                adapter.setNewData(list);
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(getContext(), message).show();
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }
}
