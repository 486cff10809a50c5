/*
 * Shows the current user's long-term demands in a pull-to-refresh list and lets the user add, edit
 * or delete them. reFreshData resets the pager and list, then requirementModelList asks the server
 * and its callback fills the shared list, hands it to the adapter and switches the progress layout
 * to content, empty or error. A delete first stores the row in index, shows a confirm dialog, and
 * when the dialog posts message 1 to handler, cancelRequirement removes the entry on the server
 * and locally. Pull-down, the retry button and the refresh_LongDemandAc event all reload from the
 * first page.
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
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.DemandModelEntity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.LongDemandListAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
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

public class LongDemandListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, LongDemandListAdapter.ItemClick {

    private ImageView img_left;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;
    Context mContext;
    private ArrayList<DemandModelEntity> list = new ArrayList<>();
    private LongDemandListAdapter adapter;
    /**
     * Page state: reFreshData resets it to the first page and the list callback records each
     * non-empty page it receives.
     */
    Pager pager = new Pager(10);
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
    /**
     * Row chosen by the last adapter click; click sets it before the confirm dialog and
     * cancelRequirement reads it later, so it must still point at the same row when the user
     * confirms. Stays -1 until the first click.
     */
    int index = -1;
    /**
     * Created on the activity's thread and passed to the confirm dialog with code 1; only that
     * code starts cancelRequirement, other messages are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cancelRequirement();
            }
        }
    };


    public static void goActivity(Context ctx) {
        Intent intent = new Intent(ctx, LongDemandListAc.class);
        ctx.startActivity(intent);
    }

    /**
     * Like the overload above, but copies bundle into the intent extras; nothing in this class
     * reads them.
     */
    public static void goActivity(Context ctx, Bundle bundle) {
        Intent intent = new Intent(ctx, LongDemandListAc.class);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_long_demand_list);
        mContext = this;
        mToolbarLayout.setTitleTxt("长期需求列表");
        mToolbarLayout.setRightTxt("新增");
        initView();
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // Adding is allowed only when AppUtils.isCompanyChild returns true; otherwise the tap
        // stops after the base-class handling.
        if (!AppUtils.isCompanyChild(mContext)) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes flag add and an acType naming this screen; the edit paths below use the same keys
        // with flag edit.
        bundle.putString("flag", "add");
        bundle.putString("acType", "LongDemandListAc");
        AddLongDemandAc.goActivity(mContext, bundle);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The template list checks the same key, so this event reloads whichever of the two
        // screens receives it.
        if (event.getKey().equals("refresh_LongDemandAc")){
            reFreshData();
        }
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
        // Only userId is sent; no page index or page size goes with this request.
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlRequirementLongTimeRequirementList(mContext,map,
                new ServiceCallback<CommonListResult<DemandModelEntity>>() {
            @Override
            public void done(int code, CommonListResult<DemandModelEntity> result) {
                // Right after reFreshData the next page is 1, so the list is cleared again here
                // and the reply becomes the whole list.
                if(pager.nextPage()==1){
                    list.clear();
                }
                // A null or empty reply leaves pager and list as they are; otherwise the page and
                // count are recorded, e.g. 7 rows while nextPage() is 1 gives setCurrentPage(1,
                // 7).
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
                // Null data counts as a failed load and shows the retry view; non-null data with
                // an empty list shows the empty view.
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
        // A row tap opens the editor in edit mode, the same as the adapter click with flag 1.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", list.get(position));
                bundle.putString("flag", "edit");
                bundle.putString("acType", "LongDemandListAc");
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
        // after 1000 ms and no further page is requested. Both paths return false.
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
        // Flag 1 opens the editor for the row, flag 2 asks for confirmation before deleting; any
        // other flag only updates index.
        if ("1".equals(flag)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", list.get(index));
            bundle.putString("flag", "edit");
            bundle.putString("acType", "LongDemandListAc");
            AddLongDemandAc.goActivity(mContext, bundle);
        } else if ("2".equals(flag)) {
            DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要删除该需求？");
        }
    }

    private void cancelRequirement() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // index must still be inside list here, or list.get throws IndexOutOfBoundsException.
        map.put("requirementId", list.get(index).requirementId);
        showProgressDialog();
        UserManager.getInstance().cancelRequirement(mContext,map, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int code, CommonResult<Model> result) {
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
