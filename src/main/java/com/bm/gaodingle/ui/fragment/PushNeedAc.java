/*
 * Runs the screen where a user composes a demand request, either publishing it or, when the "flag"
 * extra is "edit", saving changes to an existing template. onCreate reads the flag, and
 * initToolBar then binds every view, fills the option lists, and prefills from a serialized
 * DemandModelEntity in the "edit" and "ksEdit" modes. onResume refreshes strBzj and the wallet
 * entity. A tap on ll_fb runs getRelease, which validates the input and then either calls
 * updateRequirementModel or checks the balance and opens a pay dialog; that dialog's message 10003
 * on handler leads to addRequirement. The selectMedia list is shared by the image picker result,
 * the template image downloads, the picture grid and the upload.
 */
package com.bm.gaodingle.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.DemandEntity;
import com.bm.entity.DemandModelEntity;
import com.bm.entity.WalletEntity;
import com.bm.entity.post.DemandPost;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.gaodingle.ui.demand.DesignerJdAc;
import com.bm.gaodingle.ui.demand.MyDemandListAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.utils.EncryptUtils;
import com.bm.utils.ImageUtils;
import com.bm.utils.SizeUtils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布需求
 */
public class PushNeedAc extends BaseActivity implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {

    /**
     * Request code passed to ImageSelectorUtils in openImg and matched again in onActivityResult.
     */
    public static final int IMG_REQUEST = 10016; //从相册中选择图片请求码

    Activity mContext;
    DemandModelEntity oldEntity;
    Bundle bundle;
    /**
     * Set in onCreate and cleared in onDestroy, so code outside the activity sees null once this
     * screen is gone.
     */
    public static PushNeedAc instance;
    /**
     * Product of count and the budget parsed as an integer; the +/- buttons compute it and show it
     * in tv_zj.
     */
    int strYs;

    RecyclerView recyclerView, recyclerView_theme, recyclerView_ys, recyclerView_color, recyclerView_type,
            recyclerView_dic, recyclerView_time, recyclerView_people, recyclerView_yxq, recycler_pic;
    ImageView iv_style, iv_theme, iv_ys, iv_color, iv_type, iv_dic, iv_time, iv_people;

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private PushNeedStyleAdapter mysPushNeedStyleAdapter;
    private PushNeedStyleAdapter mcolorPushNeedStyleAdapter;
    private PushNeedStyleAdapter mtypePushNeedStyleAdapter;
    private PushNeedStyleAdapter mdicPushNeedStyleAdapter;
    private PushNeedStyleAdapter mtimePushNeedStyleAdapter;
    private PushNeedStyleAdapter mpeoplePushNeedStyleAdapter;
    private PushNeedStyleAdapter myxqPushNeedStyleAdapter;
    private GridImageAdapter adapterPic;

    /**
     * Backing lists for the option grids. The style and theme lists are replaced wholesale by
     * server data in handlerDiagramType. The others are built once in initData from Constants
     * arrays.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private List<BaseBean> mysBaseBeen = new ArrayList<>();
    private List<BaseBean> mcolorBaseBeen = new ArrayList<>();
    private List<BaseBean> mtypeBaseBeen = new ArrayList<>();
    private List<BaseBean> mdicBaseBeen = new ArrayList<>();
    private List<BaseBean> mtimeBaseBeen = new ArrayList<>();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList<>();
    private List<BaseBean> myxqBaseBeen = new ArrayList<>();

    /**
     * selectMedia is the list handed to adapterPic and uploaded on publish. selected holds plain
     * paths that are sent back to the image selector so it can start from the current choice.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private ArrayList<String> selected = new ArrayList<>();

    /**
     * Expand/collapse state of each section: true means currently expanded (WRAP_CONTENT), so the
     * first tap on the matching icon collapses it to 30dp.
     */
    boolean isStyle = true;
    boolean isTheme = true;
    boolean isYS = true;
    boolean isColor = true;
    boolean isPeople = true;
    boolean isTime = true;
    boolean isType = true;
    boolean isDic = true;

    String strGk = "1";//是否公开 0:否 1:是
    String strType = "1";//保存模板 0:否 1:是
    String strTypeNm = "1";//匿名发布 0:否 1:是
    String designStyleId = "";//设计风格
    String designTopicId = "";//设计主题
    /**
     * Default code, used until a grid click, setData or the tag parsing in getRelease replaces it;
     * after getRelease it can hold several comma-joined codes.
     */
    String designElement = "1";//设计元素
    String designColour = "1";//设计色彩
    String designTechnology = "1";//设计技法
    String designDirection = "1";//设计方向
    String designTime = "1";//设计时间
    String designAge = "1";//适合年龄
    /**
     * Default validity code; a click in the validity grid overwrites it with the DesignYxqCode
     * entry at the clicked position.
     */
    String validDay = "7";//有效期

    /**
     * strBzj is the per-unit amount fetched by getDepositMoney, multiplied by the count for
     * display. strZje is budget × count, recomputed in the et_money watcher.
     */
    Double strBzj = 0.0;
    Double strZje = 0.0;
    /**
     * Wallet data from getWalletInfo; it stays null until that call succeeds, and getRelease
     * refuses to publish while it is null.
     */
    WalletEntity entity;
    /**
     * Filled from the "payPass" entry of handler message 10003 and sent MD5-hashed by
     * addRequirement.
     */
    String payPassword = "";
    /**
     * Mode from the launching bundle: "add", "edit", "ksEdit" or anything else. It decides the
     * title, whether fields are prefilled, and whether submit publishes or saves the template.
     */
    private String strFlag = "";

    private EditText et_name, et_money, et_mark;
    private TextView tv_sum, tv_bzj, tv_zj, tv_qrfb;
    private ImageView img_mb, img_nm, img_typeA, img_typeB, iv_mun, iv_add;
    private LinearLayout ll_mb, ll_typeA, ll_typeB, ll_bcmb, ll_fb;
    private TextView tv_number;
    private TagFlowLayout fl_Hot;
    private TagFlowLayout fl_people;
    TagAdapter tagAdapter;
    TagAdapter tagAdapterPeple;


