/*
 * Lists the signed-in user's footprints, which are works they have visited, as a paged server list
 * with pull-to-refresh and load-more; a tap on a row opens that work. onCreate sets the layout,
 * then initToolBar binds the views, sends the first-page request and builds the adapter. Every
 * load goes through getFootMarkList. Refresh and retry reset the pager and empty mDataList first,
 * while load-more keeps the pager position. The callback appends rows to mDataList, which the
 * adapter shares, advances the pager and picks the content, empty or error view. Item clicks read
 * from that same list by position.
 */
package com.bm.gaodingle.ui.setting;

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
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.FootMarkEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyTracksListAdapter;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *我的足迹
 */

public class MyTracksAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate  {
    Context mContext;
    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Rows on screen, shared by reference with the adapter. The click handler indexes into it with
     * the adapter position, so it must hold the same rows the adapter shows.
     */
    private ArrayList<FootMarkEntity> mDataList = new ArrayList<>();
    private MyTracksListAdapter adapter;
    /**
     * Paging state for 10-row requests, matching the pageSize sent to the server.
     */
    Pager pager = new Pager(10);
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry restarts from the first page instead of repeating the failed request.
            reFreshData();
        }
    };
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyTracksAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_tracks);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的足迹");
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progressRelativeLayout);
        // Sends the first-page request; the adapter built next wraps the same list the callback
        // fills.
        reFreshData();
        initAdapter();
    }

    //刷新数据
    private void reFreshData() {
        pager.setFirstPage();
        // Together with the pager reset, this makes the next response replace the list rather than
        // extend it.
        mDataList.clear();
        getFootMarkList();
    }

    //获取足迹
    private void getFootMarkList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // The page asked for is the pager's next page: page 1 after a reset, and later pages only
        // after earlier ones returned rows.
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getFootMarkList(mContext, params, new ServiceCallback<CommonListResult<FootMarkEntity>>() {
            @Override
            public void done(int tag, CommonListResult<FootMarkEntity> result) {
                // A first-page response drops any rows already held so a refresh never appends to
                // old results.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                if (result.data != null && result.data.size() > 0) {
                    // The pager only advances when rows come back; an empty or null page leaves it
                    // unchanged, so the next load-more repeats the same index.
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                // Empty and content are judged on the whole list. For example, if page 2 returns
                // no rows after page 1 returned 10, the 10 rows stay and content remains shown.
                if (result.data != null) {
                    if (mDataList.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    // Null data is handled like a failed request, with a tap to retry from page 1.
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
        // Vertical list with a 10 dp transparent divider used purely as spacing between cards.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加分割线：使用自定义的分割线类
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10),
                ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new MyTracksListAdapter(R.layout.my_track_item_child, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only works whose opusState is "0" or "1" open. Any other state, for example "2",
                // makes the tap do nothing.
                if (!"0".equals(mDataList.get(position).opusState) && !"1".equals(mDataList.get(position).opusState)) {
                    return;
                }
                // Works with isLock set to "1" stay closed even when their state would allow
                // opening.
                if ("1".equals(mDataList.get(position).isLock)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The detail screen gets the work id plus a type value of "WorkListAc".
                bundle.putString("opusId", mDataList.get(position).opusId);
                bundle.putString("type", "WorkListAc");
                // When AppUtils.isLookJan returns "4" the second detail screen opens; any other
                // value, including null, opens the first.
                if ("4".equals(AppUtils.isLookJan(mContext))) {
                    JaneWorksTwoActivity.launch(mContext, bundle);
                } else {
                    JaneWorksOneActivity.launch(mContext, bundle);
                }
            }
        });
        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer that triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1000 ms delay this restarts from page 1; endRefreshing is called as soon as the
        // request is sent, before the response.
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
        // Returning false keeps the layout out of the loading-more state, so no request goes out
        // once the pager reports the last page.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mDataList is not cleared here, so the response is appended below the rows
                // already shown.
                getFootMarkList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }
}
