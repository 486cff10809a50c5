/*
 * Runs the sign-up form for joining as a designer: the user picks one of four applicant types,
 * fills text fields, attaches up to six photos and marks design styles, then submits. The type
 * tile tapped sets strType and switches which form sections are visible. Each photo button stores
 * a slot number in pos before opening the picker, and resultCallback reads pos to route the picked
 * image into the matching selectMedia list and preview. Styles arrive asynchronously through
 * handlerDiagramType into mstyleBaseBeen, which the grid adapter shows and both submit paths read.
 * On submit, type "4" goes to the company request and any other type to the personal one; success
 * opens JoinsjsAc and closes this screen.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bm.gaodingle.ui.DesignerHomeAc;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.utils.RegexUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.model.FunctionOptions;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for every tappable view and as the style adapter's ItemClick
 * receiver, so all user input arrives through onClick, click and the picker callback below.
 */
public class JoinsjsWriteAc extends BaseActivity implements View.OnClickListener, JoinsjsStyleAdapter.ItemClick {
    Context mContext;
    JoinsjsStyleAdapter mAdapter;
    private RecyclerView recycler;
    /**
     * Photo slot waiting for the picker result, from 1 to 6, matching selectMedia to selectMedia6
     * in that order (5 is selectMedia5, 6 is selectMedia6); -1 until a photo button is tapped.
     */
    int pos = -1;
    /**
     * Applicant type sent as sellerType; it stays "1" until a type tile is tapped, so submitting
     * without choosing goes down the personal path as type 1.
     */
    String strType = "1";
    /**
     * Education code from Constants.XueLCode set by the sheet in creatSheet; stays empty if
     * nothing is chosen, and neither submit path checks it.
     */
    String strXl = "";

    private LinearLayout llA, llB, llC, llD;
    private LinearLayout ll_cc;
    RecyclerView recyclerView;
    private EditText etName, etSfz;
    TextView tv_submit;
    private ImageView imgA, imgB, imgC, imgD;
    private TextView tvXl, tvXlxj;
    private EditText etDxmc;
    private ImageView img_aa, img_bb, img_cc, img_dd;
    private LinearLayout ll_xm;
    private ImageView iv_style;
    private TextView tv_close;

    private EditText etGsm, etFrm;
    private LinearLayout ll_qy;
    private LinearLayout ll_qyxm;
    private TextView tv_ms;
    private ImageView img_e;
    private LinearLayout ll_xl;
    private LinearLayout ll_csz;
    private LinearLayout ll_up_xlz;
    private EditText et_sfz_one;
    private ImageView img_f;
    /**
     * Style list shared by the grid adapter, the two selection toggles and both submit paths;
     * handlerDiagramType replaces the reference when the server list arrives.
     */
    private ArrayList<BaseBean> mstyleBaseBeen = new ArrayList<>();

