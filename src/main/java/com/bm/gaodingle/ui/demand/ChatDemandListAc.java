/*
 * A screen that lists the current user's requirements for one other user, page by page, and sends
 * a tapped requirement to that user after a confirm dialog. getRequirementList posts the buyer id
 * (the logged-in user) and the seller id (the "id" intent extra) with a page index kept by pager,
 * then appends each page to the shared list that the main RecyclerView adapter shows. A
 * ProgressFrameLayout switches between loading, content, empty and error states, and the error
 * state's button restarts from the first page. A right-hand drawer holds eight single-choice grids
 * whose picks are kept in the design* string fields; clearString resets them and reloads. On
 * confirm, insertPushRecord records the push, sets result code 111 and finishes.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.QequirementEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ChatDemandListAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, pull-to-refresh delegate and row callback, so onClick, the two
 * BGARefreshLayout callbacks and click all run on this one instance and share its fields.
 */
public class ChatDemandListAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, ChatDemandListAdapter.ItemClick {
    private ImageView img_left;
    private TextView tv_title, tv_right;
    private LinearLayout right_layout;
    private TextView tv_cz, tv_qr;
    private DrawerLayout dl_right;
    BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Eight drawer grids; each is bound in initAdapter to one bean list and one adapter from the
     * fields below.
     */
    RecyclerView recyclerView, recyclerView_theme, recyclerView_ys, recyclerView_color, recyclerView_type, recyclerView_dic, recyclerView_time, recyclerView_people;

    private ChatDemandListAdapter adapter;
    /**
     * One adapter per drawer grid; the theme grid alone uses PushNeedThemeAdapter.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter, mPushNeedStyleAdapterTwo, mysPushNeedStyleAdapter, mcolorPushNeedStyleAdapter,
            mtypePushNeedStyleAdapter, mdicPushNeedStyleAdapter, mtimePushNeedStyleAdapter, mpeoplePushNeedStyleAdapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    /**
     * Rows of the main list; the same instance is passed to ChatDemandListAdapter and later to
     * setNewData, and it is cleared on every return to the first page.
     */
    private ArrayList<QequirementEntity> list = new ArrayList<>();
    /**
     * Starts the screen with no extras, so getIntent().getStringExtra("id") later returns null and
     * that null becomes both the seller id and the push target.
     */
    public static void goActivity(Context context) {
        context.startActivity(new Intent(context, ChatDemandListAc.class));
    }

    /**
     * Copies every key of the bundle into the intent; callers should include an "id" string, which
     * is read as the other user's id when loading and when sending.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent mIntent = new Intent(context, ChatDemandListAc.class);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    ProgressFrameLayout progressRelativeLayout;
    /**
     * Paging state shared by reFreshData, getRequirementList and the load-more callback; each
     * request asks for 10 rows, matching the hard-coded pageSize.
     */
    Pager pager = new Pager(10);
    Context mContext;
    /**
     * Backing lists for the drawer grids, one per grid, in the same order as the grid fields; the
     * style and theme lists are filled only by handlerDiagramType, the other six by initData.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private List<BaseBean> mysBaseBeen = new ArrayList<>();
    private List<BaseBean> mcolorBaseBeen = new ArrayList<>();
    private List<BaseBean> mtypeBaseBeen = new ArrayList<>();
    private List<BaseBean> mdicBaseBeen = new ArrayList<>();
    private List<BaseBean> mtimeBaseBeen = new ArrayList<>();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_demand_list);
        mContext = this;
        // mContext must be set before initView, since the first request and all adapters are
        // created with it.
        initView();
    }

    /**
     * Looks up every view, wires clicks, then builds data before adapters so each adapter is
     * created around lists that initData has already filled.
     */
    private void initView() {
        tv_title = (TextView) findBy(R.id.tv_title);
        tv_title.setText("选择我的需求");
        img_left = (ImageView) findBy(R.id.img_left);
        tv_right = (TextView) findBy(R.id.tv_right);
        // The filter button is hidden here, so the drawer-opening case in onClick is reached only
        // if something makes tv_right visible again.
        tv_right.setVisibility(View.GONE);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        tv_cz = (TextView) findViewById(R.id.tv_cz);
        tv_qr = (TextView) findViewById(R.id.tv_qr);
        dl_right = (DrawerLayout) findViewById(R.id.dl_right);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView_theme = (RecyclerView) findViewById(R.id.recycler_theme);

        recyclerView_ys = (RecyclerView) findViewById(R.id.recycler_ys);
        recyclerView_color = (RecyclerView) findViewById(R.id.recycler_color);
        recyclerView_type = (RecyclerView) findViewById(R.id.recycler_type);
        recyclerView_dic = (RecyclerView) findViewById(R.id.recycler_dic);
        recyclerView_time = (RecyclerView) findViewById(R.id.recycler_time);
        recyclerView_people = (RecyclerView) findViewById(R.id.recycler_people);
        img_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        right_layout.setOnClickListener(this);
        tv_cz.setOnClickListener(this);
        tv_qr.setOnClickListener(this);

        // initData also fires the first page request; the callback writes to adapter, which
        // initAdapter creates on the following line.
        initData();
        initAdapter();
    }


