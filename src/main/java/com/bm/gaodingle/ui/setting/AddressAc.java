/*
 * Shows the signed-in user's delivery addresses in a paged, pull-to-refresh list, and lets the
 * user add, edit, delete or mark one as default. Every resume and every pull-down calls
 * reFreshData, which resets the pager and the shared list; getGdlOpusOpusSearchList then fetches a
 * page of ten into list, the same object the adapter was built with. Row actions arrive through
 * click(), which records the row in index, and delete and set-default later read list.get(index).
 * When launched with type AddBillingAc or DesignerPayAc, tapping a row sends that address back to
 * the caller.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.AddressEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.AddressListAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressAc extends BaseActivity implements View.OnClickListener, AddressListAdapter.ItemClick, BGARefreshLayout.BGARefreshLayoutDelegate {
    RelativeLayout rl_add_address;
    RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;
    BGARefreshLayout mRefreshLayout;
    private AddressListAdapter adapter;
    /**
     * Single backing list shared with the adapter; it is always cleared and refilled in place,
     * never replaced, so the adapter keeps pointing at the same object.
     */
    private List<AddressEntity> list = new ArrayList<>();
    /**
     * Ten rows per page, matching the pageSize sent with each request; its state decides whether a
     * response clears the list and whether load-more may run.
     */
    Pager pager = new Pager(10);
    Context mContext;
    /**
     * Retry action for the error view; it restarts from the first page rather than repeating only
     * the page that failed.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AddressAc.class));
    }

    /**
     * The bundle's "type" string is read later when a row is tapped, to decide whether the chosen
     * address is returned as a result.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddressAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_address);
        mContext = this;
        // Data is not requested here because onResume, which always follows onCreate, calls
        // reFreshData.
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("收货地址");
        rl_add_address = (RelativeLayout) findBy(R.id.rl_add_address);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        rl_add_address.setOnClickListener(this);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows addresses added or edited in AddAddressAc once the user
        // comes back.
        reFreshData();
    }

    private void reFreshData() {
        // Order matters: the pager is reset before the fetch so the request asks for the first
        // page, and the list is emptied and the adapter notified first so old rows are not shown
        // while the request runs.
        pager.setFirstPage();
        list.clear();
        adapter.notifyDataSetChanged();
        getGdlOpusOpusSearchList();
    }

    /**
     * 进入页面获取数据
     */
    private void getGdlOpusOpusSearchList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // Asks for the pager's next page; after setFirstPage that is the first page, and each
        // non-empty response moves it on.
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", 10 + "");
        UserManager.getInstance().getGdlAddressAddressList(mContext, params, new ServiceCallback<CommonListResult<AddressEntity>>() {
            @Override
            public void done(int t, CommonListResult<AddressEntity> result) {
                // A first-page response replaces the rows instead of appending to them.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty page advances the pager, so an empty or null page leaves the
                // next request asking for the same page again.
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
                // A null data field is treated as a failure and shows the retryable error view; a
                // non-null result that leaves the list empty shows the empty view.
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
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Vertical spacing of 10dp in a transparent colour, giving a gap between address cards.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new AddressListAdapter(R.layout.address_item_list, list, mContext);
        adapter.setItemClick(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body only selects when the caller passed one of these two type
                // strings; otherwise it does nothing. Both branches return the address under key
                // data with result code 100001, which the caller has to match.
                if ("AddBillingAc".equals(getIntent().getStringExtra("type"))) {
                    // 将所选地址返回上一页
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) list.get(position));
                    setResult(100001, intent);
                    finish();
                } else if ("DesignerPayAc".equals(getIntent().getStringExtra("type"))) {
                    // 将所选地址返回上一页
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) list.get(position));
                    setResult(100001, intent);
                    finish();
                }
            }
        });
        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer that drives
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address:  // 添加收货地址
                Bundle bundle = new Bundle();
                // Add mode is sent as type "02"; editing in click() sends "01" together with the
                // address under data.
                bundle.putString("type", "02");
                AddAddressAc.launch(this, bundle);
                break;
        }
    }

    /**
     * Row whose action button was last used; click() sets it before delete or set-default reads
     * list.get(index). It stays -1 until the first row action.
     */
    int index = -1;

    @Override
    public void click(int position, String type) {
        index = position;
        // type comes from AddressListAdapter: 1 edits, 2 opens a confirmation dialog that is given
        // handler and the code 1, 3 sets the default; other values are ignored.
        if ("1".equals(type)) {
            // 编辑
            Bundle bundle = new Bundle();
            bundle.putString("type", "01");
            bundle.putSerializable("data", list.get(position));
            AddAddressAc.launch(mContext, bundle);
        } else if ("2".equals(type)) {
            // 删除
            DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要删除该收货地址？");
        } else if ("3".equals(type)) {
            // 设置默认地址
            editDefaultAddress();
        }
    }

    /**
     * 编辑默认地址
     */
    private void editDefaultAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("addressId", list.get(index).addressId);
        // isDefault 1 marks this address as default; on success the list reloads from the first
        // page so every row shows the server's current default flag.
        params.put("isDefault", "1");
        showProgressDialog();
        UserManager.getInstance().getGdlAddressEditDefaultAddress(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int t, StringResult result) {
                dismissProgressDialog();
                reFreshData();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * Handles the delete dialog's message on the main thread; what 1 starts deleting the row at
     * index.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 删除
                detelAddress();
            }
        }
    };

    /**
     * 删除
     */
    private void detelAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("addressId", list.get(index).addressId);
        showProgressDialog();
        UserManager.getInstance().getGdlAddressDetelAddress(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int t, StringResult result) {
                dismissProgressDialog();
                // Removes the row locally instead of reloading, using index as it was when the
                // dialog opened; the pager is left unchanged.
                list.remove(index);
                adapter.setNewData(list);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    //下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Waits 1000 ms before reloading; endRefreshing runs as soon as the request is sent, not
        // when its response arrives.
        mRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that nothing more can be loaded once the pager reports
        // the last page.
        if (pager.isLastPage()) {
            return false;
        }
        //加载更多
        mRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Fetches the page after the last non-empty one and appends it, because the
                // first-page clear does not apply; the footer closes as soon as the request is
                // sent.
                getGdlOpusOpusSearchList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }
}
