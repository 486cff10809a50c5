/*
 * Shows the signed-in user's wallet: three summary amounts, a paged list of wallet transactions
 * with pull-to-refresh and load-more, and buttons for recharge, withdrawal and payment-password
 * setup. onCreate sets the layout, and initToolBar binds the views and click handlers, then
 * requests the summary, sends the first-page request for the list and builds the adapter. The
 * summary comes from getWalletInfo, and the list from getWalletDetail, whose rows sit one level
 * deeper in the response than in the other list screens. An event with key refresh_RechargeAc
 * reloads both. The withdrawal screen receives the available amount as currently displayed.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.IntegralRecordEntity;
import com.bm.entity.User;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyWalletListAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *我的钱包
 */

public class MyWalletAc extends BaseActivity implements View.OnClickListener ,BGARefreshLayout.BGARefreshLayoutDelegate {
    private LinearLayout ll_zfmm;
    /**
     * Transaction rows shared by reference with the adapter; clearing or appending here changes
     * what the list shows.
     */
    private List<IntegralRecordEntity> list = new ArrayList<>();
    private MyWalletListAdapter adapter;
    ProgressFrameLayout progressRelativeLayout;
    RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    TextView tv_cz;
    TextView tv_tx;
    TextView tv_czje;
    TextView tv_djje;
    TextView tv_ye;
    TextView tv_title;
    /**
     * Paging state for 10-row requests, matching the pageSize sent with each detail call.
     */
    Pager pager = new Pager(10);
    Context mContext;
    /**
     * Filled only when the payment-password row is tapped, from the user held by AppInitManager at
     * that moment.
     */
    User user;
    /**
     * Retry from the error view reloads only the transaction list from page 1; the summary figures
     * are not re-requested.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //页面点击事件
            reFreshData();
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_wallet);
        mContext = this;
        initToolBar();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // A matching event reloads the summary figures and restarts the list from its first page.
        if (event.getKey().equals("refresh_RechargeAc")) {
            getWalletInfo();
            reFreshData();
        }
        // Every event, matching or not, is still passed on to BaseActivity.
        super.onMessageEvent(event);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("我的钱包");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_cz = findBy(R.id.tv_cz);
        tv_tx = findBy(R.id.tv_tx);
        ll_zfmm = findBy(R.id.ll_zfmm);
        tv_djje = findBy(R.id.tv_djje);
        tv_czje = findBy(R.id.tv_czje);
        tv_ye = findBy(R.id.tv_ye);
        tv_title = findBy(R.id.tv_title);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView.setNestedScrollingEnabled(false);
        tv_cz.setOnClickListener(this);
        tv_tx.setOnClickListener(this);
        ll_zfmm.setOnClickListener(this);
        tv_ye.setFocusable(true);
        tv_ye.setFocusableInTouchMode(true);
        // The summary and list requests are sent independently, so either may finish first.
        getWalletInfo();
        reFreshData();
        initAdapter();
    }

    public void getWalletInfo() {
        HashMap<String, String> mheadParams = new HashMap<String, String>();
        mheadParams.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, mheadParams, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int tag, CommonResult<WalletEntity> result) {
                // With null data the three figures keep whatever text they already show.
                if (result.data != null) {
                    // Each figure goes to its own view: walletMoney to tv_ye, totalFreezeMoney to
                    // tv_djje, availableMoney to tv_czje. The withdrawal button later reads
                    // tv_czje.
                    tv_ye.setText(getNullDataInt(result.data.walletMoney));
                    tv_djje.setText(getNullDataInt(result.data.totalFreezeMoney));
                    tv_czje.setText(getNullDataInt(result.data.availableMoney));
                }
            }

            @Override
            public void error(String message) {
                // Summary failures only show a toast and leave the list area untouched.
                Toasty.normal(mContext, message).show();
            }
        });
    }

    //刷新数据
    private void reFreshData() {
        // Resetting the pager makes the next getWalletDetail ask for page 1 again.
        pager.setFirstPage();
        list.clear();
        getWalletDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 钱包明细接口
     */
    private void getWalletDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // The page asked for is the one the pager reports as next: page 1 after a reset, and later
        // pages only after earlier ones returned rows.
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        // The loading view is shown for every list request, including load-more.
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getWalletGetWalletDetail(mContext, params, new ServiceCallback<CommonResult<IntegralRecordEntity>>() {
            @Override
            public void done(int tag, CommonResult<IntegralRecordEntity> result) {
                // A first-page response replaces rows already held instead of appending to them.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Rows come from data.result, not from data directly.
                if (result.data != null && result.data.result.size() > 0) {
                    // The pager only advances when rows arrive, so an empty page leaves it in
                    // place and the next load-more asks for the same index.
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // Content versus empty is judged on the whole list. For example, a second page
                // with no rows after a first page of 10 still leaves 10 rows and keeps content
                // shown.
                if (result.data != null) {
                    if (list.size() > 0) {
                        tv_title.setVisibility(View.VISIBLE);
                        progressRelativeLayout.showContent();
                    } else {
                        // tv_title stays hidden while no rows are held, and shows again once a
                        // later load returns rows.
                        tv_title.setVisibility(View.GONE);
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    // Null data gets the same retry view as a failed request.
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
        // Vertical list with a 10 dp transparent divider that only adds spacing.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 添加分割线：使用自定义的分割线类
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10),
                ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new MyWalletListAdapter(R.layout.mywallet_item_list, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRefreshLayout.setDelegate(this);
        // The true argument enables the load-more footer that calls
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only the list is refreshed here, not the summary figures. endRefreshing runs right after
        // the request is sent, 1000 ms after the pull.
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
        // Returning false keeps the layout out of the loading-more state once the pager reports
        // the last page.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is not cleared, so the response is appended to the rows already shown.
                getWalletDetail();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_zfmm:
                //支付密码
                user = AppInitManager.getInstance().getUser();
                if (user != null) {
                    // A havePayPassword value of "0" opens the set-password screen with its title
                    // text. Any other value opens the change screen, and nothing happens when no
                    // user is held.
                    if ("0".equals(user.havePayPassword)) {
                        InsertPwdAc.launch(mContext, "设置支付密码");
                    } else {
                        UpdatePayPwdAc.launch(mContext);//修改支付密码
                    }
                }
                break;
            case R.id.tv_cz:
                //充值
                if (!AppUtils.isCompanyChild(mContext)) return;//判断是普通用户还是子点企业
                // Reached only when AppUtils.isCompanyChild returns true; otherwise the tap is
                // ignored.
                RechargeAc.launch(this);
                break;
            case R.id.tv_tx:
                //提现
                if (!AppUtils.isCompanyChild(mContext)) return;//判断是普通用户还是子点企业
                Bundle bundle = new Bundle();
                // The withdrawal screen gets the trimmed text in tv_czje, which is the last
                // availableMoney a summary call displayed, or the layout's initial text if none
                // has succeeded yet.
                bundle.putString("availableMoney", tv_czje.getText().toString().trim());
                WithdrawalsAc.launch(this, bundle);
                break;
        }
    }
}
