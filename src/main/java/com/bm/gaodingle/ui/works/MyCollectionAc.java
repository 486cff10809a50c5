/*
 * Lists design topics in one of two modes chosen by the "type" extra: "MyCollection" loads the
 * signed-in user's collected topics, and any other value or no extras loads newly added topics.
 * Both modes share the pager, the list and the adapter; reFreshData and the load-more handler pick
 * the request by strType, and both callbacks fill the list the same way and switch the
 * ProgressFrameLayout between loading, content, empty and error views. Tapping a row opens
 * WorkListAc for that topic, and the adapter's collect button calls click, which adds or cancels a
 * collection and updates that row in place.
 */
package com.bm.gaodingle.ui.works;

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
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.FindEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DiscoListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏；新上主题
 */

public class MyCollectionAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, DiscoListAdapter.ItemClick {

    Context mContext;

    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    private RecyclerView mRecyclerView;


    private DiscoListAdapter adapter;
    /**
     * Shared with DiscoListAdapter, so positions reported by the adapter index into this list, and
     * rows must be changed here before the adapter is notified.
     */
    private ArrayList<FindEntity> list = new ArrayList<FindEntity>();
    Pager pager = new Pager(10);

    /**
     * Stays empty when no extras are given, which selects the new-topics mode at every place
     * strType is compared.
     */
    String strType = "";
    Bundle bundle;

    /**
     * Starts the screen without extras, so bundle stays null and the screen opens in new-topics
     * mode.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, MyCollectionAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MyCollectionAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_collection);
        mContext = this;
        bundle = getIntent().getExtras();
        // goActivity(Context) starts this screen without extras
        if (bundle != null) {
            strType = bundle.getString("type");
        }
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        // Only the title depends on the mode here; both branches load the first page the same way.
        if ("MyCollection".equals(strType)) {
            mToolbarLayout.setTitleTxt("我的收藏");
            reFreshData();
        } else {
            mToolbarLayout.setTitleTxt("新上主题");
            reFreshData();
        }

        initAdapter();
    }

    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        // The mode check is repeated so that pull-to-refresh and the error retry reload the same
        // kind of list the screen was opened with.
        if ("MyCollection".equals(strType)) {
            personTopicCollectionList();
        } else {
            newPersonDesignTopicList();
        }
    }

    private void personTopicCollectionList() {

        HashMap<String, String> maps = new HashMap<>();
        // Both list requests use the signed-in user's id from AppInitManager rather than a value
        // from the extras.
        maps.put("userId", AppInitManager.getInstance().getUser().userId);
        maps.put("pageIndex", pager.nextPageToStr());
        maps.put("pageSize", "10");

        progressRelativeLayout.showLoading();

        UserManager.getInstance().getGdlCollectionPersonTopicCollectionList(mContext, maps,
                new ServiceCallback<CommonResult<FindEntity>>() {
                    @Override
                    public void done(int i, CommonResult<FindEntity> result) {
                        // When the pending request is for page 1 the list is emptied again, so a
                        // refresh does not keep rows from an earlier response.
                        if (pager.nextPage() == 1) {
                            list.clear();
                        }
                        // The pager is updated with the received row count only when rows arrive;
                        // an empty page changes neither pager nor list.
                        if (result.data != null && result.data.result.size() > 0) {
                            pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                            list.addAll(result.data.result);
                        }
                        adapter.setNewData(list);
                        // Null data counts as a failed load and offers a retry, while non-null
                        // data with an empty list overall shows the empty view.
                        if (result.data != null) {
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
                    public void error(String des) {
                        progressRelativeLayout.showError(R.drawable.http_error,
                                "获取失败", "", "点击获取", errorClickListener);
                    }
                });
    }

    private void newPersonDesignTopicList() {

        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", AppInitManager.getInstance().getUser().userId);
        maps.put("pageIndex", pager.nextPageToStr());
        maps.put("pageSize", "10");

        progressRelativeLayout.showLoading();

        UserManager.getInstance().getGdlPersonDesignTopicNewPersonDesignTopicList(mContext, maps,
                new ServiceCallback<CommonResult<FindEntity>>() {
                    @Override
                    public void done(int i, CommonResult<FindEntity> result) {
                        // Same page handling as the collection callback, so both modes keep the
                        // list and pager in step in the same way.
                        if (pager.nextPage() == 1) {
                            list.clear();
                        }
                        if (result.data != null && result.data.result.size() > 0) {
                            pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                            list.addAll(result.data.result);
                        }
                        adapter.setNewData(list);
                        if (result.data != null) {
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
                    public void error(String des) {
                        progressRelativeLayout.showError(R.drawable.http_error,
                                "获取失败", "", "点击获取", errorClickListener);
                    }
                });
    }

    //错误点击事件
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10),
                ContextCompat.getColor(mContext, R.color.transparent)));

        // 创建Adapter，并指定数据集
        adapter = new DiscoListAdapter(R.layout.dic_item_child, list, mContext, strType);
        // 设置Adapter
        mRecyclerView.setAdapter(adapter);
        // Registers this activity as the adapter's ItemClick receiver, so collect toggles inside a
        // row reach click.
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Only the topic id of the tapped row is passed on to WorkListAc.
                bundle.putString("personDesignTopicId", list.get(position).personDesignTopicId);
                WorkListAc.goActivity(mContext, bundle);
            }
        });
        mRefreshLayout.setDelegate(this);
        // 初始化下拉刷新
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload starts after a one-second delay, and endRefreshing runs right after the
        // request is sent, not when its callback arrives.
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

        // Returning false tells the refresh layout there are no more pages, so no request is
        // posted.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Picks the same request as reFreshData but does not reset the pager or list, so
                // the new page is appended after the rows already shown.
                if ("MyCollection".equals(strType)) {
                    personTopicCollectionList();
                } else {
                    newPersonDesignTopicList();
                }
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * Position of the row whose collect state is being changed; click sets it and both collection
     * requests and their callbacks read it, so it must still point at that row when a callback
     * runs. It stays -1 until the first click.
     */
    int index = -1;

