/*
 * Loads the signed-in user's profile from the server into an editable form and posts the edited
 * values back. Startup runs as a chain: initToolBar binds views and requests the design-style
 * dictionary, and handlerDiagramType builds the style grid from the reply and only then calls
 * getUserInfo. The user it fetches goes to setData, which fills the form, so mAdapter already
 * exists when setData uses it. Picker sheets write both a visible label and a code field, and
 * editUserInfo sends a code only when its label is not the placeholder "请选择". The avatar, whether
 * downloaded or newly picked, is kept in selectMedia and uploaded on submit.
 */
package com.bm.gaodingle.ui.setting;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.CommonInterface;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.Province;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.JoinsjsStyleAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.ActionSheetDialog;
import com.bm.gaodingle.dialogs.AddSelectTwoDialog;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.ImageUtils;
import com.bm.utils.RegexUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 编辑个人资料
 */
public class EditPersonalDataAc extends BaseActivity implements View.OnClickListener, JoinsjsStyleAdapter.ItemClick {
    private LinearLayout ll_jx, ll_sjsbj, ll_sjstype;
    private TextView tv_sjs_lx;

    private LinearLayout llA, llB;
    private ImageView imgA, imgB;
    /**
     * Seller type code sent as sellerType: "1" for the first option (ll_a) and "2" for the second
     * (ll_b); it stays "1" unless setData or a tap changes it.
     */
    String strType = "1";

    RecyclerView recyclerView;
    JoinsjsStyleAdapter mAdapter;
    private ImageView ivLogo;
    private EditText etNickname;
    private TextView tvSex, tvAge, tvXx, tvXz;
    private EditText etQm;
    private EditText etXxh;
    private TextView tvJx;
    private EditText etAh, tvDxmc;
    private TextView tvXl;
    TextView tv_submit;

    Context mContext;
    /**
     * Tells the shared sheet callback in creatSheet which field a pick belongs to. onClick sets it
     * right before opening a sheet: 1 sex, 2 age, 3 blood type, 4 constellation, 6 education. It
     * is -1 until the first sheet opens.
     */
    int flag = -1;
    /**
     * Codes sent to the server for the picker fields. Each stays null until setData copies it from
     * the user or a sheet pick sets it.
     */
    String sex, personAge, personBloodType, personConstellation, educationalBackground;

    /**
     * Copies a freshly fetched user into the form. It must run after initAdapter, because designer
     * mode marks entries in mstyleBaseBeen and hands them to mAdapter.
     */
    private void setData(User user) {
        // 头像
        new MyDownLoadImages().execute(user.headImage);
        // 昵称
        etNickname.setText(AppUtils.getNullData(user.nickName));
        // Puts the cursor after the loaded text; the same getNullData value is used so the index
        // matches the text just set.
        etNickname.setSelection(AppUtils.getNullData(user.nickName).length());
        // 签名
        etQm.setText(AppUtils.getNullData(user.personPhilosophy));
        etQm.setSelection(AppUtils.getNullData(user.personPhilosophy).length());
        // 微信号
        etXxh.setText(AppUtils.getNullData(user.wechatNumber));
        etXxh.setSelection(AppUtils.getNullData(user.wechatNumber).length());
        // 爱好
        etAh.setText(AppUtils.getNullData(user.hobby));
        etAh.setSelection(AppUtils.getNullData(user.hobby).length());
        // 性别
        tvSex.setText(PublicMethods.getSexStringselect(AppUtils.getNullData(user.sex)));
        // 年龄
        tvAge.setText(PublicMethods.getPersonAgeselect(AppUtils.getNullData(user.personAge)));

        // Shows the remote avatar at once as a circle, with the default drawable on failure, while
        // the download task runs.
        Glide.with(mContext).load(user.headImage)
                .error(R.drawable.youxiang).centerCrop().thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivLogo);

