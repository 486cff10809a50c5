/*
 * Drives a screen for creating or editing one material item: a name, one of three categories, one
 * topic chosen from a four-column grid, a remark, a price in either points or cash, a main image
 * and, for categories 1 and 3, a source attachment. The "isEdit" extra picks the mode, and in
 * "edit" mode getMaterial fetches the record by "materialId" and setData(MaterialEntity) fills the
 * form and downloads both stored files to local paths. Click handlers and the picker callback
 * share strType, strJg, designTopicId, flag and the two media lists, which saveMaterial reads to
 * validate, build the form and upload.
 */
package com.bm.gaodingle.ui.works;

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

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.MaterialEntity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.utils.ImageUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMaterialTwoAc extends BaseActivity implements View.OnClickListener {


    Context mContext;

    private EditText etScname;
    private ImageView ivStyle;
    private RecyclerView recycler;
    private LinearLayout ll_gj;
    private ImageView imgA;
    private LinearLayout ll_sh;
    private ImageView imgB;
    private LinearLayout ll_dzg;
    private ImageView imgC;
    private EditText etBz;
    private ImageView imgAdd;
    private EditText etJf;
    private EditText etXj;
    private TextView tvBc;
    private LinearLayout ll_xj;
    private LinearLayout ll_jf;
    private ImageView imgD;
    private ImageView imgE;

    /**
     * Category code, one of "1", "2" or "3"; "3" makes setData() label the grid from
     * MaterialTypeGj and makes saveMaterial send the selected id as toolsType instead of
     * designTopicId.
     */
    String strType = "1";
    /**
     * Price mode: "1" means points (etJf), "2" means cash (etXj); saveMaterial validates only the
     * field of the active mode.
     */
    String strJg = "1";
    /**
     * Id of the selected grid item; every rebuild of the grid by setData() resets it to the first
     * item's id.
     */
    String designTopicId = "1";
    /**
     * Read from the extras in onCreate; "add" gives the add title and the right toolbar text,
     * "edit" triggers getMaterial, and any other value gets the edit title without a fetch.
     */
    String isEdit = "";
    /**
     * Holds the last record loaded by setData(MaterialEntity); nothing else in this class assigns
     * it.
     */
    MaterialEntity entity = new MaterialEntity();

    private LinearLayout ll_ywj;
    private TextView tv_ywj;
    private TextView tv_checkWj;
    private ImageView img_addYj;

    public static void goActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, AddMaterialTwoAc.class));
    }

    /**
     * The bundle carries "isEdit" and, in edit mode, "materialId", which onCreate, getMaterial and
     * saveMaterial read from the intent extras.
     */
    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, AddMaterialTwoAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_material_two);
        mContext = this;

        // getExtras() must be non-null here, so the screen expects to be started with a bundle.
        isEdit = getIntent().getExtras().getString("isEdit");
        if ("add".equals(isEdit)) {
            mToolbarLayout.setTitleTxt("添加素材");
            mToolbarLayout.setRightTxt("素材管理");
        } else {
            mToolbarLayout.setTitleTxt("编辑素材");
        }
        initView();
    }


    /**
     * The right toolbar text is set only in add mode, so this path to the management screen is
     * offered only there.
     */
    @Override
    public void onToolbarRightClick(View mToolbarRightTxt) {
        super.onToolbarRightClick(mToolbarRightTxt);
        MaterialManagementAc.goActivity(mContext);
    }

    /**
     * Binds the views and routes their clicks to onClick; initAdapter must run before initData
     * because setData() hands the list to the adapter.
     */
    private void initView() {

        // The form stays hidden until initData or setData(MaterialEntity) calls showContentView.
        showEmptyView();

        etScname = (EditText) findViewById(R.id.et_scname);
        ivStyle = (ImageView) findViewById(R.id.iv_style);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        ll_gj = (LinearLayout) findViewById(R.id.ll_gj);
        imgA = (ImageView) findViewById(R.id.img_a);
        ll_sh = (LinearLayout) findViewById(R.id.ll_sh);
        imgB = (ImageView) findViewById(R.id.img_b);
        ll_dzg = (LinearLayout) findViewById(R.id.ll_dzg);
        imgC = (ImageView) findViewById(R.id.img_c);
        etBz = (EditText) findViewById(R.id.et_bz);
        imgAdd = (ImageView) findViewById(R.id.img_add);
        etJf = (EditText) findViewById(R.id.et_jf);
        etXj = (EditText) findViewById(R.id.et_xj);
        tvBc = (TextView) findViewById(R.id.tv_bc);

        ll_xj = findBy(R.id.ll_xj);
        ll_jf = findBy(R.id.ll_jf);

        imgD = findBy(R.id.img_d);
        imgE = findBy(R.id.img_e);

        ll_ywj = findBy(R.id.ll_ywj);
        tv_ywj = findBy(R.id.tv_ywj);
        tv_checkWj = findBy(R.id.tv_checkWj);
        img_addYj = findBy(R.id.img_addYj);

        img_addYj.setOnClickListener(this);
        tv_checkWj.setOnClickListener(this);
        ll_gj.setOnClickListener(this);
        ll_sh.setOnClickListener(this);
        ll_dzg.setOnClickListener(this);
        ll_xj.setOnClickListener(this);
        ll_jf.setOnClickListener(this);
        imgAdd.setOnClickListener(this);
        tvBc.setOnClickListener(this);

        recycler.setNestedScrollingEnabled(false);
        initAdapter();
        initData();
    }

    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();

    /*设计风格*/
    private void initAdapter() {
        // Four columns with 10dp gaps; the false flag leaves no spacing on the outer edges.
        recycler.setLayoutManager(new GridLayoutManager(mContext, 4));

        int spacingInPixels = SizeUtils.dp2px(10);
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));

        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_search_work_child_two, mthemeBaseBeen, mContext);
        recycler.setAdapter(mthemePushNeedStyleAdapter);
        // Single choice: every item is unmarked, the tapped one is marked and its id stored, then
        // the list is handed back to the adapter to redraw.
        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int j = 0; j < mthemeBaseBeen.size(); j++) {
                    mthemeBaseBeen.get(j).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                designTopicId = mthemeBaseBeen.get(position).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        });
    }


    /**
     * On message code 2 it replaces the grid list with msg.obj, selects its first entry, then
     * fetches the record or shows the form just as initData does; an empty list would fail at
     * get(0).
     */
    private Handler handlerDiagramType = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {//表示返回数据
                mthemeBaseBeen = (ArrayList<BaseBean>) msg.obj;
                mthemeBaseBeen.get(0).isSelect = true;
                designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                if ("edit".equals(isEdit)) {
                    getMaterial();
                } else {
                    showContentView();
                }
            }
        }
    };


    /**
     * The grid is filled from local constants first, so in edit mode the fetched record can pick
     * its stored topic from an already built list.
     */
    private void initData() {
        setData();
        if ("edit".equals(isEdit)) {
            getMaterial();
        } else {
            showContentView();
        }
    }

    /**
     * Rebuilds the grid list in place from the constant arrays for the current strType and selects
     * item 0. Category 3 takes its labels from MaterialTypeGj but its ids from DesignYsCode at the
     * same index, so label i always pairs with DesignYsCode[i]. Example: switching to category 3
     * refills the list and sets designTopicId to "" + DesignYsCode[0]. The label array in use must
     * be non-empty for get(0) to succeed.
     */
    private void setData() {
        mthemeBaseBeen.clear();
        if (!"3".equals(strType)) {
            for (int i = 0; i < Constants.MaterialType.length; i++) {
                BaseBean item = new BaseBean();
                item.designTopicName = Constants.MaterialType[i];
                item.designTopicDictionayId = "" + Constants.DesignYsCode[i];
                item.isSelect = false;
                if (i == 0) item.isSelect = true;
                mthemeBaseBeen.add(item);
            }
        } else {
            for (int i = 0; i < Constants.MaterialTypeGj.length; i++) {
                BaseBean item = new BaseBean();
                item.designTopicName = Constants.MaterialTypeGj[i];
                item.designTopicDictionayId = "" + Constants.DesignYsCode[i];
                item.isSelect = false;
                if (i == 0) item.isSelect = true;
                mthemeBaseBeen.add(item);
            }
        }
        designTopicId = mthemeBaseBeen.get(0).designTopicDictionayId;
        mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
    }

    /**
     * 获取素材详情
     */
    private void getMaterial() {
        // On success with non-null data the form is filled; on error only a toast is shown, so the
        // view set by showEmptyView stays in place.
        HashMap<String, String> formMap = new HashMap<String, String>();
        formMap.put("materialId", getIntent().getExtras().getString("materialId"));
        UserManager.getInstance().getGdlMaterialGetMaterial(mContext, formMap, new ServiceCallback<CommonResult<MaterialEntity>>() {
            @Override
            public void done(int requestCode, CommonResult<MaterialEntity> result) {
                if (result.data != null) {
                    setData(result.data);
                }
            }

            @Override
            public void error(String errorMsg) {
                Toasty.normal(mContext, errorMsg).show();
            }
        });
    }


    /**
     * Order matters: each category branch calls setData(), which reselects grid item 0, and only
     * the loop further down then restores the stored topic. A category other than "1" to "3"
     * leaves strType and the grid as they were.
     */
    private void setData(MaterialEntity data) {
        entity = data;
        etScname.setText(data.materialName);
        if ("1".equals(data.category)) {
            clearStates();
            strType = "1";
            imgA.setImageResource(R.drawable.push_check);

            ll_ywj.setVisibility(View.VISIBLE);
            setData();
        } else if ("2".equals(data.category)) {
            clearStates();
            strType = "2";
            imgB.setImageResource(R.drawable.push_check);
            ll_ywj.setVisibility(View.GONE);
            setData();
        } else if ("3".equals(data.category)) {
            clearStates();
            strType = "3";
            imgC.setImageResource(R.drawable.push_check);
            ll_ywj.setVisibility(View.VISIBLE);

            setData();
        }
        etBz.setText(data.remark);
        // Both amounts must be numeric strings for Double.valueOf. Cash is checked first, so if
        // both are positive cash mode wins; if neither is, the price mode and fields stay
        // unchanged. Example: cashMoney "0", integralMoney "5" gives strJg "1" and etJf "5".
        double dXj = Double.valueOf(data.cashMoney);
        double dJf = Double.valueOf(data.integralMoney);
        if (dXj > 0) {
            clearStatesTwo();
            strJg = "2";
            etXj.setText(data.cashMoney);
            etJf.setText("");
            imgE.setImageResource(R.drawable.push_check);
        } else if (dJf > 0) {
            strJg = "1";
            etJf.setText(data.integralMoney);
            clearStatesTwo();
            etXj.setText("");
            imgD.setImageResource(R.drawable.push_check);
        }
        etScname.setText(data.materialName);
        // Glide shows the remote files at once, with zan_bg1 on failure, while the tasks below
        // fetch them as local files.
        Glide.with(mContext).load(data.materialImage).error(R.drawable.zan_bg1).centerCrop().into(imgAdd);
        Glide.with(mContext).load(data.sourceAttachment).error(R.drawable.zan_bg1).centerCrop().into(img_addYj);

        // These tasks turn the stored URLs into local paths in selectMedia and selectMedia2, so a
        // save with no new pick still uploads the existing files; each task shows the progress
        // dialog and dismisses it when done.
        new MyDownLoadImages().execute(data.materialImage);

        new MyDownLoadAttachment().execute(data.sourceAttachment);

        // The stored id is matched against grid ids: designTopicId for categories 1 and 2,
        // toolsType for 3. With no match every item ends unselected, while designTopicId keeps the
        // first item's id set by setData().
        if (!"3".equals(data.category)) {
            for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                if (mthemeBaseBeen.get(i).designTopicDictionayId.equals(data.designTopicId)) {
                    mthemeBaseBeen.get(i).isSelect = true;
                    designTopicId = mthemeBaseBeen.get(i).designTopicDictionayId;
                } else {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        } else {
            for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                if (mthemeBaseBeen.get(i).designTopicDictionayId.equals(data.toolsType)) {
                    mthemeBaseBeen.get(i).isSelect = true;
                    designTopicId = mthemeBaseBeen.get(i).designTopicDictionayId;
                } else {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
            }
        }
        showContentView();
    }

    /**
     * Tells the picker callback which slot a pick fills: "1" for the main image, "2" for the
     * source attachment; it is set just before openPhoto.
     */
    String flag = "0";
    /**
     * saveMaterial uploads only the first entry of each list; the picker callback clears a list
     * before adding.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();  //1.素材图
    private List<LocalMedia> selectMedia2 = new ArrayList<>(); //2.源附件

    /**
     * Loads the main image URL in the background through ImageUtils.returnBitMap and treats the
     * returned string as a local path; an empty result leaves selectMedia unchanged.
     */
    class MyDownLoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageUtils.returnBitMap(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (TextUtils.isEmpty(s)) {
                dismissProgressDialog();
                return;
            }

            LocalMedia mainMedia = new LocalMedia();
            mainMedia.setCompressPath(s);
            mainMedia.setPath(s);
            mainMedia.setCutPath(s);
            mainMedia.setType(1);
            selectMedia.add(mainMedia);
            dismissProgressDialog();

        }
    }

    /**
     * Same as MyDownLoadImages, but the result goes into selectMedia2 for the source attachment.
     */
    class MyDownLoadAttachment extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            return ImageUtils.returnBitMap(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (TextUtils.isEmpty(s)) {
                dismissProgressDialog();
                return;
            }

            LocalMedia mainMedia = new LocalMedia();
            mainMedia.setCompressPath(s);
            mainMedia.setPath(s);
            mainMedia.setCutPath(s);
            mainMedia.setType(1);
            selectMedia2.add(mainMedia);
            dismissProgressDialog();

        }
    }


    /**
     * 保存素材
     */
    private void saveMaterial() {
        // Name rules: after trimming it must be non-empty and at most 6 characters, so "abcdefg"
        // is rejected.
        String scName = etScname.getText().toString().trim();
        if (TextUtils.isEmpty(scName)) {
            Toasty.normal(mContext, "素材名称不能为空").show();
            return;
        }
        if (scName.length() > 6) {
            Toasty.normal(mContext, "素材名称不能超过6个字").show();
            return;
        }

        String strJf = etJf.getText().toString().trim();
        String strXj = etXj.getText().toString().trim();

        // Only the amount for the active price mode must be non-empty and above zero; the other
        // amount is sent as typed.
        if ("1".equals(strJg)) {
            if (TextUtils.isEmpty(strJf)) {
                Toasty.normal(mContext, "积分不能为空").show();
                return;
            } else if (Double.valueOf(strJf) <= 0) {
                Toasty.normal(mContext, "积分不能小于零").show();
                return;
            }
        } else {
            if (TextUtils.isEmpty(strXj)) {
                Toasty.normal(mContext, "现金不能为空").show();
                return;
            } else if (Double.valueOf(strXj) <= 0) {
                Toasty.normal(mContext, "现金不能小于零").show();
                return;
            }
        }

        HashMap<String, String> formMap = new HashMap<String, String>();
        formMap.put("userId", AppInitManager.getInstance().getUser().userId);
        formMap.put("materialName", scName);
        formMap.put("category", strType);
        // Category 3 sends the selected grid id as toolsType, the others as designTopicId,
        // matching how setData(MaterialEntity) reads it back.
        if (!"3".equals(strType)) {
            formMap.put("designTopicId", designTopicId);
        } else {
            formMap.put("toolsType", designTopicId);
        }
        formMap.put("remark", etBz.getText().toString().trim());
        // Both amounts are always sent; choosing a price mode blanks the other field, so the
        // inactive one is usually "".
        formMap.put("cashMoney", strXj);
        formMap.put("integralMoney", strJf);

        // keys and files are parallel: key i names file i, with the main image first and the
        // attachment second when both exist.
        List<String> files = new ArrayList<String>();
        List<String> keys = new ArrayList<String>();
        if (selectMedia.size() > 0) {
            keys.add("materialImage");
            files.add(selectMedia.get(0).getCompressPath());
        }
        if (selectMedia2.size() > 0) {
            keys.add("sourceAttachment");
            files.add(selectMedia2.get(0).getCompressPath());
        }

        // With no file in either slot, files becomes null while keys stays an empty list.
        if (selectMedia2.size() == 0 && selectMedia.size() == 0) {
            files = null;
        }

        // Only edit mode sends materialId, so an add request carries no id.
        if ("edit".equals(isEdit)) {
            formMap.put("materialId", getIntent().getExtras().getString("materialId"));
        }

        showProgressDialog();
        // On success this screen closes and the management screen opens; on error the form stays
        // filled and a toast shows the message.
        UserManager.getInstance().getGdlMaterialSaveMaterial(mContext, formMap, keys, files, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int requestCode, CommonResult<Model> result) {
                dismissProgressDialog();
                finish();
                MaterialManagementAc.goActivity(mContext);
            }

            @Override
            public void error(String errorMsg) {
                Toasty.normal(mContext, errorMsg).show();
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the attachment image and its check text open the picker for slot 2.
            case R.id.img_addYj:
                flag = "2";
                openPhoto();
                break;
            case R.id.tv_checkWj:
                flag = "2";
                openPhoto();
                break;
            // ll_gj selects category 3, ll_dzg category 1 and ll_sh category 2; each rebuilds the
            // grid, and only category 2 hides the attachment row.
            case R.id.ll_gj:
                clearStates();
                strType = "3";
                imgC.setImageResource(R.drawable.push_check);
                ll_ywj.setVisibility(View.VISIBLE);
                setData();
                break;
            case R.id.ll_dzg:
                clearStates();
                strType = "1";
                imgA.setImageResource(R.drawable.push_check);
                ll_ywj.setVisibility(View.VISIBLE);

                setData();
                break;
            case R.id.ll_sh:
                clearStates();
                strType = "2";
                imgB.setImageResource(R.drawable.push_check);
                ll_ywj.setVisibility(View.GONE);
                setData();
                break;
            // Picking a price mode blanks the other amount field, so only one amount is filled at
            // a time.
            case R.id.ll_xj:
                clearStatesTwo();
                strJg = "2";
                etJf.setText("");
                imgE.setImageResource(R.drawable.push_check);
                break;
            case R.id.ll_jf:
                clearStatesTwo();
                strJg = "1";
                etXj.setText("");
                imgD.setImageResource(R.drawable.push_check);
                break;
            case R.id.img_add:
                flag = "1";
                openPhoto();
                break;
            case R.id.tv_bc:
                saveMaterial();
                break;
        }
    }

    /**
     * The picker runs with a maximum of one item, and only the single-media overload acts on the
     * result.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
        }

        // A new pick replaces the slot's previous media and its preview.
        @Override
        public void onSelectSuccess(LocalMedia media) {
            // flag 1: 素材图, flag 2: 源附件
            if ("1".equals(flag)) {
                selectMedia.clear();
                Glide.with(mContext).load(media.getCompressPath()).centerCrop().into(imgAdd);
                selectMedia.add(media);
            } else if ("2".equals(flag)) {
                selectMedia2.clear();
                Glide.with(mContext).load(media.getCompressPath()).centerCrop().into(img_addYj);
                selectMedia2.add(media);
            }
        }
    };

    /**
     * 打开选择图片
     */
    private void openPhoto() {
        // Opens the picker for one compressed image with camera and preview enabled and no crop;
        // the main-image list is passed as the preselection for both slots.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(true)//是否压缩
                .setEnablePixelCompress(true) //是否按像素压缩
                .setEnableQualityCompress(true) //是否质量压缩
                .setMaxSelectNum(1)// 可选择图片的数量
                .setSelectMode(2)// 单选 or 多选
                .setShowCamera(true)  // 是否显示拍照按钮
                .setEnablePreview(true)  // 是否打开预览选项
                .setEnableCrop(false)  // 是否打开剪切选项
                .setPreviewVideo(false)// 是否预览视频(播放)
                .setMaxB(200) //压缩最小值 单位*kb
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main)) // 预览界面底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main)) // 图片列表底部背景色
                .setGrade(3) //压缩档次
                .setCheckNumMode(false) //是否显示勾选数
                .setCompressQuality(512) //图片压缩后输出质量
                .setCompressFlag(2)//压缩方式
                .setImageSpanCount(4) //每行显示个数
                .setSelectMedia(selectMedia)  // 已选相片
                .create();

        PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
    }

    /* 清空状态 */
    private void clearStates() {
        imgA.setImageResource(R.drawable.push_uncheck);
        imgB.setImageResource(R.drawable.push_uncheck);
        imgC.setImageResource(R.drawable.push_uncheck);
    }

    /* 清空状态 */
    private void clearStatesTwo() {
        imgD.setImageResource(R.drawable.push_uncheck);
        imgE.setImageResource(R.drawable.push_uncheck);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }
}
