/*
 * Shows a paged list of demand records and a right-hand drawer of filters used to narrow that
 * list. onCreate wires the views, builds the local filter option lists, starts the first request
 * and then binds adapters to those lists. Every filter pick only writes one of the shared design*
 * strings or a tag-position string. Nothing is requested until the confirm button runs
 * reFreshData, which resets the page and calls getRequirementList. getRequirementList turns those
 * strings into request parameters and, in its callback, fills the shared result list and switches
 * the progress layout between content, empty and error states.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.QequirementEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DemandListAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 需求列表
 */
public class DemandListAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, DemandListAdapter.ItemClick {
    Context mContext;
    private ImageView img_left;
    private TextView tv_right;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    RecyclerView mRecyclerView;
    RecyclerView recyclerView;
    RecyclerView recyclerView_theme;
    RecyclerView recyclerView_ys;
    RecyclerView recyclerView_color;
    RecyclerView recyclerView_type;
    RecyclerView recyclerView_dic;
    RecyclerView recyclerView_time;
    RecyclerView recyclerView_people;

    private DemandListAdapter adapter;
    private PushNeedStyleAdapter mPushNeedStyleAdapter, mPushNeedStyleAdapterTwo;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private PushNeedStyleAdapter mysPushNeedStyleAdapter, mcolorPushNeedStyleAdapter,
            mtypePushNeedStyleAdapter, mdicPushNeedStyleAdapter,
            mtimePushNeedStyleAdapter;
    private PushNeedStyleAdapter mpeoplePushNeedStyleAdapter;

    /**
     * Rows behind the demand adapter: cleared when a refresh starts or when the first page's
     * response arrives, and appended to on every other page that returns data.
     */
    private ArrayList<QequirementEntity> list = new ArrayList<>();
    /**
     * Page size 10 here matches the pageSize value sent with each request.
     */
    Pager pager = new Pager(10);
    /**
     * Option lists for the eight filter groups. Each group uses a single-select pattern in which
     * isSelect is true on at most one entry. The style and theme lists are filled from dictionary
     * responses; the other six are built in initData.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private List<BaseBean> mysBaseBeen = new ArrayList<>();
    private List<BaseBean> mcolorBaseBeen = new ArrayList<>();
    private List<BaseBean> mtypeBaseBeen = new ArrayList<>();
    private List<BaseBean> mdicBaseBeen = new ArrayList<>();
    private List<BaseBean> mtimeBaseBeen = new ArrayList<>();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList<>();

    /**
     * Current filter values. An empty or null value means the key is left out of the request.
     * designElement and designAge can also be derived from the tag position strings below.
     */
    String designStyleId = "",  designTopicId = "", designElement = "", designColour = "", designTechnology = "", designDirection = "",
            designTime = "", designAge = "";
    private LinearLayout right_layout;
    private TextView tv_cz;
    private TextView tv_qr;
    private DrawerLayout dl_right;
    /**
     * Multi-select tag adapters for the element and people groups. Position 0 of each is the "全部"
     * entry.
     */
    TagAdapter tagAdapter, tagAdapterPeple;
    private TagFlowLayout fl_Hot;
    private TagFlowLayout   fl_people;

