/*
 * Shows the current user's long-term demand templates in a pull-to-refresh list and lets the user
 * add, edit or delete them. reFreshData resets the pager and list, then requirementModelList
 * requests a page of type-2 templates and its callback fills the shared list, hands it to the
 * adapter and switches the progress layout to content, empty or error. A delete stores the row in
 * index, shows a confirm dialog, and when the dialog posts message 1 to handler,
 * deleteRequirementModel removes the template on the server and locally. Pull-down, retry and the
 * refresh_LongDemandAc event reload from page one.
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
import com.bm.gaodingle.adapter.LongDemandListAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class LongDemandMbListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, LongDemandListAdapter.ItemClick {

    private ImageView img_left;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;
    Context mContext;
    private ArrayList<DemandModelEntity> list = new ArrayList<>();
    private LongDemandListAdapter adapter;
    /**
     * Holds the page number sent as pageIndex; reset by reFreshData and advanced in the list
     * callback.
     */
    Pager pager = new Pager(10);
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
    /**
     * Row chosen by the last adapter click; deleteRequirementModel reads it after the dialog is
     * confirmed, so it must still point at the same row. Stays -1 until the first click.
     */
    int index = -1;
    /**
     * Passed to the confirm dialog with code 1; only that code starts deleteRequirementModel.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                deleteRequirementModel();
            }
        }
    };

    public static void goActivity(Context ctx) {
        Intent intent = new Intent(ctx, LongDemandMbListAc.class);
        ctx.startActivity(intent);
    }

    /**
     * Like the overload above, but copies bundle into the intent extras; nothing in this class
     * reads them.
     */
    public static void goActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, LongDemandMbListAc.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_long_demand_list);
        mContext = this;
        mToolbarLayout.setTitleTxt("长期需求模板");
        initView();
    }

    @Override
    public void onToolbarRightClick(View v) {
        // Unlike the demand list, no isCompanyChild check is made before opening the add screen.
        super.onToolbarRightClick(v);
        Bundle bundle = new Bundle();
        bundle.putString("flag", "add");
        // acType names this screen, so the editor is told it was opened from the template list.
        bundle.putString("acType", "LongDemandMbListAc");
        AddLongDemandAc.goActivity(mContext, bundle);
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加分隔线
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10f), ContextCompat.getColor(mContext, R.color.transparent)));
        // initAdapter must have run before the request's done callback, which calls
        // adapter.setNewData.
        reFreshData();
        initAdapter();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The demand list checks the same key, so this event reloads whichever of the two screens
        // receives it.
        if (event.getKey().equals("refresh_LongDemandAc")){
            reFreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void reFreshData() {
        // Back to page one with an empty list, so the reply replaces the rows instead of appending
        // to them.
        pager.setFirstPage();
        list.clear();
        requirementModelList();
    }

    private void requirementModelList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // pageIndex comes from the pager, so after reFreshData the first page is asked for;
        // pageSize is written as the literal 10, matching the Pager's 10.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("requirementType", "2");
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlRequirementModelRequirementModelList(mContext,map,
                new ServiceCallback<CommonResult<DemandModelEntity>>() {
            @Override
            public void done(int code, CommonResult<DemandModelEntity> result) {
                // With the next page at 1 the list is cleared before adding, so a page-one reply
                // becomes the whole list.
                if(pager.nextPage()==1){
                    list.clear();
                }
                // Rows arrive in data.result rather than in data itself; a null data field here
                // throws before the null check below. A non-empty page is recorded, e.g. 4 rows
                // while nextPage() is 1 gives setCurrentPage(1, 4).
                if (result.data != null && result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                adapter.setNewData(list);
                // Null data shows the retry view; non-null data with an empty list shows the empty
                // view.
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
        adapter = new LongDemandListAdapter(R.layout.item_long_demand_list, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", list.get(position));
                // A row tap opens the editor with flag ksEdit, while the adapter click with flag 1
                // below uses edit.
                bundle.putString("flag", "ksEdit");
                bundle.putString("acType", "LongDemandMbListAc");
                AddLongDemandAc.goActivity(mContext, bundle);
            }
        });

        mRefreshLayout.setDelegate(this);
        // The true argument turns on loading more in the BGA refresh header and footer.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 1000 ms, reloads from page one and ends the refresh animation at once, without
        // waiting for the server reply.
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
        // At the last page nothing is scheduled; otherwise the loading-more indicator is closed
        // after 1000 ms without requesting the next page. Both paths return false.
        if (pager.isLastPage())
            return false;
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }

    @Override
    public void click(int pos, String flag) {
        index = pos;
        // Flag 1 opens the editor, flag 2 asks for confirmation before deleting; any other flag
        // only updates index.
        if ("1".equals(flag)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list.get(index));
            bundle.putString("flag", "edit");
            bundle.putString("acType", "LongDemandMbListAc");
            AddLongDemandAc.goActivity(mContext, bundle);
        } else if ("2".equals(flag)) {
            DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要删除该需求？");
        }
    }

    private void deleteRequirementModel() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // Templates are deleted by requirementModelId, not requirementId; index must still be
        // inside list or list.get throws IndexOutOfBoundsException.
        map.put("requirementModelId", list.get(index).requirementModelId);
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementModelDeleteRequirementModel(mContext,map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                // Removes the row locally whenever done is called, whatever code or result holds,
                // then hands the list to the adapter again.
                list.remove(index);
                adapter.setNewData(list);
            }

            @Override
            public void error(String msg) {
                // On failure the row stays in the list and the server's message is shown as a
                // toast.
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }
}
