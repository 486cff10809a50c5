/*
 * Runs a form for publishing a pre-sale work: a picture grid, seven single-choice tag grids, money
 * and remark inputs, and three two-way radio pairs. onCreate sets the layout and calls
 * initToolBar. initToolBar looks up the views, builds the picture grid in initPic and fills the
 * tag lists in initData, and only then binds each list to its own PushNeedStyleAdapter and fold
 * arrow. Tapping a tag changes the shared BaseBean list in place and hands it back to its adapter,
 * and tapping a radio row swaps the check icons and records "1" or "2" in isQx, isKpfw or isDyfw.
 * Pictures go from openPhoto to the picker library and come back through resultCallback into
 * selectMedia and the GridImageAdapter.
 */
package com.bm.gaodingle.ui.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.works.WorkManagementAc;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the radio rows and as the add/delete listener for the picture
 * tiles of GridImageAdapter.
 */
public class EditYszpAc extends BaseActivity implements View.OnClickListener, GridImageAdapter.onAddPicClickListener{

    /**
     * Holds this activity. It is the Context for the layout managers, the colour lookups and the
     * navigation calls.
     */
    Activity mContext;

    /**
     * Each grid below is paired with the arrow ImageView declared next to it, and setFold ties the
     * two together.
     */
    RecyclerView recyclerView;
    ImageView iv_style;

    RecyclerView recyclerView_theme;
    ImageView iv_theme;

    RecyclerView recyclerView_ys;
    ImageView iv_ys;

    RecyclerView recyclerView_color;
    ImageView iv_color;

    RecyclerView recyclerView_type;
    ImageView iv_type;

    RecyclerView recyclerView_dic;
    ImageView iv_dic;

    RecyclerView recyclerView_people;
    ImageView iv_people;

    private GridImageAdapter adapter;
    private RecyclerView recyclerView_pic;
    /**
     * One adapter per tag list. Each adapter is bound to exactly one list and one grid in
     * initToolBar.
     */
    private PushNeedStyleAdapter mPushNeedStyleAdapter,mthemePushNeedStyleAdapter,mysPushNeedStyleAdapter
            ,mcolorPushNeedStyleAdapter,mtypePushNeedStyleAdapter,mdicPushNeedStyleAdapter,mpeoplePushNeedStyleAdapter;

    private TextView tvFb;
    private EditText etMoney,etMark;
    private TextView tvYxq;
    private LinearLayout llGk,llBm,llKpfwYes,llKpfwNo,llDyfwYes,llDyfwNo;
    ImageView img_gk_b,img_gk_a,img_dyfw_a,img_dyfw_b,tv_kpfw_a,tv_kpfw_b;
    /**
     * Backing lists for the tag grids. Each BaseBean carries a label in designStyleName and an
     * isSelect flag. After initData and after every tap, exactly one entry per list has isSelect
     * true.
     */
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private List<BaseBean> mysBaseBeen = new ArrayList<>();
    private List<BaseBean> mcolorBaseBeen = new ArrayList<>();
    private List<BaseBean> mtypeBaseBeen = new ArrayList<>();
    private List<BaseBean> mdicBaseBeen = new ArrayList<>();
    private List<BaseBean> mpeopleBaseBeen = new ArrayList<>();
    /**
     * Label arrays read only by initData. Index 0 of each is "全部", which starts selected. Lengths
     * are style 8, theme 8, ys 3, color 8, type 3, dic 6, people 6.
     */
    String[] style = new String[]{"全部", "韩式","中式","德式","意式","东南亚","地中海","日式"};
    String[] theme = new String[]{"全部", "古典","奢华","轻奢","状元","艺术","怀旧","文艺"};
    String[] ys = new String[]{"全部", "几何抽象","卡通动漫"};
    String[] color = new String[]{"全部", "黄色","蓝色","紫色","白色","金色","红色","绿色"};
    String[] type = new String[]{"全部", "涂料工艺","数码工艺"};
    String[] dic = new String[]{"全部", "床品印花","芯类提花","芯类印花","家居服类","布艺沙发"};
    String[] people = new String[]{"全部", "儿童","少女","青年","中年","老年"};


    /**
     * Radio flags. "1" means the first option of the pair (its a icon) is checked and "2" means
     * the second (b icon). Each starts at "1" and is changed only in onClick.
     */
    String isQx = "1";
    String isDyfw = "1";
    String isKpfw = "1";

