/*
 * Lists design styles with their requirement counts in a RecyclerView, filled by a server request
 * with no parameters. One list instance is shared with the adapter, and each successful request
 * clears and refills it. Tapping a row opens DemandListAc for that style, but only when
 * AppUtils.isPower allows it. Pull-to-refresh and load-more both rerun the same full request after
 * a one-second delay, since no paging values are sent.
 */
package com.bm.gaodingle.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseFragment;
import com.bm.entity.DesignerFindEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DesignerDiscoverFmAdapter;
import com.bm.gaodingle.ui.demand.DemandListAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.NetworkUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignerDiscoverFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";

    /**
     * Shared with the adapter, so the positions in the click listener index straight into it.
     */
    private ArrayList<DesignerFindEntity> list = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ImageView img_left;

    private DesignerDiscoverFmAdapter adapter;



    // 下拉刷新
    BGARefreshLayout mRefreshLayout;
    Pager pager = new Pager(10);

    @Override
    public View createView(LayoutInflater inflater, ViewGroup containerFL, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_designer_discover, containerFL, false);
    }

    @Override
    public void initView(View parentView) {
        mRefreshLayout = (BGARefreshLayout) parentView.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_list);
        // The request callback calls adapter.setNewData, and adapter is only assigned in
        // initAdapter right after this call.
        initData();
        initAdapter();
    }

    /**
     * 设计风格
     */

    private void initData() {
        // The map stays empty, so every call fetches the whole list with no page or filter values.
        HashMap<String, String> map = new HashMap<>();
        UserManager.getInstance().getGdlDesignStyleDictionayGetStyleAndrequirementCount(getActivity(), map, new ServiceCallback<CommonListResult<DesignerFindEntity>>() {
            @Override
            public void done(int code, CommonListResult<DesignerFindEntity> result) {

                // An empty result leaves the previous rows on screen; result.data is assumed
                // non-null.
                if (result.data.size() > 0) {

                    list.clear();
                    list.addAll(result.data);
                    adapter.setNewData(list);

                }

            }

            @Override
            public void error(String msg) {

                Toasty.normal(getContext(), msg).show();

            }
        });
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // A transparent 10 dp divider acts as spacing between rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(getContext(), R.color.transparent)));

        adapter = new DesignerDiscoverFmAdapter(R.layout.item_designer_discover_fm, list, getContext());//数据显示适配
        mRecyclerView.setAdapter(adapter);

        /**
         * 在这个地方设置了跳转的地方
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // When isPower returns false, the tap is ignored.
                if (!AppUtils.isPower(getContext())) return;

                Bundle bundle = new Bundle();
                bundle.putString("designStyleId", list.get(position).designStyleDictionayId);
                DemandListAc.goActivity(getContext(), bundle);


            }
        });

        mRefreshLayout.setDelegate(this);//委托模式的设计 这里实现了一个接口
        // The true argument enables the load-more footer of this refresh view holder.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(viewHolder);

    }

    @Override
    public void onClickRetry() {
        // With a network, the progress view is shown before refresh(); without one, only the
        // network_error toast appears.
        if (NetworkUtils.isConnected()) {
            showProgressView(); // 请求网络的时候进行显示

            refresh();

        } else ToastUtils.showShort(R.string.network_error);
    }

    private void refresh() {

    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected void onLazyLoad() {

    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After one second the list request is started and the refresh header closes at once,
        // without waiting for the response.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {

        // Both paths return false; when the pager is not on its last page, the same unpaged list
        // is requested again after one second and the footer closes.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
            initData();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }
}
