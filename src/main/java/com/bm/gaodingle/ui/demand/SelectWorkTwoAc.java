/*
 * Lets the user pick up to three of their listed works, optionally filtered by a design topic, and
 * submit them to replace the works linked to an order. On creation it reads the order id, requests
 * the topic list through handlerDiagramType, and loads the works into list through
 * getMyGroundingOpusList. Tapping a topic resets selections and reloads the works, and tapping a
 * work toggles its isSelect flag and mirrors that in newList. The toolbar's right button checks
 * newList, builds the id string and opens a confirm dialog tied to handler, whose message 1 runs
 * saveRelationOpus.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.OpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.adapter.SelectWorkTwoAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectWorkTwoAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, SelectWorkTwoAdapter.ItemClick {

    RecyclerView recycler_theme;
    BGARefreshLayout mRefreshLayout;
    ImageView iv_theme;
    RecyclerView rv_list;
    ProgressFrameLayout progressRelativeLayout;

    Context mContext;
    /*主题列表是否收起*/
    boolean isTheme = true;
    /**
     * Backs mthemePushNeedStyleAdapter; message 2 replaces the whole list, so the topic click
     * listener must read it through this field to index the current instance.
     */
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private SelectWorkTwoAdapter adapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    /**
     * The bundle should carry "orderId", since onCreate reads it with getString and needs non-null
     * extras; the intent's "userId" extra feeds the directionBuyerId filter.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SelectWorkTwoAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Shared with SelectWorkTwoAdapter and refilled in place with clear and addAll, so click
     * positions and adapter rows refer to the same OpusEntity objects.
     */
    private ArrayList<OpusEntity> list = new ArrayList<>();
    /**
     * Only setFirstPage and isLastPage are used; the works request sends no page parameters.
     */
    Pager pager = new Pager(10);
    /**
     * Empty means no topic filter; set by a topic tap.
     */
    String personDesignTopicId = "";
    String strOrderId = "";
    /**
     * Built just before the confirm dialog and read later by saveRelationOpus.
     */
    String strOpusIds = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_work);
        mContext = this;
        strOrderId = getIntent().getExtras().getString("orderId");
        mToolbarLayout.setTitleTxt("选择作品");
        mToolbarLayout.setRightTxt("确定替换");
        initView();
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        // Limits are checked only here, so newList may hold more than three while the user is
        // selecting.
        if (newList.size() == 0) {
            Toasty.normal(mContext, "请选择替换作品后操作").show();
            return;
        }
        if (newList.size() > 3) {
            Toasty.normal(mContext, "替换作品不能超过3个作品").show();
            return;
        }
        // Each id is followed by a comma, so ids 11 and 12 give "11,12,".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < newList.size(); i++) {
            stringBuffer.append(newList.get(i).opusId);
            stringBuffer.append(",");
        }
        strOpusIds = stringBuffer.toString();
        // The value 1 passed here matches the what == 1 check in handler, which starts the save.
        DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要替换改作品？");
    }

    private void initView() {
        recycler_theme = findViewById(R.id.recycler_theme);
        mRefreshLayout = findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        iv_theme = findViewById(R.id.iv_theme);
        rv_list = findViewById(R.id.rv_list);
        iv_theme.setOnClickListener(this);
        // initData starts the works request before initAdapter creates adapter, so the callback
        // that uses adapter depends on arriving after initView returns.
        initData();
        initAdapter();
    }

    private void reFreshData() {
        // Clearing newList here means changing topic drops every work selected so far.
        pager.setFirstPage();
        list.clear();
        newList.clear();
        getMyGroundingOpusList();
    }


    private void getMyGroundingOpusList() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", AppInitManager.getInstance().getUser().userId);
        if (!TextUtils.isEmpty(personDesignTopicId)) {
            param.put("personDesignTopicId", personDesignTopicId);
        }
        // The buyer filter comes from the intent's "userId" extra and goes through getNullData
        // before being sent.
        param.put("directionBuyerId", getNullData(getIntent().getStringExtra("userId")));
        param.put("type", "2");
        progressRelativeLayout.showLoading();
        // The response code is ignored; null data shows the error view and leaves list's old
        // contents in place.
        UserManager.getInstance().getMyGroundingOpusList(mContext, param, new ServiceCallback<CommonListResult<OpusEntity>>() {
            @Override
            public void done(int code, CommonListResult<OpusEntity> result) {
                if (result.data != null) {
                    list.clear();
                    list.addAll(result.data);
                }
                // Called even when data is null, so the adapter is re-bound to list either way.
                adapter.setNewData(list);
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
            public void error(String message) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }
    /**
     * The retry repeats the request with the current personDesignTopicId and leaves selections
     * alone.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getMyGroundingOpusList();
        }
    };

    /*数据请求Handler*/
    private Handler handlerDiagramType = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:/*推送需求主题*/
                    // Unchecked cast; msg.obj must be a list of BaseBean for the topic adapter.
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                saveRelationOpus();
            }
        }
    };

    /**
     * On success it posts a BaseEvent keyed by a string for other screens and finishes; on error
     * it only shows the message and the screen stays open.
     */
    private void saveRelationOpus() {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderId", strOrderId);
        param.put("opusIds", strOpusIds);
        showProgressDialog();
        UserManager.getInstance().saveRelationOpus(mContext, param, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                EventBus.getDefault().post(new BaseEvent(0, 0, "finish_DemandDetailTwoAc", null, null));
                finish();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    private void initAdapter() {
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        // A transparent 10dp divider acts only as spacing between work rows.
        rv_list.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10.0F), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new SelectWorkTwoAdapter(R.layout.item_search_work, list, mContext);
        rv_list.setAdapter(adapter);
        adapter.setItemClick(this);
        // Topics are laid out four per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, LinearLayoutManager.VERTICAL, false);
        recycler_theme.setLayoutManager(manager);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, mContext);
        recycler_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every topic is cleared before the tapped one is marked, and its
                // id becomes the filter for the reload.
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                personDesignTopicId = mthemeBaseBeen.get(position).personDesignTopicId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                reFreshData();
            }
        });
    }

    /**
     * 获取主题数据
     */
    private void initData() {
        // The handler passed here reacts only to what 2, which fills the topic grid.
        CommonInterface.getGdlPersonDesignTopicGetMyTopicList(mContext, handlerDiagramType, 1);
        reFreshData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.iv_theme:
                // isTheme starts true and flips on each tap; while true the grid is full height
                // and a tap shrinks it to 30dp, and while false a tap restores wrap_content.
                if (isTheme) {
                    ViewGroup.LayoutParams layoutParams = recycler_theme.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30.0F);
                    recycler_theme.setLayoutParams(layoutParams);
                    iv_theme.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recycler_theme.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recycler_theme.setLayoutParams(layoutParams);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme = !isTheme;
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads nothing; it only hides the indicator after 1000 ms.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both branches return false; when more pages remain it only ends the load-more indicator
        // after 1000 ms.
        if (pager.isLastPage()) {
            return false;
        } else {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
        }
        return false;
    }

    /**
     * Holds references taken from list in tap order; the save sends their opusId values in that
     * order.
     */
    ArrayList<OpusEntity> newList = new ArrayList<>();

    @Override
    public void click(int position, String type) {
        // Only type "1" changes selection; "2" and "3" are accepted and ignored.
        if ("1".equals(type)) {
            // The loop acts only at i == position, so position must be a valid index in list for
            // anything to change.
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    if (!list.get(i).isSelect) {
                        list.get(i).isSelect = true;
                        newList.add(list.get(i));
                    } else {
                        // remove matches by equals against the object from list, which is the same
                        // reference added on selection.
                        newList.remove(list.get(i));
                        list.get(i).isSelect = false;
                    }
                }
            }
            adapter.setNewData(list);
        } else if ("2".equals(type)) {
        } else if ("3".equals(type)) {

        }
    }

}