    /**
     * Resets the pager and drops old rows before fetching, so the next response is treated as page
     * one.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getRequirementList();
    }

    /**
     * Fetches one page and applies it to the list and the progress layout; each call moves one
     * page forward, so it serves both the first load and load-more.
     */
    private void getRequirementList() {
        HashMap<String, String> map = new HashMap<>();
        // With no logged-in user the method returns before showLoading, leaving the progress
        // layout in whatever state it already had.
        if (AppInitManager.getInstance().getUser() == null) {
            return;
        }
        map.put("buyerUserId", AppInitManager.getInstance().getUser().userId);
        // The other user's id comes from the launching intent; the design* filter fields are not
        // added to this map.
        map.put("sellerUserId", getIntent().getStringExtra("id"));
        // pager supplies the page to request as a string; it is not advanced here, only in the
        // callback when rows arrive.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", 10 + "");
        // Loading is shown for every page, including load-more, and is replaced by content, empty
        // or error in the callback.
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getRequirementList(mContext, map, new ServiceCallback<CommonListResult<QequirementEntity>>() {
            @Override
            public void done(int i, CommonListResult<QequirementEntity> result) {
                // A response for page one replaces the list, so a refresh started while old rows
                // are shown does not duplicate them.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty page advances the pager, so an empty or null page leaves the
                // next request at the same index; setCurrentPage also receives the row count,
                // which the pager can use for isLastPage.
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                // The full accumulated list is handed back, not only the new page.
                adapter.setNewData(list);
                // A non-null but empty result with no earlier rows gives the empty view; a null
                // data field gives the error view even when earlier pages are still in list.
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
                // Network or service failure: the list is left as it was and the retry button
                // restarts from page one.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Shared retry handler for both error views; it always reloads from the first page rather than
     * retrying the failed page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    @Override
    public void onClick(View v) {
        // Back finishes the screen; the two drawer buttons both close the drawer after acting.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                dl_right.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_cz:
                // Reset clears every pick and itself reloads the list, so this branch needs no
                // separate refresh.
                clearString();
                dl_right.closeDrawers();
                break;
            case R.id.tv_qr:
                // Confirm reloads from page one with the current picks and then closes the drawer.
                reFreshData();
                dl_right.closeDrawers();
                break;
        }
    }

    /**
     * Resets every drawer grid that has a pick: unselects all of its beans, marks the head bean at
     * index 0 as selected and redraws that grid. Grids with an empty pick are left untouched.
     */
    private void clearString() {
        if (!TextUtils.isEmpty(designStyleId)) {
            for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                mstyleBaseBeen.get(i).isSelect = false;
            }
            // Index 0 is read directly, so this branch needs a non-empty style list, which exists
            // only after handlerDiagramType has added beans.
            mstyleBaseBeen.get(0).isSelect = true;
            designStyleId = mstyleBaseBeen.get(0).designStyleDictionayId;
            mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
        }
        if (!TextUtils.isEmpty(designTopicId)) {
            for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                mthemeBaseBeen.get(i).isSelect = false;
            }
            mthemeBaseBeen.get(0).isSelect = true;
            designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
            mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        }
        if (!TextUtils.isEmpty(designElement)) {
            for (int i = 0; i < mysBaseBeen.size(); i++) {
                mysBaseBeen.get(i).isSelect = false;
            }
            mysBaseBeen.get(0).isSelect = true;
            // The six local grids reset to DesignYsCode[0], the same code their click handlers
            // store when position 0 is tapped.
            designElement = Constants.DesignYsCode[0];
            mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
        }
        if (!TextUtils.isEmpty(designColour)) {
            for (int i = 0; i < mcolorBaseBeen.size(); i++) {
                mcolorBaseBeen.get(i).isSelect = false;
            }
            mcolorBaseBeen.get(0).isSelect = true;
            designColour = Constants.DesignYsCode[0];
            mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
        }
        if (!TextUtils.isEmpty(designTechnology)) {
            for (int i = 0; i < mtypeBaseBeen.size(); i++) {
                mtypeBaseBeen.get(i).isSelect = false;
            }
            mtypeBaseBeen.get(0).isSelect = true;
            designTechnology = Constants.DesignYsCode[0];
            mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);
        }
        if (!TextUtils.isEmpty(designDirection)) {
            for (int i = 0; i < mdicBaseBeen.size(); i++) {
                mdicBaseBeen.get(i).isSelect = false;
            }
            mdicBaseBeen.get(0).isSelect = true;
            designDirection = Constants.DesignYsCode[0];
            mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);
        }
        if (!TextUtils.isEmpty(designTime)) {
            for (int i = 0; i < mtimeBaseBeen.size(); i++) {
                mtimeBaseBeen.get(i).isSelect = false;
            }
            mtimeBaseBeen.get(0).isSelect = true;
            designTime = Constants.DesignYsCode[0];
            mtimePushNeedStyleAdapter.setNewData(mtimeBaseBeen);
        }
        if (!TextUtils.isEmpty(designAge)) {
            for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                mpeopleBaseBeen.get(i).isSelect = false;
            }
            mpeopleBaseBeen.get(0).isSelect = true;
            designAge = Constants.DesignYsCode[0];
            mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);
        }
        // Whatever the branches above stored, every pick ends up as the empty string, so after a
        // reset no filter value is kept.
        this.designStyleId = "";
        this.designTopicId = "";
        this.designElement = "";
        this.designColour = "";
        this.designTechnology = "";
        this.designDirection = "";
        this.designTime = "";
        this.designAge = "";
        // Reloads from page one, and onClick's reset case then closes the drawer.
        reFreshData();
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private void initData() {
        // Starts the first page request before the filter lists are built; the request does not
        // read them.
        reFreshData();

        // Each of the six lists gets its own "全部" bean, so its isSelect flag belongs to that grid
        // alone.
        mysBaseBeen.add(BaseBean.all());
        mcolorBaseBeen.add(BaseBean.all());
        mdicBaseBeen.add(BaseBean.all());
        mtimeBaseBeen.add(BaseBean.all());
        mtypeBaseBeen.add(BaseBean.all());
        mpeopleBaseBeen.add(BaseBean.all());


        // Each loop appends one bean per label after the head bean, pairing label i with
        // DesignYsCode[i]; for example the first label sits at list position 1 but carries
        // DesignYsCode[0].
        for (int i = 0; i < Constants.DesignYs.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignYs[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mysBaseBeen.add(mBaseModel);
        }

        // The colour, technique, direction, time and age loops all borrow codes from DesignYsCode,
        // so each of those label arrays must be no longer than DesignYsCode or the loop throws.
        for (int i = 0; i < Constants.DesignSx.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignSx[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mcolorBaseBeen.add(mBaseModel);
        }

        for (int i = 0; i < Constants.DesignTl.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignTl[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mtypeBaseBeen.add(mBaseModel);
        }

        for (int i = 0; i < Constants.DesignFx.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignFx[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mdicBaseBeen.add(mBaseModel);
        }

        for (int i = 0; i < Constants.DesignSj.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignSj[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mtimeBaseBeen.add(mBaseModel);
        }

        for (int i = 0; i < Constants.DesignNl.length; i++) {
            BaseBean mBaseModel = new BaseBean();
            mBaseModel.designStyleName = Constants.DesignNl[i];
            mBaseModel.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mBaseModel.isSelect = false;
            mpeopleBaseBeen.add(mBaseModel);
        }
    }


    /**
     * Sets up the main list and the eight drawer grids, each grid with the same pattern: unselect
     * all, select the tapped bean, store its value in the matching design* field and redraw. It
     * ends by hooking the pull-to-refresh layout to this activity.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Transparent 10dp dividers give spacing only, no visible line.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new ChatDemandListAdapter(R.layout.item_demand_list_chat, list, mContext);
        mRecyclerView.setAdapter(adapter);
        // Registers this activity's click(int) as the row callback; whole-row taps are handled by
        // the listener set next.
        adapter.setItemClick(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index is remembered because the dialog answers later through handler,
                // which reads list.get(pos).
                pos = position;
                // Passes handler with code 1, which handler.handleMessage treats as confirmation
                // to send.
                DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 1, "", "确定要发送该需求？");
            }
        });

        // Style, theme, element and colour grids use 3 columns; technique, direction, time and age
        // use 4.
        FullyGridNoscLayoutManager layoutManager = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
                mstyleBaseBeen.get(position).isSelect = true;
                // Style and theme store the tapped bean's own dictionary id, so they depend on
                // what handlerDiagramType put in those lists.
                designStyleId = mstyleBaseBeen.get(position).designStyleDictionayId;
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });



        FullyGridNoscLayoutManager layoutManager1 = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(layoutManager1);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                // Reads designTopicDictionayId, unlike every other grid, which read
                // designStyleDictionayId or DesignYsCode.
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManager2 = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(layoutManager2);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen, this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // The tapped position indexes DesignYsCode directly, so tapping position 2 stores
                // DesignYsCode[2] even though the bean there was built with DesignYsCode[1];
                // DesignYsCode must have at least as many entries as the grid has beans.
                designElement = Constants.DesignYsCode[position];
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManager3 = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(layoutManager3);
        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen, this);
        recyclerView_color.setAdapter(mcolorPushNeedStyleAdapter);
        mcolorPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mcolorBaseBeen.size(); i++) {
                    mcolorBaseBeen.get(i).isSelect = false;
                }
                mcolorBaseBeen.get(position).isSelect = true;
                designColour = Constants.DesignYsCode[position];
                mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
            }
        });

        // Four-column grid for the technique list.
        FullyGridNoscLayoutManager layoutManager4 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(layoutManager4);
        mtypePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtypeBaseBeen, this);
        recyclerView_type.setAdapter(mtypePushNeedStyleAdapter);
        mtypePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mtypeBaseBeen.size(); i++) {
                    mtypeBaseBeen.get(i).isSelect = false;
                }
                mtypeBaseBeen.get(position).isSelect = true;
                designTechnology = Constants.DesignYsCode[position];
                mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManager5 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(layoutManager5);
        mdicPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mdicBaseBeen, this);
        recyclerView_dic.setAdapter(mdicPushNeedStyleAdapter);
        mdicPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mdicBaseBeen.size(); i++) {
                    mdicBaseBeen.get(i).isSelect = false;
                }
                mdicBaseBeen.get(position).isSelect = true;
                designDirection = Constants.DesignYsCode[position];
                mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManager6 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_time.setLayoutManager(layoutManager6);
        mtimePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtimeBaseBeen, this);
        recyclerView_time.setAdapter(mtimePushNeedStyleAdapter);
        mtimePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mtimeBaseBeen.size(); i++) {
                    mtimeBaseBeen.get(i).isSelect = false;
                }
                mtimeBaseBeen.get(position).isSelect = true;
                designTime = Constants.DesignYsCode[position];
                mtimePushNeedStyleAdapter.setNewData(mtimeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManager7 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(layoutManager7);
        mpeoplePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mpeopleBaseBeen, this);
        recyclerView_people.setAdapter(mpeoplePushNeedStyleAdapter);
        mpeoplePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                    mpeopleBaseBeen.get(i).isSelect = false;
                }
                mpeopleBaseBeen.get(position).isSelect = true;
                designAge = Constants.DesignYsCode[position];
                mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);
            }
        });

        // Routes pull-down and load-more gestures to the two callbacks below; the false flag is
        // passed as the second BGANormalRefreshViewHolder constructor argument.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits one second, then restarts from page one; endRefreshing hides the header right
        // after the request is sent, not when it returns.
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
        // Returning false tells BGARefreshLayout not to start loading more once the pager reports
        // the last page.
        if (pager.isLastPage()) {
            return false;
        }
        // After one second the next page is requested and the footer is closed straight away,
        // while the response is still handled by getRequirementList's callback.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRequirementList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    @Override
    public void click(int position) {

    }


    /**
     * Receives lists for the two server-driven grids: what 1 appends to the style list, what 2 to
     * the theme list, then the grid is redrawn. Appending never clears, so each delivery adds its
     * beans to what is already there.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ArrayList<BaseBean> diagramTypes = (ArrayList<BaseBean>) msg.obj;
                    mstyleBaseBeen.addAll(diagramTypes);
                    mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
                    break;
                case 2:
                    ArrayList<BaseBean> diagramTypes2 = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.addAll(diagramTypes2);
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };

    /**
     * Result channel of the confirm dialog created in initAdapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Confirmed in the dialog: send the selected requirement
                    insertPushRecord(getIntent().getStringExtra("id"), list.get(pos).requirementId);
                    break;
            }
        }
    };
    /**
     * Index into list of the row last tapped; -1 until the first tap.
     */
    int pos = -1;

    /**
     * Records one push from the current user to otherUserId for the given requirement, with isOpus
     * fixed to "0". On success it returns result code 111 with an intent aimed at ChatAc and
     * closes; on failure it only shows the message and stays open.
     */
    private void insertPushRecord(String otherUserId, String identificationId) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        // Reads the user without a null check, unlike getRequirementList, so it must only run
        // while a user is logged in.
        map.put("meUserId", AppInitManager.getInstance().getUser().userId);
        map.put("otherUserId", otherUserId);
        map.put("identificationId", identificationId);
        map.put("isOpus", "0");
        UserManager.getInstance().insertPushRecord(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult result) {
                dismissProgressDialog();
                Intent intent = new Intent(mContext, ChatAc.class);
                // The caller receives 111 through onActivityResult; the intent carries no extras,
                // only its target class.
                setResult(111, intent);
                finish();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                // The dialog is dismissed first so the toast is not hidden behind it.
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Current drawer picks; the empty string means no pick, which is what clearString tests with
     * TextUtils.isEmpty and what it writes back at the end.
     */
    String designStyleId = "";
    String designTopicId = "";
    String designElement = "";
    String designColour = "";
    String designTechnology = "";
    String designDirection = "";
    String designTime = "";
    String designAge = "";

}
