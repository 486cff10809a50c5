/*
 * Edits a company profile for two kinds of account, chosen by the "type" extra. With "yonghu" the
 * designer section is hidden and the profile loads at once. Any other value first fetches the
 * design-style dictionary through handlerDiagramType, builds the style grid, and only then loads
 * the profile, so stored styles can be ticked. getCompanyInfo fills data and initData copies it
 * into the form, also downloading the current logo into selectMedia; if no new image is picked,
 * that file is uploaded on save. Size and category come from action sheets that store both a label
 * and a code. saveInfo validates, then editCompanyInfo posts the fields and the logo, refreshes a
 * home screen and closes.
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
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.MyHomepageInfo;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.JoinsjsStyleAdapter;
import com.bm.gaodingle.dialogs.ActionSheetDialog;
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.HomeAc;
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

public class EnterpriseInformationAc extends BaseActivity implements View.OnClickListener, JoinsjsStyleAdapter.ItemClick {
    Context mContext;
    private ImageView ivLogo;
    private EditText etGsjc;
    private EditText etLxr;
    private TextView tvGm;
    private TextView tvQyfl;
    private EditText etQyln;
    private LinearLayout ll_sjsbj;
    private LinearLayout llSjs;
    String qyFL;
    String qyGM;
    /**
     * Sheet labels in display order. The 1-based position picked becomes the stored code, so
     * reordering these arrays changes the codes sent.
     */
    String[] gm = {"0-50人", "50-100人", "100-500人", "500人以上"};
    String[] type = {"品牌商", "面料商", "微商", "渠道商", "电商", "生产商"};
    String[] typeSjs = {"设计师服务商"};
    /**
     * Records which sheet is open: 1 for size, 2 for category. The item listener in creatSheet
     * reads it to decide which field to write.
     */
    int flag = -1;
    String strGsjc = "";
    String strLxr = "";
    String strGm = "";
    String strType = "";
    TextView tv_submit;
    RecyclerView recyclerView;
    //设计师擅长风格
    private List<BaseBean> mstyleBaseBeen = new ArrayList<>();
    JoinsjsStyleAdapter mAdapter;
    /**
     * Holds the comma-joined ids of the selected styles. saveInfo builds it and editCompanyInfo
     * reads it, so a save must go through saveInfo first.
     */
    StringBuffer sb;
    /**
     * Account kind from the launch extras. Only "yonghu" and "shejishi" are compared; initToolBar
     * treats any value other than "yonghu" as a designer.
     */
    String types = "";
    MyHomepageInfo data;
    /**
     * Handles the style dictionary posted with what == 1 and ignores other values. The list
     * replaces mstyleBaseBeen before the adapter is built, and the profile is fetched only
     * afterwards, so initData can mark the matching styles.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message b) {
            switch (b.what) {
                case 1:
                    mstyleBaseBeen = (ArrayList<BaseBean>) b.obj;
                    initAdapter();
                    getCompanyInfo();
                    break;
            }
        }
    };

    /**
     * Builds a three-column grid over mstyleBaseBeen. A tap flips that item's isSelect and redraws
     * only its row; saveInfo later reads the same flags.
     */
    private void initAdapter() {
        FullyGridLayoutManager fm = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(fm);
        mAdapter = new JoinsjsStyleAdapter(R.layout.item_join_sjs, mstyleBaseBeen, this);
        mAdapter.setItemClick(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mstyleBaseBeen.get(position).isSelect = !mstyleBaseBeen.get(position).isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });

    }

    /**
     * The bundle should carry "type" and "userId"; userId is sent with both the load request and
     * the save request.
     */
    public static void launch(Context context, Bundle b) {
        Intent intent = new Intent(context, EnterpriseInformationAc.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_enterpeise_infomation);
        mContext = this;
        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("企业信息");
        tv_submit = (TextView) findBy(R.id.tv_submit);
        types = getIntent().getStringExtra("type");
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        etGsjc = (EditText) findViewById(R.id.et_gsjc);
        etLxr = (EditText) findViewById(R.id.et_lxr);
        tvGm = (TextView) findViewById(R.id.tv_gm);
        tvQyfl = (TextView) findViewById(R.id.tv_qyfl);
        etQyln = (EditText) findViewById(R.id.et_qyln);
        llSjs = (LinearLayout) findViewById(R.id.ll_sjs);
        ll_sjsbj = (LinearLayout) findBy(R.id.ll_sjsbj);

        tvQyfl.setOnClickListener(this);
        tvGm.setOnClickListener(this);
        llSjs.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        // A user account needs no style list, so the profile loads now. For a designer,
        // getCompanyInfo is called later by the dictionary handler.
        if (TextUtils.equals("yonghu", types)) {
            ll_sjsbj.setVisibility(View.GONE);
            getCompanyInfo();
        } else {
            ll_sjsbj.setVisibility(View.VISIBLE);
            CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
        }
        tv_submit.setOnClickListener(this);
    }


    /**
     * Runs only after getCompanyInfo has stored a non-null result in data. It starts the logo
     * download first, then copies each text field through getNullData and puts the cursor at the
     * end of each.
     */
    private void initData() {
        new MyDownLoadImages().execute(data.headImage);
        etGsjc.setText(getNullData(data.companyShortName));
        etGsjc.setSelection(getNullData(data.companyShortName).length());
        // The label is derived from the stored size code. qyGM keeps that code, so saving without
        // reopening the sheet sends the code back unchanged.
        tvGm.setText(PublicMethods.getCompanySizeStringSelect(getNullData(data.companySize)));
        qyGM = getNullData(data.companySize);
        // For a user account, the text left showing is the label from
        // getCompanyCategoryStringSelect; a designer gets the SJS variant.
        if (TextUtils.equals("yonghu", types)) {
            if (TextUtils.equals("yonghu", types)) {
                tvQyfl.setText(PublicMethods.getCompanyAll("2", getNullData(data.companyCategory)));
            } else {
                tvQyfl.setText(PublicMethods.getCompanyAll("1", getNullData(data.companyCategory)));
            }
            tvQyfl.setText(PublicMethods.getCompanyCategoryStringSelect(getNullData(data.companyCategory)));
        } else {
            tvQyfl.setText(PublicMethods.getCompanyCategoryStringSelectSJS(getNullData(data.companyCategory)));
        }
        // Like qyGM, qyFL keeps the stored category code until a sheet pick replaces it.
        qyFL = getNullData(data.companyCategory);
        etLxr.setText(getNullData(data.userName));
        etLxr.setSelection(getNullData(data.userName).length());
        etQyln.setText(getNullData(data.companyPhilosophy));
        etQyln.setSelection(getNullData(data.companyPhilosophy).length());
        // Ticks each dictionary style whose name equals one of the comma-separated stored names;
        // for example "A,B" selects the items named A and B. Matching here is by name, while
        // saveInfo sends ids.
        if (TextUtils.equals("shejishi", types)) {
            String[] s = getNullData(data.sellerDesignStyle).split(",");
            for (int i = 0; i < s.length; i++) {
                for (int j = 0; j < mstyleBaseBeen.size(); j++) {
                    if (TextUtils.equals(s[i], mstyleBaseBeen.get(j).designStyleName)) {
                        mstyleBaseBeen.get(j).isSelect = true;
                    }
                }
            }
            mAdapter.setNewData(mstyleBaseBeen);
        }
        //load
        Glide.with(mContext)
                .load(data.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivLogo);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_logo:
                openPhoto();
                break;
            //设计师管理
            case R.id.ll_sjs:
                DesignersManageListAc.launch(mContext);
                break;
            //规模
            case R.id.tv_gm:
                // flag must be set before the sheet opens, because the sheet's item listener
                // switches on it.
                flag = 1;
                creatSheet("请选择", gm);
                break;
            //类型
            case R.id.tv_qyfl:
                flag = 2;
                // A user account chooses among six categories; a designer sees only the single
                // service-provider entry.
                if (TextUtils.equals("yonghu", types))
                    creatSheet("请选择", type);
                else
                    creatSheet("请选择", typeSjs);
                break;
            //提交
            case R.id.tv_submit:
                saveInfo();
                break;
        }

    }

    /**
     * Fields are checked in screen order, and the first failure shows a toast and stops. A size or
     * category still showing the placeholder "请选择" counts as not picked.
     */
    private void saveInfo() {
        strGsjc = etGsjc.getText().toString().trim();
        strGm = tvGm.getText().toString().trim();
        strType = tvQyfl.getText().toString().trim();
        if ("".equals(strGsjc)) {
            Toasty.normal(mContext, "请输入公司简称").show();
            return;
        }
        if ("请选择".equals(strGm)) {
            Toasty.normal(mContext, "请选择企业规模").show();
            return;
        }
        if ("请选择".equals(strType)) {
            Toasty.normal(mContext, "请选择企业分类").show();
            return;
        }
        if (TextUtils.isEmpty(etLxr.getText())) {
            Toasty.normal(mContext, "请输入联系人").show();
            return;
        }
        if (TextUtils.isEmpty(etQyln.getText())) {
            Toasty.normal(mContext, "请输入企业理念").show();
            return;
        }
        // A designer must tick at least one style. Each selected id is followed by a comma, so
        // picking ids 3 and 5 gives "3,5,".
        if (TextUtils.equals("shejishi", types)) {
            sb = new StringBuffer();
            for (int i = 0; i < mstyleBaseBeen.size(); i++) {
                if (mstyleBaseBeen.get(i).isSelect) {
                    sb.append(mstyleBaseBeen.get(i).designStyleDictionayId);
                    sb.append(",");
                }
            }
            if (sb.length() == 0) {
                Toasty.normal(mContext, "请选择擅长设计师风格").show();
                return;
            }
        }
        editCompanyInfo();
    }

    /**
     * Adds one sheet item per label. The index passed to the listener is 1-based, hence data[witch
     * - 1], and the same number becomes the code: picking "50-100人" reads index 1 and sets qyGM to
     * "2".
     */
    private void creatSheet(String title, final String[] data) {
        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder().setTitle(title).setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < data.length; i++) {
            dialog.addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int witch) {
                    switch (flag) {
                        case 1:
                            tvGm.setText(data[witch - 1]);
                            qyGM = witch + "";
                            break;
                        case 2:
                            tvQyfl.setText(data[witch - 1]);
                            // 设计师服务商的编码是 7（见 getCompanyCategoryStringSelectSJS）
                            qyFL = TextUtils.equals("yonghu", types) ? witch + "" : "7";
                            break;
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * Opens the picker for a single image, with compression and a camera option, passing
     * selectMedia as the current choice; the result arrives in resultCallback.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)// 是否压缩 true or false
                .setEnablePixelCompress(true)//是否启用像素压缩
                .setEnableQualityCompress(true)//是否启质量压缩
                .setMaxSelectNum(1)// 可选择图片的数量
                .setSelectMode(2)// 单选 or 多选
                .setShowCamera(true)// 是否显示拍照
                .setEnablePreview(true) //是否打开预览选项
                .setEnableCrop(false) // 是否打开剪切选项
                .setPreviewVideo(false) // 是否预览视频
                .setMaxB(200)//压缩后最大值是多少kb
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))//预览界面底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main)) //选择图片页面底部背景色
                .setGrade(3)
                .setCheckNumMode(false)//选图复选框样式设置
                .setCompressQuality(512)// 压缩质量
                .setImageSpanCount(4)// 每行显示个数
                .setSelectMedia(selectMedia)// 已选择的图片
                .setCompressFlag(2) // 压缩方式
                .create();
        PictureConfig.getInstance().init(options).openPhoto(EnterpriseInformationAc.this, resultCallback);
    }

    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Only the single-item callback acts. It replaces selectMedia with the new pick and shows its
     * compressed file as a round logo; the list callback does nothing.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {

        }

        @Override
        public void onSelectSuccess(LocalMedia localMedia) {
            selectMedia.clear();
            selectMedia.add(localMedia);
            Glide.with(mContext).load(localMedia.getCompressPath()).
                    error(R.drawable.youxiang)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivLogo);
        }

    };


    /**
     * Toggles the selection of the item at index i and rebinds the whole list. The name argument
     * is not used.
     */
    @Override
    public void click(int i, String name) {
        for (int j = 0; j < mstyleBaseBeen.size(); j++) {
            if (j == i) {
                if (!mstyleBaseBeen.get(j).isSelect)
                    mstyleBaseBeen.get(j).isSelect = true;
                else
                    mstyleBaseBeen.get(j).isSelect = false;
            }
        }
        mAdapter.setNewData(mstyleBaseBeen);
    }

    /**
     * 获取企业资料
     */
    private void getCompanyInfo() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", getIntent().getStringExtra("userId"));
        UserManager.getInstance().getCompanyInfo(mContext, map, new ServiceCallback<CommonResult<MyHomepageInfo>>() {

            @Override
            public void done(int code, CommonResult<MyHomepageInfo> data) {
                if (data.data != null) {
                    EnterpriseInformationAc.this.data = data.data;
                    initData();
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });

    }

    /**
     * 修改企业资料
     */
    private void editCompanyInfo() {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("companyShortName", etGsjc.getText().toString().trim());
        map.put("userName", etLxr.getText().toString().trim());
        map.put("companyPhilosophy", etQyln.getText().toString().trim());
        map.put("companySize", qyGM);
        map.put("companyCategory", qyFL);
        if (TextUtils.equals("shejishi", types)) {
            map.put("sellerDesignStyle", sb.toString());
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++)
            list.add(selectMedia.get(i).getCompressPath());
        UserManager.getInstance().editCompanyInfo(mContext, map, "headImage", list, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult data) {
                dismissProgressDialog();
                Toasty.normal(mContext, "信息修改成功").show();
                // Asks the live home screen to reload the user, trying HomeAc first and
                // DesignerHomeAc only if HomeAc has no instance. If neither exists, nothing is
                // refreshed.
                if (HomeAc.getInstance != null)
                    HomeAc.getInstance.getUserInfo();
                else if (DesignerHomeAc.getInstance != null)
                    DesignerHomeAc.getInstance.getUserInfo();
                finish();
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }


    /**
     * Copies the logo at a URL to a local file off the main thread and registers it as the current
     * selection. onPreExecute empties selectMedia first. An empty result only dismisses the
     * dialog, so the logo list stays empty.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
            selectMedia.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            // strings[0] is data.headImage passed from initData; the returned string is used as a
            // local file path.
            return ImageUtils.returnBitMap(strings[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (TextUtils.isEmpty(path)) {
                dismissProgressDialog();
                return;
            }
            LocalMedia loc = new LocalMedia();
            loc.setCompressPath(path);
            loc.setPath(path);
            loc.setCutPath(path);
            // The same path fills the compress, original and crop fields; editCompanyInfo later
            // uploads the compress path.
            loc.setType(1);
            selectMedia.add(loc);
            Glide.with(mContext)
                    .load(selectMedia.get(0).getCompressPath())
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivLogo);
            dismissProgressDialog();

        }
    }

}