    /**
     * Callers must pass a bundle whose "flag" entry picks the mode; for "edit" and "ksEdit" it
     * must also hold a serializable DemandModelEntity under "data", which setData reads.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PushNeedAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_push_need);
        mContext = this;
        instance = this;
        bundle = getIntent().getExtras();
        // Must be read before initToolBar, which branches on it for the title and for prefill.
        strFlag = bundle.getString("flag");
        initToolBar();
    }

    /**
     * Only the "add" mode sets right-hand toolbar text; the tap opens MyDemandListAc with an empty
     * bundle.
     */
    @Override
    public void onToolbarRightClick(View rightIv) {
        Bundle bundle = new Bundle();
        MyDemandListAc.goActivity(mContext, bundle);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // The "finshe_MyDemandListAcAc" event closes this screen; every event, including that one,
        // still reaches the base handler.
        if (event.getKey().equals("finshe_MyDemandListAcAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    /**
     * Does the whole screen setup, not only the toolbar: title per mode, view lookup, listeners,
     * initData, adapters, the budget watcher, and finally either prefill or a default tag
     * selection.
     */
    private void initToolBar() {
        if ("edit".equals(strFlag)) {
            mToolbarLayout.setTitleTxt("编辑需求模板");
        } else if ("add".equals(strFlag)) {
            mToolbarLayout.setTitleTxt("需求发布");
            mToolbarLayout.setRightTxt("需求模板");
        } else {
            mToolbarLayout.setTitleTxt("需求发布");
        }
        // findBy and findViewById are both used for lookups; both return the views bound below,
        // and every listener is attached only after lookup.
        ll_bcmb = (LinearLayout) findBy(R.id.ll_bcmb);
        ll_fb = (LinearLayout) findBy(R.id.ll_fb);
        iv_add = (ImageView) findBy(R.id.iv_add);
        iv_mun = (ImageView) findBy(R.id.iv_mun);
        tv_number = (TextView) findBy(R.id.tv_number);
        img_typeA = (ImageView) findBy(R.id.img_typeA);
        img_typeB = (ImageView) findBy(R.id.img_typeB);
        ll_typeA = (LinearLayout) findBy(R.id.ll_typeA);
        ll_typeB = (LinearLayout) findBy(R.id.ll_typeB);
        img_mb = (ImageView) findBy(R.id.img_mb);
        img_nm = (ImageView) findBy(R.id.img_nm);
        et_mark = (EditText) findBy(R.id.et_mark);
        et_money = (EditText) findBy(R.id.et_money);
        ll_mb = (LinearLayout) findBy(R.id.ll_mb);
        tv_sum = (TextView) findBy(R.id.tv_sum);
        et_name = (EditText) findBy(R.id.et_name);
        tv_bzj = (TextView) findBy(R.id.tv_bzj);
        tv_zj = (TextView) findBy(R.id.tv_zj);
        tv_qrfb = (TextView) findBy(R.id.tv_qrfb);
        iv_add.setOnClickListener(this);
        iv_mun.setOnClickListener(this);
        ll_fb.setOnClickListener(this);
        ll_typeA.setOnClickListener(this);
        ll_typeB.setOnClickListener(this);
        img_mb.setOnClickListener(this);
        img_nm.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        iv_style = (ImageView) findViewById(R.id.iv_style);
        recyclerView_theme = (RecyclerView) findViewById(R.id.recycler_theme);
        iv_theme = (ImageView) findViewById(R.id.iv_theme);
        recyclerView_ys = (RecyclerView) findViewById(R.id.recycler_ys);
        iv_ys = (ImageView) findViewById(R.id.iv_ys);
        recyclerView_color = (RecyclerView) findViewById(R.id.recycler_color);
        iv_color = (ImageView) findViewById(R.id.iv_color);
        recyclerView_type = (RecyclerView) findViewById(R.id.recycler_type);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        recyclerView_dic = (RecyclerView) findViewById(R.id.recycler_dic);
        iv_dic = (ImageView) findViewById(R.id.iv_dic);
        recyclerView_time = (RecyclerView) findViewById(R.id.recycler_time);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        recyclerView_people = (RecyclerView) findViewById(R.id.recycler_people);
        iv_people = (ImageView) findViewById(R.id.iv_people);
        recyclerView_yxq = (RecyclerView) findViewById(R.id.recycler_yxq);
        fl_Hot = (TagFlowLayout) findBy(R.id.fl_hot);
        fl_people = (TagFlowLayout) findBy(R.id.fl_people);

        // Turning off nested scrolling lets these inner lists move with the outer page instead of
        // scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_theme.setNestedScrollingEnabled(false);
        recyclerView_ys.setNestedScrollingEnabled(false);
        recyclerView_color.setNestedScrollingEnabled(false);
        recyclerView_type.setNestedScrollingEnabled(false);
        recyclerView_dic.setNestedScrollingEnabled(false);
        recyclerView_time.setNestedScrollingEnabled(false);
        recyclerView_people.setNestedScrollingEnabled(false);
        recyclerView_yxq.setNestedScrollingEnabled(false);

        // Has to run after fl_Hot and fl_people are found just above, because initData attaches
        // select listeners to both.
        initData();

        recycler_pic = (RecyclerView) findViewById(R.id.recycler_pic);
        // The picture grid has 3 columns, and setSelectMax(9) matches the limit of 9 passed to
        // both pickers.
        FullyGridNoscLayoutManager manager1 = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recycler_pic.setLayoutManager(manager1);
        adapterPic = new GridImageAdapter(mContext, this);
        // The adapter is given the same list object as selectMedia, so the in-place changes in
        // onActivityResult and MyDownLoadImages need only a notify; reassignments still call
        // setList again.
        adapterPic.setList(selectMedia);
        adapterPic.setSelectMax(9);
        recycler_pic.setAdapter(adapterPic);

        //设计风格
        FullyGridNoscLayoutManager manager = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        // Single-choice pattern shared by every grid below: clear all isSelect flags, mark the
        // tapped item, record its code, and push the list back with setNewData to redraw. For
        // example, tapping position 2 leaves only item 2 marked and sets designStyleId to its
        // designStyleDictionayId.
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

        //设计主题
        FullyGridNoscLayoutManager manager_theme = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(manager_theme);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                // Theme items carry their id in designTopicDictionayId, not designStyleDictionayId
                // as the style items do.
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });


        //设计元素
        FullyGridNoscLayoutManager manager_ys = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(manager_ys);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen, this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // The code is looked up by position in Constants.DesignYsCode; initData built each
                // item's id from the same array and index, so it equals the tapped item's
                // designStyleDictionayId.
                designElement = Constants.DesignYsCode[position];
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });

