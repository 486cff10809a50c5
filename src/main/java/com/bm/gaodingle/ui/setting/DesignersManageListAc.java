/*
 * Shows the designers belonging to the logged-in user's company and lets the user add, edit or
 * delete them. onCreate sets up the views and an adapter over mDataList, which this activity fills
 * and the adapter displays. onResume reloads that list from the server every time the screen comes
 * back, so changes made in DesignerInformationAc appear on return. Row buttons report back through
 * click, and a delete reloads the list once the server answers. ProgressFrameLayout switches
 * between the loading, content, empty and error views.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bm.FDdichan.ui.entity.CompanySellerListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DesignersManageListAdapter;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 旗下设计师管理
 */
public class DesignersManageListAc extends BaseActivity  implements View.OnClickListener, DesignersManageListAdapter.ItemClick {
    Context mContext;
    RecyclerView mRecyclerView;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * The adapter gets this same list object, so the positions it reports in click index straight
     * into it.
     */
    private List<CompanySellerListEntity> mDataList = new ArrayList<>();
    private DesignersManageListAdapter adapter;
    private RelativeLayout rl_add_sjs;

    /**
     * Passes no extras, because the list is fetched using the logged-in user's id.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, DesignersManageListAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designers_manage_list);
        mContext = this;
        initToolBar();
    }


    /**
     * Wires the views and the adapter. It must run before onResume, because getCompanySellerList
     * uses adapter and progressRelativeLayout.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("旗下设计师管理");
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        rl_add_sjs = (RelativeLayout) findBy(R.id.rl_add_sjs);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        rl_add_sjs.setOnClickListener(this);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and after every return from the add or edit screen, so the list is
        // always fetched fresh.
        getCompanySellerList();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12), ContextCompat.getColor(mContext, R.color.transparent)));

        // Created before any data arrives, so the list starts empty until the first fetch
        // finishes.
        adapter = new DesignersManageListAdapter(R.layout.designers_manage_item_list, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the designer form in "add" mode with no data, unlike the "edit" path in click.
            case R.id.rl_add_sjs:
                Bundle bundle = new Bundle();
                bundle.putString("type", "add");
                DesignerInformationAc.launch(mContext, bundle);
                break;
        }

    }

    @Override
    public void click(int position, String type) {
        // Type "1" deletes and type "2" edits, and any other value is ignored. For example,
        // click(2, "2") opens the form with type "edit" and mDataList.get(2) serialized under
        // "data".
        if ("1".equals(type)) {
            deleteCompanySeller(mDataList.get(position).companyDesignerId);

        } else if ("2".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "edit");
            bundle.putSerializable("data", mDataList.get(position));
            DesignerInformationAc.launch(mContext, bundle);
        }
    }


    private void getCompanySellerList() {
        // Emptied before the request so the response replaces the old rows instead of being
        // appended to them.
        mDataList.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getCompanySellerList(mContext, params, new ServiceCallback<CommonListResult<CompanySellerListEntity>>() {

            @Override
            public void done(int code, CommonListResult<CompanySellerListEntity> result) {
                // There are three outcomes. Data with rows shows the content, and an empty list
                // shows the "暂无数据" empty view. Null data shows the same retry error as a failed
                // call. For example, data of size 0 adds nothing, leaves mDataList empty and shows
                // the empty view.
                if (result.data != null && result.data.size() > 0) {
                    mDataList.addAll(result.data);
                }
                // Hands the shared list back to the adapter so the rows are redrawn even when
                // nothing was added.
                adapter.setNewData(mDataList);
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
            public void error(String message) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);

            }
        });
    }

    /**
     * The retry button on the error view reruns the whole fetch, including clearing the list and
     * showing the loading view.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getCompanySellerList();
        }
    };

    /**
     * 删除旗下设计师
     *
     * @param companyDesignerId
     */
    private void deleteCompanySeller(String companyDesignerId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("companyDesignerId", companyDesignerId);
        // When done is called, this shows a success toast, closes the progress dialog and reloads
        // the list so the removed row disappears. When error is called, the list is left as it was
        // and the server's message is shown.
        UserManager.getInstance().deleteCompanySeller(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                Toasty.normal(mContext, "删除成功").show();
                dismissProgressDialog();
                getCompanySellerList();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });

    }

}
