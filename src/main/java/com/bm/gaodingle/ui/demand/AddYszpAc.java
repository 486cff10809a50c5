/*
 * Shows the form for creating or editing a presale design work. The "flag" extra chooses the mode:
 * "edit" fills the fields from the WorkModel under "data", and anything else starts with defaults.
 * onCreate hands setup to initToolBar. It binds the views and calls initData, which requests the
 * style and topic dictionaries and builds the five local option lists. It then wires a
 * single-select grid per list and two multi-select tag flows, and finally applies the edit data or
 * the default tag selections. The user's choices collect in string fields and in selectMedia.
 * saveOpus checks them, packs them into a WorkPost with the images and uploads it.
 */
package com.bm.gaodingle.ui.demand;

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
import android.text.TextUtils;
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
import com.bm.entity.OpusPageEntity;
import com.bm.entity.WorkModel;
import com.bm.entity.post.WorkPost;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.FullyGridNoscLayoutManager;
import com.bm.gaodingle.ui.works.WorkManagementAc;
import com.bm.utils.ImageUtils;
import com.bm.utils.SizeUtils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
 * Activity behind the presale work form. It is also the image grid's add/remove listener and the
 * click listener for the visibility, invoice, print and publish views.
 */
public class AddYszpAc extends BaseActivity implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {
    Activity mContext;
    Bundle bundle;
    private EditText et_workName;
    private EditText etMoney, etMark;
    private TextView tvYxq;
    private TextView tvFb;
    private LinearLayout llGk, llBm, llKpfwYes, llKpfwNo, llDyfwYes, llDyfwNo;
    ImageView img_gk_a, img_gk_b, img_dyfw_a, img_dyfw_b, tv_kpfw_a, tv_kpfw_b,iv_style,iv_theme,iv_ys,iv_type,iv_dic,iv_color,iv_people;
    RecyclerView recyclerView,recyclerView_theme,recyclerView_ys,recyclerView_type,recyclerView_dic,recyclerView_color,recyclerView_people;
    private TextView tv_fwf, tv_sf, tv_day,tv_mark,tv_pic;
    private TagFlowLayout fl_Hot,fl_people;
    TagAdapter tagAdapter,tagAdapterPeple;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private PushNeedStyleAdapter mysPushNeedStyleAdapter;
    private PushNeedStyleAdapter mcolorPushNeedStyleAdapter;
    private PushNeedStyleAdapter mtypePushNeedStyleAdapter;
    private PushNeedStyleAdapter mdicPushNeedStyleAdapter;
    private PushNeedStyleAdapter mpeoplePushNeedStyleAdapter;
    RecyclerView recycler_pic;
    private GridImageAdapter adapterPic;
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private List<BaseBean> mysBaseBeen = new ArrayList<>();
    private List<BaseBean> mcolorBaseBeen = new ArrayList<>();
    private List<BaseBean> mtypeBaseBeen = new ArrayList<>();
    private List<BaseBean> mdicBaseBeen = new ArrayList<>();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList<>();

    /**
     * Images to upload. The picker callback replaces this list outright, while removals and
     * edit-mode downloads change it in place. adapterPic is pointed back at it after each change.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Expanded state of each collapsible section, all starting true. A toggle click shrinks its
     * section to 30dp when true and restores wrap_content when false, then flips the flag.
     */
    boolean isStyle=true;
    boolean isTheme=true;
    boolean isYs=true;
    boolean isType=true;
    boolean isDic=true;
    boolean isColor=true;
    boolean isPeople=true;

    /**
     * Visibility value sent as publicType: "1" is public and "2" is directed to one buyer.
     * saveOpus refuses "2" without a directionBuyerId.
     */
    String publicType = "1";
    /**
     * Invoice and print service flags, "1" for yes and "0" for no. They are set by the option rows
     * or copied from the edited work.
     */
    String needInvoice = "1";
    String needPrint = "1";
    /**
     * Work being edited, read from the "data" extra in setData. The dictionary handler compares
     * against it in edit mode, so it has to be set before those results are handled.
     */
    WorkModel oldEntity;

