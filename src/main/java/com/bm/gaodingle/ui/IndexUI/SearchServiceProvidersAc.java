/*
 * Runs a paged search of seller companies and shows the results in a list with pull-down refresh
 * and load-more. A search can start from the optional "key" extra, from Enter in the search box,
 * from pulling down or from the error view's retry button. Each of these calls reFreshData, which
 * resets the pager and the list and then calls getGdlUserSellerCompanyList, while load-more calls
 * that request method directly to append the next page. The Pager, the list shared with the
 * adapter and strKey are the state every path reads. Tapping a result opens that company user's
 * home page, but only when both AppUtils checks pass.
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
import com.bm.entity.ServiceProvidersModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.SearchServiceProviderAdapter;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.KeyboardUtils;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件名：查找界面
 */
public class SearchServiceProvidersAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{

    Context mContext;

    private RecyclerView mRecyclerView;

    BGARefreshLayout mRefreshLayout;

    private ImageView img_left;

    ProgressFrameLayout progressRelativeLayout;

    private EditText et_key;

    /**
     * The same list instance backs the adapter and is passed to setNewData, so clearing or
     * appending here changes what the adapter shows.
     */
    private ArrayList<ServiceProvidersModel> list = new ArrayList<>();
    private SearchServiceProviderAdapter adapter;
    /**
     * Built with 10, the same page size each request sends as pageSize.
     */
    Pager pager = new Pager(10);
    Bundle bundle;
    /**
     * Current search text, where empty or null means the request carries no companyName filter.
     */
    String strKey = "";

    public static void goActivity(Context context) {
        Intent it = new Intent(context, SearchServiceProvidersAc.class);
        context.startActivity(it);
    }

    /**
     * A "key" string in the bundle prefills the search box and becomes the first query.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent it = new Intent(context, SearchServiceProvidersAc.class);
        it.putExtras(bundle);
        context.startActivity(it);
    }

    /*********重写方法*********************************************************************************************************************************************/
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_work);
        mContext = this;
        intances = this;
        // A bundle without "key" gives a null strKey, which TextUtils.isEmpty later treats the
        // same as an empty one.
        bundle = getIntent().getExtras();
        // 无参启动时没有 extras
        strKey = bundle != null ? bundle.getString("key") : "";
        initView();
    }

    private void initView() {
        et_key = (EditText) findBy(R.id.et_key);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        img_left = (ImageView) findBy(R.id.img_left);
        img_left.setOnClickListener(this);
        // initData sends the first request before initAdapter runs, and the done callback calls
        // adapter.setNewData, so the adapter must exist before any response is handled.
        initData();
        initAdapter();
        et_key.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter searches, so the matching key-up does not send a
                // second request; returning true consumes Enter, and other keys fall through to
                // the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Uses the static instance reference, which onDestroy clears.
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


    /**
     * 功能：清空数据 刷新数据
     * 方法名：reFreshData
     */
    private void reFreshData() {
        // Resetting to the first page and clearing the list first makes the next request fetch
        // page one and replace the shown results instead of appending to them.
        pager.setFirstPage();
        list.clear();
        getGdlUserSellerCompanyList();
    }


    /**
     * 功能：供应商列表服务
     * 方法名：getGdlUserSellerCompanyList
     */
    private void getGdlUserSellerCompanyList() {
        // Captured before the request is sent so the callback can compare it with the pager's
        // generation when the response arrives.
        final int seq = pager.generation();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(strKey)) {
            map.put("companyName", strKey);
        }
        // The page index is the pager's next page, the same value the callback later passes to
        // setCurrentPage with the returned item count.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", 10 + "");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlUserSellerCompanyList(mContext, map, new ServiceCallback<CommonResult<ServiceProvidersModel>>() {
            @Override
            public void done(int status, CommonResult<ServiceProvidersModel> result) {
                // A response sent before the latest reFreshData belongs to an earlier search.
                if (seq != pager.generation()) return;
                // On page one the list is cleared again, so a first-page response replaces the
                // results instead of appending to them.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty page advances the pager, and an empty page adds nothing and
                // leaves the pager as it was.
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // A null data object counts as a failure and shows the retry error view. A
                // non-null one shows the empty view only when nothing has been loaded at all, so a
                // second page of zero items after ten loaded items still shows those ten.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "\u6682\u65e0\u6570\u636e", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "\u83b7\u53d6\u5931\u8d25", "", "\u70b9\u51fb\u83b7\u53d6", errorClickListener);
                }
            }

            @Override
            public void error(String msg) {
                // Request failures show the same error view, and its button restarts the search
                // from page one.
                progressRelativeLayout.showError(R.drawable.http_error, "\u83b7\u53d6\u5931\u8d25", "", "\u70b9\u51fb\u83b7\u53d6", errorClickListener);
            }
        });
    }

    /**
     * Retry restarts from page one with the current strKey.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    /**
     * 功能：初始化数据源和适配器
     * 方法名：initAdapter
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext)); //创建默认的线性字段
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new SearchServiceProviderAdapter(R.layout.item_search_service_provider, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps do nothing unless both AppUtils checks pass for the current context.
                    if (!AppUtils.isPower(mContext)){
                        return;
                    }
                    if (!AppUtils.isDesigner(mContext)) {
                        return;
                    }
                    Bundle bd = new Bundle();
                    // position indexes list directly because the adapter was built on that same
                    // list.
                    bd.putString("userId",list.get(position).userId); //传参
                    HisHomePageAc.goActivity(mContext,bd);
                }
        });

        // 设置下拉刷新和加载更多的监听
        mRefreshLayout.setDelegate(this);
        // 创建下拉刷新头和加载更多尾
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        // 设置下拉刷新和加载更多的样式
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 功能：点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                // The back image closes the search screen.
                finish();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1000 ms delay the search restarts from page one; endRefreshing runs right after
        // the request is sent, so the header closes while the loading view is shown.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在这里加载最新数据
                reFreshData();
                mRefreshLayout.endRefreshing();  // 结束下拉刷新
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false when the pager reports the last page tells the layout there is nothing
        // more to load.
        if (pager.isLastPage()) {
            return false;
        }
        // The next page is requested without reFreshData, so its results are appended to list.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在这里加载更多数据
                getGdlUserSellerCompanyList();
                mRefreshLayout.endLoadingMore();  // 结束加载更多
            }
        }, 1000);
        return true;
    }

    /**
     * Static reference used only so the key listener can hide the keyboard, and cleared in
     * onDestroy so the destroyed activity is no longer reachable through it.
     */
    private static SearchServiceProvidersAc intances;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        intances = null;
    }
}
