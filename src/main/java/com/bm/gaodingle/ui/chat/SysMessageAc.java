/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more,
 * and lets each row open a detail screen or delete the message. Every fetch goes through
 * systemMessageList, which sends the user id and the pager's next page, then merges the result
 * into mDataList, the same list the adapter displays, and switches the progress layout between
 * loading, content, empty and error. reFreshData resets the pager and clears the list before
 * fetching; it runs on each resume, after a pull, after a successful delete and from the error
 * view's retry button.
 */
package com.bm.gaodingle.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.MessageListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.SysMessageListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SysMessageAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, SysMessageListAdapter.ItemClick, SysMessageListAdapter.ItemConverClick {

    Context mContext;
    RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;

    private SysMessageListAdapter adapter;
    /**
     * Shared with the adapter, which is built on it and handed it again after each fetch, so click
     * positions index this list directly.
     */
    private List<MessageListEntity> mDataList = new ArrayList<>();
    /**
     * Page size 10 pairs with the literal pageSize "10" sent in systemMessageList; the two must
     * change together.
     */
    Pager pager = new Pager(10);

    public static void launch(Context context) {
        Intent intent = new Intent(context, SysMessageAc.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_sys_message);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("系统消息");
        mRefreshLayout = findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = findViewById(R.id.progress);
        mRecyclerView = findViewById(R.id.recycler);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means that coming back from the detail screen, which reports
        // the message read, reloads the list from the first page.
        reFreshData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加分割线
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new SysMessageListAdapter(R.layout.sysmessage_item_list, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setCoverItemClick(this);
        // A tap on a row opens the same detail screen as coverclick, passing the entity under the
        // key "data" that SysMessageDetialAc reads.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mDataList.get(position));
                SysMessageDetialAc.launch(mContext, bundle);
            }
        });

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh restarts the list after a one-second delay; endRefreshing runs right after
        // the request is sent, not when it answers.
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
        //上拉加载
        boolean isLastPage = pager.isLastPage();
        // Returning false tells the layout there is nothing more to load, so no request is made.
        if (isLastPage) {
            return false;
        }
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                systemMessageList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * 刷新数据
     */
    private void reFreshData() {
        // The pager is reset before the list is cleared so the following request starts over.
        pager.setFirstPage();
        mDataList.clear();
        systemMessageList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void click(int position) {
        //删除消息
        deleteMessage(mDataList.get(position).messageRecordId);
    }


    @Override
    public void coverclick(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mDataList.get(position));
        SysMessageDetialAc.launch(mContext, bundle);
    }

    private void systemMessageList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().systemMessageList(mContext, params, new ServiceCallback<CommonResult<MessageListEntity>>() {
            @Override
            public void done(int code, CommonResult<MessageListEntity> data) {
                // When the request was for page 1 the list is cleared again here, so a first-page
                // response replaces whatever the list holds when it arrives.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                // The pager advances only when rows arrive, so an empty page leaves both it and
                // the list unchanged. For example, a first page of 10 rows records page 1 with 10
                // items and appends all 10.
                if (data.data != null && data.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), data.data.result.size());
                    mDataList.addAll(data.data.result);
                }

                adapter.setNewData(mDataList);

                // A null payload counts as failure; a non-null one shows content if any rows are
                // held, otherwise the empty view, so an empty later page still leaves earlier rows
                // on screen.
                if (data.data != null) {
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
            public void error(String message) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Retry from the error view reloads from the first page rather than repeating the failed page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };


    //删除消息
    private void deleteMessage(String messageRecordId) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("messageRecordId", messageRecordId);
        UserManager.getInstance().deleteMessage(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult data) {
                // On success the whole list is reloaded from the first page so positions stay in
                // step with the server; on error the server's message is shown and the list is
                // left as it is.
                dismissProgressDialog();
                Toasty.normal(mContext, "删除成功").show();
                reFreshData();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }
}
