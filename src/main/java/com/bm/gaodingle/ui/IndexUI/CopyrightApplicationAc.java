package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImageAdapter;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CopyrightApplicationAc extends BaseActivity implements View.OnClickListener, GridImageAdapter.onAddPicClickListener {
    Context mContext;
    private TextView tv_price;
    private EditText etType, etName, etContent, etSm;
    private TextView tvSq;
    /**
     * Selected images. The picker callback replaces this list, and openPhoto hands it back to the
     * picker as the preselection, so reopening the picker keeps earlier picks.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridImageAdapter adapter;
    /**
     * Receives the picker's result list, which becomes the new selectMedia. The grid is then
     * redrawn from it.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> tempMedias) {
            selectMedia = tempMedias;
            Log.i("callBack_result", selectMedia.size() + "");
            LocalMedia media = selectMedia.get(0);
            String path = "";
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
                adapter.setList(selectMedia);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSelectSuccess(LocalMedia media) {

        }
    };

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, CopyrightApplicationAc.class);
        context.startActivity(intent);
    }

    /**
     * Extras from the bundle are copied onto the intent unchanged.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CopyrightApplicationAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_copyright_application);
        mContext = this;

        mToolbarLayout.setTitleTxt("版权登记申请");
        mToolbarLayout.setRightTxt("申请记录");

        initView();
    }

    /**
     * The right toolbar text opens the list of earlier applications.
     */
    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
        ApplicatioRecordAc.goActivity(mContext);
    }

    private void initView() {
        tv_price = (TextView) findViewById(R.id.tv_price);
        etType = (EditText) findViewById(R.id.et_type);
        etName = (EditText) findViewById(R.id.et_name);
        etContent = (EditText) findViewById(R.id.et_content);
        etSm = (EditText) findViewById(R.id.et_sm);
        tvSq = (TextView) findViewById(R.id.tv_sq);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        // Three columns. The nine-image limit set on the adapter matches setMaxSelectNum(9) in
        // openPhoto.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(mContext, this);
        adapter.setList(selectMedia);
        adapter.setSelectMax(9);
        recyclerView.setAdapter(adapter);

        tvSq.setOnClickListener(this);
        getPrice();
    }

    /**
     * Fee text from getPrice. It stays "" until that call returns non-null data, and it is the
     * value the payment screen receives as "price".
     */
    String strPrice = "";

    /**
     * Fetches the fee for the current user. On success, non-null data is shown after a yuan sign
     * and stored in strPrice, while null data leaves both untouched. On error the message is shown
     * and the screen closes.
     */
    private void getPrice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        showProgressDialog();
        UserManager.getInstance().getCopyrightInfo(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                if (stringResult.data != null) {
                    tv_price.setText("￥" + stringResult.data);
                    strPrice = stringResult.data;
                }
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sq:
                saveCopyright();
                break;
        }
    }

    /**
     * Multi-select with the camera shown, compression on and cropping off. The current selectMedia
     * is passed as the preselection, so the list the callback returns replaces it in full.
     */
    private void openPhoto() {
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) //图片或者视频
                .setCompress(true)                 //是否压缩
                .setEnablePixelCompress(true)       //是否启用像素压缩
                .setEnableQualityCompress(true)     //是否启质量压缩
                .setMaxSelectNum(9)                 // 可选择图片的数量
                .setSelectMode(1) // 单选、多选
                .setShowCamera(true)                 //显示拍照按钮
                .setEnablePreview(true)             //是否打开预览选项
                .setEnableCrop(false)                //是否打开剪切选项
                .setPreviewVideo(false)             //是否预览视频(播放)
                .setMaxB(200)                        //压缩率
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))                //预览界面底部背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))                //底部背景色
                .setGrade(3)          //压缩档次
                .setCheckNumMode(false)             //显示勾选数目开关
                .setCompressQuality(512)             //图片压缩质量
                .setImageSpanCount(4)
                .setSelectMedia(selectMedia)
                .setCompressFlag(2)                 //1为系统自带压缩 2为luban压缩
                .create();

        PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
    }


    /**
     * Only the work name and at least one image are required. The introduction may be empty and is
     * sent trimmed.
     */
    private void saveCopyright() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toasty.normal(mContext, "请输入作品名称").show();
            return;
        }
        if (selectMedia.size() == 0) {
            Toasty.normal(mContext, "请上传作品图片").show();
            return;
        }
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("opusName", etName.getText().toString().trim());
        map.put("opusIntroduce", etContent.getText().toString().trim());

        // Each image is sent by its compressed path, which depends on compression being enabled in
        // openPhoto. The list goes to the server under the "opusImages" key.
        List<String> photos = new ArrayList<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            photos.add(selectMedia.get(i).getCompressPath());
        }

        UserManager.getInstance().saveCopyright(mContext, map, "opusImages", photos, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                finish();
                if (stringResult.data != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "CopyrightApplicationAc");
                    bundle.putString("copyrightApplyId", stringResult.data);
                    bundle.putString("price", strPrice);
                    DesignerPayAc.goActivity(mContext, bundle);
                }
            }

            @Override
            public void error(String s) {
                // On error the form stays open with its contents, so the user can submit again.
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }

    @Override
    public void onAddPicClick(int type, int position) {
        // Type 0 comes from the add cell and opens the picker. Any other type removes the image at
        // position and redraws the grid.
        if(type == 0) {
            openPhoto();
        } else {
            selectMedia.remove(position);
            adapter.setList(selectMedia);
            adapter.notifyDataSetChanged();
        }
    }
}
