/*
 * Shows the current user's requirement templates in a pull-to-refresh, page-by-page list and lets
 * the user add, edit, quick-edit or delete them. The list is reloaded from the first page in
 * onResume, after a pull-down and when the error view's button is tapped; load-more asks for the
 * page after the last one that returned rows. Row actions arrive through click(), which records
 * the row position in index. A delete is confirmed in a dialog and then carried out through
 * handler, which calls deleteRequirementModel(). Every server response is written into the same
 * list, and the adapter is re-bound to that list afterwards.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.DemandModelEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyDemandListAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.fragment.PushNeedAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class MyDemandListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, MyDemandListAdapter.ItemClick {
    private RecyclerView mRecyclerView;
    /**
     * The adapter is built on this same list object, so each load or delete changes this list
     * first and then calls setNewData(list) to redraw.
     */
    private ArrayList<DemandModelEntity> list=new ArrayList<>();
    BGARefreshLayout mRefreshLayout;
    /**
     * The page size of 10 matches the "pageSize" value sent in requirementModelList(), so the
     * pager's page count agrees with what the server returns.
     */
    Pager pager=new Pager(10);
    ProgressFrameLayout progressRelativeLayout;
    /**
     * A retry always goes through reFreshData(), so it restarts from the first page instead of
     * repeating the page that failed.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
    private MyDemandListAdapter adapter;
    /**
     * Position of the row last acted on in click(), and -1 until a row is tapped.
     * deleteRequirementModel() reads it when sending, so it must still point at the same row then.
     */
    int index =-1;
    /**
     * click() passes this handler and the code 1 to the two-button delete dialog, so a message
     * with what == 1 is the only thing that starts a delete; other codes are ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                deleteRequirementModel();
            }
        }
    };
    private ImageView img_left;

    Context mContext;
    /**
     * 界面跳转
     *
     * @param context 上下文
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context,MyDemandListAc.class);
        context.startActivity(intent);
    }

    /**
     * 界面跳转
     *
     * @param context 上下文
     * @param bundle  参数
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context,MyDemandListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_demand_list);
        mContext=this;
        mToolbarLayout.setTitleTxt("需求模板");
        initView();
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        // The list closes only on this exact event key; every event is still passed on to the base
        // class afterwards.
        if (baseEvent.getKey().equals("finshe_MyDemandListAcAc")){
            finish();
        }
        super.onMessageEvent(baseEvent);
    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        // The flag "add" opens the editor with no template attached, unlike the "edit" and
        // "ksEdit" paths in click(), which also pass the row's entity.
        Bundle bundle=new Bundle();
        bundle.putString("flag","add");
        PushNeedAc.launch(mContext,bundle);
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);

        mRecyclerView =  findViewById(R.id.rv_list);
        progressRelativeLayout = findViewById(R.id.progress);
        initAdapter();
    }

    @Override
    protected void onResume() {
        // Reloading on every resume brings back templates that were added or edited in PushNeedAc
        // when the user returns here.
        super.onResume();
        reFreshData();
    }
    /**
     * 刷新数据
     */
    private void reFreshData() {
        // The pager is reset and the list cleared before the request, so the request asks for the
        // first page and its rows replace the old ones.
        pager.setFirstPage();
        list.clear();
        requirementModelList();
    }
    /**
     * 获取需求列表
     */
    private void requirementModelList(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("pageIndex", pager.nextPageToStr());
        params.put("requirementType", "1");
        params.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlRequirementModelRequirementModelList(mContext, params, new ServiceCallback<CommonResult<DemandModelEntity>>() {
            @Override
            public void done(int i, CommonResult<DemandModelEntity> result) {
                // When the page just requested is the first one, the list is cleared again at
                // response time, so a first-page reply never piles onto older rows.
                if (pager.nextPage()==1){
                    list.clear();
                }
                // The pager moves forward only when the page has rows. For example, after a first
                // page of 10 rows it records page 1 with 10 items, and the next load-more asks for
                // page 2. An empty page leaves the pager where it was.
                if (result.data != null && result.data.result.size()>0){
                    pager.setCurrentPage(pager.nextPage(),result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);

                // A null data object counts as a failure and shows the retry view. Data with no
                // rows, and no rows kept from earlier pages, shows the empty view instead.
                if (result.data != null) {
                    if (list.size()>0){
                        progressRelativeLayout.showContent();
                    }else {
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


    /**
     * 配置适配器
     */
    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//创建默认的线性LayoutManager
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext,R.color.transparent)));
        adapter=new MyDemandListAdapter(R.layout.item_long_demand_list,list,mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder modelList = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(modelList);
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay a first-page reload is started. The refresh indicator is closed
        // as soon as the request has been sent, not when the response arrives.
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
        // Returning false tells the layout not to show the loading-more footer. Otherwise the next
        // page is requested after one second, and because its page number is not 1 the rows are
        // appended.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                requirementModelList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }
    @Override
    public void click(int i,String flag) {
        // The position is stored before the flag is checked: flag "1" opens the row for editing,
        // "0" opens it in "ksEdit" mode, and "2" only shows the confirmation dialog. In that last
        // case deleteRequirementModel() reads index later.
        index=i;
        if ("1".equals(flag)){
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",list.get(index));
            bundle.putString("flag","edit");
            PushNeedAc.launch(mContext,bundle);

        }else if ("2".equals(flag)){
            DialogHelper.dialogTwoBtn(MyDemandListAc.this,"取消","确定",handler,1,"","确定要删除该需求模板？");
        }else if ("0".equals(flag)){
            Bundle bundle=new Bundle();
            bundle.putSerializable("data",list.get(index));
            bundle.putString("flag","ksEdit");
            PushNeedAc.launch(mContext,bundle);
        }
    }

    /**
     * 需求模板删除
     */
    private void deleteRequirementModel(){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // The entity is taken out before the request is sent, and the success branch removes it by
        // object rather than by position. That way a reload that shifts positions while the
        // request is pending cannot remove the wrong row.
        final DemandModelEntity item = list.get(index);
        params.put("requirementModelId", item.requirementModelId);
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementModelDeleteRequirementModel(mContext,params , new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult s) {
                dismissProgressDialog();
                // Any successful callback removes the row locally without reloading; on error the
                // row stays and the server message is shown as a toast.
                list.remove(item);
                adapter.setNewData(list);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext,msg).show();
            }
        });
    }
}