        //设计元素
        tagAdapter = new TagAdapter<BaseBean>(mysBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean bean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_three,
                        fl_Hot, false);
                tv.setText(bean.designStyleName);
                return tv;
            }

            @Override
            public boolean setSelected(int position, BaseBean bean) {
                return false;
            }
        };
        fl_Hot.setAdapter(tagAdapter);

        //设计色彩
        FullyGridNoscLayoutManager manager_color = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(manager_color);
        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen, this);
        recyclerView_color.setAdapter(mcolorPushNeedStyleAdapter);
        mcolorPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mcolorBaseBeen.size(); i++) {
                    mcolorBaseBeen.get(i).isSelect = false;
                }
                mcolorBaseBeen.get(position).isSelect = true;
                // The colour, technique, direction, time and age grids all index DesignYsCode,
                // which matches the ids initData gave those lists at the same index.
                designColour = Constants.DesignYsCode[position];
                mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
            }
        });

        //设计技法
        FullyGridNoscLayoutManager manager_type = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(manager_type);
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

        //设计方向
        FullyGridNoscLayoutManager manager_dic = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(manager_dic);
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

        //设计时间
        FullyGridNoscLayoutManager manager_time = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_time.setLayoutManager(manager_time);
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

        //设计适合年龄
        FullyGridNoscLayoutManager manager_people = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(manager_people);
        mpeoplePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mpeopleBaseBeen, this);
        recyclerView_people.setAdapter(mpeoplePushNeedStyleAdapter);
        mpeoplePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                    mpeopleBaseBeen.get(i).isSelect = false;
                }
                mpeopleBaseBeen.get(position).isSelect = true;
                // Tapping the age grid sets a single code, but a tag selection in fl_people
                // overrides designAge in getRelease.
                designAge = Constants.DesignYsCode[position];
                mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);
            }
        });

        //设计适合年龄
        tagAdapterPeple = new TagAdapter<BaseBean>(mpeopleBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean bean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_four,
                        fl_Hot, false);
                tv.setText(bean.designStyleName);
                return tv;
            }

            @Override
            public boolean setSelected(int position, BaseBean bean) {
                return false;
            }
        };
        fl_people.setAdapter(tagAdapterPeple);

        //设计有效期
        FullyGridNoscLayoutManager manager_yxq = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_yxq.setLayoutManager(manager_yxq);
        myxqPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, myxqBaseBeen, this);
        recyclerView_yxq.setAdapter(myxqPushNeedStyleAdapter);
        myxqPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < myxqBaseBeen.size(); i++) {
                    myxqBaseBeen.get(i).isSelect = false;
                }
                myxqBaseBeen.get(position).isSelect = true;
                // Validity uses its own code array, DesignYxqCode, matching the ids built for
                // myxqBaseBeen in initData.
                validDay = Constants.DesignYxqCode[position];
                myxqPushNeedStyleAdapter.setNewData(myxqBaseBeen);
            }
        });

        // Collapse/expand toggle, repeated for each section: when the flag is true the height
        // becomes 30dp converted by SizeUtils.dp2px and the icon becomes push_sl; otherwise the
        // height goes back to WRAP_CONTENT with push_xl. The flag flips afterwards.
        iv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStyle) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView.setLayoutParams(layoutParams);
                    iv_style.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(layoutParams);
                    iv_style.setImageResource(R.drawable.push_xl);
                }
                isStyle = !isStyle;
            }
        });
        iv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTheme) {
                    ViewGroup.LayoutParams layoutParams = recyclerView_theme.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView_theme.setLayoutParams(layoutParams);
                    iv_theme.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView_theme.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_theme.setLayoutParams(layoutParams);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme = !isTheme;
            }
        });
        // This toggle resizes the fl_Hot tag layout, not recyclerView_ys.
        iv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isYS) {
                    ViewGroup.LayoutParams layoutParams = fl_Hot.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    fl_Hot.setLayoutParams(layoutParams);
                    iv_ys.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = fl_Hot.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl_Hot.setLayoutParams(layoutParams);
                    iv_ys.setImageResource(R.drawable.push_xl);
                }
                isYS = !isYS;
            }
        });
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isColor) {
                    ViewGroup.LayoutParams layoutParams = recyclerView_color.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView_color.setLayoutParams(layoutParams);
                    iv_color.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView_color.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_color.setLayoutParams(layoutParams);
                    iv_color.setImageResource(R.drawable.push_xl);
                }
                isColor = !isColor;
            }
        });
        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isType) {
                    ViewGroup.LayoutParams layoutParams = recyclerView_type.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView_type.setLayoutParams(layoutParams);
                    iv_type.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView_type.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_type.setLayoutParams(layoutParams);
                    iv_type.setImageResource(R.drawable.push_xl);
                }
                isType = !isType;
            }
        });
        iv_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDic) {
                    ViewGroup.LayoutParams layoutParams = recyclerView_dic.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView_dic.setLayoutParams(layoutParams);
                    iv_dic.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView_dic.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_dic.setLayoutParams(layoutParams);
                    iv_dic.setImageResource(R.drawable.push_xl);
                }
                isDic = !isDic;
            }
        });

        iv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTime) {
                    ViewGroup.LayoutParams layoutParams = recyclerView_time.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    recyclerView_time.setLayoutParams(layoutParams);
                    iv_time.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = recyclerView_time.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_time.setLayoutParams(layoutParams);
                    iv_time.setImageResource(R.drawable.push_xl);
                }
                isTime = !isTime;
            }
        });

        // This toggle resizes the fl_people tag layout, not recyclerView_people.
        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPeople) {
                    ViewGroup.LayoutParams layoutParams = fl_people.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2px(30);
                    fl_people.setLayoutParams(layoutParams);
                    iv_people.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams layoutParams = fl_people.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl_people.setLayoutParams(layoutParams);
                    iv_people.setImageResource(R.drawable.push_xl);
                }
                isPeople = !isPeople;
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Recomputes the totals whenever the budget text changes, reading the count straight
            // from tv_number.
            @Override
            public void afterTextChanged(Editable s) {
                String string = "";
                double total = 0.0;
                // tv_number must always hold an integer string, or Integer.valueOf throws here;
                // the +/- handlers and setData keep it numeric.
                int nu = Integer.valueOf(tv_number.getText().toString());
                if (s != null && s.length() > 0) {
                    // Both branches give the same amount, since for nu 1 the value nu × strBzj
                    // equals strBzj. Example: budget "50", nu 3, strBzj 10.0 gives strZje 150.0,
                    // tv_sum "¥50  x  3", tv_zj "¥  150.0" and a frozen amount of 30.0.
                    if (nu > 1) {
                        strZje = Double.valueOf(s.toString()) * nu;
                        total = nu * Double.valueOf(strBzj);
                        string = "" + total;
                    } else {
                        strZje = Double.valueOf(s.toString()) * nu;
                        string = "" + strBzj;
                    }
                    tv_sum.setText("¥" + s.toString() + "  x  " + nu);
                    tv_zj.setText("¥  " + strZje);
                    tv_bzj.setText("发布后冻结" + string + "元的资金,需求取消/完成后退回");
                } else {
                    tv_sum.setText("¥0  x  " + nu);
                    tv_zj.setText("¥  " + strZje);
                    tv_bzj.setText("发布后冻结" + strBzj + "元的资金,需求取消/完成后退回");
                }
            }
        });

        // "edit" hides the save-as-template row and prefills. "ksEdit" prefills but keeps that
        // row. Any other mode selects the first tag in both tag layouts, matching the first-item
        // default that initData sets in the grids.
        if ("edit".equals(strFlag)) {
            ll_bcmb.setVisibility(View.GONE);
            setData();
        } else if ("ksEdit".equals(strFlag)) {
            setData();
        } else {
            tagAdapter.setSelectedList(0);
            tagAdapterPeple.setSelectedList(0);
        }
    }

    /**
     * Runs on every onResume, so the balance and password flag are fresh after returning from
     * RechargeAc or InsertPwdAc. A null payload leaves the previous entity in place.
     */
    public void getWalletInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, params, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int code, CommonResult<WalletEntity> info) {
                if (info.data != null)
                    entity = info.data;
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * Takes the amount from the string payload with Double.valueOf and shows it unmultiplied in
     * tv_bzj; the watcher and the +/- buttons later multiply it by the count.
     */
    private void getDepositMoney() {
        HashMap<String, String> params = new HashMap<>();
        UserManager.getInstance().getDepositMoney(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult info) {
                strBzj = Double.valueOf(info.data);
                tv_bzj.setText("发布后冻结" + strBzj + "元的资金,需求取消/完成后退回");

            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * Requests the style and theme lists from the server through handlerDiagramType, which
     * receives them as what 1 and 2. It then builds seven local option lists from the Constants
     * name arrays, with the first entry of each preselected. The colour, technique, direction,
     * time and age loops also index DesignYsCode by i, so that array must be at least as long as
     * each name array.
     */
    private void initData() {

        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
        CommonInterface.getDesignTopicDictionayList(mContext, handlerDiagramType, 0);

        BaseBean entity;
        for (int i = 0; i < Constants.DesignYs.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignYs[i];
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            mysBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignSx.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignSx[i];
            entity.isSelect = false;
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            if (i == 0) {
                entity.isSelect = true;
            }
            mcolorBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignTl.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignTl[i];
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            mtypeBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignFx.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignFx[i];
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            mdicBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignSj.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignSj[i];
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            mtimeBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignNl.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignNl[i];
            entity.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            mpeopleBaseBeen.add(entity);
        }
        for (int i = 0; i < Constants.DesignYxq.length; i++) {
            entity = new BaseBean();
            entity.designStyleName = Constants.DesignYxq[i];
            entity.designStyleDictionayId = "" + Constants.DesignYxqCode[i];
            entity.isSelect = false;
            if (i == 0) {
                entity.isSelect = true;
            }
            myxqBaseBeen.add(entity);
        }


        // Stores the set's toString form, so positions 0 and 2 become "[0, 2]" and an empty
        // selection becomes "[]". getRelease parses this text back.
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSet = "" + selectPosSet;
            }
        });

        fl_people.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSetPeople = "" + selectPosSet;
            }
        });
    }

    /**
     * Both stay "" until the user changes a tag. Without a "[", getRelease skips parsing and keeps
     * the designElement/designAge from defaults, grid clicks or setData.
     */
    String strPosSet = "";
    String strPosSetPeople = "";

    /**
     * Copies the template passed under "data" into every control. It starts one MyDownLoadImages
     * per reference image, and each download appends to selectMedia when done. Grid items are
     * marked by matching ids against the stored codes.
     */
    private void setData() {

        oldEntity = (DemandModelEntity) bundle.getSerializable("data");
        String[] referenceImageList = oldEntity.referenceImageList;
        for (int i = 0; i < referenceImageList.length; i++) {
            new MyDownLoadImages().execute(referenceImageList[i]);
        }

        // Marks the grid item whose id equals the stored code; a multi-code value such as "1,3"
        // matches none, so every item is cleared and only the tag block below shows it.
        for (int i = 0; i < mysBaseBeen.size(); i++) {
            if (mysBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designElement)) {
                mysBaseBeen.get(i).isSelect = true;
                designElement = oldEntity.designElement;
            } else {
                mysBaseBeen.get(i).isSelect = false;
            }
        }
        mysPushNeedStyleAdapter.setNewData(mysBaseBeen);

        // stored codes are 1-based, tag positions 0-based
        if (oldEntity.designElement.length() > 0) {
            designElement = oldEntity.designElement;
            // Example: "1,3" becomes tag positions {0, 2} in fl_Hot. Any part that is not an
            // integer makes Integer.valueOf throw.
            String[] designElementStr = oldEntity.designElement.split(",");
            Set<Integer> selectPosSet = new HashSet<>();
            for (int k = 0; k < designElementStr.length; k++) {
                selectPosSet.add(Integer.valueOf(designElementStr[k]) - 1);
            }
            tagAdapter.setSelectedList(selectPosSet);
        }

        for (int i = 0; i < mcolorBaseBeen.size(); i++) {
            if (mcolorBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designColour)) {
                mcolorBaseBeen.get(i).isSelect = true;
                designColour = oldEntity.designColour;
            } else {
                mcolorBaseBeen.get(i).isSelect = false;
            }
        }
        mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);

        for (int i = 0; i < mtypeBaseBeen.size(); i++) {
            if (mtypeBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designTechnology)) {
                mtypeBaseBeen.get(i).isSelect = true;
                designTechnology = oldEntity.designTechnology;
            } else {
                mtypeBaseBeen.get(i).isSelect = false;
            }
        }
        mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);

        for (int i = 0; i < mdicBaseBeen.size(); i++) {
            if (mdicBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designDirection)) {
                mdicBaseBeen.get(i).isSelect = true;
                designDirection = oldEntity.designDirection;
            } else {
                mdicBaseBeen.get(i).isSelect = false;
            }
        }
        mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);

        for (int i = 0; i < mtimeBaseBeen.size(); i++) {
            if (mtimeBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designTime)) {
                mtimeBaseBeen.get(i).isSelect = true;
                designTime = oldEntity.designTime;
            } else {
                mtimeBaseBeen.get(i).isSelect = false;
            }
        }
        mtimePushNeedStyleAdapter.setNewData(mtimeBaseBeen);

        for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
            if (mpeopleBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designAge)) {
                mpeopleBaseBeen.get(i).isSelect = true;
                designAge = oldEntity.designAge;
            } else {
                mpeopleBaseBeen.get(i).isSelect = false;
            }
        }
        mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);

        // Same conversion for the age codes, applied to fl_people; designAge keeps the raw comma
        // string until getRelease rebuilds it.
        if (oldEntity.designAge.length() > 0) {
            designAge = oldEntity.designAge;
            String[] designAgeStr = oldEntity.designAge.split(",");
            Set<Integer> selectPosSet = new HashSet<>();
            for (int k = 0; k < designAgeStr.length; k++) {
                selectPosSet.add(Integer.valueOf(designAgeStr[k]) - 1);
            }
            tagAdapterPeple.setSelectedList(selectPosSet);
        }

        for (int i = 0; i < myxqBaseBeen.size(); i++) {
            if (myxqBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.validDay)) {
                myxqBaseBeen.get(i).isSelect = true;
                validDay = oldEntity.validDay;
            } else {
                myxqBaseBeen.get(i).isSelect = false;
            }
        }
        myxqPushNeedStyleAdapter.setNewData(myxqBaseBeen);

        et_money.setText("" + oldEntity.money);
        et_mark.setText(oldEntity.remark);
        tv_number.setText(oldEntity.requirementNum);
        // count is synced from the stored number, so the +/- buttons and the posted requirementNum
        // start from it.
        count = Integer.valueOf(oldEntity.requirementNum);

        tv_sum.setText("¥" + Integer.valueOf(oldEntity.money) + "  x  " + oldEntity.requirementNum);
        tv_zj.setText("" + Integer.valueOf(oldEntity.money) * Integer.valueOf(oldEntity.requirementNum));

        // Only "1" counts as public; any other value selects the second option and strGk "0".
        if ("1".equals(oldEntity.isPublic)) {
            img_typeA.setImageResource(R.drawable.push_check);
            img_typeB.setImageResource(R.drawable.push_uncheck);
            strGk = "1";
        } else {
            img_typeA.setImageResource(R.drawable.push_uncheck);
            img_typeB.setImageResource(R.drawable.push_check);
            strGk = "0";
        }

        // checkTagB always holds the opposite of the current switch state, because the img_nm
        // click turns the switch on when checkTagB is true. Stored "1" therefore shows on and
        // leaves checkTagB false, so the next tap turns it off.
        if ("1".equals(oldEntity.isAnonymous)) {
            img_nm.setImageResource(R.drawable.push_on);
            strTypeNm = "1";
            checkTagB = false;
        } else {
            img_nm.setImageResource(R.drawable.off_on);
            strTypeNm = "0";
            checkTagB = true;
        }

        // A non-empty stored name turns template saving on. checkTag is inverted the same way as
        // checkTagB; ll_mb visibility is left as it is.
        et_name.setText(oldEntity.modelName);
        if (TextUtils.isEmpty(oldEntity.modelName)) {
            img_mb.setImageResource(R.drawable.off_on);
            strType = "0";
            checkTag = true;
        } else {
            img_mb.setImageResource(R.drawable.push_on);
            strType = "1";
            checkTag = false;
        }
        // In "edit" the frozen-amount text is hidden and the button reads "保存", since getRelease
        // sends this mode to updateRequirementModel with no wallet step.
        if ("edit".equals(strFlag)) {
            tv_bzj.setVisibility(View.GONE);
            tv_qrfb.setText("保存");
        }
    }

    /**
     * Both requests run each time the screen returns to the front; getRelease depends on the
     * wallet entity they fill.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDepositMoney();
        getWalletInfo();
    }

    /**
     * checkTag and checkTagB mean "the next tap turns the switch on". Both start false because
     * strType and strTypeNm start as "1", with the switches on. count mirrors tv_number and starts
     * at 1.
     */
    boolean checkTag = false;
    boolean checkTagB = false;
    int count = 1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In "add" mode, back posts "needpush_finish" and finishes before the default handling
        // runs; in other modes only the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("add".equals(strFlag)) {
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "needpush_finish", null, null));
                finish();
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onToolbarLeftClick(View leftIv) {
        // The toolbar back arrow posts the same "needpush_finish" event as the back key in "add"
        // mode, then leaves the rest to the base class.
        if ("add".equals(strFlag)) {
            EventBus.getDefault().post(new BaseEvent<>(0, 0, "needpush_finish", null, null));
        }
        super.onToolbarLeftClick(leftIv);
    }

    /**
     * Builds the publish request from the current state. Each selected image gets a part name in
     * list order, for example two images give "referenceImage1" and "referenceImage2". On success
     * it closes this screen, opens DesignerJdAc with the returned requirementId, and calls
     * refreshTopicCollection on HomeAc.getInstance, which must be non-null at that point.
     */
    private void addRequirement() {
        final DemandPost post = new DemandPost();
        post.userId = AppInitManager.getInstance().getUser().userId;
        post.designStyleId = designStyleId;
        post.designTopicId = designTopicId;
        post.designElement = designElement;
        post.designColour = designColour;
        post.designTechnology = designTechnology;
        post.designDirection = designDirection;
        post.designTime = designTime;
        post.designAge = designAge;
        post.requirementNum = "" + count;
        post.money = et_money.getText().toString().trim();
        post.remark = et_mark.getText().toString().trim();
        post.validDay = validDay;
        post.isPublic = strGk;
        post.saveModel = strType;
        post.isAnonymous = strTypeNm;
        post.modelName = et_name.getText().toString().trim();
        post.requirementType = "1";
        // payPassword was set from the pay dialog's message just before this call; EncryptUtils
        // turns it into an MD5 string.
        post.payPassword = EncryptUtils.encryptMD5ToString(payPassword);
        List<String> imageName = new ArrayList<>();
        List<String> fPath = new ArrayList<>();
        for (int k = 0; k < selectMedia.size(); k++) {
            fPath.add(selectMedia.get(k).getPath());
            imageName.add("referenceImage" + (k + 1));
        }
        UserManager.getInstance().getGdlRequirementAddRequirement(mContext, post.toMap(), imageName, fPath, new ServiceCallback<CommonResult<DemandEntity>>() {
            @Override
            public void done(int code, CommonResult<DemandEntity> info) {
                dismissProgressDialog();
                finish();
                Toasty.normal(mContext, "发布成功").show();
                Bundle bundle = new Bundle();
                bundle.putString("requirementId", info.data.requirementId);
                DesignerJdAc.goActivity(mContext, bundle);
                HomeAc.getInstance.refreshTopicCollection();
            }

            @Override
            public void error(String errMsg) {
                Toasty.normal(mContext, errMsg).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Used only in "edit" mode, so oldEntity is always the template loaded by setData, and its
     * requirementModelId picks the record to update. It sends the same fields as addRequirement
     * except the pay password, and it skips the balance check.
     */
    private void updateRequirementModel() {
        final DemandPost post = new DemandPost();
        post.userId = AppInitManager.getInstance().getUser().userId;
        post.requirementModelId = oldEntity.requirementModelId;
        post.designStyleId = designStyleId;
        post.designTopicId = designTopicId;
        post.designElement = designElement;
        post.designColour = designColour;
        post.designTechnology = designTechnology;
        post.designDirection = designDirection;
        post.designTime = designTime;
        post.designAge = designAge;
        post.requirementNum = "" + count;
        post.money = et_money.getText().toString().trim();
        post.remark = et_mark.getText().toString().trim();
        post.validDay = validDay;
        post.isPublic = strGk;
        post.saveModel = strType;
        post.isAnonymous = strTypeNm;
        post.modelName = et_name.getText().toString().trim();
        post.requirementType = "1";

        List<String> imageName = new ArrayList<>();
        List<String> fPath = new ArrayList<>();
        for (int k = 0; k < selectMedia.size(); k++) {
            fPath.add(selectMedia.get(k).getPath());
            imageName.add("referenceImage" + (k + 1));
        }
        UserManager.getInstance().getGdlRequirementModelUpdateRequirementModel(mContext, post.toMap(), imageName, fPath, new ServiceCallback<CommonResult<DemandModelEntity>>() {
            @Override
            public void done(int code, CommonResult<DemandModelEntity> info) {
                dismissProgressDialog();
                Toasty.normal(mContext, "编辑成功").show();
                finish();
            }

            @Override
            public void error(String errMsg) {
                Toasty.normal(mContext, errMsg).show();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Receives the dictionary lists requested in initData: what 1 carries the style list and what
     * 2 the theme list, each as an ArrayList<BaseBean> in msg.obj.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The field is replaced by the received list and then given to the adapter
                    // with setNewData, so later click handlers index this new list.
                    mstyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    // In both edit modes the stored id on oldEntity picks the marked item;
                    // otherwise the first item is marked and its id becomes the default.
                    if ("edit".equals(strFlag) || "ksEdit".equals(strFlag)) {
                        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                            if (mstyleBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designStyleId)) {
                                mstyleBaseBeen.get(i).isSelect = true;
                                designStyleId = oldEntity.designStyleId;
                            } else {
                                mstyleBaseBeen.get(i).isSelect = false;
                            }
                        }
                    } else {
                        mstyleBaseBeen.get(0).isSelect = true;
                        designStyleId = mstyleBaseBeen.get(0).designStyleDictionayId;
                    }
                    mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
                    break;
                case 2:
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    if ("edit".equals(strFlag) || "ksEdit".equals(strFlag)) {
                        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                            if (mthemeBaseBeen.get(i).designTopicDictionayId.equals(oldEntity.designTopicId)) {
                                mthemeBaseBeen.get(i).isSelect = true;
                                designTopicId = oldEntity.designTopicId;
                            } else {
                                mthemeBaseBeen.get(i).isSelect = false;
                            }
                        }
                    } else {
                        // The theme default is applied only when the list is non-empty; an empty
                        // list leaves designTopicId as "".
                        if (mthemeBaseBeen.size() > 0) {
                            mthemeBaseBeen.get(0).isSelect = true;
                            designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
                        }
                    }
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);

                    break;
            }
        }
    };

    /**
     * Gets results from the DialogHelper dialogs: 2 opens RechargeAc from the low-balance dialog,
     * and 10003 carries "payPass" from the pay dialog and starts addRequirement. 1 opens
     * DesignerJdAc.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DesignerJdAc.goActivity(mContext);
                    break;
                case 10003:
                    Bundle bundle = msg.getData();
                    payPassword = bundle.getString("payPass");
                    addRequirement();
                    break;
                case 2:
                    RechargeAc.launch(mContext);
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_mb:
                // Template switch: turning it on shows the name row ll_mb; turning it off clears
                // et_name and hides the row, so getRelease then skips the name checks.
                if (checkTag) {
                    img_mb.setImageResource(R.drawable.push_on);
                    strType = "1";
                    ll_mb.setVisibility(View.VISIBLE);
                } else {
                    img_mb.setImageResource(R.drawable.off_on);
                    strType = "0";
                    et_name.setText("");
                    ll_mb.setVisibility(View.GONE);
                }
                checkTag = !checkTag;
                break;
            case R.id.img_nm:
                if (checkTagB) {
                    img_nm.setImageResource(R.drawable.push_on);
                    strTypeNm = "1";
                } else {
                    img_nm.setImageResource(R.drawable.off_on);
                    strTypeNm = "0";
                }
                checkTagB = !checkTagB;
                break;
            case R.id.iv_add:
                // count is re-read from tv_number first so it stays in step with edits made
                // elsewhere. Example: tv_number "2", budget "30", strBzj 10.0 gives count 3, tv_zj
                // "¥  90" and a frozen amount of 30.0.
                count = Integer.valueOf(tv_number.getText().toString().trim());
                count++;
                tv_number.setText("" + count);
                if (!TextUtils.isEmpty(et_money.getText().toString().trim())) {
                    // Unlike the watcher, this path parses the budget with Integer.valueOf, so a
                    // decimal budget throws here.
                    strYs = count * Integer.valueOf(et_money.getText().toString().trim());
                    tv_sum.setText("¥" + et_money.getText().toString().trim() + "  x  " + count);
                    tv_zj.setText("¥  " + strYs);
                }
                String s = "" + count * Double.valueOf(strBzj);
                tv_bzj.setText("发布后冻结" + s + "元的资金,需求取消/完成后退回");
                break;
            case R.id.iv_mun:
                count = Integer.valueOf(tv_number.getText().toString().trim());
                // The count never goes below 1: at 1 it stays 1, otherwise it drops by one.
                if (count == 1) {
                    count = 1;
                } else {
                    count--;
                }
                tv_number.setText("" + count);
                if (!TextUtils.isEmpty(et_money.getText().toString().trim())) {
                    strYs = count * Integer.valueOf(et_money.getText().toString().trim());
                    tv_sum.setText("¥" + et_money.getText().toString().trim() + "  x  " + count);
                    tv_zj.setText("¥  " + strYs);
                }
                String s1 = "" + count * Double.valueOf(strBzj);
                tv_bzj.setText("发布后冻结" + s1 + "元的资金,需求取消/完成后退回");
                break;
            case R.id.ll_fb:
                getRelease();
                break;
            case R.id.ll_typeA:
                img_typeA.setImageResource(R.drawable.push_check);
                img_typeB.setImageResource(R.drawable.push_uncheck);
                strGk = "1";
                break;
            case R.id.ll_typeB:
                img_typeA.setImageResource(R.drawable.push_uncheck);
                img_typeB.setImageResource(R.drawable.push_check);
                strGk = "0";
                break;
        }
    }

    /**
     * Turns the tag selections into comma-joined codes, checks the required fields in order
     * (images, budget, description, template name), and then branches by mode. Any failed check
     * shows a toast and returns before any request is sent.
     */
    private void getRelease() {

        StringBuffer stringBuilder_pos1 = new StringBuffer();
        // A "[" is present only after the tag listener has fired; "[]" means every tag was
        // deselected, which stops submission.
        if (strPosSet.contains("[")) {
            if (TextUtils.isEmpty(strPosSet.replace("[", "").replace("]", ""))) {
                Toasty.normal(mContext, "请选择设计元素").show();
                return;
            }
            // strPosSet is overwritten with the bare "0, 2" form. A later retry, for example after
            // another check fails, finds no "[" and keeps the designElement built on this pass.
            strPosSet = strPosSet.replace("[", "").replace("]", "").trim();
            String[] strPosStr = strPosSet.split(",");
            // Looping over list indices on the outside emits codes in list order, whatever order
            // the set printed them in. Example: "[2, 0]" yields the ids of items 0 and 2 as
            // "id0,id2,", and the trailing comma is removed below.
            for (int i = 0; i < mysBaseBeen.size(); i++) {
                for (int k = 0; k < strPosStr.length; k++) {
                    if (i == Integer.valueOf(strPosStr[k].trim())) {
                        stringBuilder_pos1.append(mysBaseBeen.get(i).designStyleDictionayId);
                        stringBuilder_pos1.append(",");
                    }
                }
            }
            designElement = stringBuilder_pos1.toString().substring(0, stringBuilder_pos1.length() - 1);
        }

        StringBuffer stringBuilder_pos2 = new StringBuffer();
        if (strPosSetPeople.contains("[")) {
            if (TextUtils.isEmpty(strPosSetPeople.replace("[", "").replace("]", ""))) {
                Toasty.normal(mContext, "请选择适合人群").show();
                return;
            }
            // Same conversion for the age tags in fl_people, producing designAge.
            strPosSetPeople = strPosSetPeople.replace("[", "").replace("]", "").trim();
            String[] strPosStr = strPosSetPeople.split(",");
            for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                for (int k = 0; k < strPosStr.length; k++) {
                    if (i == Integer.valueOf(strPosStr[k].trim())) {
                        stringBuilder_pos2.append(mpeopleBaseBeen.get(i).designStyleDictionayId);
                        stringBuilder_pos2.append(",");
                    }
                }
            }
            designAge = stringBuilder_pos2.toString().substring(0, stringBuilder_pos2.length() - 1);
        }

        if (selectMedia.size() == 0) {
            Toasty.normal(mContext, "参考图片不能为空").show();
            return;
        }
        if (et_money.getText().toString().trim().length() == 0) {
            Toasty.normal(mContext, "预算不能为空").show();
            return;
        }
        if (et_mark.getText().toString().trim().length() == 0) {
            Toasty.normal(mContext, "描述不能为空").show();
            return;
        }
        // When saving as a template, the name must be 1 to 5 characters after trimming.
        if ("1".equals(strType)) {
            if (et_name.getText().toString().trim().length() == 0) {
                Toasty.normal(mContext, "模板名称不能为空").show();
                return;
            } else if (et_name.getText().toString().trim().length() > 5) {
                Toasty.normal(mContext, "模板名称不能超过5个字").show();
                return;
            }
        }
        // Saving a template in "edit" mode needs no wallet or password; every other mode goes
        // through the balance and password checks below.
        if ("edit".equals(strFlag)) {
            updateRequirementModel();
        } else {
            if (entity == null) {
                Toasty.normal(mContext, "获取账户余额失败").show();
                return;
            }
            // availableMoney is parsed as a double and compared with strBzj itself. Example:
            // strBzj 50.0 and "30" open the recharge dialog showing 50.0 and 30.0, and its message
            // 2 leads to RechargeAc.
            double d = Double.valueOf(entity.availableMoney);
            if (strBzj > d) {
                DialogHelper.dialogWorkCz(PushNeedAc.this, handler, 2, "需冻结资金", strBzj + "", d + "");
            } else {
                // "0" means no pay password is set, so the user is sent to set one instead of
                // seeing the pay dialog, whose result comes back as message 10003.
                if ("0".equals(entity.havePayPassword)) {
                    Toasty.normal(mContext, "您还没有设置支付密码").show();
                    InsertPwdAc.launch(mContext, "设置支付密码");
                    return;
                }
                DialogHelper.dialogPay(PushNeedAc.this, handler, 10003);
            }
        }
    }

    /**
     * Configures the PictureConfig picker with at most 9 images, a camera option, preview and
     * compression, seeds it with selectMedia, and sends results to resultCallback.
     */
    private void openPhoto() {
        FunctionOptions functionOptions = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(true)
                .setEnablePixelCompress(true)// 是否启用像素压缩
                .setEnableQualityCompress(true)// 是否启用质量压缩
                .setMaxSelectNum(9)  // 可选择图片的数量
                .setSelectMode(1)
                .setShowCamera(true) // 是否显示拍照按钮
                .setEnablePreview(true) // 是否打开预览选项
                .setEnableCrop(false) // 是否打开裁剪功能
                .setPreviewVideo(false)// 是否预览视频
                .setMaxB(200)
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))// 预览界面底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))// 图片列表底部背景色
                .setGrade(3)
                .setCheckNumMode(false)// 显示数字序号模式
                .setCompressQuality(512)// 设置压缩质量
                .setImageSpanCount(4)// 每行数量
                .setSelectMedia(selectMedia)// 已选图片
                .setCompressFlag(2)
                .create();
        PictureConfig.getInstance().init(functionOptions).openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // selectMedia is replaced by the picker's list, so the adapter is given the new list
            // object below rather than only notified.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia localMedia = resultList.get(0);
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                localMedia.getCutPath();
            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                // 原图
                localMedia.getPath();
            } else {
                // 压缩过
                localMedia.getCompressPath();
            }
            if (selectMedia != null) {
                adapterPic.setList(selectMedia);
                adapterPic.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
        }
    };

    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 is the add tile and opens the selector; any other type deletes the image at
        // position.
        if (type == 0) {
            openImg();
        } else {
            // 删除图片
            selected.remove(selectMedia.get(position).getPath());
            selectMedia.remove(position);
            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
        }

    }

    private void openImg(){
        // The selection comes back in onActivityResult under IMG_REQUEST, capped at 9 images, with
        // selected passed as the current choice.
        ImageSelectorUtils.openPhoto(this, IMG_REQUEST, false, 9, selected);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==IMG_REQUEST){
            // Null data, such as a cancelled pick, leaves both lists unchanged.
            if(null != data){
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                // The "select_result" paths replace both lists: selectMedia is cleared and
                // refilled in place, so downloaded template images not in the returned list drop
                // out.
                selected = stringArrayListExtra;

                selectMedia.clear();
                for(int i=0;i<stringArrayListExtra.size();i++){
                    LocalMedia media = new LocalMedia(stringArrayListExtra.get(i), 1L, 1L, 1);
                    selectMedia.add(media);
                }
                adapterPic.setList(selectMedia);
                adapterPic.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not outlive this activity.
        instance = null;
    }

    /**
     * Downloads one template image per task. The progress dialog is shown before work starts and
     * dismissed when the result is added. ImageUtils.returnBitMap runs off the main thread and
     * returns a local file path.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strs) {
            String filePath = ImageUtils.returnBitMap(strs[0]);
            return filePath;
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            // The same path is set as compress, original and cut path, so whichever path the grid
            // or upload reads points to the same file; it is appended to selectMedia but not to
            // selected.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(filePath);
            localMedia.setPath(filePath);
            localMedia.setCutPath(filePath);
            localMedia.setType(1);
            selectMedia.add(localMedia);
            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
            dismissProgressDialog();
        }
    }

}
