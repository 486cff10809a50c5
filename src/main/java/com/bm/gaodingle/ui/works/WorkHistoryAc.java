/*
 * Shows the history of work submissions for one order as a list loaded from the server by order
 * id. onCreate reads orderId from the extras, and initView binds the views, calls getOrderOpusList
 * and then initAdapter, which wraps the shared list field in WorkHistoryAdapter. The request
 * callback fills that same list and switches ProgressFrameLayout between loading, content, empty
 * and error states, whose retry button repeats the request. Tapping an item opens
 * JaneWorksTwoActivity for that version, and the screen closes itself on an event keyed
 * finish_WorkHistoryAc.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.HistoryOpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.WorkHistoryAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.util.Pager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkHistoryAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout
        .BGARefreshLayoutDelegate {

    Context mContext;
    private RecyclerView mRecyclerView;
    private WorkHistoryAdapter adapter;
    private ArrayList<HistoryOpusEntity> list = new ArrayList<>();
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Page size 10; the callback checks it to decide whether to clear old rows and records how
     * many rows each reply brought.
     */
    Pager pager = new Pager(10);
    String strOrderId = "";

    /**
     * 启动这个Activity的Intent
     *
     * @param context
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WorkHistoryAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // The screen finishes first, then the base class still gets the event.
        if (event.getKey().equals("finish_WorkHistoryAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_work_history);
        mToolbarLayout.setTitle("作品提交历史");
        strOrderId = getIntent().getExtras().getString("orderId");
        mContext = this;
        initView();
    }

    private void initView() {

        mRefreshLayout = (BGARefreshLayout) this.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) this.findViewById(R.id.progress);
        // done uses adapter, which initAdapter assigns on the next line, so the callback must not
        // run before initView returns.
        getOrderOpusList();
        initAdapter();
    }

    private void getOrderOpusList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", strOrderId);
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getOrderOpusList(mContext, map, new ServiceCallback<CommonListResult<HistoryOpusEntity>>() {
            @Override
            public void done(int i, CommonListResult<HistoryOpusEntity> result) {
                // While the pager still reports page 1 as next, old rows are cleared, so a retry
                // after an error or an empty reply does not duplicate rows.
                if (pager.nextPage() == 1) {
                    list.clear();
                }

                if (result.data != null && result.data.size() > 0) {
                    // The pager advances only when rows arrived; an empty reply leaves it
                    // unchanged.
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }

                adapter.setNewData(list);

                // Null data is treated as a failure and offers a retry, while a non-null but empty
                // result shows the empty state.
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
            public void error(String s) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }


    /**
     * A retry reruns the whole request, so the loading state is shown again.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getOrderOpusList();
        }
    };

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new WorkHistoryAdapter(R.layout.item_work_history, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The tapped position indexes list directly; the version id goes as "opusId", with
                // "type" set to WorkHistoryAc.
                mBundle.putString("opusId", list.get(position).orderOpusVersionId);
                mBundle.putString("type", "WorkHistoryAc");
                JaneWorksTwoActivity.launch(mContext, mBundle);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }


    /**
     * Pull-to-refresh only shows the indicator and ends it after 1000 ms; no request is made.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Nothing is scheduled once the pager reports the last page.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }

}
