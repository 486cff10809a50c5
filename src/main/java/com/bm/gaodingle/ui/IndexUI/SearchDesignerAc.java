/*
 * A search screen that lists designers whose nickname matches a key and loads them page by page
 * into a pull-to-refresh list. The key comes from the launch extras or from the Enter key in
 * et_key. Both routes go through reFreshData, which resets the pager and the shared list before
 * getGdlUserSellerPersonList requests a page. The callback appends the rows, hands the list to the
 * adapter and switches the progress layout between content, empty and error. Load-more requests
 * the next page until the pager reports the last page.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.DesignerModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.SearchDesignerAdapter;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.KeyboardUtils;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDesignerAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate {
    private SearchDesignerAdapter adapter;
    Context mContext;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built over this same list, so it is cleared in reFreshData and in page-1
     * responses and appended to per page.
     */
    private ArrayList<DesignerModel> list = new ArrayList<>();
    private ImageView img_left;
    private EditText et_key;
    /**
     * The page size of 10 matches the "pageSize" value sent with every request.
     */
    Pager pager = new Pager(10);
    String[] content = {"韩式", "古典", "半年内", "条纹格子", "红色", "绣花工艺", "床品印花", "20-40岁"};
    /**
     * An empty or null key sends no "nickName" filter, so every designer is listed.
     */
    String strKey = "";
    Bundle bundle;
    /**
     * Holds the running activity so the key listener can hide the soft keyboard; it is set in
     * onCreate and cleared in onDestroy.
     */
    private static SearchDesignerAc intances;
    ProgressFrameLayout progressRelativeLayout;


    public static void goActivity(Context c) {
        Intent intent = new Intent(c, SearchDesignerAc.class);
        c.startActivity(intent);
    }

    /**
     * The bundle's "key" string becomes the initial search key and is shown in et_key.
     */
    public static void goActivity(Context c, Bundle b) {
        Intent intent = new Intent(c, SearchDesignerAc.class);
        intent.putExtras(b);
        c.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_work);

        mContext = SearchDesignerAc.this;
        intances = SearchDesignerAc.this;
        bundle = getIntent().getExtras();
        // Started without extras: search with an empty key
        if (bundle != null) {
            // If the extras have no "key", getString gives null; TextUtils.isEmpty treats null
            // like empty, so no filter is sent.
            strKey = bundle.getString("key");
        }
        initView();
    }

    private void initView() {
        et_key = (EditText) findBy(R.id.et_key);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        img_left = (ImageView) findBy(R.id.img_left);
        img_left.setOnClickListener(this);
        initData();
        initAdapter();
        et_key.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of Enter runs a search, so one key press starts one request;
                // returning true consumes the event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.hideSoftInput(intances);
                    strKey = et_key.getText().toString().trim();
                    reFreshData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        et_key.setText(strKey);
        reFreshData();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10),
                ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new SearchDesignerAdapter(R.layout.item_search_designer_two, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens the designer's showreel only when both AppUtils checks pass;
                // otherwise it does nothing.
                if (!AppUtils.isPower(mContext)) {
                    return;
                }
                if (!AppUtils.isDesigner(mContext)) {
                    return;
                }
                Bundle b = new Bundle();
                // The position indexes the same list the adapter shows, so the id belongs to the
                // row tapped.
                b.putString("designerId", list.get(position).userId);
                ShowreelAc.goActivity(mContext, b);
            }
        });
        mRefreshLayout.setDelegate(SearchDesignerAc.this);
        // The second argument turns on the load-more footer that calls
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder moocStyleRefreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(moocStyleRefreshViewHolder);
    }

    private void reFreshData() {
        // The pager is reset before the fetch so that the request asks for the first page.
        pager.setFirstPage();
        list.clear();
        getGdlUserSellerPersonList();
    }

    private void getGdlUserSellerPersonList() {
        // Records the pager generation at send time so the callback can drop responses to an
        // earlier search.
        final int seq = pager.generation();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(strKey))
            map.put("nickName", strKey);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlUserSellerPersonList(mContext, map,
                new ServiceCallback<CommonResult<DesignerModel>>() {
                    @Override
                    public void done(int i, CommonResult<DesignerModel> commonResult) {
                        // A response sent before the latest reFreshData belongs to an earlier search.
                        if (seq != pager.generation()) return;
                        // A first-page response replaces the list contents instead of appending to
                        // them.
                        if (pager.nextPage() == 1) list.clear();
                        if (commonResult.data != null && commonResult.data.result.size() > 0) {
                            // The pager advances only when rows came back, so after page 1 returns
                            // 10 rows the next load-more requests page 2.
                            pager.setCurrentPage(pager.nextPage(), commonResult.data.result.size());
                            list.addAll(commonResult.data.result);
                        }
                        adapter.setNewData(list);
                        // A null data field counts as a failure and shows the error view; data
                        // with no rows shows the empty view.
                        if (commonResult.data != null) {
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
                    public void error(String s) {
                        // The list is left as it is; the error button reruns reFreshData from page
                        // 1 with the current key.
                        progressRelativeLayout.showError(R.drawable.http_error,
                                "获取失败", "", "点击获取", errorClickListener);
                    }
                });
    }

    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1-second delay a new first-page request starts and the refresh indicator is
        // ended at once, without waiting for the response.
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
        // Returning false tells the layout not to show loading more; true makes it show the footer
        // until endLoadingMore runs.
        if (pager.isLastPage())
            return false;
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getGdlUserSellerPersonList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the closed activity is no longer held.
        intances = null;
    }
}
