/*
 * Shows a designer's portfolio as a vertical list of style collections, fetched for the designer
 * id passed in the launch extras, and lets the user bookmark or unbookmark each collection.
 * onCreate reads the id and calls initView, which starts the fetch and then builds the adapter
 * over the same mDataList that the fetch callback later fills. mDataList is the list the adapter,
 * the row click handler and both bookmark callbacks all index into. The index field carries the
 * tapped row from click() to the bookmark callbacks. The pull-to-refresh and load-more gestures
 * only stop their animations after a second.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.ThemeModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ShowreelAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowreelAc extends BaseActivity implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate, ShowreelAdapter.ItemClick {

    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private ShowreelAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared on refresh and again when a first-page
     * response arrives, so it holds one result set at a time.
     */
    private ArrayList<ThemeModel> mDataList = new ArrayList<>();

    ProgressFrameLayout progressRelativeLayout;
    /**
     * Paging state with a page size of 10; reset by reFreshData, advanced in each fetch callback
     * and checked by load-more.
     */
    Pager pager = new Pager(10);

    Context mContext;
    /**
     * Designer user id read from the "designerId" extra and sent as designerUserId.
     */
    String strId = "";
    /**
     * Callers must put a "designerId" string in the bundle, because onCreate reads it straight
     * from the extras.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ShowreelAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_showreel);
        mContext=this;
        strId=getIntent().getExtras().getString("designerId");
        mToolbarLayout.setTitleTxt("作品集");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progressRelativeLayout);

        // The request starts before initAdapter runs, so the adapter is created over the same
        // mDataList that the response callback fills and then re-binds.
        reFreshData();
        initAdapter();
    }

    /**
     * Restarts from the first page: it resets the pager, empties the list and fetches again. The
     * error view's retry button also calls it.
     */
    public void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        getPersonDesignTopicList();
    }

    /**
     * 获取个人风格集-作品集
     *
     */
    private void getPersonDesignTopicList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("designerUserId", strId); //设计师的用户id


        progressRelativeLayout.showLoading();
        UserManager.getInstance().getPersonDesignTopicList(mContext, params, new ServiceCallback<CommonListResult<ThemeModel>>() {

            @Override
            public void done(int i, CommonListResult<ThemeModel> result) {
                // nextPage() both advances the pager and returns a page number; when it returns 1
                // the response is treated as the first page and replaces the list.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                // Rebuilds the rows: the first result item is replaced by a synthetic entry whose
                // count and image URLs come from that item's skillAttachmentList. For example, 4
                // results whose first has 3 attachments give 4 rows: the synthetic row with
                // opusNum "3" and a 3-element imgArray, followed by results 2 to 4.
                if (result.data != null && result.data.size() > 0) {
                    ArrayList<ThemeModel> data = new ArrayList<>();
                    data.addAll(result.data);
                    ThemeModel bean = new ThemeModel();
                    bean.designTopicName="往期作品";
                    bean.opusNum="0";
                    // imgArray is sized even when the attachment list is empty, giving a
                    // zero-length array, which the row-0 click checks before opening the
                    // past-works screen.
                    imgArray = new String[result.data.get(0).skillAttachmentList.size()];
                    if (result.data.get(0).skillAttachmentList.size() > 0) {
                        bean.opusNum=result.data.get(0).skillAttachmentList.size()+"";
                        for (int j = 0; j < result.data.get(0).skillAttachmentList.size(); j++) {
                            imgArray[j]=result.data.get(0).skillAttachmentList.get(j).attachment;
                        }
                    }
                    mDataList.add(bean);
                    // The first result has already been folded into the synthetic row, so it is
                    // dropped rather than shown twice.
                    data.remove(0);
                    mDataList.addAll(data);
                }
                adapter.setNewData(mDataList);

                // A null data field counts as a failure and shows the retry view; a non-null list
                // that leaves mDataList empty shows the empty state instead.
                if (result.data != null) {
                    if (mDataList.size() > 0) {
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
                // A network error shows the same retry view as a null result, and tapping it calls
                // reFreshData.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);

            }
        });
    }

    /**
     * 加载失败时点击重新获取
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        // 列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 分割线
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10.0f), ContextCompat.getColor(mContext, R.color.transparent)));

        adapter = new ShowreelAdapter(R.layout.item_showreel, mDataList,mContext);

        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // When data exists, position 0 is the synthetic entry, so it opens the past-works
                // viewer with the attachment URLs. Any other row opens the work list for that
                // row's personDesignTopicId.
                if(i==0){//往期作品
                    if(imgArray.length>0){
                        bundle.putSerializable("imgArray", imgArray);
                        PastWorkAc.goActivity(mContext,bundle);
                    }

                }else {//风格集作品集
                    bundle.putString("personDesignTopicId", mDataList.get(i).personDesignTopicId);
                    WorkListAc.goActivity(mContext,bundle);
                }

            }
        });

    }


    @Override
    public void onClick(View v) {

    }
    String [] imgArray;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refreshing does not reload any data; it only stops the indicator after 1000 ms.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // 如果已经是最后一页，则无法加载，返回false
        if (pager.isLastPage()) {
            // Both branches return false, so the layout never treats a load as in progress; the
            // non-last branch only schedules endLoadingMore after 1000 ms.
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


    /**
     * Row position from the last bookmark tap; both bookmark callbacks read mDataList at this
     * index, so it must still refer to the same row when the response arrives.
     */
    int index=-1;
    @Override
    public void click(int i, String str) {
        index=i;
        // str is the row's isCollection value: "1" means the row is already bookmarked, so the tap
        // removes it; any other value adds it.
        if("1".equals(str)){//已收藏，点击取消收藏用
            cancelCollection();
        }else {
            addCollection();
        }
    }


    /**
     * 添加收藏
     */
    private void addCollection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("itemsId", mDataList.get(index).personDesignTopicId);
        params.put("collectionType","3");

        showProgressDialog();

        UserManager.getInstance().getGdlCollectionAddCollection(mContext,params, new ServiceCallback<StringResult>(){

            @Override
            public void done(int what, StringResult data) {
                dismissProgressDialog();
                // On success only the local flag is set to "1" and the list is re-bound; nothing
                // is fetched again.
                mDataList.get(index).isCollection="1";
                adapter.setNewData(mDataList);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext,msg).show();
            }
        });
    }


    /**
     * 取消收藏
     */
    private void cancelCollection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("itemsId",mDataList.get(index).personDesignTopicId);
        params.put("collectionType","3");

        showProgressDialog();
        UserManager.getInstance().getGdlCollectionCancelCollection(mContext,params, new ServiceCallback<StringResult>(){

            @Override
            public void done(int what, StringResult data) {
                dismissProgressDialog();
                // Mirrors addCollection's success path, setting the flag back to "0" and
                // re-binding the list.
                mDataList.get(index).isCollection="0";
                adapter.setNewData(mDataList);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext,msg).show();
            }
        });
    }

}
