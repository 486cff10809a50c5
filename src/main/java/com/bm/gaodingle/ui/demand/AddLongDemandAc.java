/*
 * Runs the screen for publishing or editing a long-term design demand. The style and topic options
 * come from the server through handlerDiagramType. The six other option groups are built locally
 * from Constants arrays, and the user also picks up to nine reference images. Click listeners,
 * tag-layout listeners and setData write the chosen codes into the design* fields and the toggle
 * strings. addRequirement and updateRequirementModel then read those fields into a DemandPost.
 * Pressing release calls getRelease, which validates the form. In "edit" mode it updates the
 * record straight away; in every other mode it opens a pay-password dialog, whose message 10003
 * triggers addRequirement.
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
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.utils.EncryptUtils;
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
 * 发布长期需求
 */
public class AddLongDemandAc extends BaseActivity implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {
    /**
     * Expand/collapse arrow icons and the option grids they resize; recycler_pic holds the
     * reference-image grid.
     */
    ImageView iv_style, iv_theme, iv_color, iv_type, iv_dic, iv_time, iv_people, iv_ys;
    RecyclerView recyclerView, recyclerView_theme, recyclerView_color, recyclerView_type, recyclerView_dic, recyclerView_time, recyclerView_people, recyclerView_ys;
    RecyclerView recycler_pic;
    private TextView tv_qrfb, tv_zj, tv_sum, tv_bzj, tv_right, tv_title;
    private LinearLayout ll_fb, ll_gk, ll_bm, ll_mb;
    private ImageView img_gkA, img_gkB, img_nm, img_mb, img_left;
    private EditText et_mark, et_money, et_name;
    /**
     * Multi-select tag layouts: fl_Hot shows the element options from mysBaseBeen, and fl_people
     * shows the age options from mpeopleBaseBeen.
     */
    private TagFlowLayout fl_Hot, fl_people;

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private PushNeedStyleAdapter myxqPushNeedStyleAdapter, mysPushNeedStyleAdapter;
    private PushNeedStyleAdapter mcolorPushNeedStyleAdapter, mtypePushNeedStyleAdapter, mdicPushNeedStyleAdapter, mtimePushNeedStyleAdapter, mpeoplePushNeedStyleAdapter;
    /**
     * Backing lists for the option grids. Each holds BaseBean items whose isSelect flag marks the
     * single highlighted entry. The style and topic lists are replaced whole when server data
     * arrives.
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
     * 图片
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private GridImageAdapter adapterPic;

    /**
     * One flag per collapsible group. True means the group is currently expanded, so the next
     * arrow tap collapses it.
     */
    boolean isStyle = true, isTheme = true, isYS = true, isColor = true, isPeople = true, isTime = true, isType = true, isDic = true;
    Activity mContext;
    /**
     * Toggle values sent as isPublic, saveModel and isAnonymous; "1" is the initial state of each.
     */
    String strGk = "1", strType = "1", strTypeNm = "1";
    /**
     * Selected option codes sent with the demand. The style and topic ids stay empty until the
     * server lists arrive or the user picks an item; the other six start at "1".
     */
    String designStyleId = "", designTopicId = "", designElement = "1", designColour = "1", designTechnology = "1", designDirection = "1", designTime = "1", designAge = "1";
    String validDay = "1";
    Bundle bundle;
    /**
     * Frozen-deposit amount text shown in tv_bzj, refreshed on each resume.
     */
    String strBzj = "0";
    /**
     * Integer budget parsed from et_money; it is 0 while the field is empty.
     */
    int strZje = 0;
    /**
     * Plain pay password received from the pay dialog. It is hashed with MD5 before being put into
     * the request.
     */
    String payPassword = "";
    /**
     * Existing demand or template being edited, read from the "data" extra by setData.
     */
    DemandModelEntity oldEntity;
    private String strFlag = "", strAcType = "";
    /**
     * String form of the tag layouts' selected position sets, for example "[0, 2]". They stay ""
     * until the user changes a tag selection, and getRelease turns them into comma-joined codes.
     */
    String strPosSet = "", strPosSetPeople = "";
    /**
     * Toggle states for the template switch (img_mb) and the anonymous switch (img_nm). Each
     * branch in onClick applies the state opposite to the current flag, so the flag must always be
     * the inverse of what is shown.
     */
    boolean checkTag = false;
    boolean checkTagB = false;

    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static AddLongDemandAc instance;