    /**
     * Starts the screen with no extras.
     */
    public static void goActivity(Context context){
        context.startActivity(new Intent(context,EditYszpAc.class));
    }

    /**
     * Same as the overload above, but copies the given bundle into the intent's extras first.
     */
    public static void goActivity(Context context, Bundle bd){
        Intent intent = new Intent(context,EditYszpAc.class);
        intent.putExtras(bd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolBar, because every findViewById and findBy call
        // there reads from it.
        setContentView(R.layout.ac_edit_yszp);

        mContext = this;

        initToolBar();


    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        // The right-hand "保存" text runs the base handling, then opens WorkManagementAc, passing
        // only the context.
        WorkManagementAc.goActivity(mContext);
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("发布预售作品");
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

        img_gk_b = findBy(R.id.img_gk_b);
        img_gk_a = findBy(R.id.img_gk_a);
        img_dyfw_a = findBy(R.id.img_dyfw_a);
        img_dyfw_b = findBy(R.id.img_dyfw_b);
        tv_kpfw_a = findBy(R.id.tv_kpfw_a);
        tv_kpfw_b = findBy(R.id.tv_kpfw_b);

        // Only these six rows register this activity as listener, so onClick is reached only for
        // their ids.
        llGk.setOnClickListener(this);
        llBm.setOnClickListener(this);
        llDyfwNo.setOnClickListener(this);
        llDyfwYes.setOnClickListener(this);
        llKpfwYes.setOnClickListener(this);
        llKpfwNo.setOnClickListener(this);

        // Builds the picture grid before the tag grids. It depends only on selectMedia, which is
        // already initialised as a field.
        initPic();

        // Must run before the adapters below are created, so each adapter receives an already
        // filled list and shows its labels on the first layout pass without an extra notify.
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



        // Four columns per row: style's 8 labels fill two rows, while ys's 3 labels leave one row
        // partly empty.
        FullyGridLayoutManager managerStyle = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView.setLayoutManager(managerStyle);

        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mstyleBaseBeen,this);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        mPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Enforces single choice by clearing every flag and then setting the tapped one.
                // Tapping position 2, for example, turns off "全部" and marks "中式", so the list
                // still holds exactly one selected entry.
                for (int i = 0;i<mstyleBaseBeen.size();i++){
                    mstyleBaseBeen.get(i).isSelect = false;

                }
                mstyleBaseBeen.get(position).isSelect = true;

                // Passes the same list object back in, which makes the adapter redraw every item
                // with the updated isSelect state.
                mPushNeedStyleAdapter.setNewData(mstyleBaseBeen);
            }
        });

        FullyGridLayoutManager managerTheme = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_theme.setLayoutManager(managerTheme);

        mthemePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mthemeBaseBeen,this);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern as the style grid, applied to the theme list.
                for (int i = 0;i<mthemeBaseBeen.size();i++){
                    mthemeBaseBeen.get(i).isSelect = false;

                }
                mthemeBaseBeen.get(position).isSelect = true;

                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });

        FullyGridLayoutManager managerYs = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_ys.setLayoutManager(managerYs);

        mysPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mysBaseBeen,this);
        recyclerView_ys.setAdapter(mysPushNeedStyleAdapter);
        mysPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern, applied to the ys list of three entries.
                for (int i = 0;i<mysBaseBeen.size();i++){
                    mysBaseBeen.get(i).isSelect = false;

                }
                mysBaseBeen.get(position).isSelect = true;

                mysPushNeedStyleAdapter.setNewData(mysBaseBeen);
            }
        });

        FullyGridLayoutManager managerColor = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_color.setLayoutManager(managerColor);

        mcolorPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mcolorBaseBeen,this);
        recyclerView_color.setAdapter(mcolorPushNeedStyleAdapter);
        mcolorPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern, applied to the colour list.
                for (int i = 0;i<mcolorBaseBeen.size();i++){
                    mcolorBaseBeen.get(i).isSelect = false;

                }
                mcolorBaseBeen.get(position).isSelect = true;

                mcolorPushNeedStyleAdapter.setNewData(mcolorBaseBeen);
            }
        });

        FullyGridLayoutManager managerType = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_type.setLayoutManager(managerType);

        mtypePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mtypeBaseBeen,this);
        recyclerView_type.setAdapter(mtypePushNeedStyleAdapter);
        mtypePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern, applied to the type list.
                for (int i = 0;i<mtypeBaseBeen.size();i++){
                    mtypeBaseBeen.get(i).isSelect = false;

                }
                mtypeBaseBeen.get(position).isSelect = true;

                mtypePushNeedStyleAdapter.setNewData(mtypeBaseBeen);
            }
        });

        FullyGridLayoutManager managerDic = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_dic.setLayoutManager(managerDic);

        mdicPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mdicBaseBeen,this);
        recyclerView_dic.setAdapter(mdicPushNeedStyleAdapter);
        mdicPushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern, applied to the dic list of six entries.
                for (int i = 0;i<mdicBaseBeen.size();i++){
                    mdicBaseBeen.get(i).isSelect = false;

                }
                mdicBaseBeen.get(position).isSelect = true;

                mdicPushNeedStyleAdapter.setNewData(mdicBaseBeen);
            }
        });

        FullyGridLayoutManager managerPeople = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_people.setLayoutManager(managerPeople);

        mpeoplePushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_push_need, mpeopleBaseBeen,this);
        recyclerView_people.setAdapter(mpeoplePushNeedStyleAdapter);
        mpeoplePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Same single-choice pattern, applied to the people list.
                for (int i = 0;i<mpeopleBaseBeen.size();i++){
                    mpeopleBaseBeen.get(i).isSelect = false;

                }
                mpeopleBaseBeen.get(position).isSelect = true;

                mpeoplePushNeedStyleAdapter.setNewData(mpeopleBaseBeen);
            }
        });

        // The arrow icon follows the state: push_sl is shown while the grid is collapsed, push_xl
        // while it is expanded. Grids start visible, so the first tap on an arrow collapses them.
        setFold(iv_style, recyclerView);
        setFold(iv_theme, recyclerView_theme);
        setFold(iv_color, recyclerView_color);
        setFold(iv_ys, recyclerView_ys);
        setFold(iv_type, recyclerView_type);
        setFold(iv_dic, recyclerView_dic);
        setFold(iv_people, recyclerView_people);
    }

    /** A tap on the arrow collapses its grid while it shows, and expands it again. */
    private void setFold(final ImageView arrow, final View grid) {
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE, unlike INVISIBLE, frees the grid's space so the rest of the form moves up.
                // A grid that is INVISIBLE counts as not visible and is expanded on the next tap.
                if (grid.getVisibility() == View.VISIBLE){
                    grid.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.push_sl);
                }else {
                    grid.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.push_xl);
                }
            }
        });
    }

    //picture select start-------------------------------
    private void initPic() {
        // Four-column grid for the chosen pictures. setSelectMax(4) matches setMaxSelectNum(4) in
        // openPhoto, so the grid and the picker agree on the limit.
        recyclerView_pic = (RecyclerView) findViewById(R.id.recycler_pic);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager
                .VERTICAL, false);
        recyclerView_pic.setLayoutManager(manager);

        // Passing this registers onAddPicClick as the tile callback.
        adapter = new GridImageAdapter(mContext, this);
        adapter.setList(selectMedia);
        adapter.setSelectMax(4);
        recyclerView_pic.setAdapter(adapter);
    }

    /**
     * Current picture selection. It is handed to the adapter, passed to the picker as
     * preselection, replaced wholesale by resultCallback and shrunk by onAddPicClick.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    /**
     * 选择图片或视频回调方法
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig
            .OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Replaces the reference instead of merging, so the picker's returned list becomes the
            // whole selection and the next openPhoto preselects exactly these items.
            selectMedia = resultList;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = resultList.get(0);
            // 可以压缩图就取压缩图，不可压缩的就取原图地址
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过，取裁剪图地址
                media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                media.getCompressPath();
            } else {
                // 原图地址
                media.getPath();
            }
            // Rebinds the adapter to the new list object and redraws the grid, since the adapter
            // still refers to the list it was last given.
            if (selectMedia != null) {
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }

    };
    //picture select end-------------------------------

    private void initData() {
        // Each loop turns one label array into fresh BaseBean entries, marking only index 0 as
        // selected. Calling initData a second time would append duplicates, because the lists are
        // never cleared.
        for (int i = 0; i < style.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = style[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mstyleBaseBeen.add(baseBean);
        }

        for (int i = 0; i < theme.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = theme[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mthemeBaseBeen.add(baseBean);
        }

        for (int i = 0; i < ys.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = ys[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mysBaseBeen.add(baseBean);
        }

        for (int i = 0; i < color.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = color[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mcolorBaseBeen.add(baseBean);
        }

        for (int i = 0; i < type.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = type[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mtypeBaseBeen.add(baseBean);
        }

        for (int i = 0; i < dic.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = dic[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mdicBaseBeen.add(baseBean);
        }

        for (int i = 0; i < people.length; i++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = people[i];
            baseBean.isSelect = false;
            if (i==0){
                baseBean.isSelect = true;
            }
            mpeopleBaseBeen.add(baseBean);
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped row's id. Each radio case sets the check icon on the chosen
        // side, the uncheck icon on the other side, and the matching flag.
        switch (v.getId()){
            case  R.id.ll_gk:
                // Public option: a becomes checked, b unchecked, and isQx is set to "1".
                img_gk_a.setImageResource(R.drawable.push_check);
                img_gk_b.setImageResource(R.drawable.push_uncheck);

                isQx = "1";
                break;
            case  R.id.ll_bm:
                img_gk_a.setImageResource(R.drawable.push_uncheck);
                img_gk_b.setImageResource(R.drawable.push_check);
                isQx = "2";
                break;
            case  R.id.ll_kpfw_yes:
                // First option of the kpfw pair: isKpfw is set to "1".
                tv_kpfw_a.setImageResource(R.drawable.push_check);
                tv_kpfw_b.setImageResource(R.drawable.push_uncheck);

                isKpfw = "1";
                break;
            case  R.id.ll_kpfw_no:
                // Second option of the kpfw pair: isKpfw is set to "2".
                tv_kpfw_a.setImageResource(R.drawable.push_uncheck);
                tv_kpfw_b.setImageResource(R.drawable.push_check);
                isKpfw = "2";
                break;
            case  R.id.ll_dyfw_yes:
                // First option of the dyfw pair: isDyfw is set to "1".
                img_dyfw_a.setImageResource(R.drawable.push_check);
                img_dyfw_b.setImageResource(R.drawable.push_uncheck);
                isDyfw = "1";
                break;
            case  R.id.ll_dyfw_no:
                // Second option of the dyfw pair: isDyfw is set to "2".
                img_dyfw_a.setImageResource(R.drawable.push_uncheck);
                img_dyfw_b.setImageResource(R.drawable.push_check);
                isDyfw = "2";
                break;
            case  R.id.ll_fb:
                DesignerJdAc.goActivity(mContext);
                break;
            case R.id.tv_fb:
                finish();
                break;
        }
    }

    private void openPhoto() {
        // Builds picker options whose maximum of four picks matches the grid. Compression is on
        // with a 200 KB cap, cropping is off, and the current selectMedia is passed in so pictures
        // already chosen show as selected.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)//是否压缩
                .setEnablePixelCompress(true)//是否像素压缩
                .setEnableQualityCompress(true)//是否质量压缩
                .setMaxSelectNum(4)// 可选择图片的数量
                .setSelectMode(1)// 单选or多选
                .setShowCamera(true)// 是否显示拍照按钮
                .setEnablePreview(true)// 是否打开预览选项
                .setEnableCrop(false)// 是否打开剪切选项
                .setPreviewVideo(false)// 是否预览视频
                .setMaxB(200)// 压缩最大值kb
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))//预览底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color
                        .themes_main))// 图片列表底部背景色
                .setGrade(3)// 最大压缩分辨率
                .setCheckNumMode(false)//按数字顺序显示选择
                .setCompressQuality(512)// 压缩图片精度
                .setImageSpanCount(4)// 每行显示个数
                .setSelectMedia(selectMedia) // 当前已选中的图片
                .setCompressFlag(2)// 压缩方式
                .create();
        // Opens the picker from this activity. The result arrives asynchronously in
        // resultCallback, not as a return value.
        PictureConfig.getInstance().init(options).openPhoto(EditYszpAc.this, resultCallback);
    }

    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 means the add tile was tapped and opens the picker. Any other type deletes the
        // picture at position, which must be a valid index into selectMedia. For example, deleting
        // index 1 of three pictures leaves two, with the third moved to index 1.
        if (type == 0) {
            openPhoto();
        } else {
            selectMedia.remove(position);
            // Rebinds and redraws so the grid drops the removed tile and shifts the later ones
            // forward.
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    }
}
