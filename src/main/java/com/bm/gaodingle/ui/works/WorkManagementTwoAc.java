/*
 * Shows a paged list of the signed-in user's works, filtered by the stage and topic id passed in
 * the launch extras, and handles actions on each row. initView reads those extras, starts the
 * first fetch through reFreshData and then builds the adapter. The getMyOpusList callback appends
 * results into mDataList, which the adapter shares, and switches the progress layout between
 * content, empty and error views. Pull-to-refresh and load-more come through the refresh layout
 * delegate, each after a one-second delay. Row buttons record the row in index, which updateStage
 * and deleteOpus read later, and the back key or toolbar left button posts a closing event on
 * EventBus.
 */
package com.bm.gaodingle.ui.works;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.WorkModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.WorkManagementTwoAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.demand.AddYszpAc;
import com.bm.gaodingle.ui.demand.DdyhtxAc;
import com.bm.gaodingle.ui.demand.DemandDetailTwoAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class WorkManagementTwoAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, WorkManagementTwoAdapter.ItemClick {
    private ImageView img_left;
    Context mContext;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backs the adapter directly: it is passed to the adapter constructor and handed again through
     * setNewData, so clearing or removing items here changes the rows shown.
     */
    private ArrayList<WorkModel> mDataList = new ArrayList<>();
    private WorkManagementTwoAdapter adapter;
    ProgressFrameLayout progressRelativeLayout;

    /**
     * Page size 10; reset by reFreshData, advanced in the fetch callback only when a non-empty
     * batch arrives, and checked by load-more to stop paging.
     */
    Pager pager = new Pager(10);
    /**
     * Stage filter from the "type" extra; it is sent as "stage" in the list request, passed to the
     * adapter, and only the value "1" enables row clicks.
     */
    String type = "";
    String strId = "";

    public static void goActivity(Context context) {
        Intent i = new Intent(context, WorkManagementTwoAc.class);
        context.startActivity(i);
    }

    /**
     * The bundle should carry "type" and "id", which initView reads as the stage filter and the
     * topic id.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent i = new Intent(context, WorkManagementTwoAc.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_management_two);
        mContext = this;
        mToolbarLayout.setTitleTxt("作品管理");
        initView();
    }

    private void initView() {
        // 获取刷新控件
        mRefreshLayout = findViewById(R.id.rl_modulename_refresh);

        mRecyclerView = findViewById(R.id.rv_list);
        progressRelativeLayout = findViewById(R.id.progressRelativeLayout);

        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        strId = bundle.getString("id");
        // At this point adapter is still null, so reFreshData skips notifyDataSetChanged and only
        // resets paging and starts the request.
        reFreshData();
        initAdapter();
    }

    /**
     * Resets paging and empties the list before fetching, so the next response is handled as page
     * one; notifying the adapter first removes stale rows while the request is pending.
     */
    public void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getMyOpusList();
    }

    /*
      * 获取我的作品列表
      */
    private void getMyOpusList() {
        // Request filters: the current user, the stage from type and the topic id from strId.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", AppInitManager.getInstance().getUser().userId);
        hashMap.put("stage", type);
        hashMap.put("personDesignTopicId", strId);
        UserManager.getInstance().getGdlOpusGetMyOpusList(mContext, hashMap, new ServiceCallback<CommonListResult<WorkModel>>() {
            @Override
            public void done(int tag, CommonListResult<WorkModel> obj) {
                // A nextPage of 1 marks a first-page load, so any earlier rows are dropped before
                // appending.
                if (pager.nextPage() == 1)
                    mDataList.clear();
                if (obj.data != null && obj.data.size() > 0) {
                    // Only a non-empty batch advances the pager, recording the page number just
                    // loaded and how many items it held.
                    pager.setCurrentPage(pager.nextPage(), obj.data.size());
                    mDataList.addAll(obj.data);
                }
                adapter.setNewData(mDataList);
                // A null data field is treated as a failed load and shows the retry view, while
                // non-null data with no rows in the list shows the empty view.
                if (obj.data != null) {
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
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Retry button on the error view; reloads from page one.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 10dp transparent gap between rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,  LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new WorkManagementTwoAdapter(R.layout.item_work_management_two, mDataList,mContext,type);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);     //条目操作点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps act only when type is "1": status "0" opens DdyhtxAc with the opusId,
                // status "13" does nothing, and any other status, e.g. "5", opens
                // DemandDetailTwoAc with type "5" and the opusId.
                if ("1".equals(type)){
                    Bundle bundle = new Bundle();
                    if ("0".equals(mDataList.get(position).status)){
                        bundle.putString("opusId", mDataList.get(position).opusId);
                        DdyhtxAc.goActivity(mContext, bundle);
                    }else if (!"13".equals(mDataList.get(position).status)){
                        bundle.putString("type", mDataList.get(position).status);
                        bundle.putString("opusId", mDataList.get(position).opusId);
                        DemandDetailTwoAc.goActivity(mContext, bundle);
                    }
                }
            }
        });

        // 为BGARefreshLayout设置代理
        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        // 设置下拉刷新和上拉加载更多的风格
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits one second, then reloads from page one and ends the refresh animation right after
        // the request is started.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * 上拉加载
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //判断是否还有下一页数据
        if (pager.isLastPage())
            return false;
        // Returning false above, when the pager reports the last page, tells the layout not to
        // load more; otherwise the next page is fetched after one second and true is returned.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyOpusList();
                mRefreshLayout.endLoadingMore();

            }
        }, 1000);
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Position of the row whose action button was pressed last; updateStage and deleteOpus read
     * it, so click must set it before either one runs.
     */
    int index = -1;

    /*
      * 条目操作点击事件
      * */
    @Override
    public void click(int position, String stage) {
        index = position;
        // Stage "1" asks for confirmation, stage "2" opens the edit screen with the whole row
        // serialized under "data", and stage "3" asks before deleting the work.
        if ("1".equals(stage)) {
            initDialogBuy();
        } else if ("2".equals(stage)) {
            Bundle b = new Bundle();
            b.putSerializable("data", mDataList.get(position));
            b.putString("flag", "edit");
            AddYszpAc.goActivity(mContext, b);
        } else if ("3".equals(stage)) {
            // The dialog is given handler and the what value 1, which handleMessage maps to
            // deleteOpus.
            DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 1, "", "确定要删除该作品？");
        }
    }

    /*
      * 确认对话框，确认后更新作品阶段
      * */
    private void initDialogBuy() {
        Dialog dialog = new Dialog(WorkManagementTwoAc.this, R.style.BackDialog); //Dialog的style
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.dialog_basb);

        TextView tv_submit = (TextView) dialog.findViewById(R.id.tv_submit);
        TextView tv_no = (TextView) dialog.findViewById(R.id.tv_no);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stage update is started before the dialog closes; tv_no and tv_cancel
                    // only close it.
                    updateStage();
                    dialog.cancel();
                }
            });

            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        // Dialog width is the display width minus 80dp, e.g. a 1080px display at density 3 gives
        // 1080 - 240 = 840px.
        lp.width = d.getWidth() - SizeUtils.dp2px(80);
        dialog.show();
    }

    /*
      * 删除作品
      * */
    private void deleteOpus() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Uses the saved index, so the row removed on success is the one whose delete button was
        // pressed.
        hashMap.put("opusId", mDataList.get(index).opusId);
        showProgressDialog();
        UserManager.getInstance().getGdlOpusDeleteOpus(mContext, hashMap, new ServiceCallback<StringResult>() {
            @Override
            public void done(int tag, StringResult obj) {
                dismissProgressDialog();
                // Removes the row locally instead of reloading, so the current paging state is
                // kept.
                mDataList.remove(index);
                adapter.setNewData(mDataList);
                Toasty.normal(mContext, "操作成功").show();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /*
      * 状态变为1
      * */
    private void updateStage() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("opusId", mDataList.get(index).opusId);
        // Sets the work's stage to "1"; on success reFreshData reloads the whole list from page
        // one rather than editing the row.
        hashMap.put("stage", "1");
        showProgressDialog();
        UserManager.getInstance().getGdlOpusUpdateStage(mContext, hashMap, new ServiceCallback<StringResult>() {
            @Override
            public void done(int tag, StringResult obj) {
                dismissProgressDialog();                reFreshData();
                Toasty.normal(mContext, "操作成功").show();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key posts the same close event as the toolbar button and then finishes;
            // super is not called for this key.
            EventBus.getDefault().post(new BaseEvent(0, 0, "finshe_WorkManagementTwoAc", null, null));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    Handler handler = new Handler() {

        // Receives messages from the delete confirmation dialog; what 1 runs deleteOpus for the
        // row saved in index.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            //删除作品
            if (msg.what == 1) {
                deleteOpus();
            }
        }

        ;
    };

    public void onToolbarLeftClick(View v) {
        // Posts the close event before the base class handles the click.
        EventBus.getDefault().post(new BaseEvent(0, 0, "finshe_WorkManagementTwoAc", null, null));
        super.onToolbarLeftClick(v);
    }
}
