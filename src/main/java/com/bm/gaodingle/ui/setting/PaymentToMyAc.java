/*
 * Lets the user manage who pays on their behalf: it lists the pay-for-another entries addressed to
 * the current user, finds another user by nickname, shows that user's profile in a dialog, and
 * sends an application or a delete request. onCreate binds the views, creates the adapter and runs
 * the first list query. Every server call is wrapped by showProgressDialog and
 * dismissProgressDialog, and a successful delete or application reloads the whole list through
 * payForAnotherListToMy. mDataList is the one list shared with MypaymentListAdapter; it is cleared
 * and refilled on each reload.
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

/**
 * Implements MypaymentListAdapter.ItemClick so that row buttons in the adapter call back into
 * click(), which turns a tagged tap into a server request.
 */
public class PaymentToMyAc extends BaseActivity implements View.OnClickListener, MypaymentListAdapter.ItemClick {

    Context mContext;

    TextView tv_add;
    EditText et_acount;
    private ImageView img_left;
    RecyclerView mRecyclerView;

    private MypaymentListAdapter adapter;
    /**
     * The adapter is created with this same list instance and setNewData is passed it again after
     * each reply, so clear and addAll here are what the list shows.
     */
    private List<PayAnotherListEntity> mDataList = new ArrayList<>();

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PaymentToMyAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_to_my);

        mContext = this;
        initToolBar();

    }

    private void initToolBar() {
        tv_add = (TextView) findBy(R.id.tv_add);
        et_acount = (EditText) findBy(R.id.et_acount);
        img_left = (ImageView) findBy(R.id.img_left);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);

        tv_add.setOnClickListener(this);
        img_left.setOnClickListener(this);

        // The adapter must exist before the first query, because payForAnotherListToMy calls
        // adapter.notifyDataSetChanged straight away.
        initAdapter();

        payForAnotherListToMy();
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(0), ContextCompat.getColor(mContext, R.color.transparent)));
        // The last argument tags the adapter with this screen's name; the same adapter class takes
        // other tags elsewhere.
        adapter = new MypaymentListAdapter(R.layout.mypayment_item_list, mDataList, mContext, "PaymentToMyAc");
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_add:
                // Only an empty field is refused; text made only of spaces passes and is sent
                // after trim() as an empty nickname.
                if (TextUtils.isEmpty(et_acount.getText())) {
                    Toasty.normal(mContext, "请输入昵称").show();
                    return;
                }
                getBycompanyNameUser(et_acount.getText().toString().trim());
                break;
        }
    }

    /**
     * Builds and shows a profile card for the user returned by the nickname search; its confirm
     * button cancels the card and sends an application for that user's userPayId, and the finish
     * button only cancels it.
     */
    private void initDialog(final PayAnotherListEntity data) {
        final Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        // The card cannot be dismissed by tapping outside, so it closes through its two buttons or
        // the back key.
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

        // userType 1 and 2 use the getUserLeave level icon with selection rate and credit value; 3
        // and 4 use getDesigneLeave with draft rate and profession value. Any other value leaves
        // these views as the layout defines them.
        if (TextUtils.equals("1", data.userType) || TextUtils.equals("2", data.userType)) {
            iv_jk.setImageResource(PublicMethods.getUserLeave(AppUtils.getNullDataInt(data.level)));
            // The rate is rounded to a whole number before the percent sign is added, so a rate of
            // 87 is shown as 选稿率87%.
            tv_xgl.setText("选稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.selectionRate))) + "%");
            tv_xrz.setText("信任值" + AppUtils.getNullDataInt(data.creditValue));
        } else if (TextUtils.equals("3", data.userType) || TextUtils.equals("4", data.userType)) {
            iv_jk.setImageResource(PublicMethods.getDesigneLeave(AppUtils.getNullDataInt(data.level)));
            tv_xgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.draftRate))) + "%");
            tv_xrz.setText("专业值" + AppUtils.getNullDataInt(data.professionValue));
        }
        // A second split on the same field: types 1 and 3 show the personal badge with the
        // nickname in both name views, types 2 and 4 the company badge with full and short company
        // names.
        if (TextUtils.equals("1", data.userType) || TextUtils.equals("3", data.userType)) {
            iv_gs.setImageResource(R.drawable.p_rz);
            tv_name.setText(AppUtils.getNullData(data.nickName));
            tv_bm.setText(AppUtils.getNullData(data.nickName));
            // An empty personal philosophy gets a fixed placeholder text rather than a blank line.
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
            public void onClick(View v) {
                jyDialog.cancel();
                savePayForAnother(data.userPayId);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        // The window attributes are changed in place before show(); the card is the screen width
        // less 80dp, for example 1080 - 240 = 840 pixels at density 3.
        android.view.WindowManager.LayoutParams layoutParams = jyDialog.getWindow().getAttributes();
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        jyDialog.show();
    }

    @Override
    public void click(int position, String tag) {
        // Only the "delete" tag acts; any other tag from the adapter is ignored. position indexes
        // mDataList, the list the adapter shows.
        if (TextUtils.equals("delete", tag)) {
            deletePayForAnother(mDataList.get(position).otherPayApproveId);
        }
    }

    //-------------------------------------------------------------------------------
    //
    //  自定义方法
    //
    //-------------------------------------------------------------------------------

    /*
     代付查询
     */
    private void payForAnotherListToMy() {
        // The list is emptied and redrawn before the request, so old rows are gone while loading;
        // if the request fails the list stays empty and only the error text is shown.
        showProgressDialog();
        mDataList.clear();
        adapter.notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().payForAnotherListToMy(mContext, map, new ServiceCallback<CommonListResult<PayAnotherListEntity>>() {
            @Override
            public void done(int totalResult, CommonListResult<PayAnotherListEntity> result) {
                // A null or empty reply leaves mDataList empty, and setNewData still runs so the
                // adapter shows no rows.
                if (result.data != null && result.data.size() > 0) {
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /*
      代付删除
         */
    private void deletePayForAnother(String otherPayApproveId) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("otherPayApproveId", otherPayApproveId);
        // deleteType is always sent as "1" from this screen.
        map.put("deleteType", "1");
        UserManager.getInstance().deletePayForAnotherr(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int totalResult, StringResult result) {
                Toasty.normal(mContext, "删除成功").show();
                dismissProgressDialog();
                // After a delete the whole list is fetched again rather than removing one row
                // locally, so the rows match the server.
                payForAnotherListToMy();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /*
    代付查询用户
     */
    private void getBycompanyNameUser(String nickName) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("nickName", nickName);
        UserManager.getInstance().getBycompanyNameUser(mContext, map, new ServiceCallback<CommonResult<PayAnotherListEntity>>() {
            @Override
            public void done(int totalResult, CommonResult<PayAnotherListEntity> result) {
                dismissProgressDialog();
                // A reply without data means no user matched the nickname; only a match opens the
                // profile card.
                if (result.data != null) {
                    initDialog(result.data);
                } else {
                    Toasty.normal(mContext, "暂无此用户信息").show();
                }
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /*
    代付申请
     */
    private void savePayForAnother(String userPayId) {
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("userPayId", userPayId);
        // payForType is sent as a fixed text value.
        map.put("payForType", "无用字段");//无用字段
        UserManager.getInstance().savePayForAnother(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int totalResult, StringResult result) {
                Toasty.normal(mContext, "操作成功").show();
                dismissProgressDialog();
                // As with delete, a successful application reloads the full list so the new entry
                // comes from the server.
                payForAnotherListToMy();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

}