    @Override
    public void click(int position, String isCollect) {
        index = position;
        if ("1".equals(isCollect)) {
            cancelCollection();
        } else {
            addCollection();
        }

    }

    /*
     * 取消收藏
     * 	userId	用户id
	collectionType	收藏类型
	itemsId	被收藏主题id
     * */
    private void cancelCollection() {

        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", AppInitManager.getInstance().getUser().userId);
        if ("MyCollection".equals(strType)) {
            // Both modes send the same topic id and collectionType "3".
            maps.put("itemsId", list.get(index).personDesignTopicId);
            maps.put("collectionType", "3");
        } else {
            maps.put("itemsId", list.get(index).personDesignTopicId);
            maps.put("collectionType", "3");
        }

        showProgressDialog();
        UserManager.getInstance().getGdlCollectionCancelCollection(mContext,
                maps, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int i, StringResult stringResult) {
                        dismissProgressDialog();
                        // In the collection list a cancelled topic is removed and its removal
                        // animated, while in the new-topics list the row stays and only its
                        // isCollection flag becomes "0".
                        if ("MyCollection".equals(strType)) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        } else {
                            list.get(index).isCollection = "0";
                            adapter.notifyItemChanged(index);
                        }
                    }

                    @Override
                    public void error(String des) {
                        dismissProgressDialog();
                        // On failure the row is left as it was and the message from the callback
                        // is shown as a toast.
                        Toasty.normal(mContext, des).show();
                    }
                });
    }

    /*
     * 添加收藏
     * 	userId	用户id
		collectionType	收藏类型
		itemsId	被收藏主题id
     * */
    private void addCollection() {

        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", AppInitManager.getInstance().getUser().userId);
        // Sends the same fields as a cancel, so an add and a cancel request differ only in the
        // endpoint called.
        maps.put("itemsId", list.get(index).personDesignTopicId);
        maps.put("collectionType", "3");


        showProgressDialog();
        UserManager.getInstance().getGdlCollectionAddCollection(mContext,
                maps, new ServiceCallback<StringResult>() {
                    @Override
                    public void done(int i, StringResult stringResult) {
                        dismissProgressDialog();
                        // The row is marked collected only after the request succeeds, and just
                        // that row is redrawn.
                        list.get(index).isCollection = "1";
                        adapter.notifyItemChanged(index);
                    }

                    @Override
                    public void error(String des) {
                        dismissProgressDialog();
                        Toasty.normal(mContext, des).show();
                    }
                });
    }
}
