/*
 * Collects a buyer-permission application either as a person (name, 18-digit ID number, ID front,
 * ID back and hand-held ID photos) or as a company (company name, legal-representative name, ID
 * number, ID front, ID back and business license), and submits it through UserManager. Tapping a
 * photo view stores a slot number from 1 to 6 in pos and opens a single-image picker. The shared
 * resultCallback then reads pos to decide which of the six selectMedia lists gets the picked image
 * and which view previews it, so pos must be set before openPhoto runs. Each submit method checks
 * its fields in a fixed order and stops at the first failure with a toast. On success it opens
 * JoinmjAc and closes this screen.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.utils.RegexUtils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JoinmjWriteAc extends BaseActivity implements View.OnClickListener {

    Context mContext;
    /**
     * Slot chosen by the last photo tap, from 1 to 6. The initial -1 matches no case in
     * resultCallback.
     */
    int pos = -1;
    /**
     * There is one list per photo slot, each holding zero or one image. Slots 1, 2 and 6 feed the
     * personal application, and slots 3, 4 and 5 feed the company one.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<LocalMedia> selectMedia2 = new ArrayList<>();
    private List<LocalMedia> selectMedia3 = new ArrayList<>();
    private List<LocalMedia> selectMedia4 = new ArrayList<>();
    private List<LocalMedia> selectMedia5 = new ArrayList<>();
    private List<LocalMedia> selectMedia6 = new ArrayList<>();
    TextView tv_submit_gr, tv_submit_qy;
    LinearLayout ll_qy_xz, ll_gr_xz, ll_qy, ll_gr;
    ImageView iv_gr, iv_qy, img_a, img_b;
    private EditText etXm;
    private EditText etSfh, et_sfh_one;
    private ImageView imgA;
    private ImageView imgB;
    LinearLayout ll_cc;
    ImageView img_cc;
    private EditText etGsm;
    private EditText etFrm;
    private ImageView imgC;
    private ImageView imgD;
    private ImageView imgE;
    private TextView tv_close;
    TextView tv_ms;

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, JoinmjWriteAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_join_mj_write);
        mContext = this;
        initToolBar();
    }

    /**
     * Sets the toolbar title, looks up every view and routes their clicks to onClick. It must run
     * after setContentView because the lookups read the inflated layout. img_a and imgA resolve
     * the same id, as do img_b and imgB, so each pair is one view with one listener.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("开通买家权限");
        tv_submit_gr = (TextView) findBy(R.id.tv_submit_gr);
        tv_submit_qy = (TextView) findBy(R.id.tv_submit_qy);
        ll_qy_xz = (LinearLayout) findBy(R.id.ll_qy_xz);
        ll_gr_xz = (LinearLayout) findBy(R.id.ll_gr_xz);
        ll_qy = (LinearLayout) findBy(R.id.ll_qy);
        ll_gr = (LinearLayout) findBy(R.id.ll_gr);
        iv_gr = (ImageView) findBy(R.id.iv_gr);
        iv_qy = (ImageView) findBy(R.id.iv_qy);
        img_a = (ImageView) findBy(R.id.img_a);
        img_b = (ImageView) findBy(R.id.img_b);
        et_sfh_one = (EditText) findBy(R.id.et_sfh_one);
        etGsm = (EditText) findViewById(R.id.et_gsm);
        etFrm = (EditText) findViewById(R.id.et_frm);
        imgC = (ImageView) findViewById(R.id.img_c);
        imgD = (ImageView) findViewById(R.id.img_d);
        imgE = (ImageView) findViewById(R.id.img_e);
        etXm = (EditText) findViewById(R.id.et_xm);
        etSfh = (EditText) findViewById(R.id.et_sfh);
        imgA = (ImageView) findViewById(R.id.img_a);
        imgB = (ImageView) findViewById(R.id.img_b);//reverse
        img_cc = (ImageView) findViewById(R.id.img_cc);
        ll_cc = (LinearLayout) findViewById(R.id.ll_cc);
        tv_close = (TextView) findViewById(R.id.tv_close);

        imgA.setOnClickListener(this);
        imgB.setOnClickListener(this);
        imgC.setOnClickListener(this);
        imgD.setOnClickListener(this);
        imgE.setOnClickListener(this);
        img_cc.setOnClickListener(this);
        tv_submit_gr.setOnClickListener(this);
        tv_submit_qy.setOnClickListener(this);
        ll_qy_xz.setOnClickListener(this);
        ll_gr_xz.setOnClickListener(this);
        img_b.setOnClickListener(this);
        img_a.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit_gr://个人认证
                getGdlUserApproveBuyerPersonApply();
                break;
            case R.id.tv_submit_qy://企业认证
                getGdlUserApproveBuyerCompanyApply();
                break;
            // Switches to the company form. It hides the personal fields and the hand-held photo
            // row ll_cc, and swaps the two selector icons.
            case R.id.ll_qy_xz:
                ll_cc.setVisibility(View.GONE);
                iv_gr.setImageResource(R.drawable.sjs_d_off);
                iv_qy.setImageResource(R.drawable.sjs_d_on);
                ll_gr.setVisibility(View.GONE);
                ll_qy.setVisibility(View.VISIBLE);
                break;
            // Switches back to the personal form, which shows ll_cc again for the hand-held ID
            // photo.
            case R.id.ll_gr_xz:
                ll_cc.setVisibility(View.VISIBLE);
                iv_gr.setImageResource(R.drawable.sjs_d_on);
                iv_qy.setImageResource(R.drawable.sjs_d_off);
                ll_gr.setVisibility(View.VISIBLE);
                ll_qy.setVisibility(View.GONE);
                break;
            // Each photo view stores its slot in pos before opening the picker, because the picker
            // callback is shared and routes the result by pos.
            case R.id.img_a:
                pos = 1;
                openPhoto();
                break;
            case R.id.img_b:
                pos = 2;
                openPhoto();
                break;
            case R.id.img_c:
                pos = 3;
                openPhoto();
                break;
            case R.id.img_d:
                pos = 4;
                openPhoto();
                break;
            case R.id.img_e:
                pos = 5;
                openPhoto();
                break;
            case R.id.img_cc:
                pos = 6;
                openPhoto();
                break;
            // Closing leaves this screen and opens HomeAc.
            case R.id.tv_close:
                finish();
                HomeAc.launch(mContext);
                break;
        }
    }

    //个人认证
    private void getGdlUserApproveBuyerPersonApply() {
        // Inputs are trimmed, so an entry of only spaces counts as empty.
        String userName = etXm.getText().toString().trim();
        String idCard = etSfh.getText().toString().trim();

        // Checks stop at the first failure, so only one toast shows at a time. For example, a
        // filled name with an empty ID number reports only the missing ID number.
        if (userName.length() == 0) {
            Toasty.normal(mContext, "请输入姓名").show();
            return;
        }
        if (idCard.length() == 0) {
            Toasty.normal(mContext, "请输入身份证号码").show();
            return;
        }
        // Any number that isIDCard18 rejects is refused before the photo checks run.
        if (!RegexUtils.isIDCard18(idCard)) {
            Toasty.normal(mContext, "身份证号码有误请检查").show();
            return;
        }

        if (selectMedia.size() == 0) {
            Toasty.normal(mContext, "请上传身份证正面照").show();
            return;
        }

        if (selectMedia2.size() == 0) {
            Toasty.normal(mContext, "请上传身份反面照").show();
            return;
        }

        if (selectMedia6.size() == 0) {
            Toasty.normal(mContext, "请上传手持身份证正面照").show();
            return;
        }

        // userId comes from the logged-in user held by AppInitManager.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppInitManager.getInstance().getUser().userId);
        paramsMap.put("userName", userName);
        paramsMap.put("idCard", idCard);
        // filesKey and filesPath are parallel lists: the key at index i names the upload field for
        // the path at index i. For example, index 0 pairs idCardFront with the first slot's image
        // path.
        List<String> filesKey = new ArrayList<>();
        List<String> filesPath = new ArrayList<>();
        if (selectMedia.size() > 0) {
            filesKey.add("idCardFront");
            filesPath.add(selectMedia.get(0).getPath());
        }
        if (selectMedia2.size() > 0) {
            filesKey.add("idCardBack");
            filesPath.add(selectMedia2.get(0).getPath());
        }
        if (selectMedia6.size() > 0) {
            filesKey.add("idCardHand");
            filesPath.add(selectMedia6.get(0).getPath());
        }

        // Passes null instead of the path list when none of the three slots holds an image.
        List<String> files = filesPath;
        if (selectMedia.size() == 0 && selectMedia2.size() == 0 && selectMedia6.size() == 0) {
            files = null;
        }
        // Both callback branches dismiss this dialog, so it closes whatever the request's outcome.
        showProgressDialog();
        UserManager.getInstance().getGdlUserApproveBuyerPersonApply(mContext, paramsMap, filesKey, files, new ServiceCallback<StringResult>() {
            @Override
            public void done(int id, StringResult result) {
                dismissProgressDialog();
                // On success the user moves on to JoinmjAc and this screen leaves the back stack.
                // The result body is not read.
                JoinmjAc.launch(mContext);
                finish();
            }

            @Override
            public void error(String errMsg) {
                // On failure the form keeps its entries and shows the returned message, so the
                // user can resubmit.
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });
    }

    //企业认证
    private void getGdlUserApproveBuyerCompanyApply() {
        // Reads the company form. et_sfh_one is the company-side ID field, separate from the
        // personal etSfh.
        String frm = etFrm.getText().toString().trim();
        String gsmc = etGsm.getText().toString().trim();
        String idCard = et_sfh_one.getText().toString().trim();

        if (gsmc.length() == 0) {
            Toasty.normal(mContext, "请输入公司名").show();
            return;
        }
        if (frm.length() == 0) {
            Toasty.normal(mContext, "请输入法人姓名").show();
            return;
        }
        if (idCard.length() == 0) {
            Toasty.normal(mContext, "请输入身份证号码").show();
            return;
        }
        if (!RegexUtils.isIDCard18(idCard)) {
            Toasty.normal(mContext, "身份证号码有误请检查").show();
            return;
        }

        if (selectMedia3.size() == 0) {
            Toasty.normal(mContext, "请上传身份证正面照").show();
            return;
        }

        if (selectMedia4.size() == 0) {
            Toasty.normal(mContext, "请上传身份反面照").show();
            return;
        }

        if (selectMedia5.size() == 0) {
            Toasty.normal(mContext, "请上企业营业执照").show();
            return;
        }

        // The request has the same shape as the personal one, but uses companyName and
        // companyBossName instead of userName. Its third file is the business license rather than
        // a hand-held ID photo.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppInitManager.getInstance().getUser().userId);
        paramsMap.put("companyName", gsmc);
        paramsMap.put("companyBossName", frm);
        paramsMap.put("idCard", idCard);
        List<String> filesKey = new ArrayList<>();
        List<String> filesPath = new ArrayList<>();
        if (selectMedia3.size() > 0) {
            filesKey.add("idCardFront");
            filesPath.add(selectMedia3.get(0).getPath());
        }
        if (selectMedia4.size() > 0) {
            filesKey.add("idCardBack");
            filesPath.add(selectMedia4.get(0).getPath());
        }
        if (selectMedia5.size() > 0) {
            filesKey.add("businessLicense");
            filesPath.add(selectMedia5.get(0).getPath());
        }

        List<String> files = filesPath;
        if (selectMedia3.size() == 0 && selectMedia4.size() == 0 && selectMedia5.size() == 0) {
            files = null;
        }
        showProgressDialog();
        UserManager.getInstance().getGdlUserApproveBuyerCompanyApply(mContext, paramsMap, filesKey, files, new ServiceCallback<StringResult>() {
            @Override
            public void done(int id, StringResult result) {
                dismissProgressDialog();
                JoinmjAc.launch(mContext);
                finish();
            }

            @Override
            public void error(String errMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errMsg).show();
            }
        });
    }

    //打开相册
    private void openPhoto() {
        // Configures the picker for one image, with the camera button and preview on and cropping
        // off. Pixel and quality compression are enabled with a 200 KB limit.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1) // 图片or视频
                .setCompress(false) //是否压缩
                .setEnablePixelCompress(true) //是否压缩像素
                .setEnableQualityCompress(true) //是否质量压缩
                .setMaxSelectNum(1)  // 可选择图片的数量
                .setSelectMode(2) // 单选 or 多选
                .setShowCamera(true)//显示拍照按钮
                .setEnablePreview(true)// 是否打开预览选项
                .setEnableCrop(false)// 是否打开剪切选项
                .setPreviewVideo(false)// 是否预览视频
                .setMaxB(200)  //压缩最大值kb
                .setPreviewBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))  //设置预览底部控件背景色
                .setBottomBgColor(ContextCompat.getColor(mContext, R.color.themes_main))  //设置相册Activity底部背景色
                .setGrade(3)// 压缩档次
                .setCheckNumMode(false)//是否显示第几张图片
                .setCompressQuality(512) //压缩质量
                .setImageSpanCount(4)// 每行显示个数
                .setSelectMedia(selectMedia)// 已选图片数据
                .setCompressFlag(2) // 压缩方式
                .create();
        // The picker reports back through resultCallback, which all six slots share.
        PictureConfig.getInstance().init(options).openPhoto(this, resultCallback);
    }

    /**
     * 相册回调
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        // Left empty, so results are handled only by the single-item overload below.
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
        }

        @Override
        public void onSelectSuccess(LocalMedia resultList) {
            // Routes the picked image by pos. The slot's list is cleared first so it never holds
            // more than one image, then Glide shows a center-cropped preview in the tapped view.
            // For example, after tapping img_d, pos is 4, so the image replaces selectMedia4's
            // content and appears in imgD.
            switch (pos) {
                case 1:
                    selectMedia.clear();
                    selectMedia.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(imgA);
                    break;
                case 2:
                    selectMedia2.clear();
                    selectMedia2.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(imgB);
                    break;
                case 3:
                    selectMedia3.clear();
                    selectMedia3.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(imgC);
                    break;
                case 4:
                    selectMedia4.clear();
                    selectMedia4.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(imgD);
                    break;
                case 5:
                    selectMedia5.clear();
                    selectMedia5.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(imgE);
                    break;
                case 6:
                    selectMedia6.clear();
                    selectMedia6.add(resultList);
                    Glide.with(mContext).load(resultList.getPath()).centerCrop().into(img_cc);
                    break;
            }
        }
    };
}
