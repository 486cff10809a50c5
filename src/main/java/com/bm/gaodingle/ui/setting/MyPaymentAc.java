/*
 * Lists the current user's pay-for-others records and lets them add, delete, approve or reject
 * entries. The list is loaded from onCreate through myPayForAnother, and each other server call
 * (delete, examine, save) calls it again on success to reload. Adding takes two steps: a nickname
 * search fetches one user, initDialog shows that user's profile card, and confirming saves the
 * pairing by userPayId. Row actions come from MypaymentListAdapter through click, which turns a
 * row position and an action string into a request keyed by that row's otherPayApproveId.
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.PayAnotherListEntity;
import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.MypaymentListAdapter;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/***
 * 代他人付款
 * */
public class MyPaymentAc extends BaseActivity implements View.OnClickListener, MypaymentListAdapter.ItemClick {

    /**
     * Kept as a field so the dialog, the adapter and the anonymous callbacks can use the activity
     * as Context.
     */
    Context mContext;
    private ImageView img_left;
    RecyclerView mRecyclerView;
    TextView tv_add;
    EditText et_acount;
    private MypaymentListAdapter adapter;

    /**
     * Shared with the adapter; click indexes into it by row position, so it must match what the
     * adapter shows.
     */
    private List<PayAnotherListEntity> mDataList = new ArrayList<>();


    public static void launch(Context context) {
        Intent intent = new Intent(context, MyPaymentAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_payment);
        mContext = this;
        initToolBar();
    }