    /**
     * Stays empty until a style or topic item is selected, either by the handler (default or
     * matched item) or by a click. The other design fields start at "1" and later hold
     * DesignYsCode values or comma-joined lists of them.
     */
    String designStyleId = "";   //设计风格
    String designTopicId = "";  //设计主题
    String designElement = "1";  //设计要素
    String designColour = "1";  //设计色彩
    String designTechnology = "1";      //设计类型
    String designDirection = "1";   //设计方向
    String designTime = "1"; //设计时代
    String designAge = "1"; //设计年龄
    String validDay = "1";      //有效天数
    /**
     * Buyer id for directed publishing. It is filled from DirectionalAttentionAc's result and
     * cleared whenever public visibility is chosen.
     */
    String directionBuyerId = "";   //定向发布买家id
    /**
     * Launch mode from the "flag" extra. Only the exact value "edit" switches to edit behaviour;
     * any other value, null included, means a new work.
     */
    private String strFlag = "";
    /**
     * Current tag selections as a Set's toString, e.g. "[0, 2]". While empty, the tag listener has
     * not fired, and saveOpus then leaves designElement or designAge as they were.
     */
    String strPosSet="",strPosSetPeople="";

    /**
     * Receives the dictionary lists requested in initData: what 1 carries styles and what 2
     * carries topics, each a list of BaseBean. In edit mode the item whose id equals the stored
     * one is marked and its id copied. Otherwise the first item becomes the default, and an empty
     * list leaves the id empty. The adapters refreshed here are built in initToolBar after the
     * requests go out, so they must exist before a message is handled.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://设计风格
                    mstyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    // Every item is reset so only items matching the stored id stay marked. If
                    // none matches, designStyleId keeps its earlier value.
                    if ("edit".equals(strFlag)) {
                        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                            if (mstyleBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designStyleId)) {
                                mstyleBaseBeen.get(i).isSelect = true;
                                designStyleId = oldEntity.designStyleId;
                            } else {
                                mstyleBaseBeen.get(i).isSelect = false;
                            }
                        }
                    } else if (mstyleBaseBeen.size() > 0) {
                        mstyleBaseBeen.get(0).isSelect = true;
                        designStyleId = mstyleBaseBeen.get(0).designStyleDictionayId;
                    }
                    // The adapter now shows the received list, and the click handler works on this
                    // same field, so click positions line up with items.
                    mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
                    break;
                case 2://设计主题
                    mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    if ("edit".equals(strFlag)) {
                        for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                            // Same matching as the style case, against the stored designTopicId.
                            if (mthemeBaseBeen.get(i).designTopicDictionayId.equals(oldEntity.designTopicId)) {
                                mthemeBaseBeen.get(i).isSelect = true;
                                designTopicId = oldEntity.designTopicId;
                            } else {
                                mthemeBaseBeen.get(i).isSelect = false;
                            }
                        }
                    } else {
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
     * Reads the extras before initToolBar because every later step branches on strFlag. getExtras
     * must return a bundle, so the activity is meant to be started with extras, as goActivity
     * does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_yszp);
        mContext = this;
        bundle = getIntent().getExtras();
        strFlag = bundle.getString("flag");

        initToolBar();
    }


    /**
     * Starts this activity with the caller's bundle. The bundle should hold "flag" and, for
     * "edit", a serialized WorkModel under "data".
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddYszpAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The right toolbar button saves with stage "0", a draft per the note in saveOpus, while the
     * publish button uses "1".
     */
    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);

        saveOpus("0");
    }

    /**
     * Performs the whole screen setup, not only the toolbar, and its order matters. fl_Hot and
     * fl_people are bound before initData attaches their select listeners. The option lists are
     * filled by initData before the adapters wrap them. The tag adapters exist before setData or
     * the default setSelectedList calls use them.
     */
    private void initToolBar() {
        if ("edit".equals(strFlag)) {
            mToolbarLayout.setTitleTxt("编辑作品");
        } else {
            mToolbarLayout.setTitleTxt("发布预售作品");
        }
        mToolbarLayout.setRightTxt("保存");
        etMoney = (EditText) findViewById(R.id.et_money);
        etMark = (EditText) findViewById(R.id.et_mark);
        tvYxq = (TextView) findViewById(R.id.tv_yxq);
        llGk = (LinearLayout) findViewById(R.id.ll_gk);
        llBm = (LinearLayout) findViewById(R.id.ll_bm);
        llKpfwYes = (LinearLayout) findViewById(R.id.ll_kpfw_yes);
        llKpfwNo = (LinearLayout) findViewById(R.id.ll_kpfw_no);
        llDyfwYes = (LinearLayout) findViewById(R.id.ll_dyfw_yes);
        llDyfwNo = (LinearLayout) findViewById(R.id.ll_dyfw_no);
        tvFb = (TextView) findViewById(R.id.tv_fb);
        img_gk_b = (ImageView) findBy(R.id.img_gk_b);
        img_gk_a = (ImageView) findBy(R.id.img_gk_a);
        img_dyfw_a = (ImageView) findBy(R.id.img_dyfw_a);
        img_dyfw_b = (ImageView) findBy(R.id.img_dyfw_b);
        tv_kpfw_a = (ImageView) findBy(R.id.tv_kpfw_a);
        tv_kpfw_b = (ImageView) findBy(R.id.tv_kpfw_b);
        et_workName = (EditText) findBy(R.id.et_workName);
        tv_fwf = (TextView) findBy(R.id.tv_fwf);
        tv_sf = (TextView) findBy(R.id.tv_sf);
        tv_day = (TextView) findBy(R.id.tv_day);

        // Must be bound before initData, which sets OnSelectListener on both flows.
        fl_Hot = (TagFlowLayout) findBy(R.id.fl_hot);
        fl_people = (TagFlowLayout) findBy(R.id.fl_people);



        tvFb.setOnClickListener(this);
        llGk.setOnClickListener(this);
        llBm.setOnClickListener(this);
        llDyfwNo.setOnClickListener(this);
        llDyfwYes.setOnClickListener(this);
        llKpfwYes.setOnClickListener(this);
        llKpfwNo.setOnClickListener(this);

        initData();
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
        recyclerView_people = (RecyclerView) findViewById(R.id.recycler_people);
        iv_people = (ImageView) findViewById(R.id.iv_people);
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        recycler_pic = (RecyclerView) findViewById(R.id.recycler_pic);
        // Three-column grid for the reference images, backed by selectMedia and capped at nine to
        // match the picker's setMaxSelectNum(9).
        FullyGridNoscLayoutManager mLinearLayoutManagerPic = new FullyGridNoscLayoutManager(mContext, 3,
                GridLayoutManager.VERTICAL, false);
        recycler_pic.setLayoutManager(mLinearLayoutManagerPic);
        adapterPic = new GridImageAdapter(mContext, this);
        adapterPic.setList(selectMedia);
        adapterPic.setSelectMax(9);
        recycler_pic.setAdapter(adapterPic);
        // Edit mode hides the remark and image inputs. setData still downloads the stored images
        // into selectMedia, and saveOpus uploads whatever that list holds.
        if ("edit".equals(strFlag)) {
            tv_mark.setVisibility(View.GONE);
            tv_pic.setVisibility(View.GONE);
            etMark.setVisibility(View.GONE);
            recycler_pic.setVisibility(View.GONE);
        }else{
            tv_mark.setVisibility(View.VISIBLE);
            tv_pic.setVisibility(View.VISIBLE);
            etMark.setVisibility(View.VISIBLE);
            recycler_pic.setVisibility(View.VISIBLE);
        }
        FullyGridNoscLayoutManager mLinearLayoutManager = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Each option list below gets a four-column grid and a single-select click handler. The
        // handler clears every isSelect flag, marks the tapped item, stores its id and resubmits
        // the list to redraw the marks.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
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



        FullyGridNoscLayoutManager mLinearLayoutManager_theme = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(mLinearLayoutManager_theme);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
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



        FullyGridNoscLayoutManager mLinearLayoutManager_ys = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(mLinearLayoutManager_ys);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen, this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // For the local lists the stored value is DesignYsCode at the tapped position, the
                // same code initData put into that item's id. Position and code must therefore
                // stay aligned.
                designElement = Constants.DesignYsCode[position];
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });
        // fl_Hot shows the same mysBaseBeen items as tags. This multi-select, through strPosSet,
        // is what saveOpus turns into designElement.
        fl_Hot.setAdapter(tagAdapter = new TagAdapter<BaseBean>(mysBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tv_three, fl_Hot, false);
                tv.setText(s.designStyleName);
                return tv;
            }

            // Returning false preselects nothing from the data. The initial selection comes from
            // setSelectedList at the end of setup.
            @Override
            public boolean setSelected(int position, BaseBean s) {
                return false;
            }
        });



        FullyGridNoscLayoutManager mLinearLayoutManager_color = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(mLinearLayoutManager_color);
        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen, this);
        recyclerView_color.setAdapter(mcolorPushNeedStyleAdapter);
        mcolorPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mcolorBaseBeen.size(); i++) {
                    mcolorBaseBeen.get(i).isSelect = false;
                }
                mcolorBaseBeen.get(position).isSelect = true;
                // Colour, type, direction and age all reuse the element code table by position
                // rather than having their own codes.
                designColour = Constants.DesignYsCode[position];
                mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
            }
        });


        FullyGridNoscLayoutManager mLinearLayoutManager_type = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(mLinearLayoutManager_type);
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

        FullyGridNoscLayoutManager mLinearLayoutManager_dic = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(mLinearLayoutManager_dic);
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
        FullyGridNoscLayoutManager mLinearLayoutManager_people = new FullyGridNoscLayoutManager(mContext, 4,
                GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(mLinearLayoutManager_people);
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


        // Same multi-select arrangement for the age-group tags, feeding designAge through
        // strPosSetPeople.
        fl_people.setAdapter(tagAdapterPeple = new TagAdapter<BaseBean>(mpeopleBaseBeen) {
            @Override
            public View getView(FlowLayout parent, int position, BaseBean s) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.tv_four, fl_Hot, false);
                tv.setText(s.designStyleName);
                return tv;
            }

            @Override
            public boolean setSelected(int position, BaseBean s) {
                return false;
            }
        });



        // Collapse toggle for the style grid. The toggles below repeat this for the other
        // sections; the element and age sections resize their tag flows instead of grids.
        iv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStyle){
                    ViewGroup.LayoutParams linearParams =recyclerView.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    recyclerView.setLayoutParams(linearParams);
                    iv_style.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =recyclerView.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView.setLayoutParams(linearParams);
                    iv_style.setImageResource(R.drawable.push_xl);
                }
                isStyle=!isStyle;
            }
        });

        iv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isYs){
                    ViewGroup.LayoutParams linearParams =fl_Hot.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    fl_Hot.setLayoutParams(linearParams);
                    iv_ys.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =fl_Hot.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl_Hot.setLayoutParams(linearParams);
                    iv_ys.setImageResource(R.drawable.push_xl);
                }
                isYs=!isYs;
            }
        });


        iv_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isTheme){
                    ViewGroup.LayoutParams linearParams =recyclerView_theme.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    recyclerView_theme.setLayoutParams(linearParams);
                    iv_theme.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =recyclerView_theme.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_theme.setLayoutParams(linearParams);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme=!isTheme;
            }
        });

        iv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isType){
                    ViewGroup.LayoutParams linearParams =recyclerView_type.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    recyclerView_type.setLayoutParams(linearParams);
                    iv_type.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =recyclerView_type.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_type.setLayoutParams(linearParams);
                    iv_type.setImageResource(R.drawable.push_xl);
                }
                isType=!isType;
            }
        });
        iv_dic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDic){
                    ViewGroup.LayoutParams linearParams =recyclerView_dic.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    recyclerView_dic.setLayoutParams(linearParams);
                    iv_dic.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =recyclerView_dic.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_dic.setLayoutParams(linearParams);
                    iv_dic.setImageResource(R.drawable.push_xl);
                }
                isDic=!isDic;
            }
        });

        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isColor){
                    ViewGroup.LayoutParams linearParams =recyclerView_color.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    recyclerView_color.setLayoutParams(linearParams);
                    iv_color.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =recyclerView_color.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_color.setLayoutParams(linearParams);
                    iv_color.setImageResource(R.drawable.push_xl);
                }
                isColor=!isColor;
            }
        });

        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPeople){
                    ViewGroup.LayoutParams linearParams =fl_people.getLayoutParams();
                    linearParams.height= SizeUtils.dp2px(30);// 控件的高强制设成30
                    fl_people.setLayoutParams(linearParams);
                    iv_people.setImageResource(R.drawable.push_sl);
                }else{
                    ViewGroup.LayoutParams linearParams =fl_people.getLayoutParams();
                    linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    fl_people.setLayoutParams(linearParams);
                    iv_people.setImageResource(R.drawable.push_xl);
                }
                isPeople=!isPeople;
            }
        });

        // New works start with the first tag selected in both flows. Edit mode instead restores
        // the stored selections in setData.
        if ("edit".equals(strFlag)){
            setData();
        }else{
            tagAdapter.setSelectedList(0);
            tagAdapterPeple.setSelectedList( 0 );
        }
    }

    /**
     * Sends the page-info request and the style and topic dictionary requests, whose results come
     * back through handlerDiagramType. It then builds the five local option lists. It runs before
     * the adapters are created, so those lists are already filled when they are wrapped.
     */
    private void initData() {
        getOpusPageInfo();
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);   //设计风格
        CommonInterface.getDesignTopicDictionayList(mContext, handlerDiagramType, 0);   //设计主题

        // Each local list takes its labels from its own Constants array and its ids from
        // DesignYsCode at the same index, with item 0 preselected. DesignYsCode therefore needs at
        // least as many entries as each label array.
        for (int i=0;i<Constants.DesignYs.length;i++){
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignYs[i];
            baseBean.designStyleDictionayId = ""+Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i ==0){
                baseBean.isSelect = true;
            }
            mysBaseBeen.add(baseBean);
        }
        for (int i=0;i<Constants.DesignSx.length;i++){
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignSx[i];
            baseBean.designStyleDictionayId = ""+Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i ==0){
                baseBean.isSelect = true;
            }
            mcolorBaseBeen.add(baseBean);
        }
        for (int i=0;i<Constants.DesignTl.length;i++){
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignTl[i];
            baseBean.designStyleDictionayId = ""+Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i ==0){
                baseBean.isSelect = true;
            }
            mtypeBaseBeen.add(baseBean);
        }
        for (int i=0;i<Constants.DesignFx.length;i++){
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignFx[i];
            baseBean.designStyleDictionayId = ""+Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i ==0){
                baseBean.isSelect = true;
            }
            mdicBaseBeen.add(baseBean);
        }
        for (int i=0;i<Constants.DesignNl.length;i++){
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignNl[i];
            baseBean.designStyleDictionayId = ""+Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i ==0){
                baseBean.isSelect = true;
            }
            mpeopleBaseBeen.add(baseBean);
        }


        // The listeners keep only the toString of the selected positions, so {0, 2} becomes "[0,
        // 2]". saveOpus parses that text back into positions.
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSet=selectPosSet+"";
            }
        });
        fl_people.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSetPeople =selectPosSet+"";
            }
        });
    }

    /**
     * 获取作品配置信息
     */
    private void getOpusPageInfo() {
        // Fetches the current user's fee and validity settings and shows the invoice rate, print
        // fee per piece and validity days. Null data leaves the labels untouched, and an error
        // only raises a toast.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getGdlOpusGetOpusPageInfo(mContext, map, new ServiceCallback<CommonResult<OpusPageEntity>>() {
            @Override
            public void done(int i, CommonResult<OpusPageEntity> result) {
                if (result.data != null) {
                    tv_sf.setText("收费标准：" + getNullDataInt(result.data.invoiceRate) + "%/税费");
                    tv_fwf.setText("收费标准：" + getNullDataInt(result.data.printFee) + "元/幅");
                    tv_day.setText(getNullDataInt(result.data.opusValidDay) + "天");
                }

            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
            }
        });
    }


    /**
     * Fills the form from the WorkModel in "data". Single-select lists mark the item whose id
     * equals the stored code. For the element and age tags, a comma list of codes becomes
     * positions by subtracting one, so "1,3" selects tags 0 and 2, and every entry must parse as
     * an integer. It also sets the visibility, invoice and print flags with their check images.
     */
    private void setData() {
        oldEntity = (WorkModel) bundle.getSerializable("data");
        String[] mImage = oldEntity.referenceImageList;
        // Starts one download task per stored reference image URL. Each task appends its local
        // file to selectMedia when it finishes.
        for (int i = 0; i < mImage.length; i++) {
            new MyDownLoadImages().execute(mImage[i]);
        }

        // An item is marked only when its id equals the whole stored designElement string. A
        // multi-code value such as "1,3" therefore marks none here; the tag flow below carries the
        // multi-selection.
        for (int i = 0; i < mysBaseBeen.size(); i++) {
            if (mysBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designElement)) {
                mysBaseBeen.get(i).isSelect = true;
                designElement = oldEntity.designElement;
            } else {
                mysBaseBeen.get(i).isSelect = false;
            }
        }
        // Takes over the stored value so that saving without touching the tags sends it unchanged.
        if (oldEntity.designElement.length() > 0) {
            designElement = oldEntity.designElement;
            String [] mList=oldEntity.designElement.split(",");
            Set<Integer> selectPosSet = new HashSet<>();
            for (int i = 0; i < mList.length; i++) {
                selectPosSet.add(Integer.valueOf(mList[i]) - 1);
            }
            tagAdapter.setSelectedList(selectPosSet);
        }
        mysPushNeedStyleAdapter.setNewData(mysBaseBeen);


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

        // Same conversion for the age-group codes: each stored code n selects tag n-1, and
        // designAge keeps the stored list.
        if (oldEntity.designAge.length() > 0) {
            designAge = oldEntity.designAge;
            String [] mList=oldEntity.designAge.split(",");
            Set<Integer> selectPosSet = new HashSet<>();
            for (int i = 0; i < mList.length; i++) {
                selectPosSet.add(Integer.valueOf(mList[i]) - 1);
            }
            tagAdapterPeple.setSelectedList(selectPosSet);
        }
        for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
            if (mpeopleBaseBeen.get(i).designStyleDictionayId.equals(oldEntity.designAge)) {
                mpeopleBaseBeen.get(i).isSelect = true;
                designAge = oldEntity.designAge;
            } else {
                mpeopleBaseBeen.get(i).isSelect = false;
            }
        }
        mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);


        et_workName.setText(oldEntity.opusName);
        etMoney.setText("" + oldEntity.money);
        etMark.setText(oldEntity.remark);

        // Copies the buyer id, then clears it for public works ("1"), matching what tapping the
        // public row does.
        publicType = oldEntity.publicType;
        directionBuyerId = oldEntity.directionBuyerId;
        if ("1".equals(oldEntity.publicType)) {
            img_gk_a.setImageResource(R.drawable.push_check);
            img_gk_b.setImageResource(R.drawable.push_uncheck);
            directionBuyerId = "";
        } else {
            img_gk_a.setImageResource(R.drawable.push_uncheck);
            img_gk_b.setImageResource(R.drawable.push_check);
        }

        needInvoice = oldEntity.needInvoice;
        if ("1".equals(oldEntity.needInvoice)) {
            tv_kpfw_a.setImageResource(R.drawable.push_check);
            tv_kpfw_b.setImageResource(R.drawable.push_uncheck);
        } else {
            tv_kpfw_a.setImageResource(R.drawable.push_uncheck);
            tv_kpfw_b.setImageResource(R.drawable.push_check);
        }

        needPrint = oldEntity.needPrint;
        if ("1".equals(oldEntity.needPrint)) {
            img_dyfw_a.setImageResource(R.drawable.push_check);
            img_dyfw_b.setImageResource(R.drawable.push_uncheck);
        } else {
            img_dyfw_a.setImageResource(R.drawable.push_uncheck);
            img_dyfw_b.setImageResource(R.drawable.push_check);
        }
        // Always true here, because setData is only called in edit mode. The publish button is
        // relabelled accordingly.
        if ("edit".equals(strFlag)) {
            tvFb.setText("上架");
        }
    }


    /**
     * Checks the form, builds a WorkPost and uploads it with the reference images; stage "0" is a
     * draft and "1" publishes. The checks run in this order: name, design elements, age group,
     * price, images (new works only), directed buyer. The first failure shows a toast and returns
     * without sending.
     */
    private void saveOpus(String stage) {

        if (TextUtils.isEmpty(et_workName.getText().toString())) {
            Toasty.normal(mContext, "作品名称不能为空").show();
            return;
        }

        // Only text still holding "[" comes from the tag listener, while "[]" means nothing is
        // selected and is rejected. For example, "[0, 2]" is stripped to "0, 2" and split into "0"
        // and " 2", and items 0 and 2 give their ids, e.g. "1,3" after the trailing comma is cut.
        // strPosSet keeps the stripped text, so a later save skips this block and reuses this
        // designElement.
        StringBuffer sb= new StringBuffer();
        if (strPosSet.contains("[")){
            if (TextUtils.isEmpty( strPosSet.replace("[", "").replace("]", ""))){
                Toasty.normal(mContext, "请选择设计元素").show();
                return;
            }else{
                strPosSet =strPosSet.replace("[", "").replace("]", "").trim();
                String [] mList=strPosSet.split(",");
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    for (int j = 0; j < mList.length; j++) {
                        // Ids are appended in list order, not in selection order.
                        if (i == Integer.valueOf(mList[j].trim())) {
                            sb.append( mysBaseBeen.get(i).designStyleDictionayId);
                            sb.append(",");
                        }
                    }
                }
                // Cuts the comma appended after the last id.
                designElement=sb.toString().substring(0,sb.length() -1);
            }
        }

        StringBuffer sbPeople= new StringBuffer();
        // Same parsing for the age-group tags, producing designAge.
        if ( strPosSetPeople.contains("[")){
            if (TextUtils.isEmpty( strPosSetPeople.replace("[", "").replace("]", ""))){
                Toasty.normal(mContext, "请选择适合人群").show();
                return;
            }else{
                strPosSetPeople =strPosSetPeople.replace("[", "").replace("]", "").trim();
                String [] mList=strPosSetPeople.split(",");
                for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                    for (int j = 0; j < mList.length; j++) {
                        if (i == Integer.valueOf(mList[j].trim())) {
                            sbPeople.append( mpeopleBaseBeen.get(i).designStyleDictionayId);
                            sbPeople.append(",");
                        }
                    }
                }
                designAge=sbPeople.toString().substring(0,sbPeople.length() -1);
            }
        }


        // The price is only checked for non-empty text and is sent trimmed as typed.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            Toasty.normal(mContext, "价格不能为空").show();
            return;
        }
        // New works need at least one picked image. Edit mode skips this check because its image
        // section is hidden.
        if (!"edit".equals(strFlag)) {
            if (selectMedia.size() == 0) {
                Toasty.normal(mContext, "参考图片不能为空").show();
                return;
            }
        }

        // Directed publishing needs the buyer id returned from DirectionalAttentionAc.
        if ("2".equals(publicType) && TextUtils.isEmpty(directionBuyerId)) {
            Toasty.normal(mContext, "定向发布请选择指定人员").show();
            return;
        }
        WorkPost post = new WorkPost();
        post.userId = AppInitManager.getInstance().getUser().userId;
        post.designStyleId = designStyleId;
        post.designTopicId = designTopicId;
        post.designElement = designElement;
        post.designColour = designColour;
        post.designTechnology = designTechnology;
        post.designDirection = designDirection;
        post.designAge = designAge;
        post.money = etMoney.getText().toString().trim();
        post.opusName = et_workName.getText().toString().trim();
        post.remark = etMark.getText().toString().trim();
        post.publicType = publicType;
        post.needInvoice = needInvoice;
        post.needPrint = needPrint;
        post.type = "1";            //预售
        post.stage = stage;  // 0--草稿   1--发布/上架
        post.directionBuyerId = directionBuyerId;
        // Only edits carry the opusId of the work being changed.
        if ("edit".equals(strFlag)) {
            post.opusId = oldEntity.opusId;
        }

        // Builds the image paths and their upload keys side by side: the i-th image is sent as
        // "referenceImage" + (i+1), so three images go up as referenceImage1 to referenceImage3.
        // Each path is the LocalMedia's compress path, which for downloaded images is the local
        // file.
        List<String> mImageList = new ArrayList<>();
        List<String> uploadType = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            mImageList.add(selectMedia.get(i).getCompressPath());
            uploadType.add("referenceImage" + (i + 1));
        }
        // On success the progress dialog is dismissed, this screen closes and the work management
        // screen opens. On failure the message is toasted and the form stays open for another try.
        UserManager.getInstance().getGdlOpusSaveOpus(mContext, post.toMap(), uploadType, mImageList, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                finish();
                WorkManagementAc.goActivity(mContext);
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
                dismissProgressDialog();
            }
        });
    }


    /**
     * Back posts the "addyszp_finish" event before closing, as the toolbar's left button does. It
     * finishes here and returns false instead of passing the key to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new BaseEvent<>(0, 0, "addyszp_finish", null, null));
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts the same finish event as the back key before the base class handles the left button.
     */
    @Override
    public void onToolbarLeftClick(View v) {
        EventBus.getDefault().post(new BaseEvent<>(0, 0, "addyszp_finish", null, null));
        super.onToolbarLeftClick(v);
    }

    /**
     * Handles the visibility, invoice and print option rows, each swapping its pair of check
     * images and setting the matching flag. It also handles the publish button, which saves with
     * stage "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_gk://公开
                img_gk_a.setImageResource(R.drawable.push_check);
                img_gk_b.setImageResource(R.drawable.push_uncheck);
                publicType = "1";
                directionBuyerId = "";
                break;
            // Choosing directed sets publicType to "2" at once and opens the buyer picker. If no
            // buyer comes back, saveOpus rejects the form.
            case R.id.ll_bm://定向
                img_gk_a.setImageResource(R.drawable.push_uncheck);
                img_gk_b.setImageResource(R.drawable.push_check);
                publicType = "2";
                Intent intent = new Intent(this, DirectionalAttentionAc.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_kpfw_yes:
                tv_kpfw_a.setImageResource(R.drawable.push_check);
                tv_kpfw_b.setImageResource(R.drawable.push_uncheck);
                needInvoice = "1";
                break;
            case R.id.ll_kpfw_no:
                tv_kpfw_a.setImageResource(R.drawable.push_uncheck);
                tv_kpfw_b.setImageResource(R.drawable.push_check);
                needInvoice = "0";
                break;
            case R.id.ll_dyfw_yes:
                img_dyfw_a.setImageResource(R.drawable.push_check);
                img_dyfw_b.setImageResource(R.drawable.push_uncheck);
                needPrint = "1";
                break;
            case R.id.ll_dyfw_no:
                img_dyfw_a.setImageResource(R.drawable.push_uncheck);
                img_dyfw_b.setImageResource(R.drawable.push_check);
                needPrint = "0";
                break;
            case R.id.tv_fb:
                saveOpus("1");
                break;
        }
    }


    /**
     * Only result code 100002 is used, and its intent must carry "directionBuyerId". The request
     * code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 100002) {
            directionBuyerId = data.getStringExtra("directionBuyerId").toString();
        }
    }


    /**
     * Opens the picture picker for up to nine images, with compression on and cropping off,
     * passing selectMedia as the current selection. The result arrives in resultCallback.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(true)//非必须项（是否压缩）
                .setEnablePixelCompress(true)//是否启用像素压缩
                .setEnableQualityCompress(true)//是否启质量用压缩
                .setMaxSelectNum(9)
                .setSelectMode(1)
                .setShowCamera(true)
                .setEnablePreview(true)
                .setEnableCrop(false)
                .setPreviewVideo(false)
                .setMaxB(200)//压缩最小值
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
                .setGrade(3)//压缩档次
                .setCheckNumMode(false)
                .setCompressQuality(512)//图片压缩质量
                .setImageSpanCount(4)// 每行显示个数 int
                .setSelectMedia(selectMedia)// 已选择的图片数据
                .setCompressFlag(2)//多图裁剪标识
                .create();
        PictureConfig.getInstance().init(options).openPhoto(AddYszpAc.this, resultCallback);

    }

    /**
     * Picker callback. The single-item variant does nothing; the list variant takes the picker's
     * list as the new selection.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }

        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // The picker's list replaces selectMedia rather than being copied into it, so later
            // removals and downloads act on that list.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = resultList.get(0);
            String path = "";

            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                //压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            if (selectMedia != null) {
                adapterPic.setList(selectMedia);
                adapterPic.notifyDataSetChanged();
            }
        }
    };

    /**
     * Grid callback. Type 0 is the add tile and opens the picker; any other type removes the image
     * at position and refreshes the grid.
     */
    @Override
    public void onAddPicClick(int type, int position) {
        if (type == 0) {
            openPhoto();
        } else {
            selectMedia.remove(position);
            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
        }
    }


    /**
     * Downloads one reference image per execution in edit mode. Each task shows the progress
     * dialog before starting and dismisses it in onPostExecute. It then wraps the returned path in
     * a LocalMedia and appends it to selectMedia on the main thread.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Uses only the first argument, the image URL. The returned string is used as the
            // local file path.
            return ImageUtils.returnBitMap(strings[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // Puts the same path into the compressed, original and cut slots so saveOpus's
            // getCompressPath finds it. The type is the same value the picker is configured with.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(path);
            localMedia.setPath(path);
            localMedia.setCutPath(path);
            localMedia.setType(1);
            selectMedia.add(localMedia);
            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
            // Runs once per finished task.
            dismissProgressDialog();
        }
    }


}
