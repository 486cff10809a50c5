/*
 * Shows a paged list of comments for one user whose id arrives as the "designerId" extra, loading
 * them through UserManager.getEvaluateList ten at a time. onCreate reads the id, then initView
 * starts the first request before initAdapter builds the RecyclerView adapter over the shared list
 * field, which the callback fills and hands back to the adapter. Pull-to-refresh resets the pager
 * and list and reloads, while loading more requests the next page unless the pager reports the
 * last page. A ProgressFrameLayout switches between loading, content, empty and error views, and
 * the error button restarts from the first page.
 */
package com.bm.gaodingle.ui.works;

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
import com.bm.entity.EvaluateEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CommentsListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 更多评论
 */

public class MoreCommentkAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    Context mContext;

    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private RecyclerView mRecyclerView;

    /**
     * Decides which page is requested next; the 10 matches the pageSize sent with each request.
     */
    Pager pager = new Pager(10);

    private CommentsListAdapter adapter;
    /**
     * Owned by the activity and given to the adapter, so clearing or appending here changes what
     * the adapter shows once setNewData is called.
     */
    private ArrayList<EvaluateEntity> list = new ArrayList<EvaluateEntity>();

    String strUserId = "";

    /**
     * Callers must pass a non-null bundle holding "designerId", because onCreate reads it straight
     * from the extras.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MoreCommentkAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_comment);
        mContext = this;
        mToolbarLayout.setTitleTxt("评论列表");
        // This id is later sent as "userId" in every list request.
        strUserId = getIntent().getExtras().getString("designerId");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        reFreshData();
        initAdapter();
    }

    /**
     * Resets paging and empties the list before requesting, so both pull-to-refresh and the error
     * retry start again from the first page.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getGdlOpusOpusSearchList();
    }

    private void getGdlOpusOpusSearchList() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", strUserId);
        // The page number comes from the pager, and setCurrentPage is called only when a response
        // carries rows, so an empty or failed response does not move the pager there.
        maps.put("pageIndex", pager.nextPageToStr());
        maps.put("pageSize", "10");
        progressRelativeLayout.showLoading();


        UserManager.getInstance().getEvaluateList(mContext, maps, new ServiceCallback<CommonResult<EvaluateEntity>>() {
            @Override
            public void done(int i, CommonResult<EvaluateEntity> result) {
                // When the pending request is for page 1 the list is cleared again here, so rows
                // from an earlier response are not kept beside the new first page.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty result updates the pager with the received row count and
                // appends rows; an empty page leaves both pager and list unchanged.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // A response with null data is shown as a failure with a retry button, while data
                // with no rows in the whole list shows the empty view.
                if (result.data != null) {
                    if (list.size() > 0) {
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
            public void error(String des) {
                progressRelativeLayout.showError(R.drawable.http_error,
                        "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    //错误点击事件
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10),
                ContextCompat.getColor(mContext, R.color.transparent)));

        // 创建Adapter，并指定数据集
        adapter = new CommentsListAdapter(R.layout.my_homepage_item, list, mContext,
                "MoreCommentkAc");
        // 设置Adapter
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRefreshLayout.setDelegate(this);
        // 初始化下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;

            default:
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload starts after a one-second delay, and endRefreshing is called right after the
        // request is sent rather than when its callback arrives.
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
        // posted.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getGdlOpusOpusSearchList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

}