    /**
     * Wires this layout's own back button and search row, then starts the first load, because the
     * base toolbar is turned off.
     */
    private void initToolBar() {
        tv_add = (TextView) findBy(R.id.tv_add);
        et_acount = (EditText) findBy(R.id.et_acount);
        img_left = (ImageView) findBy(R.id.img_left);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_add.setOnClickListener(this);
        img_left.setOnClickListener(this);

        // The adapter must exist before myPayForAnother, whose reply calls adapter.setNewData.
        initAdapter();
        myPayForAnother();
    }


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(0),
                ContextCompat.getColor(mContext, R.color.transparent)));
        // The last argument tags the adapter with this screen's name.
        adapter = new MypaymentListAdapter(R.layout.mypayment_item_list, mDataList, mContext, "MyPaymentAc");
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        // Plain row taps do nothing; row actions arrive only through setItemClick and click.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_add:
                // Only an empty field is rejected; input made only of spaces passes this check and
                // is sent trimmed as an empty nickname.
                if (TextUtils.isEmpty(et_acount.getText())) {
                    Toasty.normal(mContext, "请输入昵称").show();
                    return;
                }
                getBycompanyNameUser(et_acount.getText().toString().trim());
                break;
        }
    }

    private void initDialog(PayAnotherListEntity data) {
        // Outside taps don't close it, so the user has to choose tv_add or tv_finish.
        final Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_apply);

        TextView tv_add = (TextView) jyDialog.findViewById(R.id.tv_add);
        ImageView iv_img = (ImageView) jyDialog.findViewById(R.id.iv_img);
        TextView tv_xgl = (TextView) jyDialog.findViewById(R.id.tv_xgl);
        TextView tv_finish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        TextView tv_name = (TextView) jyDialog.findViewById(R.id.tv_name);
        ImageView iv_jk = (ImageView) jyDialog.findViewById(R.id.iv_jk);
        ImageView iv_gs = (ImageView) jyDialog.findViewById(R.id.iv_gs);
        TextView tv_bm = (TextView) jyDialog.findViewById(R.id.tv_bm);
        TextView tv_xrz = (TextView) jyDialog.findViewById(R.id.tv_xrz);
        TextView tv_content = (TextView) jyDialog.findViewById(R.id.tv_content);

        Glide.with(mContext)
                .load(data.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(iv_img);

        // The credit value is always shown; userType decides the level icon, the rate line and the
        // name lines below.
        tv_xrz.setText("信任值" + AppUtils.getNullDataInt(data.creditValue));
        // userType "1" or "2" gets a level icon from getUserLeave and the selection rate, "3" or
        // "4" gets getDesigneLeave and the draft rate, and any other type leaves both views as the
        // layout has them.
        if (TextUtils.equals("1", data.userType) || TextUtils.equals("2", data.userType)) {
            iv_jk.setImageResource(PublicMethods.getUserLeave(AppUtils.getNullDataInt(data.level)));
            // The rate is rounded to the nearest whole number before the percent sign is appended.
            tv_xgl.setText("选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.selectionRate))) + "%");
        } else if (TextUtils.equals("3", data.userType) || TextUtils.equals("4", data.userType)) {
            iv_jk.setImageResource(PublicMethods.getDesigneLeave(AppUtils.getNullDataInt(data.level)));
            tv_xgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.draftRate))) + "%");
        }

        // A second split: types "1" and "3" are shown as a person with nickName on both name
        // lines, types "2" and "4" as a company with its full and short names.
        if (TextUtils.equals("1", data.userType) || TextUtils.equals("3", data.userType)) {
            iv_gs.setImageResource(R.drawable.p_rz);
            tv_name.setText(AppUtils.getNullData(data.nickName));
            tv_bm.setText(AppUtils.getNullData(data.nickName));
            // An empty philosophy gets fixed placeholder text instead of a blank line.
            if (TextUtils.isEmpty(data.personPhilosophy)) {
                tv_content.setText("这个人很懒什么都不想说");
            } else {
              tv_content.setText(AppUtils.getNullData(data.personPhilosophy));
            }
        } else if (TextUtils.equals("2", data.userType) || TextUtils.equals("4", data.userType)) {
            iv_gs.setImageResource(R.drawable.p_qy);
            tv_name.setText(AppUtils.getNullData(data.companyName));
            tv_bm.setText(AppUtils.getNullData(data.companyShortName));
            if (TextUtils.isEmpty(data.companyPhilosophy)) {
                tv_content.setText("暂无");
            } else {
                tv_content.setText(AppUtils.getNullData(data.companyPhilosophy));
            }
        }

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the save request, so a failed save only shows a toast
                // and the search has to be run again.
                jyDialog.cancel();
                // The listener captures data, so the userPayId saved is that of the user shown in
                // this dialog.
                savePayForUser(data.userPayId);
            }
        });

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jyDialog.cancel();
            }
        });

        WindowManager.LayoutParams params = jyDialog.getWindow().getAttributes();
        // Width is the screen width minus 80dp in total, e.g. a 1080px-wide screen at 3x density
        // gives 1080 − 240 = 840px.
        params.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }


    @Override
    public void click(int position, String msg) {
        if (TextUtils.equals("delete", msg)) {
            deletePayForAnother(mDataList.get(position).otherPayApproveId);
        } else if (TextUtils.equals("ty", msg)) {
            toExamine(mDataList.get(position).otherPayApproveId, "2");
        } else if (TextUtils.equals("jj", msg)) {
            toExamine(mDataList.get(position).otherPayApproveId, "3");
        }
    }

    //全部
    private void myPayForAnother() {
        showProgressDialog();
        // Cleared when the reply arrives, so every reload after delete, approve or add starts from
        // an empty list.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().myPayForAnother(mContext, params, new ServiceCallback<CommonListResult<PayAnotherListEntity>>() {

            @Override
            public void done(int resultNo, CommonListResult<PayAnotherListEntity> result) {

                mDataList.clear();
                // Null or empty data leaves the list empty, and setNewData still runs so the
                // screen shows no rows.
                if (result.data != null && result.data.size() > 0) {
                    mDataList.addAll(result.data);
                }

                // setNewData receives the same list instance the adapter was built on.
                adapter.setNewData(mDataList);
                dismissProgressDialog();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }


    //删除代付款
    private void deletePayForAnother(String otherPayApproveId) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("otherPayApproveId", otherPayApproveId);
        // deleteType is always "2" from this screen.
        params.put("deleteType", "2");
        UserManager.getInstance().deletePayForAnotherr(mContext, params, new ServiceCallback<StringResult>() {

            @Override
            public void done(int resultNo, StringResult result) {

                // Any reply reaching done counts as success: the toast and the reload follow
                // whatever result holds.
                Toasty.normal(mContext, "删除成功").show();
                dismissProgressDialog();
                myPayForAnother();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }


    //搜索
    private void getBycompanyNameUser(String nickName) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("nickName", nickName);
        UserManager.getInstance().getBycompanyNameUser(mContext, params, new ServiceCallback<CommonResult<PayAnotherListEntity>>() {

            @Override
            public void done(int resultNo, CommonResult<PayAnotherListEntity> result) {

                dismissProgressDialog();
                // Null data means no user matched; otherwise the single returned user is shown in
                // the confirm dialog.
                if (result.data != null) {
                    initDialog(result.data);
                } else {
                    Toasty.normal(mContext, "暂无此用户信息").show();
                }
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    //代付审批
    private void toExamine(String otherPayApproveId, String status) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("otherPayApproveId", otherPayApproveId);
        // status is "2" or "3", as chosen in click.
        params.put("status", status);
        UserManager.getInstance().toExamine(mContext, params, new ServiceCallback<StringResult>() {

            @Override
            public void done(int resultNo, StringResult result) {

                dismissProgressDialog();
                // Reloads so the row shows its new state; success shows no toast.
                myPayForAnother();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    //添加代付
    private void savePayForUser(String userPayId) {
        showProgressDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("userPayId", userPayId);
        params.put("payForType", "无用字段");
        UserManager.getInstance().savePayForUser(mContext, params, new ServiceCallback<StringResult>() {

            @Override
            public void done(int resultNo, StringResult result) {

                dismissProgressDialog();
                // A successful add shows up only in the reloaded list.
                myPayForAnother();
            }

            @Override
            public void error(String message) {
                dismissProgressDialog();
                Toasty.normal(mContext, message).show();
            }
        });
    }

    @Override
    protected boolean isToolbarEnable() {
        // Returning false turns off the base class toolbar, which is why this layout has its own
        // back button, img_left.
        return false;
    }
}