    /**
     * Starts the screen with no extras, so every field begins at its declared default.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, JoinsjsWriteAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_join_sjs_write);
        mContext = this;
        // Despite its name, binds every view, wires listeners and starts the style request.
        initToolBar();
    }

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);
    }

    /**
     * Only message code 1 is handled; it carries the style list fetched in initData, and any other
     * code is ignored.
     */
    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The field now points at the received list, which is also handed to the
                    // adapter, so later toggles by position edit the same objects the grid draws.
                    mstyleBaseBeen = (ArrayList) msg.obj;
                    mAdapter.setNewData(mstyleBaseBeen);
                    break;
            }
        }
    };

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("加入设计师");
        etGsm = (EditText) findViewById(R.id.et_gsm);
        etFrm = (EditText) findViewById(R.id.et_frm);
        mToolbarLayout.setRightIcon(R.drawable.sjs_message);
        tv_submit = (TextView) findBy(R.id.tv_submit);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Turns off the RecyclerView's own nested scrolling so the enclosing layout does the
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        llA = (LinearLayout) findViewById(R.id.ll_a);
        llC = (LinearLayout) findViewById(R.id.ll_c);
        llB = (LinearLayout) findViewById(R.id.ll_b);
        llD = (LinearLayout) findViewById(R.id.ll_d);

        etName = (EditText) findViewById(R.id.et_name);
        etSfz = (EditText) findViewById(R.id.et_sfz);

        imgA = (ImageView) findViewById(R.id.img_a);
        imgB = (ImageView) findViewById(R.id.img_b);

        tvXl = (TextView) findViewById(R.id.tv_xl);
        tvXlxj = (TextView) findViewById(R.id.tv_xlxj);
        etDxmc = (EditText) findViewById(R.id.et_dxmc);
        imgC = (ImageView) findViewById(R.id.img_c);
        imgD = (ImageView) findViewById(R.id.img_d);

        img_aa = (ImageView) findViewById(R.id.img_aa);
        img_bb = (ImageView) findViewById(R.id.img_bb);
        img_cc = (ImageView) findViewById(R.id.img_cc);
        img_dd = (ImageView) findViewById(R.id.img_dd);

        ll_xm = findBy(R.id.ll_xm);

        ll_qy = findBy(R.id.ll_qy);
        ll_qyxm = findBy(R.id.ll_qyxm);

        tv_ms = findBy(R.id.tv_ms);
        img_e = findBy(R.id.img_e);
        ll_xl = findBy(R.id.ll_xl);
        ll_csz = findBy(R.id.ll_csz);
        ll_up_xlz = (LinearLayout) findViewById(R.id.ll_up_xlz);
        et_sfz_one = findBy(R.id.et_sfz_one);


        iv_style = (ImageView) findViewById(R.id.iv_style);
        img_f = (ImageView) findViewById(R.id.img_f);


        ll_cc = (LinearLayout) findViewById(R.id.ll_cc);
        tv_close = (TextView) findViewById(R.id.tv_close);
        img_f.setOnClickListener(this);
        ll_xl.setOnClickListener(this);
        img_e.setOnClickListener(this);
        llA.setOnClickListener(this);
        llB.setOnClickListener(this);
        llC.setOnClickListener(this);
        llD.setOnClickListener(this);
        imgA.setOnClickListener(this);
        imgB.setOnClickListener(this);
        imgC.setOnClickListener(this);
        imgD.setOnClickListener(this);
        iv_style.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        // Must run after recyclerView is bound above, because initData installs the layout manager
        // and adapter on it.
        initData();
        tv_submit.setOnClickListener(this);
    }

    private void initData() {
        // Results come back through handlerDiagramType as message code 1.
        CommonInterface.getDesignStyleDictionayList(mContext, handlerDiagramType, 0);
        FullyGridLayoutManager manager23 = new FullyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager23);
        // Starts on the still-empty list; the grid fills once the handler swaps in the server
        // data.
        mAdapter = new JoinsjsStyleAdapter(R.layout.item_join_sjs, mstyleBaseBeen, mContext);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setItemClick(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped style's isSelect flag and redraws only that cell; the flags are
                // what the submit paths pass to PublicMethods.getDesignStyleListById.
                mstyleBaseBeen.get(position).isSelect = !mstyleBaseBeen.get(position).isSelect;
                mAdapter.notifyItemChanged(position);

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提交
            case R.id.tv_submit:
                // Type "4" uses the company form fields and photo rules; types 1 to 3 share the
                // personal form.
                if ("4".equals(strType)) {
                    saveSellerCompanyApply();
                } else {
                    sellerPersonApply();
                }
                break;
            // Each type case first calls clearStates to switch all four indicators off and hide
            // ll_xm and ll_qyxm, then turns its own indicator on and shows only the sections that
            // type needs.
            case R.id.ll_a:
                clearStates();
                strType = "1";
                ll_cc.setVisibility(View.VISIBLE);
                ll_qy.setVisibility(View.GONE);
                ll_xm.setVisibility(View.VISIBLE);
                ll_csz.setVisibility(View.GONE);

                ll_up_xlz.setVisibility(View.VISIBLE);
                imgC.setVisibility(View.VISIBLE);
                img_aa.setImageResource(R.drawable.sjs_d_on);
                tvXlxj.setText("学籍学历");
                tv_ms.setText("(只用于官方审核及版权登记注册，其他用户不能查看)");
                break;
            // Type 2 is the only type that shows ll_csz and hides ll_up_xlz and imgC; this matches
            // sellerPersonApply, which for type 2 asks for selectMedia4 instead of selectMedia3.
            case R.id.ll_b:
                clearStates();
                strType = "2";
                ll_cc.setVisibility(View.VISIBLE);
                ll_qy.setVisibility(View.GONE);
                ll_xm.setVisibility(View.VISIBLE);
                ll_csz.setVisibility(View.VISIBLE);

                // Images already picked stay in their lists when the type changes; a selectMedia3
                // image picked under type 1 is still uploaded after switching to type 2, since
                // uploads include every non-empty list.
                ll_up_xlz.setVisibility(View.GONE);
                imgC.setVisibility(View.GONE);
                img_bb.setImageResource(R.drawable.sjs_d_on);
                tvXlxj.setText("学籍学历");
                tv_ms.setText("(只用于官方审核及版权登记注册，其他用户不能查看)");
                break;
            case R.id.ll_c:
                clearStates();
                strType = "3";
                ll_qy.setVisibility(View.GONE);
                ll_xm.setVisibility(View.VISIBLE);
                ll_csz.setVisibility(View.GONE);
                // Type 3 sets the same sections and texts as type 1 and differs only in the
                // indicator marked and the sellerType sent.
                ll_cc.setVisibility(View.VISIBLE);

                ll_up_xlz.setVisibility(View.VISIBLE);
                imgC.setVisibility(View.VISIBLE);
                img_cc.setImageResource(R.drawable.sjs_d_on);
                tvXlxj.setText("学籍学历");
                tv_ms.setText("(只用于官方审核及版权登记注册，其他用户不能查看)");

                break;
            // Type 4 hides ll_cc, shows the company block ll_qy and ll_qyxm, and changes the
            // education label and notice text.
            case R.id.ll_d:
                clearStates();
                ll_cc.setVisibility(View.GONE);
                strType = "4";
                ll_qy.setVisibility(View.VISIBLE);
                ll_qyxm.setVisibility(View.VISIBLE);
                ll_csz.setVisibility(View.GONE);

                ll_up_xlz.setVisibility(View.VISIBLE);
                imgC.setVisibility(View.VISIBLE);
                img_dd.setImageResource(R.drawable.sjs_d_on);
                tvXlxj.setText("公司最高学籍学历");
                tv_ms.setText("(只用于官方审核，其他用户不能查看，必填)");
                break;
            case R.id.tv_close:
                // finish only marks this activity to close, so mContext can still be used to start
                // DesignerHomeAc right after.
                this.finish();
                DesignerHomeAc.launch(mContext);
                break;
            // The next six cases differ only in the slot stored; openPhoto is shared and
            // resultCallback uses pos to know where the result belongs.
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
            case R.id.iv_style:
                // isStyle starts true, so the first tap hides the style grid and shows the push_sl
                // arrow; each tap flips the state.
                if (isStyle) {
                    recyclerView.setVisibility(View.GONE);
                    iv_style.setImageResource(R.drawable.push_sl);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    iv_style.setImageResource(R.drawable.push_xl);
                }
                isStyle = !isStyle;
                break;
            case R.id.ll_xl:
                // Shows Constants.XueL as choices; creatSheet reads the matching code from
                // Constants.XueLCode, so both arrays must keep the same order and length.
                creatSheet("请选择", Constants.XueL);
                break;
            case R.id.img_e:
                pos = 5;
                openPhoto();
                break;
            case R.id.img_f:
                pos = 6;
                openPhoto();
                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: name, ID number
     * present, ID number valid, front, back and handheld ID photos, then the type-specific
     * certificate photo and the school name.
     */
    private void sellerPersonApply() {
        String Name = etName.getText().toString().trim();
        String sfz = etSfz.getText().toString().trim();
        if (Name.length() == 0) {
            Toasty.normal(mContext, "请输入姓名").show();
            return;
        }

        if (sfz.length() == 0) {
            Toasty.normal(mContext, "请输入身份证号码").show();
            return;
        }
        // The ID number must pass RegexUtils.isIDCard18; a blank number is caught by the check
        // above, so this one only sees non-empty input.
        if (!RegexUtils.isIDCard18(sfz)) {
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

        // Type 2 needs the selectMedia4 image (slot 4); types 1 and 3 need the selectMedia3 image
        // (slot 3) instead.
        if ("2".equals(strType)) {
            if (selectMedia4.size() == 0) {
                Toasty.normal(mContext, "请上传学生证").show();
                return;
            }
        } else {
            if (selectMedia3.size() == 0) {
                Toasty.normal(mContext, "请上传学历证").show();
                return;
            }
        }
        if (TextUtils.isEmpty(etDxmc.getText().toString().trim())) {
            Toasty.normal(mContext, "请输入大学名称").show();
            return;
        }
        // Text fields go in this map; the photos go separately as the type and imglist lists built
        // below.
        HashMap<String, String> map = new HashMap<>();
        map.put("sellerType", strType);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("userName", Name);
        map.put("idCard", sfz);
        // Passes the whole style list, isSelect flags included, to
        // PublicMethods.getDesignStyleListById, which produces the value sent as
        // designStyleDictionayId.
        map.put("designStyleDictionayId", PublicMethods.getDesignStyleListById(mstyleBaseBeen));
        map.put("educationalBackground", strXl);
        map.put("schoolName", etDxmc.getText().toString().trim());

        // type and imglist are parallel: the label at each index names the image path at the same
        // index. With front, back, diploma and handheld photos set, type is idCardFront,
        // idCardBack, diploma, idCardHand and imglist holds the four paths in that order.
        List<String> imglist = new ArrayList<>();
        List<String> type = new ArrayList<>();
        if (selectMedia.size() > 0) {
            type.add("idCardFront");
            imglist.add(selectMedia.get(0).getPath());
        }
        if (selectMedia2.size() > 0) {
            type.add("idCardBack");
            imglist.add(selectMedia2.get(0).getPath());
        }
        if (selectMedia3.size() > 0) {
            type.add("diploma");
            imglist.add(selectMedia3.get(0).getPath());
        }
        if (selectMedia4.size() > 0) {
            type.add("studentIdentity");
            imglist.add(selectMedia4.get(0).getPath());
        }
        if (selectMedia6.size() > 0) {
            type.add("idCardHand");
            imglist.add(selectMedia6.get(0).getPath());
        }

        if (selectMedia.size() == 0 & selectMedia2.size() == 0 & selectMedia3.size() == 0 & selectMedia4.size() == 0 & selectMedia6.size() == 0) {
            imglist = null;
        }

        showProgressDialog();
        // The progress dialog is dismissed in both callbacks; on done, whatever the code,
        // JoinsjsAc is opened and this screen closes, while error only shows the message.
        UserManager.getInstance().getGdlUserApproveSellerPersonApply(mContext, map, type, imglist, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();

                JoinsjsAc.launch(mContext);
                finish();
            }

            @Override
            public void error(String err) {
                dismissProgressDialog();
                Toasty.normal(mContext, err).show();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: company name, legal person name,
     * ID number present and valid, front and back ID photos, business licence photo, then the
     * education photo.
     */
    private void saveSellerCompanyApply() {
        HashMap<String, String> map = new HashMap<>();
        String frm = etFrm.getText().toString().trim();
        String gsm = etGsm.getText().toString().trim();
        // The company form takes its ID number from et_sfz_one, not from the personal etSfz field.
        String sfz = et_sfz_one.getText().toString().trim();
        if (gsm.length() == 0) {
            Toasty.normal(mContext, "请输入公司名").show();
            return;
        }
        if (frm.length() == 0) {
            Toasty.normal(mContext, "请输入法人姓名").show();
            return;
        }
        if (sfz.length() == 0) {
            Toasty.normal(mContext, "请输入身份证号码").show();
            return;
        }
        if (!RegexUtils.isIDCard18(sfz)) {
            Toasty.normal(mContext, "身份证号码有误请检查").show();
            return;
        }
        if (selectMedia.size() == 0) {
            Toasty.normal(mContext, "请上传身份正面照").show();
            return;
        }
        if (selectMedia2.size() == 0) {
            Toasty.normal(mContext, "请上传身份反面照").show();
            return;
        }

        // The business licence comes from slot 5 (img_e), which only this company path sends.
        if (selectMedia5.size() == 0) {
            Toasty.normal(mContext, "请上企业营业执照").show();
            return;
        }
        if (selectMedia3.size() == 0) {
            Toasty.normal(mContext, "请上传学历证").show();
            return;
        }
        map.put("companyBossName", frm);
        map.put("companyName", gsm);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("designStyleDictionayId", PublicMethods.getDesignStyleListById(mstyleBaseBeen));
        map.put("educationalBackground", strXl);
        // The school name is read from the same etDxmc field as the personal form but is not
        // checked here, so it may be sent empty.
        map.put("schoolName", etDxmc.getText().toString().trim());
        map.put("idCard", sfz);
        // Same parallel layout as the personal path, with businessLicense in place of
        // studentIdentity and idCardHand; the handheld photo in selectMedia6 is not sent.
        List<String> imglist = new ArrayList<>();
        List<String> type = new ArrayList<>();

        if (selectMedia.size() > 0) {
            type.add("idCardFront");
            imglist.add(selectMedia.get(0).getPath());
        }
        if (selectMedia2.size() > 0) {
            type.add("idCardBack");
            imglist.add(selectMedia2.get(0).getPath());
        }
        if (selectMedia3.size() > 0) {
            type.add("diploma");
            imglist.add(selectMedia3.get(0).getPath());
        }

        if (selectMedia5.size() > 0) {
            type.add("businessLicense");
            imglist.add(selectMedia5.get(0).getPath());
        }

        if (selectMedia.size() == 0 & selectMedia2.size() == 0 & selectMedia3.size() == 0 & selectMedia5.size() == 0) {
            imglist = null;
        }
        showProgressDialog();
        // Same callback handling as the personal path, except the screen is finished before
        // JoinsjsAc is started.
        UserManager.getInstance().getGdlUserApproveSellerCompanyApply(mContext, map, type, imglist, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                JoinsjsWriteAc.this.finish();
                JoinsjsAc.launch(mContext);
            }

            @Override
            public void error(String err) {
                dismissProgressDialog();
                Toasty.normal(mContext, err).show();
            }
        });
    }


    /**
     * Resets the shared state before a type case applies its own: all four indicators off and both
     * ll_xm and ll_qyxm hidden. Only the type cases call it, so the case that follows must show
     * the sections it needs again.
     */
    private void clearStates() {
        img_aa.setImageResource(R.drawable.sjs_d_off);
        img_bb.setImageResource(R.drawable.sjs_d_off);
        img_cc.setImageResource(R.drawable.sjs_d_off);
        img_dd.setImageResource(R.drawable.sjs_d_off);

        ll_xm.setVisibility(View.GONE);
        ll_qyxm.setVisibility(View.GONE);

    }


    private void openPhoto() {
        // Single-image picker with camera and preview and without cropping; setSelectMedia is
        // always given selectMedia, whichever slot pos names.
        FunctionOptions options = new FunctionOptions.Builder()
                .setType(1)
                .setCompress(false)
                .setEnablePixelCompress(true)//是否压缩像素
                .setEnableQualityCompress(true)//是否压缩质量
                .setMaxSelectNum(1)
                .setSelectMode(2)
                .setShowCamera(true)
                .setEnablePreview(true)
                .setEnableCrop(false)
                .setPreviewVideo(false)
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
        // The picked image comes back through resultCallback, which reads pos at that moment to
        // choose the slot.
        PictureConfig.getInstance().init(options).openPhoto(JoinsjsWriteAc.this, resultCallback);
    }

    /**
     * The pos parameter hides the field of the same name, and size is not used. The loop toggles
     * only the entry at index pos, so an index outside the list changes nothing, but setNewData
     * still redraws the whole grid.
     */
    @Override
    public void click(int pos, String size) {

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
     * One list per photo slot, each holding at most one image, because every pick clears its list
     * before adding.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<LocalMedia> selectMedia2 = new ArrayList<>();
    private List<LocalMedia> selectMedia3 = new ArrayList<>();
    private List<LocalMedia> selectMedia4 = new ArrayList<>();
    private List<LocalMedia> selectMedia5 = new ArrayList<>();
    private List<LocalMedia> selectMedia6 = new ArrayList<>();

    /**
     * Routes a picked image by pos into its slot: 1 to selectMedia and imgA, 2 to selectMedia2 and
     * imgB, 3 to selectMedia3 and imgC, 4 to selectMedia4 and imgD, 5 to selectMedia5 and img_e, 6
     * to selectMedia6 and img_f. Any other pos value stores nothing.
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(LocalMedia media) {
            Log.e("getCompressPath", "getCompressPath " + media.getCompressPath());
            // Replacing the list's contents means picking again for the same slot swaps the image;
            // the preview loads the original path with centerCrop.
            switch (pos) {
                case 1:
                    selectMedia.clear();
                    selectMedia.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(imgA);
                    break;
                case 2:
                    selectMedia2.clear();
                    selectMedia2.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(imgB);
                    break;
                case 3:
                    selectMedia3.clear();
                    selectMedia3.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(imgC);
                    break;
                case 4:
                    selectMedia4.clear();
                    selectMedia4.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(imgD);
                    break;
                case 5:
                    selectMedia5.clear();
                    selectMedia5.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(img_e);
                    break;
                case 6:
                    selectMedia6.clear();
                    selectMedia6.add(media);
                    Glide.with(mContext).load(media.getPath())
                            .centerCrop()
                            .into(img_f);
                    break;
            }
        }

        // Left empty; only the single-image callback above fills the slots.
        @Override
        public void onSelectSuccess(List<LocalMedia> medias) {

        }
    };

    /**
     * True means the style grid counts as shown, so the next tap on iv_style hides it.
     */
    boolean isStyle = true;


    /**
     * Adds one sheet row for each entry of data; the listener treats which as one-based.
     */
    private void creatSheet(String name, final String[] data) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(JoinsjsWriteAc.this);
        actionSheetDialog.builder().setTitle(name)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < data.length; i++) {
            actionSheetDialog.addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // which is one-based, so tapping the first row (which = 1) shows
                            // data[0] and stores Constants.XueLCode[0] in strXl; this index is
                            // also used on XueLCode, whatever array was passed as data.
                            tvXl.setText(data[which - 1]);
                            strXl = Constants.XueLCode[which - 1];
                        }
                    });
        }

        actionSheetDialog.show();

    }
}
