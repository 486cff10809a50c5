/*
 * Lists the current user's material sales ten rows at a time and lets the seller fill in courier
 * details for a row. onCreate finds the views and sends the first request. getMaterialSellList is
 * the single fetch path, used by the first load, pull-to-refresh, load-more and the error retry;
 * it appends each page to mDataList, which the adapter displays. Pull-down resets pager and the
 * list through reFreshData, while pull-up fetches the next page unless pager reports the last one
 * is loaded. Tapping a row's courier button stores its position in index and opens an edit dialog;
 * on submit, updateDeliveryInfo posts the details and reloads from page one.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.MaterialOrderListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MyScAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 素材出售
 **/
public class ScAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, MyScAdapter.OnClick {

    Context mContext;
    /**
     * The adapter's backing list; every fetch appends here and then hands this same list back
     * through setNewData.
     */
    private ArrayList<MaterialOrderListEntity> mDataList = new ArrayList<>();
    private MyScAdapter adapter;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Tracks paging with 10 rows per page, the same size sent as pageSize in each request.
     */
    Pager pager = new Pager(10);
    /**
     * Reassigned each time initDialog builds a dialog, then read by updateDeliveryInfo when the
     * user submits.
     */
    private EditText et_kdmc;
    private EditText et_kddh;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ScAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_tracks);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("素材出售记录");
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        progressRelativeLayout = findViewById(R.id.progressRelativeLayout);
        reFreshData();
        initAdapter();
    }

    /**
     * Starts over from page one: it resets pager, empties the list and then fetches.
     */
    private void reFreshData() {
        pager.setFirstPage();
        mDataList.clear();
        getMaterialSellList();
    }

    private void getMaterialSellList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        // Shows the loading view on every fetch, including load-more, so the list stays covered
        // until the response chooses content, empty or error.
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getMaterialSellList(mContext, map, new ServiceCallback<CommonResult<MaterialOrderListEntity>>() {
            @Override
            public void done(int flag, CommonResult<MaterialOrderListEntity> unreadProjectEntityCommonResult) {
                // A response for page one replaces whatever the list holds, so a reload never
                // stacks on top of old rows.
                if (pager.nextPage() == 1) mDataList.clear();
                // Only a non-null, non-empty page advances pager and extends the list; e.g. a
                // second page of 10 rows after a first page of 10 leaves 20 rows and records the
                // requested page with a count of 10.
                if (unreadProjectEntityCommonResult.data != null && unreadProjectEntityCommonResult.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), unreadProjectEntityCommonResult.data.result.size());
                    mDataList.addAll(unreadProjectEntityCommonResult.data.result);
                }
                adapter.setNewData(mDataList);
                // A null data block counts as a failure and offers a retry. A present but empty
                // one shows the empty view only if no rows were loaded before; otherwise the
                // earlier pages stay visible.
                if (unreadProjectEntityCommonResult.data != null) {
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
     * The retry button on the error view restarts from page one rather than repeating the failed
     * page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reFreshData();
        }
    };

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Transparent 10dp dividers act as spacing between rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new MyScAdapter(R.layout.item_my_sc, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        // This hookup lets the adapter call back into onWuliuClick when a row's courier button is
        // tapped.
        adapter.setOnClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mRefreshLayout.setDelegate(this);
        // 参数1应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a 1s delay the list reloads; endRefreshing runs right after the request is sent,
        // so the header closes before the response arrives.
        mRefreshLayout.postDelayed(() -> {
            reFreshData();
            mRefreshLayout.endRefreshing();
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter the loading-more state, so nothing is
        // fetched past the last page.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMaterialSellList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }

    /**
     * Position of the row whose courier button was tapped; initDialog and updateDeliveryInfo both
     * read mDataList at this position.
     */
    int index = 0;

    @Override
    public void onWuliuClick(int index, String id) {
        this.index = index;
        initDialog();
    }

    private void initDialog() {
        Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_wuliu_edit);
        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        et_kdmc = (EditText) jyDialog.findViewById(R.id.et_kdmc);
        et_kddh = (EditText) jyDialog.findViewById(R.id.et_kddh);
        MaterialOrderListEntity dataBean = mDataList.get(index);
        // For any category other than "1", the fields start with the row's stored courier name and
        // tracking number; for "1" they start blank.
        if (!"1".equals(dataBean.category)){
            et_kdmc.setText(dataBean.deliveryCompanyName);
            et_kddh.setText(dataBean.deliverySn);
        }
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-blank after trimming; otherwise a toast asks for the
                // courier details and the dialog stays open.
                if (TextUtils.isEmpty(et_kdmc.getText().toString().trim()) || TextUtils.isEmpty(et_kddh.getText().toString().trim())) {
                    Toasty.normal(mContext, "请完善快递信息").show();
                    return;
                } else {
                    updateDeliveryInfo();
                    jyDialog.cancel();
                }
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jyDialog.cancel();
            }
        });
        // The dialog is as wide as the screen minus 80dp; e.g. on a 1080px wide screen where 80dp
        // is 240px, it is 840px wide.
        jyDialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }

    private void updateDeliveryInfo() {
        String kdmc = et_kdmc.getText().toString().trim();
        String kddh = et_kddh.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        // Sends the order id of the row at index, together with the trimmed courier name and
        // number.
        map.put("materialOrderId", mDataList.get(index).materialOrderId);
        map.put("deliveryCompanyName", kdmc);
        map.put("deliverySn", kddh);
        showProgressDialog();
        UserManager.getInstance().updateDelivery(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int flag, StringResult result) {
                // On success the list reloads from page one so the edited row shows the saved
                // details.
                reFreshData();
                Toasty.normal(mContext, "操作成功").show();
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                // On failure the server's message is shown and the list is left as it was.
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }
}
