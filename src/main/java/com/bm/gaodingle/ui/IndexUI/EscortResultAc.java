package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.Copyright;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.EscortResultAdapter;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class EscortResultAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    Context mContext;
    private RecyclerView mRecyclerView;
    private EscortResultAdapter adapter;
    private ArrayList<Copyright> mDataList = new ArrayList<>();
    private TextView tv_dj;
    private EditText et_key;
    /**
     * This page size must match the pageSize value of 10 sent in getCopyrightList.
     */
    Pager pager = new Pager(10);
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    String strKey = "";
    private LinearLayout ll_data;
    private LinearLayout ll_nodata;
    Bundle bundle;
    private TextView tv_seach;

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, EscortResultAc.class);
        mContext.startActivity(intent);
    }

    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, EscortResultAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_escort_result);
        mContext = this;
        mToolbarLayout.setTitleTxt("镖局");
        initView();
    }

    private void initView() {
        bundle = getIntent().getExtras();
        strKey = bundle.getString("key");
        tv_seach = (TextView) findViewById(R.id.tv_seach);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        tv_dj = (TextView) findBy(R.id.tv_dj);
        et_key = (EditText) findBy(R.id.et_key);
        ll_nodata = (LinearLayout) findBy(R.id.ll_nodata);
        ll_data = (LinearLayout) findBy(R.id.ll_data);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        tv_dj.setOnClickListener(this);
        tv_seach.setOnClickListener(this);

        et_key.setText(strKey);

        // The first request starts before initAdapter runs, which is why reFreshData checks the
        // adapter for null.
        reFreshData();
        initAdapter();
    }

    /**
     * Resets paging to the first page and empties the list before fetching, so rows from an old
     * key are not mixed with the new ones.
     */
    private void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getCopyrightList();
    }

    private void getCopyrightList() {
        HashMap<String, String> param = new HashMap<String, String>();
        // Asks for the pager's next page, so each load-more call moves one page further.
        param.put("pageIndex", pager.nextPageToStr());
        param.put("pageSize", "10");
        param.put("key", strKey);
        showProgressDialog();
        UserManager.getInstance().getCopyrightList(mContext, param, new ServiceCallback<CommonResult<Copyright>>() {
            @Override
            public void done(int resultCode, CommonResult<Copyright> result) {
                dismissProgressDialog();

                // A first-page response clears the list again, so a refresh never keeps rows from
                // before it.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                // Only a non-empty page advances the pager, recording its size; an empty or null
                // page leaves paging where it was.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    mDataList.addAll(result.data.result);
                }
                // setNewData gets the same list object the adapter was built with, refreshing the
                // rows.
                adapter.setNewData(mDataList);
                progressRelativeLayout.showContent();

                // Panels switch only when data came back; a null result leaves them as they were.
                // Example: a first page with 0 rows leaves the list empty, so the no-data panel
                // shows.
                if (result.data != null) {
                    if (mDataList.size() > 0) {
                        ll_data.setVisibility(View.VISIBLE);
                        ll_nodata.setVisibility(View.GONE);
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        ll_data.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(String errMsg) {
                // Errors only close the dialog; the list and panels stay as they were.
                dismissProgressDialog();
            }
        });
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new EscortResultAdapter(R.layout.item_escort_result, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // This activity handles the layout's refresh and load-more callbacks.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dj:
                if (!AppUtils.isCompanyChild(mContext))
                    return;
                CopyrightApplicationAc.goActivity(mContext);
                break;
            case R.id.tv_seach:
                // Takes the edited keyword and restarts from page one.
                strKey = et_key.getText().toString().trim();
                reFreshData();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay the list is reset and refetched; the refresh indicator ends
        // right after the request is sent, while the progress dialog covers the wait.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load; otherwise the next page
        // is fetched after one second and true lets the loading indicator run.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCopyrightList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }
}
