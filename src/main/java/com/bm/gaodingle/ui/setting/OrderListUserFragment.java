/*
 * Fills the user-side page of the order list with locally built rows and routes the buttons on
 * those rows. initView finds the refresh layout and the RecyclerView, then calls initData before
 * initAdapter, so the adapter is created over a full list. Pull-to-refresh and load-more each
 * close their animation after one second, and load-more is declined when pager reports its last
 * page. OrderListUserAdapter reports button taps to onWuliuClick, which opens DesignerPayAc or a
 * dialog depending on the code string.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.base.BaseFragment;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.OrderListUserAdapter;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class OrderListUserFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, OrderListUserAdapter.OnClick {

    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    Pager pager = new Pager(10);

    /**
     * The same eight labels are copied into the child list of each row.
     */
    String content[] = {"韩式", "古典", "条纹格子", "红色", "绣花工艺",
            "床品印花", "半年内", "20-40岁"};
    private OrderListUserAdapter adapter;
    private ArrayList<BaseBean> mDataList = new ArrayList<BaseBean>();

    public static OrderListUserFragment getInstance(String mTitle) {
        OrderListUserFragment fragment = new OrderListUserFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.paymentorder_child, viewGroup, false);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void initView(View parentView) {
        mRefreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_list);
        initData();
        initAdapter();
    }

    /**
     * Creates 4 rows with 8 children each (32 in total), one new BaseBean per label per row, all
     * starting with isSelect false. Each row owns its own children, so changing isSelect in one
     * row does not affect another row.
     */
    private void initData() {
        for (int i = 0; i < 4; i++) {
            BaseBean bean = new BaseBean();
            for (int j = 0; j < content.length; j++) {
                BaseBean child = new BaseBean();
                child.designStyleName = content[j];
                child.isSelect = false;
                bean.mBaseBeen.add(child);
            }
            mDataList.add(bean);
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Gives a 10dp transparent vertical gap between rows, not a visible divider line.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));
        // The raw List cast lets the BaseBean list reach the adapter constructor.
        adapter = new OrderListUserAdapter(R.layout.user_order_item_child, (java.util.List) mDataList, getContext());
        mRecyclerView.setAdapter(adapter);
        // Registers this fragment to receive onWuliuClick from the row buttons.
        adapter.setOnClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Refresh and load-more callbacks come back to the methods below. The holder's true
        // argument turns on its load-more footer.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
    }

    @Override
    public void onClickRetry() {
        // When offline, only a toast appears. The progress view shows only when refresh is
        // actually called.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_error);
        } else {
            showProgressView();
            refresh();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    private void refresh() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After 1000 ms the refresh animation stops, and mDataList is left unchanged.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false keeps the layout from entering load-more. Returning true shows the
        // footer until endLoadingMore runs one second later.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onWuliuClick(int position, String str) {
        // "1" goes to DesignerPayAc and "2" shows the dialog. Every other code does nothing,
        // including null, since the literal is the receiver of equals.
        if ("1".equals(str)) {
            DesignerPayAc.goActivity(getContext());
        } else if ("2".equals(str)) {
            initDialog();
        }
    }

    private void initDialog() {
        // The dialog uses mActivity and the BackDialog style, with outside touches disabled, so
        // only tv_add or tv_finish closes it, and both just cancel it.
        final Dialog jyDialog = new Dialog(mActivity, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu);

        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();

            }
        });
        Window window = jyDialog.getWindow();
        // The width is applied to the window attributes before show: the display width minus 80dp.
        // For example, a 1080 px display with dp2px(80) at 240 gives 840 px.
        window.getAttributes().width = mActivity.getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }
}
