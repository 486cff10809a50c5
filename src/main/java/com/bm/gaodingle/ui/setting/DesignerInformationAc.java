/*
 * Lets a company add or edit a designer's profile: photo, name, sex, age, introduction and a set
 * of design styles. Setup reads the extras bundle, whose type value chooses add or edit, then asks
 * for the style dictionary. Its reply arrives on handlerDiagramType, which builds the grid adapter
 * and only then prefills an edit, because prefilling marks styles in that list and pushes them to
 * the adapter. In edit mode the old photo is downloaded, so selectMedia already holds a file.
 * Submitting validates the form, joins the chosen style ids and uploads through either the add or
 * the edit request, closing the screen on success.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.CompanySellerListEntity;
import com.bm.api.CommonInterface;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.JoinsjsStyleAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.dialogs.ActionSheetDialog;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.utils.ImageUtils;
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

public class DesignerInformationAc extends BaseActivity implements View.OnClickListener, JoinsjsStyleAdapter.ItemClick {

    Context mContext;
    TextView tv_submit;
    Bundle bundle;
    private ImageView ivLogo;
    private EditText etName;
    private TextView tvSex;
    private TextView tvAge;
    private EditText etJj;
    RecyclerView recyclerView;
    /**
     * Rebuilt on each submit and read by both requests; holds the chosen style ids, each followed
     * by a comma.
     */
    StringBuffer sb;

    JoinsjsStyleAdapter mAdapter;
    /**
     * Tells the shared sheet callback which field the picked item belongs to: 1 is sex and 2 is
     * age. It is set in onClick just before the sheet opens.
     */
    int flag = -1;
    /**
     * Codes sent to the server, kept apart from the labels shown on screen. Sex is "01" or "02",
     * and age is the 1-based position of the pick. In edit mode both start from the stored record.
     */
    String sexData = "";
    String ageData = "";
    String strSjsxm = "";
    String strAge = "";
    String strSex = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, DesignerInformationAc.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DesignerInformationAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designer_information);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        bundle = getIntent().getExtras();
        mToolbarLayout.setTitleTxt("编辑设计师资料");
        // The title stays on edit unless type is add. Any type other than edit is later prefilled
        // with nothing and submitted as a new designer.
        if ("add".equals(bundle.getString("type"))) {
            mToolbarLayout.setTitleTxt("添加设计师资料");
        }

        tv_submit = (TextView) findBy(R.id.tv_submit);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        etName = (EditText) findViewById(R.id.et_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvAge = (TextView) findViewById(R.id.tv_age);
        etJj = (EditText) findViewById(R.id.et_jj);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        tvSex.setOnClickListener(this);
        tvAge.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        // The result comes back on handlerDiagramType with what 1; the adapter does not exist
        // until then.
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
    }

    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //获取设计风格列表
                    mstyleBaseBeen = (ArrayList<BaseBean>) msg.obj;
                    // Order matters here: initData calls setNewData on mAdapter, so the adapter
                    // has to be built first.
                    initAdapter();
                    initData();
                    break;
            }
        }
    };

    private void initAdapter() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, 1, false);
        recyclerView.setLayoutManager(manager);

        mAdapter = new JoinsjsStyleAdapter(R.layout.item_join_sjs, mstyleBaseBeen, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClick(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips the entry's isSelect flag in place and redraws only that row. The
                // list itself is what saveInfo later scans for chosen styles.
                mstyleBaseBeen.get(position).isSelect = !mstyleBaseBeen.get(position).isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    CompanySellerListEntity data;

    private void initData() {
        //获取某设计师资料数据
        if ("edit".equals(bundle.getString("type"))) {
            // The record to edit is read from the intent extra named data. Its companyDesignerId
            // is used later by the edit request.
            data = (CompanySellerListEntity) getIntent().getSerializableExtra("data");
            new MyDownLoadImages().execute(data.designerHeadImage);
            etName.setText(getNullData(data.designerName));
            etName.setSelection(getNullData(data.designerName).length());
            tvSex.setText(PublicMethods.getSexStringselect(getNullData(data.designerSex)));
            sexData = getNullData(data.designerSex);
            tvAge.setText(PublicMethods.getPersonAgeselect(getNullData(data.designerAge)));
            ageData = getNullData(data.designerAge);
            etJj.setText(getNullData(data.designerIntroduction));
            etJj.setSelection(getNullData(data.designerIntroduction).length());

            // The stored styles are a comma-separated list of names matched against
            // designStyleName; for example, "a,b" marks every dictionary entry named a or b. Names
            // with no matching entry are ignored, and an empty string splits into a single empty
            // piece.
            String[] styles = getNullData(data.sellerDesignStyle).split(",");
            for (int i = 0; i < styles.length; i++) {
                for (int j = 0; j < mstyleBaseBeen.size(); j++) {
                    if (TextUtils.equals(styles[i], mstyleBaseBeen.get(j).designStyleName)) {
                        mstyleBaseBeen.get(j).isSelect = true;
                    }
                }
            }
            mAdapter.setNewData(mstyleBaseBeen);
        }
    }


    //下载设计师头像到本地，返回本地图片路径
    class MyDownLoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            // Clearing first means a failed download leaves no photo, so submitting asks for one.
            selectMedia.clear();
        }

        //后台执行方法
        @Override
        protected String doInBackground(String... strings) {
            // Only the first URL is used. The result is treated as a local file path, and an empty
            // result is handled below as no photo.
            return ImageUtils.returnBitMap(strings[0]);
        }

        //doInBackground执行完成后回调，参数为本地图片路径
        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);

            // The progress dialog still has to be closed on this early exit, since onPreExecute
            // opened it.
            if (TextUtils.isEmpty(path)) {
                dismissProgressDialog();
                return;
            }
            //拼装数据
            LocalMedia localMedia = new LocalMedia();
            // The path, the compressed path and the crop path all point to the same downloaded
            // file. The upload reads the compressed path, so it sends this file unchanged.
            localMedia.setCompressPath(path);
            localMedia.setPath(path);
            localMedia.setCutPath(path);
            localMedia.setType(1);
            selectMedia.add(localMedia);

            // Shows the file as a circular crop, falling back to the default drawable if it cannot
            // be loaded.
            Glide.with(mContext).load(selectMedia.get(0).getCompressPath()).error(R.drawable.youxiang).centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivLogo);
            dismissProgressDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // Sex and age share one sheet builder, so the flag set here decides which field
                // the picked item fills.
                flag = 1;
                creatSheet("请选择", Constants.DesignSex);
                break;
            case R.id.tv_age:
                flag = 2;
                creatSheet("请选择", Constants.PersonAge);
                break;
            case R.id.iv_logo:
                //头像
                openPhoto();
                break;
            case R.id.tv_submit:
                saveInfo();
                break;
        }
    }

    //创建底部弹出列表框
    private void creatSheet(String title, final String[] data) {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setTitle(title).setCancelable(true)
                .setCanceledOnTouchOutside(true);

        for (int i = 0; i < data.length; i++) {
            dialog.addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (flag) {
                                case 1:
                                    // which is 1-based, so the first item, at index 0, arrives as
                                    // 1 and gives sex code "01"; any other item gives "02". For
                                    // age, the third item sets ageData to "3".
                                    tvSex.setText(data[which - 1]);
                                    if (which == 1) {
                                        sexData = "01";
                                    } else {
                                        sexData = "02";
                                    }
                                    break;
                                case 2:
                                    tvAge.setText(data[which - 1]);
                                    ageData = which + "";
                                    break;
                            }
                        }
                    });
        }
        dialog.show();
    }

    private void saveInfo() {
        strSjsxm = etName.getText().toString().trim();
        strAge = tvAge.getText().toString().trim();
        strSex = tvSex.getText().toString().trim();
        // Checks run in this order and stop at the first failure: photo, name, introduction, sex,
        // age, then styles. A sex or age label that still reads 请选择 means nothing was picked.
        if (selectMedia == null || selectMedia.size() == 0) {
            Toasty.normal(mContext, "请上传设计师头像").show();
            return;
        }
        if ("".equals(strSjsxm)) {
            Toasty.normal(mContext, "请输入设计师姓名").show();
            return;
        }
        if (TextUtils.isEmpty(etJj.getText())) {
            Toasty.normal(mContext, "请输入简介").show();
            return;
        }
        if ("请选择".equals(strSex)) {
            Toasty.normal(mContext, "请选择性别").show();
            return;
        }
        if ("请选择".equals(strAge)) {
            Toasty.normal(mContext, "请选择年龄").show();
            return;
        }
        // For example, entries with ids 4 and 9 selected give "4,9,"; the trailing comma is sent
        // as is.
        sb = new StringBuffer();
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            if (mstyleBaseBeen.get(i).isSelect) {
                sb.append(mstyleBaseBeen.get(i).designStyleDictionayId).append(",");
            }
        }
        // An empty buffer means no style is selected.
        if (sb.length() == 0) {
            Toasty.normal(mContext, "请选择擅长设计师风格").show();
            return;
        } else {
            if ("edit".equals(bundle.getString("type"))) {
                // Uses the id of the record loaded in initData.
                editCompanySeller(data.companyDesignerId);
            } else {
                saveCompanySeller();
            }
        }
    }

    /**
     * Holds at most one photo, because both the picker result and the downloaded old photo clear
     * the list before adding.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();

    //打开相册
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)                                      //图片或者视频
                .setCompress(true)                               //是否压缩
                .setEnablePixelCompress(true)                   //是否压缩像素
                .setEnableQualityCompress(true)                 //是否质量压缩
                .setMaxSelectNum(1)                               //最大个数
                .setSelectMode(2)                               //多选还是单选
                .setShowCamera(true)
                .setEnablePreview(true)                         //是否预览
                .setEnableCrop(false)                           //裁剪
                .setPreviewVideo(false)                         //是否预览视频
                .setMaxB(200)//压缩到的大小
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))     //底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))         //底部背景色
                .setGrade(3)
                .setCheckNumMode(false)                         //勾选数字模式
                .setCompressQuality(512)                       //图片压缩后输出质量
                .setImageSpanCount(4)                   //每行显示个数
                .setSelectMedia(selectMedia)                    //已选图片数据
                .setCompressFlag(2)
                .create();
        // The pick comes back to resultCallback. The current list is passed in as the
        // already-selected images.
        PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
    }

    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
            // Replaces any earlier photo, including the downloaded one, so only the newly picked
            // file is uploaded.
            selectMedia.clear();
            selectMedia.add(media);
            Glide.with(mContext).load(media.getCompressPath()).error(R.drawable.youxiang).centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivLogo);
        }

        @Override
        public void onSelectSuccess(List<LocalMedia> medias) {
        }
    };

    @Override
    public void click(int position, String content) {
        for (int i = 0; i < mstyleBaseBeen.size(); i++) {
            if (i == position) {
                if (!mstyleBaseBeen.get(i).isSelect) {
                    mstyleBaseBeen.get(i).isSelect = true;
                } else {
                    mstyleBaseBeen.get(i).isSelect = false;
                }
            }
        }
        mAdapter.setNewData(mstyleBaseBeen);
    }


    private void saveCompanySeller() {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from the logged-in user held by AppInitManager. The name and
        // introduction are read again from the fields rather than from strSjsxm.
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("sellerName", etName.getText().toString().trim());
        params.put("sellerSex", sexData);
        params.put("sellerAge", ageData);
        params.put("sellerSynopsis", etJj.getText().toString().trim());
        // Uses the style string built by the saveInfo call that triggered this request.
        params.put("sellerDesignStyle", sb.toString());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++){
            paths.add(selectMedia.get(i).getCompressPath());
        }
        // The photo paths are sent under the field name headImage; after saveInfo's check the list
        // holds exactly one compressed path.
        UserManager.getInstance().saveCompanySeller(mContext, params, "headImage", paths, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                Toasty.normal(mContext, "添加成功").show();
                // The screen closes only on success; on error it stays open with the input kept so
                // the user can retry.
                finish();
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }


    private void editCompanySeller(String companyDesignerId) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // Carries the same fields as the add request plus companyDesignerId, which selects the
        // record to change. A photo is always sent, even when it is only the re-downloaded
        // original.
        params.put("companyDesignerId", companyDesignerId);
        params.put("sellerName", etName.getText().toString().trim());
        params.put("sellerSex", sexData);
        params.put("sellerAge", ageData);
        params.put("sellerSynopsis", etJj.getText().toString().trim());
        params.put("sellerDesignStyle", sb.toString());
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++){
            paths.add(selectMedia.get(i).getCompressPath());
        }
        UserManager.getInstance().editCompanySeller(mContext, params, "headImage", paths, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                Toasty.normal(mContext, "编辑成功").show();
                finish();
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }
}