    /**
     * Opens the screen with no extras, so designStyleId is null and no style filter is sent at
     * first.
     */
    public static void goActivity(Context context){
        context.startActivity(new Intent(context, DemandListAc.class));
    }
    /**
     * The bundle may carry a "designStyleId" string, which onCreate reads as the initial style
     * filter.
     */
    public static void goActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, DemandListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_demand_list);
        mContext = this;
        // Null when the extra is absent; the TextUtils.isEmpty checks treat null like "".
        designStyleId = getIntent().getStringExtra("designStyleId");
        initView();
    }
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }
    /**
     * Binds views and click listeners, then calls initData before initAdapter. As a result, the
     * option lists already hold their fixed entries when the adapters and tag adapters are created
     * over them.
     */
    private void initView() {
        img_left = findBy(R.id.img_left);
        tv_right = findBy(R.id.tv_right);
        right_layout = (LinearLayout) findViewById(R.id.right_layout);
        tv_cz = (TextView) findViewById(R.id.tv_cz);
        tv_qr = (TextView) findViewById(R.id.tv_qr);
        dl_right = (DrawerLayout) findViewById(R.id.dl_right);
        mRefreshLayout = findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = findViewById(R.id.progress);
        mRecyclerView = findViewById(R.id.rv_list);
        recyclerView = findViewById(R.id.recycler);
        recyclerView_theme = findViewById(R.id.recycler_theme);
        recyclerView_ys = findViewById(R.id.recycler_ys);
        recyclerView_color = findViewById(R.id.recycler_color);
        recyclerView_type = findViewById(R.id.recycler_type);
        recyclerView_dic = findViewById(R.id.recycler_dic);
        recyclerView_time = findViewById(R.id.recycler_time);
        recyclerView_people = findViewById(R.id.recycler_people);
        fl_Hot = findBy(R.id.fl_hot);
        fl_people = findBy(R.id.fl_people);
        img_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        tv_cz.setOnClickListener(this);
        tv_qr.setOnClickListener(this);
        initData();
        initAdapter();
    }
    /**
     * Starts again from page one: rewinds the pager, drops the shown rows and requests the first
     * page with the current filters.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        getRequirementList();
    }

    /**
     * Builds the request map from the logged-in user, the filters and the pager, shows the loading
     * state, and updates the list and progress layout from the callback. It is called by
     * reFreshData for page one and directly by load-more for the following pages.
     */
    private void getRequirementList() {
        HashMap<String, String> map = new HashMap<>();
        // Without a user nothing is sent and the loading state is not shown.
        if (AppInitManager.getInstance().getUser()==null)  {
            return;
        }
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        StringBuffer sb2 = new StringBuffer();
        // strPosSet holds a set's toString, e.g. "[2, 5]". That becomes "2, 5", splits into "2"
        // and " 5", and after trim gives positions 2 and 5. The ids of mysBaseBeen entries 2 and 5
        // are then appended, each followed by a comma. Because the brackets are stripped here,
        // later calls skip this block and reuse the designElement already computed.
        if (strPosSet.contains("[")&&!TextUtils.isEmpty(strPosSet.replace("[", "").replace("]", ""))) {
            strPosSet = strPosSet.replace("[", "").replace("]", "").trim();
            String[] split_three = strPosSet.split(",");
            for (int i = 0; i < mysBaseBeen.size(); i++) {
                for (int j = 0; j < split_three.length; j++) {
                    if (i == Integer.valueOf(split_three[j].trim())) {
                        sb2.append(mysBaseBeen.get(i).designStyleDictionayId+"");
                        sb2.append(",");
                    }
                }
            }
            // Drops the trailing comma, so two matches give "id2,id5".
            designElement = sb2.toString().substring(0, sb2.length()-1);
        }
        StringBuffer sb3 = new StringBuffer();
        // Same position-to-id conversion for the people tags, producing designAge.
        if (strPosSetPeople.contains("[")&&!TextUtils.isEmpty(strPosSetPeople.replace("[", "").replace("]", ""))) {
            strPosSetPeople = strPosSetPeople.replace("[", "").replace("]", "").trim();
            String[] split_three = strPosSetPeople.split(",");
            for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                for (int j = 0; j < split_three.length; j++) {
                    if (i == Integer.valueOf(split_three[j].trim())) {
                        sb3.append(mpeopleBaseBeen.get(i).designStyleDictionayId+"");
                        sb3.append(",");
                    }
                }
            }
            designAge = sb3.toString().substring(0, sb3.length()-1);
        }
        // Each filter key is added only when its value is non-empty, so a cleared filter is
        // omitted rather than sent blank.
        if (!TextUtils.isEmpty(designStyleId))
            map.put("designStyleId", designStyleId+"");
        if (!TextUtils.isEmpty(designTopicId))
            map.put("designTopicId", designTopicId+"");
        if (!TextUtils.isEmpty(designElement))
            map.put("designElement", designElement+"");
        if (!TextUtils.isEmpty(designColour))
            map.put("designColour", designColour+"");
        if (!TextUtils.isEmpty(designTechnology))
            map.put("designTechnology", designTechnology+"");
        if (!TextUtils.isEmpty(designDirection))
            map.put("designDirection", designDirection+"");
        if (!TextUtils.isEmpty(designTime))
            map.put("designTime", designTime+"");
        if (!TextUtils.isEmpty(designAge))
            map.put("designAge", designAge+"");
        // Asks for the pager's next page; after setFirstPage this is page one.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", 10+"");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlRequirementGetRequirementList(mContext,map, new ServiceCallback<CommonListResult<QequirementEntity>>() {
            @Override
            public void done(int what, CommonListResult<QequirementEntity> result) {
                // If the response is for page one, the list is emptied again, so rows added
                // between the request and the response are not kept.
                if (pager.nextPage()==1)list.clear();
                if (result.data != null && result.data.size() > 0) {
                    // Records the page just loaded and how many rows it returned. isLastPage later
                    // reads this to stop load-more.
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
                // A null data field counts as a failure. A non-null but empty field shows the
                // empty state only when no earlier page left rows in the list.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {//加载失败
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }
            }
            @Override
            public void error(String e) {
                // A network error shows the same retry screen; tapping its button reruns
                // reFreshData.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Required by DemandListAdapter.ItemClick. Row taps are handled by the OnItemClickListener set
     * in initAdapter.
     */
    @Override
    public void click(int position) {

    }

    /**
     * The back icon closes the screen, tv_right opens the filter drawer, and the two drawer
     * buttons reset or apply the filters.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_right:
                dl_right.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_cz:
                // Reset also reloads the list, because clearString ends with reFreshData.
                clearString();
                dl_right.closeDrawers();
                break;
            case R.id.tv_qr:
                // Apply: the filter values picked in the drawer take effect only here, through a
                // page-one reload.
                reFreshData();
                dl_right.closeDrawers();
                break;
            default:
                break;
        }
    }
    /**
     * For each filter that currently has a value, moves the highlight back to entry 0 and redraws
     * that grid. It then blanks every filter and tag string, reselects tag 0 and reloads page one.
     * The values assigned inside the per-group blocks are overwritten by the blanking below, so
     * the reload sends no filter keys.
     */
    private void clearString() {
        if (!TextUtils.isEmpty(designStyleId) && mstyleBaseBeen.size() > 0) {
            for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                mstyleBaseBeen.get(i).isSelect = false;
            }
            // The style and theme lists only get entries from the dictionary responses, so the
            // style list may still be empty here when designStyleId came from the intent.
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
        // After this point the request built by reFreshData carries only userId, pageIndex and
        // pageSize.
        designStyleId = "";
        designTopicId = "";
        designElement = "";
        designColour = "";
        designTechnology = "";
        designDirection = "";
        designTime = "";
        designAge = "";
        strPosSet = "";
        strPosSetPeople = "";
        // Restores "全部" as the only selected tag in both flow layouts.
        tagAdapter.setSelectedList(0);
        tagAdapterPeple.setSelectedList(0);
        reFreshData();
    }
    /**
     * Receives dictionary results on the main thread. what 1 appends to the style grid and what 2
     * to the theme grid. Messages run after onCreate returns, so the adapters created in
     * initAdapter already exist.
     */
    private Handler handlerDiagramType = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ArrayList<BaseBean> typelist = (ArrayList<BaseBean>) msg.obj;
                    // Entries are appended, never replaced, so a second delivery adds a duplicate
                    // set of options.
                    mstyleBaseBeen.addAll(typelist);
                    mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
                    break;
                }
                case 2:
                    ArrayList<BaseBean> typelist = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.addAll(typelist);
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };
    /**
     * toString of the selected tag positions, e.g. "[0]" or "[1, 3]". It is blank until a tag is
     * tapped, and getRequirementList reads it for the element filter only while it still contains
     * "[".
     */
    String strPosSet = "";
    String strPosSetPeople = "";
    /**
     * Requests the two remote dictionaries, starts the first list load, then fills the six local
     * option lists from Constants arrays.
     */
    private void initData() {
        // Both calls pass the same handler, which routes results by message what.
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 1);
        CommonInterface.getDesignTopicDictionayList(mContext, handlerDiagramType, 1);
        // The list request is asynchronous, so building the local option lists after it does not
        // delay the request.
        reFreshData();

        // A separate "全部" object is put first in each of the six lists, so changing isSelect on
        // position 0 of one list leaves the others as they are.
        mysBaseBeen.add(BaseBean.all());
        mcolorBaseBeen.add(BaseBean.all());
        mdicBaseBeen.add(BaseBean.all());
        mtimeBaseBeen.add(BaseBean.all());
        mtypeBaseBeen.add(BaseBean.all());
        mpeopleBaseBeen.add(BaseBean.all());
        // Each option takes its display name from its own array, but its id from DesignYsCode at
        // the same index; the same holds in the five loops below. With "全部" at index 0, the option
        // at list position i+1 gets DesignYsCode[i].
        for (int i = 0; i < Constants.DesignYs.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignYs[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mysBaseBeen.add(baseBeen1);
        }
        for (int i = 0; i < Constants.DesignSx.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignSx[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mcolorBaseBeen.add(baseBeen1);
        }
        for (int i = 0; i < Constants.DesignTl.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignTl[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mtypeBaseBeen.add(baseBeen1);
        }
        for (int i = 0; i < Constants.DesignFx.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignFx[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mdicBaseBeen.add(baseBeen1);
        }
        for (int i = 0; i < Constants.DesignSj.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignSj[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mtimeBaseBeen.add(baseBeen1);
        }
        for (int i = 0; i < Constants.DesignNl.length; i++) {
            BaseBean baseBeen1 = new BaseBean();
            baseBeen1.designStyleName = Constants.DesignNl[i];
            baseBeen1.designStyleDictionayId = Constants.DesignYsCode[i] + "";
            baseBeen1.isSelect = false;
            mpeopleBaseBeen.add(baseBeen1);
        }
    }

    /**
     * Sets up the result list, eight single-select option grids, two multi-select tag flows and
     * pull-to-refresh. Every adapter is given the same list instance its click handler mutates.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext,
                LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext,R.color.transparent)));
        adapter = new DemandListAdapter(R.layout.item_demand_list, list,mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        // Uses list at the tapped position, so the adapter must be showing this same list for the
        // id to match the row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("requirementId",list.get(position).requirementId);
                DemandDetailAc.goActivity(mContext,bundle);
            }
        });

        // Three columns for the style, theme, element and colour grids; later grids use four.
        FullyGridNoscLayoutManager layoutManager = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen,this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag, marks only the tapped entry, stores its id and redraws the
                // grid. Tapping position 0 stores the "全部" entry's id.
                for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
                mstyleBaseBeen.get(position).isSelect = true;
                designStyleId = mstyleBaseBeen.get(position).designStyleDictionayId;
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManagerTheme = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(layoutManagerTheme);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen,this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                // Theme options carry their id in designTopicDictionayId rather than
                // designStyleDictionayId.
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager layoutManagerTwo = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(layoutManagerTwo);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen,this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // The element group has two inputs over the same mysBaseBeen: this grid writes
                // designElement directly, while the tags below set strPosSet, which overrides it
                // on the next request.
                designElement = mysBaseBeen.get(position).designStyleDictionayId;
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });
        // Tag labels come from the same mysBaseBeen entries as the element grid, so positions
        // match list indexes.
        fl_Hot.setAdapter(tagAdapter = new TagAdapter<BaseBean>(mysBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean baseBeen) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_three, fl_Hot, false);
                textView.setText(baseBeen.designStyleName);
                return textView;
            }

            @Override
            public boolean setSelected(int position, BaseBean baseBeen) {
                // Returning false leaves initial selection to setSelectedList rather than to each
                // item.
                return false;
            }
        });
        FullyGridNoscLayoutManager layoutManagerThree = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(layoutManagerThree);
        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen,this);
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
        // Four columns for the type, direction, time and people grids.
        FullyGridNoscLayoutManager layoutManagerFore = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(layoutManagerFore);
        mtypePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtypeBaseBeen,this);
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

        FullyGridNoscLayoutManager layoutManagerFive = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(layoutManagerFive);
        mdicPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mdicBaseBeen,this);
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

        FullyGridNoscLayoutManager layoutManagerSix = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_time.setLayoutManager(layoutManagerSix);
        mtimePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtimeBaseBeen,this);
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
        FullyGridNoscLayoutManager layoutManagerSeven = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(layoutManagerSeven);
        mpeoplePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mpeopleBaseBeen,this);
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
        // People tags share mpeopleBaseBeen with the people grid; their positions index that list
        // in getRequirementList.
        fl_people.setAdapter(tagAdapterPeple = new TagAdapter<BaseBean>(mpeopleBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean baseBeen) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_four, fl_Hot, false);
                textView.setText(baseBeen.designStyleName);
                return textView;
            }

            @Override
            public boolean setSelected(int position, BaseBean baseBeen) {
                return false;
            }
        });
        // Both flows start with only "全部" selected.
        tagAdapter.setSelectedList(0);
        tagAdapterPeple.setSelectedList(0);
        fl_Hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping "全部" forces the selection to exactly {0}, whatever else was chosen, and
                // records "[0]".
                if (position == 0) {
                    Set<Integer> selectedList = new HashSet<Integer>();
                    selectedList.clear();
                    selectedList.add(0);
                    tagAdapter.setSelectedList(selectedList);
                    strPosSet = selectedList+"";
                }
                // False lets the flow layout go on to handle the tap as a selection change.
                return false;
            }
        });
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Keeps "全部" and specific tags mutually exclusive. Example: with {0} selected,
                // tapping 3 gives {0,3}; because 0 was checked before, 0 is removed, leaving {3}.
                // With {3} selected, tapping 0 gives {0,3}; because 0 is new, the selection
                // collapses to {0}.
                if (tagAdapter.getPreCheckedList().contains(0) || !selectPosSet.contains(0)) {
                    if (selectPosSet.size() > 1 && selectPosSet.contains(0)) {
                        selectPosSet.remove(0);
                        tagAdapter.setSelectedList(selectPosSet);
                        strPosSet = selectPosSet+"";
                    } else {
                        strPosSet = selectPosSet+"";
                    }
                } else {
                    // The newly chosen "全部" replaces all specific picks.
                    selectPosSet.clear();
                    selectPosSet.add(0);
                    tagAdapter.setSelectedList(selectPosSet);
                    strPosSet = selectPosSet+"";
                }
            }
        });
        fl_people.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position == 0) {
                    Set<Integer> selectedList = new HashSet<Integer>();
                    selectedList.clear();
                    selectedList.add(0);
                    tagAdapterPeple.setSelectedList(selectedList);
                    strPosSetPeople = selectedList+"";
                }
                return false;
            }
        });
        // Same exclusivity rules for the people tags, writing strPosSetPeople.
        fl_people.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (tagAdapterPeple.getPreCheckedList().contains(0) || !selectPosSet.contains(0)) {
                    if (selectPosSet.size() > 1 && selectPosSet.contains(0)) {
                        selectPosSet.remove(0);
                        tagAdapterPeple.setSelectedList(selectPosSet);
                        strPosSetPeople = selectPosSet+"";
                    } else {
                        strPosSetPeople = selectPosSet+"";
                    }
                } else {
                    selectPosSet.clear();
                    selectPosSet.add(0);
                    tagAdapterPeple.setSelectedList(selectPosSet);
                    strPosSetPeople = selectPosSet+"";
                }
            }
        });
        //下拉刷新上拉加载
        mRefreshLayout.setDelegate(this);
        // The true argument turns on the pull-up load-more footer that triggers
        // onBGARefreshLayoutBeginLoadingMore.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay, reloads page one. The refresh indicator is then ended right
        // away, without waiting for the response.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                // 结束刷新
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }
    /**
     * Returning false on the last page stops the layout from entering its loading state, so no
     * request is made.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //检查是否已经是最后一页
        if (pager.isLastPage()) return false;
        // Requests the pager's next page without clearing list, so new rows are appended. The
        // footer is ended as soon as the request is sent.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRequirementList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        // True keeps the layout in the loading-more state until the delayed runnable ends it.
        return true;
    }

    /**
     * Retry action for the error screen: restarts from page one with the current filters.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
}
