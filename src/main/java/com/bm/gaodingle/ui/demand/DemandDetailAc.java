/*
 * Shows one requirement, fetched by id from the server, and turns taps into actions on it: opening
 * the poster's profile, phoning them, choosing a work to submit, or starting a chat. onCreate
 * reads the launch extras, then initView binds the views and starts the request in initData.
 * initAdapter builds the style grid before the response arrives, and setData fills every view once
 * it does. The loaded entity is kept in a field, and onClick ignores all taps until it is set.
 * When launched with type "DdyhtxAc", the submit and chat taps open a price dialog instead, and a
 * message with what 1 on handler leads to saveOpusSend. On success, both network actions open
 * ChatAc and send a command message to the requirement's owner.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.QequirementEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImgAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bm.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DemandDetailAc extends BaseActivity implements View.OnClickListener {
    private TextView tvBz;
    private RecyclerView recyclerImg;
    private TextView tvZpf;
    private TextView tvSf;
    private TextView tvDyf;
    private ImageView ivUser;
    private TextView tvName;
    private TextView tvXrz;
    private TextView tvType;
    private TextView tvXgl;
    private LinearLayout llXsgt;
    private LinearLayout llCall;
    private TextView tvPrice;
    private TextView tvSj;
    GridImgAdapter adapterImage;
    /**
     * Reference image URLs, assigned only when the loaded list is non-empty.
     */
    private String[] imgArray;
    private RecyclerView recyclerType;
    private ArrayList<BaseBean> mDataList = new ArrayList<>();
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    Context mContext;
    private ImageView imgPic;
    private ImageView img_leave;
    private ImageView img_im;
    private TextView tv_im;
    private ImageView img_sex;
    private TextView tv_cktp;
    /**
     * Null until initData's request succeeds with data. onClick, saveOpusSend and insertPushRecord
     * all read it.
     */
    QequirementEntity entity;
    String strId = "";
    /**
     * Launch marker from the intent; null when absent. Only the value "DdyhtxAc" changes
     * behaviour: the request, the submit and chat taps, and the chat extras.
     */
    String strType;

    /**
     * Callers put "requirementId" in the bundle, plus "type", "opusId" and "opusMoney" for the
     * DdyhtxAc flow.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DemandDetailAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_demand_detail);
        mToolbarLayout.setTitleTxt("需求详情");
        mContext = this;
        strId = getIntent().getExtras().getString("requirementId");
        strType = getIntent().getStringExtra("type");
        initView();
    }

    private void initView() {
        imgPic = (ImageView) findViewById(R.id.img_pic);
        recyclerType = (RecyclerView) findViewById(R.id.recycler_type);
        tvBz = (TextView) findViewById(R.id.tv_bz);
        recyclerImg = (RecyclerView) findViewById(R.id.recycler_img);
        tvZpf = (TextView) findViewById(R.id.tv_zpf);
        tvSf = (TextView) findViewById(R.id.tv_sf);
        tvDyf = (TextView) findViewById(R.id.tv_dyf);
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvXrz = (TextView) findViewById(R.id.tv_xrz);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvXgl = (TextView) findViewById(R.id.tv_xgl);
        llXsgt = (LinearLayout) findViewById(R.id.ll_xsgt);
        llCall = (LinearLayout) findViewById(R.id.ll_call);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSj = (TextView) findViewById(R.id.tv_sj);
        tv_cktp = findBy(R.id.tv_cktp);
        img_leave = findBy(R.id.img_leave);
        img_im = findBy(R.id.img_im);
        tv_im = findBy(R.id.tv_im);
        img_sex = findBy(R.id.img_sex);
        tvSj.setOnClickListener(this);
        llCall.setOnClickListener(this);
        llXsgt.setOnClickListener(this);
        ivUser.setOnClickListener(this);
        // Both grids have nested scrolling turned off, so they do not scroll on their own inside
        // the detail layout.
        recyclerImg.setNestedScrollingEnabled(false);
        recyclerType.setNestedScrollingEnabled(false);
        // setData dereferences mPushNeedStyleAdapter, so the response must not be handled before
        // initAdapter runs on the next line.
        initData();
        initAdapter();
    }

    private void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("requirementId", strId);
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // The extra "type"=1 is sent only when the screen was opened in the DdyhtxAc flow.
        if (!TextUtils.isEmpty(strType) && "DdyhtxAc".equals(strType)) {
            params.put("type", "1");
        }
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementGetRequirementInfo(mContext,
                params, new ServiceCallback<CommonResult<QequirementEntity>>() {
                    @Override
                    public void done(int i, CommonResult<QequirementEntity> commonResult) {
                        dismissProgressDialog();
                        // With null data, entity stays null: the views remain unfilled and every
                        // tap in onClick is ignored.
                        if (commonResult.data != null) {
                            // entity is assigned before setData runs, because setData reads isChat
                            // through the field rather than through its parameter.
                            entity = commonResult.data;
                            setData(commonResult.data);
                        }
                    }

                    @Override
                    public void error(String s) {
                        dismissProgressDialog();
                        Toasty.normal(mContext, s).show();
                    }
                });
    }

    private void setData(QequirementEntity qequirementEntity) {
        // thumbnail(0.1f) first shows a version at a tenth of full size. A failed load falls back
        // to the given drawable.
        Glide.with(mContext)
                .load(qequirementEntity.mainReferenceImage)
                .error(R.drawable.sy_activiies_bg)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgPic);
        // The avatar is center-cropped and then cut into a circle. If it fails, the youxiang
        // drawable is shown.
        Glide.with(mContext)
                .load(qequirementEntity.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivUser);
        // This replaces the list that the adapter was built with, and hands the new one to the
        // adapter.
        mDataList = PublicMethods.getConversionElementList(qequirementEntity);
        mPushNeedStyleAdapter.setNewData(mDataList);
        tvBz.setText(qequirementEntity.remark);
        // referenceImageList must be non-null. When it is empty, the image grid and its label
        // tv_cktp are hidden together.
        if (qequirementEntity.referenceImageList.length > 0) {
            imgArray = qequirementEntity.referenceImageList;
            adapterImage = new GridImgAdapter(mContext, imgArray, "1");
            // Reference images are laid out in three columns.
            recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerImg.setAdapter(adapterImage);
        } else {
            recyclerImg.setVisibility(View.GONE);
            tv_cktp.setVisibility(View.GONE);
        }
        // Each amount is passed through getNullDataInt and then prefixed with "¥".
        tvZpf.setText("¥" + getNullDataInt(qequirementEntity.requirementFee));
        tvSf.setText("¥" + getNullDataInt(qequirementEntity.invoiceFee));
        tvDyf.setText("¥" + getNullDataInt(qequirementEntity.printFee));
        tvName.setText(qequirementEntity.nickName);
        img_leave.setImageResource(PublicMethods.getUserLeave(qequirementEntity.userLevel));
        tvXrz.setText("信任值" + getNullDataInt(qequirementEntity.creditValue));
        tvType.setText(PublicMethods.getPersonAge(qequirementEntity.personAge));
        tvPrice.setText("¥" + getNullDataInt(qequirementEntity.totalPrice));
        // The rate string is parsed with Float.valueOf, so getNullDataInt must return a number or
        // this throws. Math.round then drops the decimals, so 66.5 is shown as "选稿率67%".
        tvXgl.setText("选稿率" + (Math.round(Float.valueOf(AppUtils.getNullDataInt(qequirementEntity.selectionRate))) + "%"));
        img_sex.setImageResource(PublicMethods.getSex(qequirementEntity.sex));
        // With isChat "0" the chat entry is greyed out, and its tap in onClick does nothing. Any
        // other value, null included, shows it as active.
        if ("0".equals(entity.isChat)) {
            img_im.setImageResource(R.drawable.ja_im_two);
            tv_im.setTextColor(mContext.getResources().getColor(R.color.color_868688));
        } else {
            img_im.setImageResource(R.drawable.ja_im);
            tv_im.setTextColor(mContext.getResources().getColor(R.color.color_1d1d1d));
        }
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the activity. onClick
     * passes it to DialogHelper.dialogPriceBtn together with code 1.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Sets the static DialogHelper.strType to "2" before sending. The "type" string
                // read from the message bundle becomes the type parameter of saveOpusSend.
                DialogHelper.strType = "2";
                saveOpusSend(msg.getData().getString("type"));
            }
        }
    };

    /**
     * Four columns with 10dp gaps and no outer edge spacing. The adapter starts with the empty
     * mDataList until setData replaces it.
     */
    private void initAdapter() {
        recyclerType.setLayoutManager(new GridLayoutManager(this, 4));
        int space = SizeUtils.dp2px(10);
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, space, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mDataList,mContext);
        recyclerType.setAdapter(mPushNeedStyleAdapter);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        if (entity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_user://点击头像，进入个人主页
                // Anonymous posters, with isAnonymous "1", cannot be opened from the avatar.
                if (!TextUtils.equals("1", entity.isAnonymous)) {
                    bundle = new Bundle();
                    bundle.putString("userId", entity.userId);
                    HisHomePageAc.goActivity(mContext, bundle);
                }
                break;
            case R.id.tv_sj:
                // In the DdyhtxAc flow, the price dialog gets the incoming "opusMoney" extra and
                // the requirement's totalPrice. Otherwise SelectWorkAc is opened with the buyer
                // id, the requirement id and the money.
                if (!TextUtils.isEmpty(strType) && "DdyhtxAc".equals(strType)) {
                    DialogHelper.dialogPriceBtn(this, getIntent().getStringExtra("opusMoney"), entity.totalPrice, handler, 1, "");
                } else {
                    bundle = new Bundle();
                    bundle.putString("buyerUserId", entity.userId);
                    bundle.putString("requirementId", entity.requirementId);
                    bundle.putString("money", entity.money);
                    SelectWorkAc.goActivity(mContext, bundle);
                }
                break;
            case R.id.ll_xsgt:
                // A chat that is disabled with isChat "0" ends the tap here, before either branch
                // runs.
                if ("0".equals(entity.isChat))
                    return;
                if (!TextUtils.isEmpty(strType) && "DdyhtxAc".equals(strType)) {
                    DialogHelper.dialogPriceBtn(this, getIntent().getStringExtra("opusMoney"), entity.totalPrice, handler, 1, "");
                } else {
                    insertPushRecord(entity.userId, entity.requirementId);
                }
                break;
            case R.id.ll_call:
                // getNullData is applied to the mobile number before the dial dialog is shown,
                // with cancel and confirm button labels.
                DialogHelper.dialogTell(mContext, getNullData(entity.mobileNumber), "取消", "确定");
                break;
        }
    }

    /**
     * 记录推送后打开聊天页，并发送刷新业务的透传消息
     */
    private void insertPushRecord(final String otherUserId, final String requirementId) {
        // The progress dialog is closed in both callbacks.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        final String user = AppInitManager.getInstance().getUser().userId;
        params.put("meUserId", user);
        params.put("otherUserId", otherUserId);
        // In the DdyhtxAc flow the record is keyed by the "opusId" extra with isOpus "1".
        // Otherwise it is keyed by the requirement id with isOpus "0".
        if (!TextUtils.isEmpty(strType) && "DdyhtxAc".equals(strType)) {
            params.put("identificationId", getIntent().getExtras().getString("opusId"));
            params.put("isOpus", "1");
        } else {
            params.put("identificationId", requirementId);
            params.put("isOpus", "0");
        }
        UserManager.getInstance().insertPushRecord(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                // The chat opens with the requirement owner only after the record has been saved.
                // If it fails, only a toast is shown.
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", entity.userId);
                mContext.startActivity(intent);
                // A CMD message is delivered as pass-through data rather than shown as chat text.
                // Its action string "刷新业务" goes to the same user id that the chat was opened with.
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                cmdMsg.setTo(entity.userId);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                ToastUtils.showShort(s);
            }
        });
    }

    /**
     * 保存作品发送记录后打开聊天页，并发送刷新业务的透传消息
     */
    private void saveOpusSend(String type) {
        // The type comes from the handler message, and opusId is read again from the launch
        // extras.
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("buyerUserId", entity.userId);
        params.put("requirementId", entity.requirementId);
        params.put("opusId", getIntent().getExtras().getString("opusId"));
        params.put("type", type);
        UserManager.getInstance().saveOpusSend(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", entity.userId);
                // "DdyhtxAc" and the opusId are forwarded, so the chat screen receives the same
                // flow marker this screen was launched with.
                intent.putExtra("type", "DdyhtxAc");
                intent.putExtra("opusId", getIntent().getExtras().getString("opusId"));
                startActivity(intent);
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                cmdMsg.setTo(entity.userId);
                cmdMsg.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }
}
