/*
 * Manages a company's child accounts: it shows the current list, looks up a user by nickname to
 * add, and lets each row get a remark or be deleted. Row actions arrive through the adapter's
 * ItemClick callback, and add and edit confirmations go through one dialog built by initDialog.
 * Every successful add, delete or remark change calls reFreshData. That method empties the shared
 * mDataList, clears the search box and reloads from the server, which appends into that same list.
 * Every request carries the logged-in userId from AppInitManager and shows a progress dialog until
 * its callback runs.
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

import com.bm.FDdichan.ui.entity.AccountEntity;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.AddChiAcountListAdapter;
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

public class AddChiAcountAc extends BaseActivity implements View.OnClickListener, AddChiAcountListAdapter.ItemClick {
    TextView tv_title, tv_add;
    EditText et_acount;
    private ImageView img_left;
    Context mContext;
    private AddChiAcountListAdapter adapter;
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter. getChildAccountList appends to it, so it must be cleared
     * first, which reFreshData does.
     */
    private List<AccountEntity> mDataList = new ArrayList<>();

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddChiAcountAc.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_to_my);
        mContext = this;
        initToolBar();
    }

    /**
     * The layout supplies its own title bar, with img_left as back and tv_title set in
     * initToolBar.
     */
    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private void initToolBar() {
        tv_title = (TextView) findBy(R.id.tv_title);
        tv_add = (TextView) findBy(R.id.tv_add);
        et_acount = (EditText) findBy(R.id.et_acount);
        img_left = (ImageView) findBy(R.id.img_left);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        tv_title.setText("添加子账号");
        tv_add.setOnClickListener(this);
        img_left.setOnClickListener(this);
        initAdapter();
        // Loads the list once at startup; initAdapter must run first because reFreshData notifies
        // the adapter.
        reFreshData();
    }

    /**
     * 主页面列表
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A zero-height transparent divider, so rows sit with no visible gap.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(0), ContextCompat.getColor(mContext, R.color.transparent)));

        adapter = new AddChiAcountListAdapter(R.layout.add_chi_acount_item_list, mDataList, mContext);
        // Row buttons report back through click(position, flag) on this activity.
        adapter.setItemClick(this);
        mRecyclerView.setAdapter(adapter);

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
                reFreshDataByNickname();
                break;
        }
    }

    /**
     * Flag "edit" reads the row at pos from mDataList and ignores datas (passed null). Any other
     * flag, as "add", shows datas and ignores pos (passed -1). The remark box is made visible and
     * prefilled, with the cursor at its end, only in edit mode.
     */
    private void initDialog(final String flag, final int pos, final AccountEntity datas) {
        // Built fresh on each call, and outside touches do not close it, so only the two buttons
        // dismiss it.
        final Dialog jyDialog = new Dialog(mContext, R.style.BackDialog);
        jyDialog.setCanceledOnTouchOutside(false);
        jyDialog.setContentView(R.layout.dialog_child_apply);
        TextView tvAdd = (TextView) jyDialog.findViewById(R.id.tv_add);
        final EditText et_bz = (EditText) jyDialog.findViewById(R.id.et_bz);
        ImageView ivImage = (ImageView) jyDialog.findViewById(R.id.iv_image);
        TextView tvName = (TextView) jyDialog.findViewById(R.id.tv_name);
        TextView tvType = (TextView) jyDialog.findViewById(R.id.tv_type);

        if ("edit".equals(flag)) {
            et_bz.setVisibility(View.VISIBLE);
            tvAdd.setText("保存");
            tvName.setText(mDataList.get(pos).nickName);
            // Both modes label the user as 普通用户 whatever the data says.
            tvType.setText("普通用户");
            if (!TextUtils.isEmpty(mDataList.get(pos).companyChildRemark)) {
                et_bz.setText(mDataList.get(pos).companyChildRemark);
                et_bz.setSelection(mDataList.get(pos).companyChildRemark.length());
            }
            // The avatar loads as a circle crop with a 10% thumbnail first, falling back to the
            // youxiang drawable on error.
            Glide.with(mContext)
                    .load(mDataList.get(pos).headImage)
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivImage);
        } else {
            tvName.setText(datas.nickName);
            tvType.setText("普通用户");
            Glide.with(mContext)
                    .load(datas.headImage)
                    .error(R.drawable.youxiang)
                    .centerCrop()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(ivImage);
        }
        TextView tvFinish = (TextView) jyDialog.findViewById(R.id.tv_finish);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty remark returns before cancel, so the dialog stays open for input.
                // Otherwise the request starts and the dialog closes at once, before the result is
                // known.
                if ("edit".equals(flag)) {
                    if (TextUtils.isEmpty(et_bz.getText().toString().trim())) {
                        Toasty.normal(mContext, "请输入备注").show();
                        return;
                    } else {
                        editCompanyChildRemark(mDataList.get(pos).childAccountId, et_bz.getText().toString().trim());
                    }
                } else {
                    saveChildAccount(datas.childAccountId);
                }
                jyDialog.cancel();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jyDialog.cancel();
            }
        });
        // Width is the screen width less 80 dp. For example, a 1080 px screen at 3x density gives
        // 1080 - 240 = 840 px.
        jyDialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay().getWidth() - (SizeUtils.dp2px(80));
        jyDialog.show();
    }


    /**
     * Flag "1" opens the remark editor for the row, and "2" deletes it at once with no
     * confirmation. Other flags do nothing.
     */
    @Override
    public void click(int position, String flag) {
        if ("1".equals(flag)) {
            initDialog("edit", position, null);
        } else if ("2".equals(flag)) {
            deleteChildAccount(mDataList.get(position).childAccountId);
        }
    }


    /**
     * 刷新数据
     */
    private void reFreshData() {
        // Clearing and notifying first empties the view while the reload runs, and keeps the
        // append in getChildAccountList from duplicating rows.
        mDataList.clear();
        adapter.notifyDataSetChanged();
        // The search text is cleared too, so after an add the box is ready for a new lookup.
        et_acount.setText("");
        getChildAccountList();
    }

    /**
     * 刷新数据
     */
    private void reFreshDataByNickname() {
        // The lookup takes the search text as it is. The list stays as shown: the found user comes
        // up in a dialog, and an add reloads the list.
        getByNickNameUser();
    }


    /**
     * 子账号列表
     */
    private void getChildAccountList() {
        showProgressDialog();
        HashMap<String, String> value = new HashMap<>();
        value.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getChildAccountList(mContext, value, new ServiceCallback<CommonListResult<AccountEntity>>() {
            @Override
            public void done(int type, CommonListResult<AccountEntity> result) {
                // Null or empty data leaves the list empty; the adapter is pointed at mDataList
                // either way.
                if (result.data != null && result.data.size() > 0) {
                    mDataList.addAll(result.data);
                }
                adapter.setNewData(mDataList);
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                // On failure the list stays as reFreshData left it, empty.
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 查询后台用户
     */
    private void getByNickNameUser() {
        showProgressDialog();
        HashMap<String, String> value = new HashMap<>();
        value.put("userId", AppInitManager.getInstance().getUser().userId);
        // The nickname is sent as trimmed text; an empty box is sent as an empty string.
        value.put("nickName", et_acount.getText().toString().trim());
        UserManager.getInstance().getByNickNameUser(mContext, value, new ServiceCallback<CommonResult<AccountEntity>>() {
            @Override
            public void done(int type, CommonResult<AccountEntity> result) {
                // A found user opens the add dialog; null data means no match and gives only a
                // toast.
                if (result.data != null) {
                    initDialog("add", -1, result.data);
                } else {
                    Toasty.normal(mContext, "后台无子账号信息").show();
                }
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 添加子账号
     */
    private void saveChildAccount(String childAccountId) {
        showProgressDialog();
        HashMap<String, String> value = new HashMap<>();
        value.put("userId", AppInitManager.getInstance().getUser().userId);
        // The id comes from the looked-up user shown in the add dialog.
        value.put("childAccountId", childAccountId);
        UserManager.getInstance().saveChildAccount(mContext, value, new ServiceCallback<StringResult>() {
            @Override
            public void done(int type, StringResult result) {
                // The dialog was already closed when the request started; this success path only
                // reloads the list.
                dismissProgressDialog();
                reFreshData();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 删除子账号
     */
    private void deleteChildAccount(String childAccountId) {
        showProgressDialog();
        HashMap<String, String> value = new HashMap<>();
        value.put("userId", AppInitManager.getInstance().getUser().userId);
        value.put("childAccountId", childAccountId);
        UserManager.getInstance().deleteChildAccount(mContext, value, new ServiceCallback<StringResult>() {
            @Override
            public void done(int type, StringResult result) {
                // Success shows a toast and reloads, so the removed row disappears.
                Toasty.normal(mContext, "删除成功").show();
                dismissProgressDialog();
                reFreshData();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 修改备注
     */
    private void editCompanyChildRemark(String childAccountId, String companyChildRemark) {
        showProgressDialog();
        HashMap<String, String> value = new HashMap<>();
        value.put("userId", AppInitManager.getInstance().getUser().userId);
        value.put("childAccountId", childAccountId);
        // The remark sent is the trimmed, non-empty text from the edit dialog.
        value.put("companyChildRemark", companyChildRemark);
        UserManager.getInstance().editCompanyChildRemark(mContext, value, new ServiceCallback<StringResult>() {
            @Override
            public void done(int type, StringResult result) {
                Toasty.normal(mContext, "操作成功").show();
                dismissProgressDialog();
                // Reload so the row shows the new remark.
                reFreshData();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

}
