package com.bm.gaodingle.ui.IndexUI;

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
import com.bm.entity.DesignerModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ZanDesignerAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 超赞设计师列表
 */
public class ZanDesignerAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    Context mContext;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private ZanDesignerAdapter adapter;
    Pager pager = new Pager(10);
    private ArrayList<DesignerModel> list = new ArrayList<>();

    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, ZanDesignerAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zan_designer);
        mContext = this;
        mToolbarLayout.setTitleTxt("超赞设计师");
        mRefreshLayout = findBy(R.id.rl_modulename_refresh);
        progressRelativeLayout = findBy(R.id.progress);
        RecyclerView recyclerView = findBy(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new ZanDesignerAdapter(R.layout.item_zan_designer, list, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 带 bundle 的入口会标记"从设计师列表进入"，详情页的"其他设计师"就只是返回这里
                Bundle b = new Bundle();
                b.putString("id", list.get(position).goodDesignerId);
                DesignerInfoAc.goActivity(mContext, b);
            }
        });
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
        reFreshData();
    }

    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getGoodDesignerList();
    }

    /**
     * 分页获取超赞设计师
     */
    private void getGoodDesignerList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        if (pager.nextPage() == 1) progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlGoodDesignerGoodDesignerList(mContext, map, new ServiceCallback<CommonResult<DesignerModel>>() {
            @Override
            public void done(int code, CommonResult<DesignerModel> result) {
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                if (result.data != null && result.data.result != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                if (list.size() > 0) {
                    progressRelativeLayout.showContent();
                } else {
                    progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                }
            }

            @Override
            public void error(String errstr) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reFreshData();
                    }
                });
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reFreshData();
        mRefreshLayout.endRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (pager.isLastPage()) {
            return false;
        }
        getGoodDesignerList();
        mRefreshLayout.endLoadingMore();
        return false;
    }
}