    /**
     * Main-thread message router. what 1 opens DesignerJdAc, 10002 opens RechargeAc, and 10003
     * carries the password typed into the pay dialog that getRelease opens with this handler and
     * code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    DesignerJdAc.goActivity(mContext);
                    break;
                case 10002:
                    RechargeAc.launch(mContext);
                    break;
                case 10003:
                    // The "payPass" extra must be stored before addRequirement runs, because
                    // addRequirement hashes this field into the request.
                    payPassword = msg.getData().getString("payPass");
                    addRequirement();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The bundle supplies "flag" and "acType", and in the edit modes a DemandModelEntity under
     * "data".
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, AddLongDemandAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_long_demand);
        mContext = this;
        bundle = getIntent().getExtras();
        // strFlag selects the mode. "add" shows the template-list button and reports back presses;
        // "edit" and "ksEdit" prefill from the entity; "edit" also skips the password and updates
        // instead of creating.
        strFlag = bundle.getString("flag");
        strAcType = bundle.getString("acType");
        instance = this;
        initToolBar();
    }

    /**
     * Binds every view, builds all adapters and listeners, then prefills or sets default
     * selections. Most of the screen's setup happens here, not only the toolbar.
     */
    private void initToolBar() {
        tv_right = (TextView) findBy(R.id.tv_right);
        tv_title = (TextView) findBy(R.id.tv_title);
        img_left = (ImageView) findBy(R.id.img_left);
        // The edit title depends on the caller: from LongDemandListAc it edits a demand, otherwise
        // a template.
        if ("edit".equals(strFlag)) {
            if ("LongDemandListAc".equals(strAcType)) {
                tv_title.setText("编辑长期需求");
            } else {
                tv_title.setText("编辑长期需求模板");
            }
        } else if ("add".equals(strFlag)) {
            tv_title.setText("发布长期需求");
            tv_right.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("发布长期需求");
        }

        tv_bzj = (TextView) findBy(R.id.tv_bzj);

        ll_gk = (LinearLayout) findBy(R.id.ll_gk);
        ll_bm = (LinearLayout) findBy(R.id.ll_bm);
        img_gkA = (ImageView) findBy(R.id.img_gkA);
        img_gkB = (ImageView) findBy(R.id.img_gkB);
        img_mb = (ImageView) findBy(R.id.img_mb);
        img_nm = (ImageView) findBy(R.id.img_nm);
        ll_fb = (LinearLayout) findBy(R.id.ll_fb);
        et_mark = (EditText) findBy(R.id.et_mark);
        et_money = (EditText) findBy(R.id.et_money);
        et_name = (EditText) findBy(R.id.et_name);
        tv_sum = (TextView) findBy(R.id.tv_sum);
        tv_zj = (TextView) findBy(R.id.tv_zj);
        tv_qrfb = (TextView) findBy(R.id.tv_qrfb);
        ll_mb = (LinearLayout) findBy(R.id.ll_mb);
        fl_Hot = (TagFlowLayout) findBy(R.id.fl_hot);
        fl_people = (TagFlowLayout) findBy(R.id.fl_people);
        tv_right.setOnClickListener(this);
        ll_fb.setOnClickListener(this);
        img_mb.setOnClickListener(this);
        img_nm.setOnClickListener(this);
        ll_gk.setOnClickListener(this);
        ll_bm.setOnClickListener(this);
        img_left.setOnClickListener(this);


        // initData must run after fl_Hot and fl_people are bound, because it registers their
        // select listeners. It must also run before the adapters below are created, so the locally
        // built option lists are already filled.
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
        recyclerView_time = (RecyclerView) findViewById(R.id.recycler_time);
        iv_time = (ImageView) findViewById(R.id.iv_time);
        recyclerView_people = (RecyclerView) findViewById(R.id.recycler_people);
        iv_people = (ImageView) findViewById(R.id.iv_people);
        recycler_pic = (RecyclerView) findViewById(R.id.recycler_pic);
        // Three-column image grid capped at nine pictures, the same limit the picker uses in
        // openPhoto.
        FullyGridNoscLayoutManager manager2 = new FullyGridNoscLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recycler_pic.setLayoutManager(manager2);
        adapterPic = new GridImageAdapter(mContext, this);
        adapterPic.setList(selectMedia);
        adapterPic.setSelectMax(9);
        recycler_pic.setAdapter(adapterPic);

        FullyGridNoscLayoutManager manager55 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager55);
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen, this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        // Single-choice selection: clear every flag, mark the tapped item, remember its id, then
        // hand the same list back to the adapter to redraw. The field is read here rather than
        // captured, so the tap uses the list that handlerDiagramType installed.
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

