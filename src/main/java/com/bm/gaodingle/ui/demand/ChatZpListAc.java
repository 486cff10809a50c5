/*
 * Lists the signed-in user's works for the buyer named by the "id" intent extra, lets the user
 * narrow them with filter grids in a right-hand drawer, and sends a chosen work. initView finds
 * the views, initData starts the first request and fills the filter lists, and initAdapter binds
 * the work list and eight single-choice grids. The eight design* strings are shared filter state:
 * grid taps only set them, and getRequirementList reads them on every request, while pager and
 * list keep paging state across refresh and load-more. Tapping a work opens a confirm dialog whose
 * handler message posts a push record, after which the activity returns result 111 and finishes.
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
import com.bm.entity.DemandEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ChatZpListAdapter;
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
 * Acts as its own click listener, pull-to-refresh delegate and ChatZpListAdapter.ItemClick, so the
 * header buttons, the refresh layout and the adapter all call back into methods of this class.
 */
public class ChatZpListAc extends BaseActivity implements View.OnClickListener,
        BGARefreshLayout.BGARefreshLayoutDelegate, ChatZpListAdapter.ItemClick {
    Context mContext;
    BGARefreshLayout mRefreshLayout;

    /**
     * Starts the screen with no extras, so getStringExtra("id") later yields null, and both the
     * list request and the push record then carry a null buyer id.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, ChatZpListAc.class);
        context.startActivity(intent);

    }
    /**
     * Copies the bundle's entries into the intent; the bundle should hold an "id" string, which
     * getRequirementList sends as buyerUserId and the confirm handler passes as otherUserId.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ChatZpListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Returns false; the title, back arrow and filter button come from the layout and are wired in
     * initView instead.
     */
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, since every lookup there searches it; mContext
        // is also set before initView because the first request and the adapters take it.
        setContentView(R.layout.ac_demand_list);
        mContext = this;
        initView();
    }

    TextView tv_title;

    private LinearLayout right_layout;
    private TextView tv_cz;
    private TextView tv_qr;

    private DrawerLayout dl_right;
    private RecyclerView mRecyclerView;

    private ImageView img_left;

    private ChatZpListAdapter adapter;

    /**
     * Frame that switches the list area between the loading, content, empty and error states
     * during each request.
     */
    ProgressFrameLayout progressRelativeLayout;

    private TextView tv_right;

    /**
     * initData runs before initAdapter here: it fires the first request and fills six of the
     * filter lists, and that request's callback uses adapter, which initAdapter assigns right
     * after.
     */
    private void initView() {
        tv_title = (TextView) findBy(R.id.tv_title);
        tv_title.setText("选择我的作品");
        img_left = (ImageView) findBy(R.id.img_left);
        tv_right = (TextView) findBy(R.id.tv_right);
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
        initData();
        initAdapter();
    }

    /**
     * Backing list of the work adapter; it grows across load-more pages, is cleared only when
     * paging restarts, and the confirm handler indexes it with pos.
     */
    private ArrayList<DemandEntity> list = new ArrayList<>();

    /**
     * Paging state built with 10, matching the pageSize of "10" sent on each request.
     */
    Pager pager = new Pager(10);

    /**
     * Restarts paging and empties the list before asking again, so a refresh never appends to old
     * rows; pull-down, the drawer buttons, the error retry and the first load all come through
     * here.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getRequirementList();
    }

    /**
     * Builds the request from the current user, the buyer id extra, whichever filters are
     * non-empty, and the pager's next page index, then shows loading and fetches the works.
     * Load-more calls this directly without resetting the pager, so results are appended.
     */
    private void getRequirementList() {
        HashMap<String, String> map = new HashMap<>();
        // With no signed-in user the method returns before showing loading or sending anything,
        // and the list stays as it was.
        if (AppInitManager.getInstance().getUser()==null){
            return;
        }
        map.put("sellerUserId", AppInitManager.getInstance().getUser().userId);
        map.put("buyerUserId", getIntent().getStringExtra("id"));
        // An empty filter is left out of the map entirely, so when every design* field is "" the
        // request asks for unfiltered works.
        if (!TextUtils.isEmpty(designStyleId))
            map.put("designStyleId", designStyleId);
        if (!TextUtils.isEmpty(designTopicId))
            map.put("designTopicId", designTopicId);
        if (!TextUtils.isEmpty(designElement))
            map.put("designElement", designElement);
        if (!TextUtils.isEmpty(designColour))
            map.put("designColour", designColour);
        if (!TextUtils.isEmpty(designTechnology))
            map.put("designTechnology", designTechnology);
        if (!TextUtils.isEmpty(designDirection))
            map.put("designDirection", designDirection);
        if (!TextUtils.isEmpty(designTime))
            map.put("designTime", designTime);
        if (!TextUtils.isEmpty(designAge))
            map.put("designAge", designAge);
        // The page index comes from the pager; after a refresh it is whatever nextPageToStr gives
        // following setFirstPage.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", 10 + "");
        // Loading covers the list on every request, load-more included, until done or error
        // switches the frame.
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getOpusList(mContext, map, new ServiceCallback<CommonListResult<DemandEntity>>() {

            @Override
            public void done(int i,CommonListResult<DemandEntity> result) {
                // When the pager's next page is 1 the response is a first page, so rows are
                // cleared again in case a load-more had appended since the refresh.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty page advances the pager, with the page number and row count; an
                // empty or null page leaves it unchanged, so the next load-more asks for the same
                // index.
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                // The adapter is rebound to the whole list on every response, including an empty
                // one.
                adapter.setNewData(list);

                // A null data field counts as failure and shows the retry view, while an empty
                // non-null page shows the empty view only if no earlier rows remain; for example
                // an empty third page after 20 rows keeps showing content.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据",
                                "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取",
                            errorClickListener);
                }
            }

            // A service failure shows the same retry view as a null payload; rows already in list
            // are kept.
            @Override
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取",
                        errorClickListener);
            }
        });
    }

    /**
     * Retry restarts from the first page rather than repeating the page that failed.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    /**
     * The filter button opens the drawer; reset clears all filters and reloads, while confirm
     * reloads with the current grid choices. Grid taps alone never reload, so choices take effect
     * only here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                dl_right.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_cz:
                clearString();
                dl_right.closeDrawers();
                break;
            case R.id.tv_qr:
                reFreshData();
                dl_right.closeDrawers();
                break;

        }
    }

    /**
     * One adapter per drawer grid, each bound to the matching *BaseBeen list below; the theme grid
     * alone uses PushNeedThemeAdapter.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedStyleAdapter mPushNeedStyleAdapterTwo;
    private PushNeedStyleAdapter mysPushNeedStyleAdapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private PushNeedStyleAdapter mcolorPushNeedStyleAdapter;
    private PushNeedStyleAdapter mtypePushNeedStyleAdapter;
    private PushNeedStyleAdapter mdicPushNeedStyleAdapter;
    private PushNeedStyleAdapter mtimePushNeedStyleAdapter;
    private PushNeedStyleAdapter mpeoplePushNeedStyleAdapter;

    /**
     * Moves the highlight back to index 0 in each grid whose filter is set and rebinds it, then
     * blanks all eight filter strings and reloads. The values written inside the branches are
     * replaced by the blanking, so every filter ends as "" and the reload carries none.
     */
    private void clearString() {
        // A branch runs only when its filter has a value, and a non-empty value can only come from
        // a tap on an existing entry, so the list has an index 0 by then; a grid whose filter is
        // empty keeps its highlight.
        if (!TextUtils.isEmpty(designStyleId)) {
            for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                mstyleBaseBeen.get(i).isSelect = false;
            }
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
        designStyleId = "";
        designTopicId = "";
        designElement = "";
        designColour = "";
        designTechnology = "";
        designDirection = "";
        designTime = "";
        designAge = "";
        reFreshData();
    }

    /**
     * Fills the style and theme grids from messages: what 1 appends the ArrayList<BaseBean> in obj
     * to the style list, what 2 to the theme list, and each rebinds its adapter; other codes are
     * ignored. Because entries are appended, a second message with the same data doubles them.
     */
    private Handler handlerDiagramType = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    ArrayList<BaseBean> mStyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    mstyleBaseBeen.addAll(mStyleBaseBeen);
                    mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
                    break;
                case 2:
                    ArrayList<BaseBean> mStyleThemBeen = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.addAll(mStyleThemBeen);
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }

        ;
    };

    /**
     * Choice lists for the eight drawer grids; each entry's isSelect drives its highlight, and its
     * id field becomes the matching design* filter when tapped.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList();
    private List<BaseBean> mthemeBaseBeen = new ArrayList();
    private List<BaseBean> mysBaseBeen = new ArrayList();
    private List<BaseBean> mcolorBaseBeen = new ArrayList();
    private List<BaseBean> mtypeBaseBeen = new ArrayList();
    private List<BaseBean> mdicBaseBeen = new ArrayList();
    private List<BaseBean> mtimeBaseBeen = new ArrayList();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList();

    RecyclerView recyclerView;
    RecyclerView recyclerView_theme;
    RecyclerView recyclerView_ys;
    RecyclerView recyclerView_type;
    RecyclerView recyclerView_color;
    RecyclerView recyclerView_dic;
    RecyclerView recyclerView_people;
    RecyclerView recyclerView_time;

    /**
     * Current filter values sent with each list request; "" means that filter is left out of the
     * request.
     */
    String designStyleId = "";//规划风格id
    String designTopicId = "";//主题id
    String designElement = "";
    String designColour = "";
    String designTechnology = "";//表现手法
    String designDirection = "";//主要方向
    String designTime = "";//成稿时间
    String designAge = "";//文化年龄

    /**
     * Starts the first load, then builds the six constant-backed grids: each list gets its "全部"
     * entry followed by one bean per name in its Constants array.
     */
    private void initData() {
        reFreshData();

        // Each of the six lists gets its own "全部" bean at index 0, so its isSelect flag belongs
        // to that grid alone.
        mysBaseBeen.add(BaseBean.all());
        mcolorBaseBeen.add(BaseBean.all());
        mdicBaseBeen.add(BaseBean.all());
        mtimeBaseBeen.add(BaseBean.all());
        mtypeBaseBeen.add(BaseBean.all());
        mpeopleBaseBeen.add(BaseBean.all());
        for (int i = 0; i < Constants.DesignYs.length; i++) {
            BaseBean mysBaseBean = new BaseBean();
            mysBaseBean.designStyleName = Constants.DesignYs[i];
            // Every grid takes its ids from Constants.DesignYsCode at the same index as its name,
            // so each name array must be no longer than DesignYsCode; the first real entry, at
            // list position 1, gets DesignYsCode[0] as a string.
            mysBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mysBaseBean.isSelect = false;
            mysBaseBeen.add(mysBaseBean);
        }
        for (int i = 0; i < Constants.DesignSx.length; i++) {
            BaseBean mcolorBaseBean = new BaseBean();
            mcolorBaseBean.designStyleName = Constants.DesignSx[i];
            mcolorBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mcolorBaseBean.isSelect = false;
            mcolorBaseBeen.add(mcolorBaseBean);
        }
        for (int i = 0; i < Constants.DesignTl.length; i++) {
            BaseBean mtypeBaseBean = new BaseBean();
            mtypeBaseBean.designStyleName = Constants.DesignTl[i];
            mtypeBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mtypeBaseBean.isSelect = false;
            mtypeBaseBeen.add(mtypeBaseBean);
        }
        for (int i = 0; i < Constants.DesignFx.length; i++) {
            BaseBean mdicBaseBean = new BaseBean();
            mdicBaseBean.designStyleName = Constants.DesignFx[i];
            mdicBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mdicBaseBean.isSelect = false;
            mdicBaseBeen.add(mdicBaseBean);
        }

        for (int i = 0; i < Constants.DesignSj.length; i++) {
            BaseBean mtimeBaseBean = new BaseBean();
            mtimeBaseBean.designStyleName = Constants.DesignSj[i];
            mtimeBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mtimeBaseBean.isSelect = false;
            mtimeBaseBeen.add(mtimeBaseBean);
        }
        // The age grid is built the same way, from Constants.DesignNl into mpeopleBaseBeen.
        for (int i = 0; i < Constants.DesignNl.length; i++) {
            BaseBean mtimeBaseBean = new BaseBean();
            mtimeBaseBean.designStyleName = Constants.DesignNl[i];
            mtimeBaseBean.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            mtimeBaseBean.isSelect = false;
            mpeopleBaseBeen.add(mtimeBaseBean);
        }

    }


    /**
     * Binds the work list with 10dp transparent gaps, then the eight drawer grids, then
     * pull-to-refresh.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new ChatZpListAdapter(R.layout.item_zp_list_chat, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        // A row tap records its index in pos and opens a two-button confirm dialog given handler
        // and the code 1, which the handler's case 1 matches to send the push record for
        // list.get(pos).
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pos = position;
                DialogHelper.dialogTwoBtn(mContext, "取消", "确定", handler, 1, "", "确定要发送该作品？");
            }
        });

        // The style, theme, element and colour grids use three columns; technology, direction,
        // time and age use four.
        FullyGridNoscLayoutManager manager = new FullyGridNoscLayoutManager(
                mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        // Single choice: clears every flag, marks the tapped entry, stores its id as the style
        // filter and rebinds; no request is sent until the drawer's confirm button.
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
                mstyleBaseBeen.get(position).isSelect = true;
                designStyleId = mstyleBaseBeen.get(position).designStyleDictionayId;
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });


        FullyGridNoscLayoutManager manager1 = new FullyGridNoscLayoutManager(
                mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(manager1);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        // Same pattern, but the theme filter reads designTopicDictionayId rather than
        // designStyleDictionayId.
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });
        FullyGridNoscLayoutManager manager2 = new FullyGridNoscLayoutManager(
                mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(manager2);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen, this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // This grid and the five like it take the clicked bean's id, so the "全部" entry at
                // position 0 gives "" and no filter.
                designElement = mysBaseBeen.get(position).designStyleDictionayId;
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });

        FullyGridNoscLayoutManager manager3 = new FullyGridNoscLayoutManager(
                mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(manager3);
        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen, this);
        recyclerView_color.setAdapter(mcolorPushNeedStyleAdapter);
        mcolorPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mcolorBaseBeen.size(); i++) {
                    mcolorBaseBeen.get(i).isSelect = false;
                }
                mcolorBaseBeen.get(position).isSelect = true;
                designColour = mcolorBaseBeen.get(position).designStyleDictionayId;
                mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
            }
        });

        FullyGridNoscLayoutManager manager4 = new FullyGridNoscLayoutManager(
                mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(manager4);
        mtypePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtypeBaseBeen, this);
        recyclerView_type.setAdapter(mtypePushNeedStyleAdapter);
        mtypePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mtypeBaseBeen.size(); i++) {
                    mtypeBaseBeen.get(i).isSelect = false;
                }
                mtypeBaseBeen.get(position).isSelect = true;
                designTechnology = mtypeBaseBeen.get(position).designStyleDictionayId;
                mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager manager5 = new FullyGridNoscLayoutManager(
                mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(manager5);
        mdicPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mdicBaseBeen, this);
        recyclerView_dic.setAdapter(mdicPushNeedStyleAdapter);
        mdicPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mdicBaseBeen.size(); i++) {
                    mdicBaseBeen.get(i).isSelect = false;
                }
                mdicBaseBeen.get(position).isSelect = true;
                designDirection = mdicBaseBeen.get(position).designStyleDictionayId;
                mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);
            }
        });
        FullyGridNoscLayoutManager manager6 = new FullyGridNoscLayoutManager(
                mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_time.setLayoutManager(manager6);
        mtimePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtimeBaseBeen, this);
        recyclerView_time.setAdapter(mtimePushNeedStyleAdapter);
        mtimePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mtimeBaseBeen.size(); i++) {
                    mtimeBaseBeen.get(i).isSelect = false;
                }
                mtimeBaseBeen.get(position).isSelect = true;
                designTime = mtimeBaseBeen.get(position).designStyleDictionayId;
                mtimePushNeedStyleAdapter.setNewData(mtimeBaseBeen);
            }
        });
        FullyGridNoscLayoutManager manager7 = new FullyGridNoscLayoutManager(
                mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(manager7);
        mpeoplePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mpeopleBaseBeen, this);
        recyclerView_people.setAdapter(mpeoplePushNeedStyleAdapter);
        mpeoplePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                    mpeopleBaseBeen.get(i).isSelect = false;
                }
                mpeopleBaseBeen.get(position).isSelect = true;
                designAge = mpeopleBaseBeen.get(position).designStyleDictionayId;
                mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);
            }
        });


        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


    }

    /**
     * Waits one second, then restarts paging and ends the refresh animation at once, without
     * waiting for the response, which later shows through the progress frame.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    /**
     * Returns false when the pager reports the last page, so no load-more runs; otherwise waits
     * one second, requests the next page without resetting so rows are appended, and ends the
     * animation at once.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (pager.isLastPage())
            return false;
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRequirementList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);

        return true;
    }


    /**
     * Empty, so calls through ChatZpListAdapter.ItemClick change nothing; sending a work goes
     * through the adapter's item click listener instead.
     */
    @Override
    public void click(int position) {

    }

    /**
     * Index into list of the last tapped row; -1 until a tap, and read only by handler when the
     * dialog confirms.
     */
    int pos = -1;

    /**
     * Case 1 sends the tapped work's opusId to the buyer from the "id" extra; pos indexes list as
     * it stands when the message arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    insertPushRecord(getIntent().getStringExtra("id"), list.get(pos).opusId);
                    break;
            }
        }
    };

    /**
     * Posts a record with the current user, the other user, the work id and isOpus "1" behind a
     * progress dialog. On success the response body is not read: the activity sets result 111 with
     * an intent naming ChatAc and closes, so 111 is the code the starting activity receives. On
     * failure the dialog is dismissed and the message toasted, leaving the screen open for another
     * try.
     */
    private void insertPushRecord(String otherUserId, String identificationId) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("meUserId", AppInitManager.getInstance().getUser().userId);
        map.put("otherUserId", otherUserId);
        map.put("identificationId", identificationId);
        map.put("isOpus", "1");
        UserManager.getInstance().insertPushRecord(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i,StringResult c) {
                dismissProgressDialog();
                Intent intent = new Intent(mContext, ChatAc.class);
                setResult(111, intent);
                finish();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                ToastUtils.showShort( msg);
            }
        });
    }


}