        tvXz.setText(PublicMethods.getPersonConstellationStringselect(AppUtils.getNullData(user.personConstellation)));
        // 籍贯
        if (!TextUtils.isEmpty(user.personRegionName)) {
            // Keeps the stored region id so a resubmit without opening the region dialog still
            // sends it as personRegionId.
            districtId = user.personRegionId;
            tvJx.setText(AppUtils.getNullData(user.personRegionName));
        } else {
            tvJx.setText("请选择");
        }
        // A code is copied only when its label resolved to something other than the placeholder;
        // otherwise the field keeps its old value and editUserInfo leaves that key out.
        if (!TextUtils.equals("请选择", tvSex.getText().toString())) {
            sex = user.sex;
        }
        if (!TextUtils.equals("请选择", tvAge.getText().toString())) {
            personAge = user.personAge;
        }
        if (!TextUtils.equals("请选择", tvXz.getText().toString())) {
            personConstellation = user.personConstellation;
        }
        // 血型
        tvXx.setText(PublicMethods.getPersonBloodTypeStringselect(AppUtils.getNullData(user.personBloodType)));
        if (!TextUtils.equals("请选择", tvXx.getText().toString())) {
            personBloodType = user.personBloodType;
        }
        // 设计师信息
        StringBuffer str = new StringBuffer();
        // Designer mode, chosen by the launching intent's "type" extra, adds the seller type,
        // education, school and style sections.
        if (TextUtils.equals("shejishi", getIntent().getStringExtra("type"))) {
            // For sellerType "2" the A/B chooser is shown with B preselected and strType set to
            // "2"; any other type gets only a read-only label, and strType stays "1".
            if ("2".equals(user.sellerType)) {// 可以修改申请类型
                ll_sjstype.setVisibility(View.VISIBLE);
                tv_sjs_lx.setVisibility(View.GONE);
                strType = "2";
                imgA.setImageResource(R.drawable.sjs_d_off);
                imgB.setImageResource(R.drawable.sjs_d_on);
            } else {
                ll_sjstype.setVisibility(View.GONE);
                tv_sjs_lx.setText(PublicMethods.getSellerTypeString(user.sellerType));
            }
            tvXl.setText(PublicMethods.getEducationalBackgroundString(user.educationalBackground));
            educationalBackground = user.educationalBackground;
            tvDxmc.setText(AppUtils.getNullData(user.schoolName));

            // 风格
            ll_sjsbj.setVisibility(View.VISIBLE);
            // Joins the user's style ids with commas and no trailing comma; for example, ids "3"
            // and "7" give "3,7".
            for (int i = 0; i < user.gdlDesignStyleList.size(); i++) {
                if (i == user.gdlDesignStyleList.size() - 1) {
                    str.append(user.gdlDesignStyleList.get(i).designStyleDictionayId);
                } else {
                    str.append(user.gdlDesignStyleList.get(i).designStyleDictionayId + ",");
                }
            }
            // Splits the joined ids back apart and marks each dictionary entry whose id matches;
            // with "3,7", the entries with ids 3 and 7 get isSelect true.
            String[] strings = getNullData(str.toString()).split(",");
            for (int i = 0; i < strings.length; i++) {
                for (int j = 0; j < mstyleBaseBeen.size(); j++) {
                    if (TextUtils.equals(strings[i], mstyleBaseBeen.get(j).designStyleDictionayId)) {
                        mstyleBaseBeen.get(j).isSelect = true;
                    }
                }
            }
            mAdapter.setNewData(mstyleBaseBeen);
        }
    }

    /**
     * The bundle becomes the intent extras; its "type" value decides designer mode both here and
     * after a submit.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, EditPersonalDataAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Region picker; it stays null when the area list was not loaded, and onClick retries building
     * it.
     */
    AddSelectTwoDialog diaAddr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_edit_personal_data);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("编辑个人资料");
        tv_submit = (TextView) findBy(R.id.tv_submit);
        ll_sjstype = (LinearLayout) findViewById(R.id.ll_sjstype);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvSex = (TextView) findViewById(R.id.tv_sex);

        tvAge = (TextView) findViewById(R.id.tv_age);
        tvXx = (TextView) findViewById(R.id.tv_xx);
        tvXz = (TextView) findViewById(R.id.tv_xz);
        etQm = (EditText) findViewById(R.id.et_qm);
        etXxh = (EditText) findViewById(R.id.et_xxh);
        tvJx = (TextView) findViewById(R.id.tv_jx);
        etAh = (EditText) findViewById(R.id.et_ah);

        llA = (LinearLayout) findViewById(R.id.ll_a);
        imgA = (ImageView) findViewById(R.id.img_a);
        llB = (LinearLayout) findViewById(R.id.ll_b);
        imgB = (ImageView) findViewById(R.id.img_b);

        tvXl = (TextView) findViewById(R.id.tv_xl);
        tvDxmc = (EditText) findViewById(R.id.tv_dxmc);

        ll_jx = (LinearLayout) findBy(R.id.ll_jx);
        ll_sjsbj = (LinearLayout) findBy(R.id.ll_sjsbj);
        tv_sjs_lx = (TextView) findBy(R.id.tv_sjs_lx);
        ll_jx.setOnClickListener(this);

        llA.setOnClickListener(this);
        llB.setOnClickListener(this);

        tvSex.setOnClickListener(this);
        tvAge.setOnClickListener(this);
        tvXx.setOnClickListener(this);
        tvXz.setOnClickListener(this);

        tvJx.setOnClickListener(this);
        tvXl.setOnClickListener(this);
        tvDxmc.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        initData();
        tv_submit.setOnClickListener(this);
        // Starts the startup chain; the rest of loading, including getUserInfo, runs only when
        // handlerDiagramType gets a message with what == 1.
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);

    }

    private String priveName = "", city = "", district = "";
    /**
     * Region id sent as personRegionId; it comes from the loaded user or from the last pick in
     * diaAddr.
     */
    private String districtId = "";

    private void initAdapter() {
        // Lays out the style dictionary in a three-column vertical grid backed by mstyleBaseBeen.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new JoinsjsStyleAdapter(R.layout.item_join_sjs, mstyleBaseBeen, this);
        mAdapter.setItemClick(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips the entry's selection and redraws just that row; editUserInfo later
                // reads these flags.
                mstyleBaseBeen.get(position).isSelect = !mstyleBaseBeen.get(position).isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Builds the region dialog only when AppInitManager already holds the area list; otherwise
     * diaAddr stays null.
     */
    private void initData() {
        if (AppInitManager.getInstance().getArea() != null) {
            ArrayList<Province> list = AppInitManager.getInstance().getArea();
            diaAddr = new AddSelectTwoDialog(mContext, new AddSelectTwoDialog.CancleClick() {
                @Override
                public void click(View view) {
                    diaAddr.dismiss();
                }

                @Override
                public void clickConform(String name) {
                    // Expects "names/ids" with three space-separated tokens per half; for example,
                    // "A B C/1 2 3" shows "A B C" and sets districtId to "3". An empty name only
                    // closes the dialog.
                    if (name.length() > 0) {
                        tvJx.setText(name.split("/")[0]);
                        priveName = name.split("/")[0].split(" ")[0];
                        city = name.split("/")[0].split(" ")[1];
                        district = name.split("/")[0].split(" ")[2];
                        districtId = name.split("/")[1].split(" ")[2];
                    }
                    diaAddr.dismiss();
                }
            }, list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                openPhoto();
                break;
            case R.id.ll_a:
                strType = "1";
                imgA.setImageResource(R.drawable.sjs_d_on);
                imgB.setImageResource(R.drawable.sjs_d_off);
                break;
            case R.id.ll_b:
                strType = "2";
                imgA.setImageResource(R.drawable.sjs_d_off);
                imgB.setImageResource(R.drawable.sjs_d_on);
                break;
            case R.id.ll_jx:
            case R.id.tv_jx:
                // Retries building the dialog in case the area list arrived after startup, and
                // shows it only if that worked.
                if (diaAddr == null) initData();
                if (diaAddr != null) diaAddr.show();
                break;
            case R.id.tv_age:
                flag = 2;
                creatSheet("请选择", Constants.PersonAge);
                break;
            case R.id.tv_sex:
                flag = 1;
                creatSheet("请选择", Constants.DesignSex);
                break;
            case R.id.tv_submit:
                editUserInfo();
                break;
            case R.id.tv_xl:
                flag = 6;
                creatSheet("请选择", Constants.XueL);
                break;
            case R.id.tv_xx:
                flag = 3;
                creatSheet("请选择", Constants.UserXx);
                break;
            case R.id.tv_xz:
                flag = 4;
                creatSheet("请选择", Constants.UserXz);
                break;
        }
    }

    /**
     * Upload list for the avatar; it holds at most one item, from either the download task or the
     * photo picker.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
            // Replaces any earlier avatar, including the downloaded one, so only the new pick is
            // uploaded.
            selectMedia.clear();
            selectMedia.add(media);
            Glide.with(mContext).load(media.getCompressPath())
                    .error(R.drawable.defalut_c1).centerCrop()
                    .bitmapTransform(new CropCircleTransformation(mContext)).
                    into(ivLogo);
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> media) {

        }
    };

    private void openPhoto() {

        // Picker set up for one image, compressed to at most 200 KB, with cropping off; the
        // current selectMedia is passed in as the existing selection.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)//是否压缩
                .setEnablePixelCompress(true)//是否启用像素压缩
                .setEnableQualityCompress(true)//是否质量压缩
                .setMaxSelectNum(1)// 可选择图片的数量
                .setSelectMode(2)// 单选 or 多选
                .setShowCamera(true)// 是否显示拍照按钮
                .setEnablePreview(true)// 是否打开预览选项
                .setEnableCrop(false)// 是否打开剪切选项
                .setPreviewVideo(false)// 是否预览视频
                .setMaxB(200)//压缩最大值KB
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))// 预览选择部分的背景
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))// 选择器底部背景色
                .setGrade(3)//压缩档次
                .setCheckNumMode(false)// 右上方数字样式
                .setCompressQuality(512)// 图片裁剪质量
                .setImageSpanCount(4)// 每行显示个数
                .setSelectMedia(selectMedia)
                .setCompressFlag(2)//压缩方式
                .create();
        PictureConfig.getInstance().init(options).openPhoto(EditPersonalDataAc.this, resultCallback);
    }

    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    /**
     * Receives the design-style dictionary and continues startup; messages with any other what are
     * ignored, so loading stops there.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Replaces the list reference; initAdapter runs next, so the adapter is built over
                // this new list.
                mstyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                initAdapter();
                getUserInfo();
            }
        }
    };

    /**
     * Adapter callback that flips the selection of the style at pos and resets the adapter data so
     * the grid redraws.
     */
    @Override
    public void click(int pos, String item) {
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            if (i == pos) {
                if (!mstyleBaseBeen.get(i).isSelect) {
                    mstyleBaseBeen.get(i).isSelect = true;
                } else {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
            }
        }
        mAdapter.setNewData(mstyleBaseBeen);
    }

    /**
     * Opens an action sheet with one item per entry in data. The pick is routed by the current
     * flag, so flag must be set before this call. The callback's which is 1-based, as data[which -
     * 1] shows.
     */
    private void creatSheet(String title, final String[] data) {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setTitle(title).setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < data.length; i++) {
            dialog.addSheetItem(data[i],
                    ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (flag) {
                                case 1:
                                    tvSex.setText(data[which - 1]);
                                    // Sex codes are zero-padded; picking the second item gives
                                    // "02".
                                    sex = "0" + which;
                                    break;
                                case 2:
                                    tvAge.setText(data[which - 1]);
                                    // Age, blood type and constellation send the plain 1-based
                                    // position; the second item gives "2".
                                    personAge = which + "";
                                    break;
                                case 3:
                                    tvXx.setText(data[which - 1]);
                                    personBloodType = which + "";
                                    break;
                                case 4:
                                    tvXz.setText(data[which - 1]);
                                    personConstellation = which + "";
                                    break;
                                case 5:
                                    tvJx.setText(data[which - 1]);
                                    break;
                                case 6:
                                    tvXl.setText(data[which - 1]);
                                    // Education sends a code looked up at the same index in
                                    // Constants.XueLCode rather than the position.
                                    educationalBackground = Constants.XueLCode[which - 1];
                                    break;
                            }
                        }
                    });
        }
        dialog.show();
    }

    /**
     * Checks the form, builds the request map and uploads it with the avatar. Only non-empty texts
     * and non-placeholder picker codes are sent. On success it refreshes the matching home screen
     * and closes.
     */
    private void editUserInfo() {
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
            Toasty.normal(mContext, "请输入昵称").show();
            return;
        }
        // The WeChat field must pass RegexUtils.isUsernameTwo before anything is sent, and the
        // toast gives the expected format.
        if (!RegexUtils.isUsernameTwo(etXxh.getText().toString())) {
            Toasty.normal(mContext, "微信账号仅支持6-20个数字，字母，下划线或减号，以字母开头").show();
            return;
        }
        // The progress dialog is open from here on, so each later exit, including the style check
        // below, must dismiss it.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        if (!TextUtils.isEmpty(etNickname.getText()))
            map.put("nickName", etNickname.getText().toString().trim());
        if (!TextUtils.isEmpty(etQm.getText()))
            map.put("personPhilosophy", etQm.getText().toString().trim());
        if (!TextUtils.isEmpty(etXxh.getText()))
            map.put("wechatNumber", etXxh.getText().toString().trim());
        if (!TextUtils.isEmpty(etAh.getText()))
            map.put("hobby", etAh.getText().toString().trim());
        if (!TextUtils.equals("请选择", tvSex.getText().toString()))
            map.put("sex", sex);
        if (!TextUtils.equals("请选择", tvAge.getText().toString()))
            map.put("personAge", personAge);
        if (!TextUtils.equals("请选择", tvXx.getText().toString()))
            map.put("personBloodType", personBloodType);
        if (!TextUtils.equals("请选择", tvXz.getText().toString()))
            map.put("personConstellation", personConstellation);
        if (!TextUtils.equals("请选择", tvJx.getText().toString()))
            map.put("personRegionId", districtId);
        // Whether sellerType is sent depends on the cached user's type, not on the chooser's
        // visibility.
        if ("2".equals(AppInitManager.getInstance().getUser().sellerType)) {
            map.put("sellerType", strType);
        }
        if (TextUtils.equals("shejishi", getIntent().getStringExtra("type"))) {
            StringBuffer stringBuffer = new StringBuffer();
            // Each selected style id gets a trailing comma; with ids 3 and 7 selected, the value
            // is "3,7,".
            for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                if (mstyleBaseBeen.get(i).isSelect) {
                    stringBuffer.append(mstyleBaseBeen.get(i).designStyleDictionayId).append(",");
                }
            }
            // A designer must keep at least one style selected, or the request is not sent.
            if (stringBuffer.length() == 0) {
                dismissProgressDialog();
                Toasty.normal(mContext, "请选择擅长设计师风格").show();
                return;
            }
            map.put("sellerDesignStyle", stringBuffer.toString());
            if (!TextUtils.isEmpty(tvXl.getText()))
                map.put("educationalBackground", educationalBackground);
            map.put("schoolName", tvDxmc.getText().toString().trim());
        }
        // Compressed paths of the avatar; the list is empty if neither the download nor the picker
        // produced a file.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            list.add(selectMedia.get(i).getCompressPath());
        }
        // The avatar paths go as files under the "headImage" field alongside the map.
        UserManager.getInstance().editUserInfo(mContext, map, "headImage", list, new ServiceCallback<StringResult>() {
            @Override
            public void done(int arg0, StringResult result) {
                dismissProgressDialog();
                Toasty.normal(mContext, "修改信息成功").show();
                // Reloads user info on whichever home screen matches the launch type, if that
                // screen's static instance exists, before closing.
                if (TextUtils.equals("shejishi", getIntent().getStringExtra("type"))) {
                    if (DesignerHomeAc.getInstance != null) {
                        DesignerHomeAc.getInstance.getUserInfo();
                    }
                } else {
                    if (HomeAc.getInstance != null) {
                        HomeAc.getInstance.getUserInfo();
                    }
                }
                finish();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /**
     * Fetches the current user's full profile and fills the form. With no cached user nothing is
     * requested and the form stays empty.
     */
    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        User user = AppInitManager.getInstance().getUser();
        if (user != null) {
            if (user.userId != null) {
                map.put("userId", user.userId);
            }
            showProgressDialog();
            UserManager.getInstance().getGdlUserInfo(EditPersonalDataAc.this, map, new ServiceCallback<CommonResult<User>>() {
                @Override
                public void done(int code, CommonResult<User> result) {
                    if (result != null && result.data != null) {
                        // Caches the fresh user, so editUserInfo reads the updated userId and
                        // sellerType.
                        AppInitManager.getInstance().setUser(result.data);
                        setData(result.data);
                    }
                    dismissProgressDialog();
                }

                @Override
                public void error(String error) {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Downloads the avatar URL in the background and turns the returned local path into the single
     * selectMedia entry.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing happens on the UI thread before the download, so the downloaded file
            // replaces any earlier entry.
            selectMedia.clear();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageUtils.returnBitMap(params[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            // An empty path means the download failed; selectMedia stays empty and a submit sends
            // no headImage file.
            if (TextUtils.isEmpty(path)) {
                dismissProgressDialog();
                return;
            }
            // All three paths point at the same file and type 1 matches the picker's image type,
            // so editUserInfo can read getCompressPath as for a picked photo.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressPath(path);
            localMedia.setPath(path);
            localMedia.setCutPath(path);
            localMedia.setType(1);
            selectMedia.add(localMedia);
            Glide.with(mContext).load(selectMedia.get(0).getCompressPath()).error(R.drawable.youxiang)
                    .centerCrop().bitmapTransform(new CropCircleTransformation(mContext)).into(ivLogo);
            dismissProgressDialog();
        }
    }

}