        FullyGridNoscLayoutManager manager6 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_theme.setLayoutManager(manager6);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                // The topic id comes from designTopicDictionayId, not the designStyleDictionayId
                // field that the other groups use.
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });

        FullyGridNoscLayoutManager manager5 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_ys.setLayoutManager(manager5);
        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen, this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    mysBaseBeen.get(i).isSelect = false;
                }
                mysBaseBeen.get(position).isSelect = true;
                // initData builds each item's id from Constants.DesignYsCode at the same index, so
                // the code taken here equals the tapped item's id. The same holds for the other
                // local groups below.
                designElement = Constants.DesignYsCode[position];
                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });
        // The tag layout shares mysBaseBeen with the element grid. setSelected returns false, so
        // the initial tags come only from the setSelectedList calls at the end of setup or in
        // setData.
        fl_Hot.setAdapter(tagAdapter = new TagAdapter<BaseBean>(mysBaseBeen) {

            @Override
            public View getView(FlowLayout parent, int position, BaseBean s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_three,
                        fl_Hot, false);
                tv.setText(s.designStyleName);
                return tv;
            }

            @Override
            public boolean setSelected(int position, BaseBean s) {
                return false;
            }
        });

        FullyGridNoscLayoutManager manager4 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_color.setLayoutManager(manager4);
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

        FullyGridNoscLayoutManager manager43 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_type.setLayoutManager(manager43);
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

        FullyGridNoscLayoutManager manager432 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_dic.setLayoutManager(manager432);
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

        FullyGridNoscLayoutManager manager44 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_time.setLayoutManager(manager44);
        // Time options, filled from Constants.DesignSj in initData.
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
        FullyGridNoscLayoutManager manager3 = new FullyGridNoscLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recyclerView_people.setLayoutManager(manager3);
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
        // Age tags share mpeopleBaseBeen with the people grid; the selections are captured through
        // the listener registered in initData.
        fl_people.setAdapter(tagAdapterPeple = new TagAdapter<BaseBean>(mpeopleBaseBeen) {

            @Override
            public View getView(FlowLayout parent, int position, BaseBean s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tv_four,
                        fl_Hot, false);
                tv.setText(s.designStyleName);
                return tv;
            }

            @Override
            public boolean setSelected(int position, BaseBean s) {
                return false;
            }
        });

        // Collapsing fixes the grid height at 30dp, leaving roughly one row visible. Expanding
        // restores WRAP_CONTENT so every row shows. The flag is flipped only after the layout
        // change.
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    recyclerView_theme.setLayoutParams(layoutParams);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme = !isTheme;
            }
        });

        // This arrow resizes the element tag layout, not recyclerView_ys.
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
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
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    recyclerView_time.setLayoutParams(layoutParams);
                    iv_time.setImageResource(R.drawable.push_xl);
                }
                isTime = !isTime;
            }
        });

        // The age group hides and shows its tag layout instead of changing its height.
        iv_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPeople) {
                    fl_people.setVisibility(View.GONE);
                    iv_people.setImageResource(R.drawable.push_sl);
                } else {
                    fl_people.setVisibility(View.VISIBLE);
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

            @Override
            public void afterTextChanged(Editable s) {
                // The count is fixed at 1, so the total equals the budget. For example, typing 150
                // shows "¥150  x  1" and a total of "¥  150". The text must parse as an int;
                // Integer.valueOf throws NumberFormatException otherwise.
                if (s != null && s.length() > 0) {
                    tv_sum.setText("¥" + s.toString() + "  x  " + 1);
                    strZje = Integer.valueOf(s.toString());
                    tv_zj.setText("¥  " + strZje);
                } else {
                    tv_sum.setText("¥" + "0" + "  x  " + 1);
                    strZje = 0;
                    tv_zj.setText("¥  " + strZje);
                }
            }
        });

        // Turns off nested scrolling for every option grid, so none of them dispatches nested
        // scroll events to a parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_theme.setNestedScrollingEnabled(false);
        recyclerView_ys.setNestedScrollingEnabled(false);
        recyclerView_color.setNestedScrollingEnabled(false);
        recyclerView_type.setNestedScrollingEnabled(false);
        recyclerView_dic.setNestedScrollingEnabled(false);
        recyclerView_time.setNestedScrollingEnabled(false);
        recyclerView_people.setNestedScrollingEnabled(false);

        // In the edit modes the saved entity sets the selections. Otherwise both tag layouts start
        // with position 0 selected, which matches the item initData marks as selected by default.
        if ("edit".equals(strFlag) || "ksEdit".equals(strFlag)) {
            setData();
        } else {
            tagAdapter.setSelectedList(0);
            tagAdapterPeple.setSelectedList(0);
        }

    }

    /**
     * Restores the form from the saved entity. It starts one download per reference image URL and
     * marks each local option that matches the saved code. It also rebuilds the tag selections,
     * fills the text fields and sets the public and anonymous toggles.
     */
    private void setData() {
        oldEntity = (DemandModelEntity) bundle.getSerializable("data");
        String[] strings = oldEntity.referenceImageList;
        // Each download appends its image to selectMedia only when it finishes, so the grid fills
        // in asynchronously.
        for (int i = 0; i < strings.length; i++) {
            new MyDownLoadImages().execute(strings[i]);
        }
        for (int j = 0; j < mysBaseBeen.size(); j++) {
            // This compares the whole saved string with one id. A multi-code value such as "1,3"
            // matches no single item and leaves every grid item unselected.
            if (mysBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designElement)) {
                mysBaseBeen.get(j).isSelect = true;
                designElement = oldEntity.designElement;
            } else {
                mysBaseBeen.get(j).isSelect = false;
            }
        }
        mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
        if (oldEntity.designElement.length() > 0) {
            designElement = oldEntity.designElement;
            // Turns the saved codes into tag positions. For example, "1,3" becomes {0, 2}. Each
            // part must parse as an integer.
            String[] str1s = oldEntity.designElement.split(",");
            if (designElement.length() > 0) {
                // 编码从 1 开始，标签位置从 0 开始
                Set<Integer> set1 = new HashSet<>();
                for (int i = 0; i < str1s.length; i++) {
                    set1.add(Integer.valueOf(str1s[i]) - 1);
                }
                tagAdapter.setSelectedList(set1);
            }
        }

        for (int j = 0; j < mcolorBaseBeen.size(); j++) {
            if (mcolorBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designColour)) {
                mcolorBaseBeen.get(j).isSelect = true;
                designColour = oldEntity.designColour;
            } else {
                mcolorBaseBeen.get(j).isSelect = false;
            }
        }
        mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);

        for (int j = 0; j < mtypeBaseBeen.size(); j++) {
            if (mtypeBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designTechnology)) {
                mtypeBaseBeen.get(j).isSelect = true;
                designTechnology = oldEntity.designTechnology;
            } else {
                mtypeBaseBeen.get(j).isSelect = false;
            }
        }

        mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);

        for (int j = 0; j < mdicBaseBeen.size(); j++) {
            if (mdicBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designDirection)) {
                mdicBaseBeen.get(j).isSelect = true;
                designDirection = oldEntity.designDirection;
            } else {
                mdicBaseBeen.get(j).isSelect = false;
            }
        }
        mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);

        for (int j = 0; j < mtimeBaseBeen.size(); j++) {
            if (mtimeBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designTime)) {
                mtimeBaseBeen.get(j).isSelect = true;
                designTime = oldEntity.designTime;
            } else {
                mtimeBaseBeen.get(j).isSelect = false;
            }
        }
        mtimePushNeedStyleAdapter.setNewData(mtimeBaseBeen);

        for (int j = 0; j < mpeopleBaseBeen.size(); j++) {
            if (mpeopleBaseBeen.get(j).designStyleDictionayId.equals(oldEntity.designAge)) {
                mpeopleBaseBeen.get(j).isSelect = true;
                designAge = oldEntity.designAge;
            } else {
                mpeopleBaseBeen.get(j).isSelect = false;
            }
        }
        mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);

        if (oldEntity.designAge.length() > 0) {
            designAge = oldEntity.designAge;
            String[] str1s = oldEntity.designAge.split(",");
            if (designAge.length() > 0) {
                Set<Integer> set2 = new HashSet<>();
                for (int i = 0; i < str1s.length; i++) {
                    set2.add(Integer.valueOf(str1s[i]) - 1);
                }
                tagAdapterPeple.setSelectedList(set2);
            }
        }

        // The edit fields and totals show the saved money directly; the watcher on et_money then
        // recomputes strZje from the text that was set.
        et_money.setText(oldEntity.money + "");
        et_mark.setText(oldEntity.remark);
        et_name.setText(oldEntity.modelName);
        tv_sum.setText("¥" + Integer.valueOf(oldEntity.money) + "  x  " + 1);
        tv_zj.setText(oldEntity.money + "");
        // Any isPublic value other than "1" selects the non-public option.
        if ("1".equals(oldEntity.isPublic)) {
            img_gkA.setImageResource(R.drawable.push_check);
            img_gkB.setImageResource(R.drawable.push_uncheck);
            strGk = "1";
        } else {
            img_gkA.setImageResource(R.drawable.push_uncheck);
            img_gkB.setImageResource(R.drawable.push_check);
            strGk = "0";
        }
        // checkTagB is set to the inverse of the shown state, so the next tap on img_nm flips
        // anonymity correctly. If the value is "1", the switch shows on and the next tap turns it
        // off.
        if ("1".equals(oldEntity.isAnonymous)) {
            img_nm.setImageResource(R.drawable.push_on);
            strTypeNm = "1";
            checkTagB = false;
        } else {
            img_nm.setImageResource(R.drawable.off_on);
            strTypeNm = "0";
            checkTagB = true;
        }

        // Plain edit saves without freezing a deposit, so the deposit note is hidden and the
        // button reads "保存". "ksEdit" keeps the release flow.
        if ("edit".equals(strFlag)) {
            tv_bzj.setVisibility(View.GONE);
            tv_qrfb.setText("保存");
        }

    }

    TagAdapter tagAdapter, tagAdapterPeple;

    /**
     * Reloads the deposit amount and wallet each time the screen returns to the foreground, for
     * example after RechargeAc.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDepositMoney();
        getWalletInfo();
    }

    WalletEntity entity;

    /**
     * Asks for the current user's wallet and keeps the result in entity only when data is present;
     * errors are ignored.
     */
    public void getWalletInfo() {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, param, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int code, CommonResult<WalletEntity> result) {
                if (result.data != null) {
                    entity = result.data;
                }
            }

            @Override
            public void error(String msg) {

            }
        });
    }

    /**
     * Sends an empty parameter map and shows the returned amount as the deposit that release will
     * freeze.
     */
    private void getDepositMoney() {
        HashMap<String, String> param = new HashMap<String, String>();
        UserManager.getInstance().getDepositMoney(mContext, param, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                strBzj = result.data;
                tv_bzj.setText("发布后冻结" + strBzj + "元的资金");
            }

            @Override
            public void error(String msg) {

            }
        });

    }

    /**
     * Receives the server option lists: what 1 carries the style list and what 2 the topic list.
     * Both are requested in initData with this handler. The field is replaced with the received
     * list, so click listeners and the adapter work on the new data.
     */
    private Handler handlerDiagramType = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    mstyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    // The edit modes select the item whose id matches the saved one, and every
                    // other item is cleared.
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
                        // New demands default to the first style, which requires the received list
                        // to be non-empty.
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
                        mthemeBaseBeen.get(0).isSelect = true;
                        designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
                    }

                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
            }
        }
    };
    /**
     * Picker callback. It replaces selectMedia with the picker's full result and rebinds the grid.
     * The result must hold at least one item, because the first entry is read.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // openPhoto hands the current list to the picker, so the result is expected to include
            // earlier picks and downloaded images rather than only new ones.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = resultList.get(0);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();

            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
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

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }
    };

    /**
     * Requests both server lists and builds the six local groups. Names come from each Constants
     * array, and ids come from Constants.DesignYsCode at the same index, so that array must be at
     * least as long as each name array. Item 0 of each group starts selected.
     */
    private void initData() {
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
        CommonInterface.getDesignTopicDictionayList(mContext, handlerDiagramType, 0);
        for (int i = 0; i < Constants.DesignYs.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignYs[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mysBaseBeen.add(baseBean);
        }

        for (int i = 0; i < Constants.DesignSx.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignSx[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mcolorBaseBeen.add(baseBean);
        }

        for (int i = 0; i < Constants.DesignTl.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignTl[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mtypeBaseBeen.add(baseBean);
        }

        for (int i = 0; i < Constants.DesignFx.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignFx[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mdicBaseBeen.add(baseBean);
        }
        for (int i = 0; i < Constants.DesignSj.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignSj[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mtimeBaseBeen.add(baseBean);
        }
        for (int i = 0; i < Constants.DesignNl.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = Constants.DesignNl[i];
            baseBean.designStyleDictionayId = "" + Constants.DesignYsCode[i];
            baseBean.isSelect = false;
            if (i == 0) {
                baseBean.isSelect = true;
            }
            mpeopleBaseBeen.add(baseBean);
        }

        // Stores Set.toString of the selected positions, for example "[0, 2]". An empty set gives
        // "[]", which getRelease rejects.
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSet = selectPosSet + "";
            }
        });

        fl_people.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                strPosSetPeople = selectPosSet + "";
            }
        });
    }

    /**
     * Builds the create request from the current selections, text fields and toggles, then uploads
     * it with the reference images as multipart parts.
     */
    private void addRequirement() {
        DemandPost mDemaindPost;
        mDemaindPost = new DemandPost();
        mDemaindPost.userId = AppInitManager.getInstance().getUser().userId;
        mDemaindPost.designStyleId = designStyleId;
        mDemaindPost.designTopicId = designTopicId;
        mDemaindPost.designElement = designElement;
        mDemaindPost.designColour = designColour;
        mDemaindPost.designTechnology = designTechnology;
        mDemaindPost.designDirection = designDirection;
        mDemaindPost.designTime = designTime;
        mDemaindPost.designAge = designAge;
        mDemaindPost.requirementNum = "1";
        mDemaindPost.money = et_money.getText().toString().trim();
        mDemaindPost.remark = et_mark.getText().toString().trim();
        mDemaindPost.validDay = validDay;
        mDemaindPost.isPublic = strGk;
        mDemaindPost.saveModel = strType;
        mDemaindPost.isAnonymous = strTypeNm;
        mDemaindPost.modelName = et_name.getText().toString().trim();
        // The request is fixed to one requirement of type "2".
        mDemaindPost.requirementType = "2";
        // The password from message 10003 is sent only as an MD5 hex string.
        mDemaindPost.payPassword = EncryptUtils.encryptMD5ToString(payPassword);


        List<String> partImages = new ArrayList<>();
        List<String> partKeys = new ArrayList<>();

        // Parts are keyed referenceImage1 to referenceImageN in list order, so three images give
        // referenceImage1, referenceImage2 and referenceImage3. Each uploads its compress path,
        // which is why openPhoto enables compression and downloaded images set that path.
        for (int i = 0; i < selectMedia.size(); i++) {
            partImages.add(selectMedia.get(i).getCompressPath());
            partKeys.add("referenceImage" + (i + 1));
        }

        // The dialog shown here is dismissed in both callbacks.
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementAddRequirement(mContext, mDemaindPost.toMap(), partKeys, partImages, new ServiceCallback<CommonResult<DemandEntity>>() {

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
                dismissProgressDialog();

            }

            @Override
            public void done(int code, CommonResult<DemandEntity> result) {
                // On success it opens DesignerJdAc for the new requirement, refreshes HomeAc,
                // tells listeners of "refresh_LongDemandAc" to reload and closes the screen. It
                // expects result.data to be present.
                dismissProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putString("requirementId", result.data.requirementId);
                DesignerJdAc.goActivity(mContext, bundle);
                HomeAc.getInstance.refreshTopicCollection();
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_LongDemandAc", null, null));
                finish();
            }


        });


    }

    /**
     * 修改长期需求
     */
    private void updateRequirementModel() {
        // Builds the same fields as addRequirement for an existing record. getRelease reaches this
        // only in "edit" mode, where no pay dialog runs.
        DemandPost mDemaindPost;
        mDemaindPost = new DemandPost();
        mDemaindPost.userId = AppInitManager.getInstance().getUser().userId;
        mDemaindPost.designStyleId = designStyleId;
        mDemaindPost.designTopicId = designTopicId;
        mDemaindPost.designElement = designElement;
        mDemaindPost.designColour = designColour;
        mDemaindPost.designTechnology = designTechnology;
        mDemaindPost.designDirection = designDirection;
        mDemaindPost.designTime = designTime;
        mDemaindPost.designAge = designAge;
        mDemaindPost.requirementNum = "1";
        mDemaindPost.money = et_money.getText().toString().trim();
        mDemaindPost.remark = et_mark.getText().toString().trim();
        mDemaindPost.validDay = validDay;
        mDemaindPost.isPublic = strGk;
        mDemaindPost.saveModel = strType;
        mDemaindPost.isAnonymous = strTypeNm;
        mDemaindPost.modelName = et_name.getText().toString().trim();
        mDemaindPost.requirementType = "2";
        mDemaindPost.payPassword = EncryptUtils.encryptMD5ToString(payPassword);
        List<String> partImages = new ArrayList<>();
        List<String> partKeys = new ArrayList<>();

        for (int i = 0; i < selectMedia.size(); i++) {
            partImages.add(selectMedia.get(i).getCompressPath());
            partKeys.add("referenceImage" + (i + 1));
        }

        // The caller decides the target. LongDemandListAc edits a published demand by
        // requirementId; any other caller edits a template by requirementModelId.
        if ("LongDemandListAc".equals(strAcType)) {
            mDemaindPost.requirementId = oldEntity.requirementId;
            UserManager.getInstance().updateRequirement(mContext, mDemaindPost.toMap(), partKeys, partImages, new ServiceCallback<StringResult>() {

                @Override
                public void error(String msg) {
                    Toasty.normal(mContext, msg).show();
                    dismissProgressDialog();

                }

                @Override
                public void done(int code, StringResult result) {
                    dismissProgressDialog();
                    // Success broadcasts "refresh_LongDemandAc" so list screens reload, then shows
                    // "编辑成功" and closes.
                    EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_LongDemandAc", null, null));
                    Toasty.normal(mContext, "编辑成功").show();
                    finish();
                }
            });
        } else {
            mDemaindPost.requirementModelId = oldEntity.requirementModelId;
            UserManager.getInstance().getGdlRequirementModelUpdateRequirementModel(mContext, mDemaindPost.toMap(), partKeys, partImages, new ServiceCallback<CommonResult<DemandModelEntity>>() {

                @Override
                public void error(String msg) {
                    Toasty.normal(mContext, msg).show();
                    dismissProgressDialog();

                }

                @Override
                public void done(int code, CommonResult<DemandModelEntity> result) {
                    dismissProgressDialog();
                    EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_LongDemandAc", null, null));
                    Toasty.normal(mContext, "编辑成功").show();
                    finish();
                }
            });
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In "add" mode, Back posts "finshe_AddLongDemandAcAc" and finishes before the default
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("add".equals(strFlag)) {
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finshe_AddLongDemandAcAc", null, null));
                finish();
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onToolbarLeftClick(View v) {
        // Sends the same "add"-mode close event as the Back key before the base toolbar behaviour.
        if ("add".equals(strFlag)) {
            EventBus.getDefault().post(new BaseEvent<>(0, 0, "finshe_AddLongDemandAcAc", null, null));
        }
        super.onToolbarLeftClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            // Template switch. The first tap turns template saving off ("0") and hides ll_mb,
            // because checkTag starts false while strType starts at "1".
            case R.id.img_mb:
                if (checkTag) {
                    img_mb.setImageResource(R.drawable.push_on);
                    strType = "1";
                    ll_mb.setVisibility(View.VISIBLE);
                } else {
                    img_mb.setImageResource(R.drawable.off_on);
                    strType = "0";
                    ll_mb.setVisibility(View.GONE);
                }
                checkTag = !checkTag;

                break;
            // ll_gk and ll_bm act as a radio pair: ll_gk sets isPublic to "1" and ll_bm sets it to
            // "0".
            case R.id.ll_gk:
                img_gkA.setImageResource(R.drawable.push_check);
                img_gkB.setImageResource(R.drawable.push_uncheck);
                strGk = "1";
                break;
            case R.id.ll_bm:
                img_gkA.setImageResource(R.drawable.push_uncheck);
                img_gkB.setImageResource(R.drawable.push_check);
                strGk = "0";
                break;
            // The anonymous switch uses the same inverted flag scheme as the template switch.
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
            case R.id.ll_fb:
                getRelease();
                break;
            // The top-right button is visible only in "add" mode and opens LongDemandMbListAc.
            case R.id.tv_right:
                LongDemandMbListAc.goActivity(mContext);
                break;
        }
    }

    /**
     * Converts tag selections into code strings, then checks the images, budget and description in
     * that order, stopping at the first failure with a message. Plain edit updates immediately;
     * every other mode requires a template name when saving as a template, then asks for the pay
     * password.
     */
    private void getRelease() {
        StringBuffer buffer = new StringBuffer();
        // This runs only after the tags were changed. The stripped string replaces strPosSet, so a
        // later press skips this block and keeps the designElement built here until the selection
        // changes again.
        if (strPosSet.contains("[")) {
            String strPosSetNew = strPosSet.replace("[", "").replace("]", "");
            if (TextUtils.isEmpty(strPosSetNew)) {
                Toasty.normal(mContext, "请选择设计元素").show();
                return;
            } else {
                strPosSet = strPosSetNew.trim();
                String[] strings = strPosSet.split(",");
                int size = strings.length;
                // The outer loop runs over the list, so codes come out in list order, not tap
                // order. For example, "0, 2" yields the ids of items 0 and 2 joined as "id0,id2,",
                // and the substring removes the trailing comma.
                for (int i = 0; i < mysBaseBeen.size(); i++) {
                    for (int j = 0; j < strings.length; j++) {
                        if (i == Integer.valueOf(strings[j].trim())) {
                            buffer.append(mysBaseBeen.get(i).designStyleDictionayId);
                            buffer.append(",");
                        }
                    }
                }
                designElement = buffer.toString().substring(0, buffer.length() - 1);
            }
        }

        StringBuffer buffer1 = new StringBuffer();
        // Applies the same conversion to the age tags, producing designAge.
        if (strPosSetPeople.contains("[")) {
            String strPosSetNewPeople = strPosSetPeople.replace("[", "").replace("]", "");
            if (TextUtils.isEmpty(strPosSetNewPeople)) {
                Toasty.normal(mContext, "请选择适合人群").show();
                return;
            } else {
                strPosSetPeople = strPosSetNewPeople.trim();
                String[] strings = strPosSetPeople.split(",");
                for (int i = 0; i < mpeopleBaseBeen.size(); i++) {
                    for (int j = 0; j < strings.length; j++) {
                        if (i == Integer.valueOf(strings[j].trim())) {
                            buffer1.append(mpeopleBaseBeen.get(i).designStyleDictionayId);
                            buffer1.append(",");
                        }
                    }
                }
                designAge = buffer1.toString().substring(0, buffer1.length() - 1);
            }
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
        // Only "edit" skips the password dialog; "add", "ksEdit" and any other flag go through the
        // pay dialog.
        if ("edit".equals(strFlag)) {
            updateRequirementModel();
        } else {
            if ("1".equals(strType)) {
                if (et_name.getText().toString().trim().length() == 0) {
                    Toasty.normal(mContext, "模板名称不能为空").show();
                    return;
                }
            }

            // The dialog reports back through handler with code 10003, which leads to
            // addRequirement.
            DialogHelper.dialogPay(mContext, handler, 10003);
        }

    }


    /**
     * Opens the multi-image picker with compression on, cropping off and the same nine-image cap
     * as the grid. The current selectMedia is passed in so earlier picks are carried over, and
     * resultCallback receives the outcome.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) //图片
                .setCompress(true)// 是否压缩 true or false
                .setEnablePixelCompress(true)//是否启用像素压缩
                .setEnableQualityCompress(true)//是否启用质量压缩
                .setMaxSelectNum(9)// 图片最大选择量
                .setSelectMode(1)// 多选
                .setShowCamera(true)// 是否显示拍照按钮
                .setEnablePreview(true) //是否开起预览模式
                .setEnableCrop(false)// 是否裁剪 true or false
                .setPreviewVideo(false)// 是否可预览视频 true or  false
                .setMaxB(200)
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))
                .setGrade(3)
                .setCheckNumMode(false)
                .setCompressQuality(512)
                .setImageSpanCount(4)
                .setSelectMedia(selectMedia)
                .setCompressFlag(2)
                .create();
        PictureConfig.getInstance().init(options).openPhoto(AddLongDemandAc.this, resultCallback);
    }


    /**
     * Grid callback: type 0 is the add tile and opens the picker; any other type deletes the image
     * at position and rebinds the grid.
     */
    @Override
    public void onAddPicClick(int type, int position) {//0 添加图片，其他为删除图片
        if (type == 0) {
            openPhoto();

        } else {
            selectMedia.remove(position);
            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
        }
    }

    /**
     * Disables the base toolbar; this layout supplies its own title and back arrow.
     */
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so it stops pointing at a destroyed screen.
        instance = null;
    }

    /**
     * Downloads one reference image to a local file and adds it to the image grid. The progress
     * dialog is shown for each task and dismissed when that task finishes.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... aurl) {
            // 下载网络图片并保存到本地，返回本地路径
            return ImageUtils.returnBitMap(aurl[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The same local path is stored as the original, cut and compressed path, so whichever
            // path a reader checks resolves to the downloaded file; the upload reads the
            // compressed one. Type 1 is the image type the picker is configured with.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(result);
            localMedia.setPath(result);
            localMedia.setCutPath(result);
            localMedia.setType(1);

            selectMedia.add(localMedia);

            adapterPic.setList(selectMedia);
            adapterPic.notifyDataSetChanged();
            dismissProgressDialog();
        }

    }

}
