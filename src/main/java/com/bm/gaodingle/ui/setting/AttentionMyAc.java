/*
 * Lists users in one of two modes chosen by the launch bundle's type: "01" shows the accounts
 * following the current user and hides the search bar, and anything else shows recommended
 * designers that can be searched by keyword. refresh() resets the pager and the shared mDataList,
 * then initData picks the request for the mode, and both responses fill mDataList, the list the
 * adapter was built with. Tapping a row opens HisHomePageAc for that user, and the row's follow
 * button goes through saveAttention and reloads afterwards. The static instance and strType expose
 * this screen and its mode to other classes while it is alive.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.AttentionMyListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 关注我的 / 推荐设计师
 */
public class AttentionMyAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    private AttentionMyListAdapter adapter;
    private RecyclerView mRecyclerView;
    private ArrayList<AttentionListEntity> mDataList = new ArrayList<>();

    BGARefreshLayout mRefreshLayout;
    Context mContext;
    Pager pager = new Pager(10);
    /**
     * Set in onCreate and cleared in onDestroy, so code outside this class can reach the live
     * screen, for example its public refresh(); it is null at other times.
     */
    public static AttentionMyAc instance;
    Bundle bundle;
    /**
     * Static, read by AttentionMyListAdapter; set from this screen's own type (mType) on create
     * and on resume. Null or anything other than "01" selects recommended designers with the
     * search bar shown.
     */
    public static String strType = "";
    /**
     * Mode read once from the launch bundle; it is null when there is no bundle or no type, which
     * behaves like any value other than "01".
     */
    private String mType;
    private LinearLayout ll_seach;
    EditText et_key;
    TextView tv_seach;
    /**
     * Keyword sent as key with recommended-designer requests; it is empty until the user searches
     * and is kept for later refreshes.
     */
    String strKey = "";

    /**
     * type 为 01 时显示关注我的，否则显示推荐设计师
     *
     * @param context
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, AttentionMyAc.class));
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AttentionMyAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_attention_my);
        mContext = this;
        instance = this;

        initToolBar();
        // Sends one request with the user's id each time the screen is created; a successful reply
        // is ignored, and only a failure is shown as a toast.
        deleteUserAttention();
    }

    private void initToolBar() {

        ll_seach = (LinearLayout) findViewById(R.id.ll_seach);
        bundle = getIntent().getExtras();
        // Guards against a launch without extras, such as launch(Context), which puts the screen
        // in recommended-designer mode.
        mType = bundle != null ? bundle.getString("type") : null;
        strType = mType;
        if ("01".equals(strType)) {
            mToolbarLayout.setTitleTxt("关注我的");
            ll_seach.setVisibility(View.GONE);
        } else {
            mToolbarLayout.setTitleTxt("推荐设计师");
            ll_seach.setVisibility(View.VISIBLE);
        }

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        et_key = (EditText) findBy(R.id.et_key);
        tv_seach = (TextView) findBy(R.id.tv_seach);
        tv_seach.setOnClickListener(this);
        initAdapter();
        refresh();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The mode decides the endpoint; neither request sends a page index or size.
        if ("01".equals(mType)) {
            getAttentionMeList();
        } else {
            mDataList.clear();
            getRecommendedDesigner();
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new AttentionMyListAdapter(R.layout.attention_my_item, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", mDataList.get(position).userId);
                // Opens the tapped user's profile, passing their userId in the bundle.
                HisHomePageAc.goActivity(mContext, bundle);
            }
        });

        adapter.setOnAttentClick(new AttentionMyListAdapter.OnAttentClick() {
            @Override
            public void onAttentClick(int position, String type) {
                // type comes from the adapter unchanged and is sent to the server as
                // attentionType.
                saveAttention(mDataList.get(position).userId, type);
            }
        });

        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                refresh();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * Always returns false, so pulling up never loads more; a pull-down refresh or a search is the
     * only way to reload.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shared static strType when this screen returns to the foreground, because
        // another AttentionMyAc with a different type may have overwritten it while this one was
        // hidden.
        strType = mType;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference so it does not keep pointing at a destroyed activity.
        instance = null;
    }


    /**
     * 关注我的
     */
    private void getAttentionMeList() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getAttentionMeList(mContext, params, new ServiceCallback<CommonListResult<AttentionListEntity>>() {
            @Override
            public void done(int t, CommonListResult<AttentionListEntity> result) {
                // A first-page response replaces the rows; after refresh() the pager is at the
                // first page, so a reload never appends duplicates.
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                if (result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                dismissProgressDialog();
                // An empty result shows the base class's empty view; failures have no error view
                // and only show a toast.
                if (mDataList.size() == 0) {
                    showEmptyView();
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 推荐设计师列表
     */
    private void getRecommendedDesigner() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("key", strKey);
        UserManager.getInstance().getRecommendedDesigner(mContext, params, new ServiceCallback<CommonListResult<AttentionListEntity>>() {
            @Override
            public void done(int t, CommonListResult<AttentionListEntity> result) {
                if (pager.nextPage() == 1) {
                    mDataList.clear();
                }
                if (result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                dismissProgressDialog();
                if (mDataList.size() == 0) {
                    showEmptyView();
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    public void refresh() {
        pager.setFirstPage();
        mDataList.clear();
        adapter.notifyDataSetChanged();
        initData();
    }

    /**
     * 关注、取消关注
     *
     * @param targetUserId 对方id
     * @param type         1 关注，其他为取消关注
     */
    private void saveAttention(String targetUserId, String type) {
        // Chosen before the request so done() can show it; in error() the callback's own msg
        // parameter shadows it and carries the server's text instead.
        String msg = TextUtils.equals("1", type) ? "关注成功" : "取消关注成功";

        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("targetUserId", targetUserId);
        params.put("attentionType", type);
        UserManager.getInstance().saveAttention(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int t, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
                // Reloads the whole list after success so the row's follow state matches the
                // server.
                refresh();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    private void deleteUserAttention() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().deleteUserAttention(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int t, StringResult result) {

            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_seach:  // 搜索
                // The pager is not reset here; the list is emptied first, so the search results
                // still replace the old rows even when done() skips its own clear.
                mDataList.clear();
                adapter.notifyDataSetChanged();
                strKey = et_key.getText().toString().trim();
                getRecommendedDesigner();
                break;
        }
    }
}
