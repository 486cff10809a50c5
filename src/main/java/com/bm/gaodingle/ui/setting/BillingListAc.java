/*
 * Shows the signed-in user's invoice titles (company name and taxpayer number) in a
 * pull-to-refresh list, and lets the user add, edit or delete a title or mark one as default.
 * Every list load goes through getInvoiceList, whose callback fills the shared list and switches
 * the progress layout between content, empty and error. Add and edit share one dialog built by
 * initDialog. Its submit stores the trimmed inputs in companyName and regcode, which saveInvoice
 * or editInvoice then send together with isDefault. Row actions arrive through click, which
 * records the row in index before edit, delete or set-default read list.get(index).
 */
package com.bm.gaodingle.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.BillingEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.BillingListAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillingListAc extends BaseActivity implements View.OnClickListener, BillingListAdapter.ItemClick, BGARefreshLayout.BGARefreshLayoutDelegate {

    Context mContext;
    RecyclerView mRecyclerView;
    RelativeLayout rl_add_address;
    /**
     * Backing list shared with the adapter; it is cleared on a full reload and refilled by the
     * load callback.
     */
    private List<BillingEntity> list = new ArrayList<>();
    private BillingListAdapter adapter;
    ProgressFrameLayout progressRelativeLayout;
    BGARefreshLayout mRefreshLayout;
    /**
     * Pages of 10. The load callback advances it, and load-more stops once pager.isLastPage() is
     * true.
     */
    Pager pager = new Pager(10);
    /**
     * Holds "1" or "0" and is sent by save and edit. Each dialog starts it afresh ("1" for a new
     * title, the entity's value when editing).
     */
    public String isDefault = "1";
    /**
     * Trimmed dialog inputs. The submit handler writes them just before saveInvoice or editInvoice
     * reads them.
     */
    String companyName = "";
    String regcode = "";

    /**
     * Shown on the error view; a tap reruns the full reload from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
    /**
     * The default toggle in the dialog flips on this flag, not on isDefault. It is true exactly
     * while isDefault is "0", so the first tap always changes what is shown.
     */
    boolean checkTag = false;
    /**
     * Row last acted on through click. Edit, delete and set-default read list.get(index), so it
     * must be set before any of them runs; it stays -1 until a row is clicked.
     */
    int index = -1;
    /**
     * Inputs of the dialog that is currently open; each initDialog call replaces them.
     */
    private EditText et_sbh, et_tt;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, BillingListAc.class));
    }

    /**
     * The bundle's extras reach getIntent(); a "type" of "AddBillingAc" turns a row tap into
     * pick-and-return.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BillingListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_billing);
        mContext = this;
        initToolBar();
    }

    /**
     * Besides setting the toolbar title, it binds the views and starts the first load. reFreshData
     * runs before initAdapter, so the adapter is still null on that first call.
     */
    private void initToolBar() {
        mToolbarLayout.setTitleTxt("开票信息");
        rl_add_address = (RelativeLayout) findBy(R.id.rl_add_address);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        rl_add_address.setOnClickListener(this);
        reFreshData();
        initAdapter();
    }

    /**
     * Resets paging and drops the old rows before fetching, so a reload never appends to stale
     * data. The null check covers the first call from initToolBar, which comes before initAdapter.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getInvoiceList();
    }

    /**
     * Requests the user's invoice titles with only userId as a parameter. It serves both a full
     * reload (after reFreshData) and load-more, where the existing rows are kept.
     */
    private void getInvoiceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getInvoiceList(mContext, map, new ServiceCallback<CommonListResult<BillingEntity>>() {
            @Override
            public void done(int resultCode, CommonListResult<BillingEntity> result) {
                // A nextPage() of 1 means this response is for the first page, so leftover rows
                // are discarded before adding.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // Only a non-empty response advances the pager, recording nextPage() together with
                // the row count, e.g. page 1 with 10 rows.
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
                // A null data field is treated as failure. Non-null data with the list still empty
                // shows the empty state.
                if (result.data != null) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }

            }

            @Override
            public void error(String error) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * Rows are separated by a transparent 10 dp divider. The adapter's own action interface (edit,
     * delete, default) goes to click, while a whole-row tap is handled separately below.
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new BillingListAdapter(R.layout.billing_item_list, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside picker mode a row tap does nothing. In picker mode the entity is passed
                // back as a Serializable under "data" with result code 100002.
                if ("AddBillingAc".equals(getIntent().getStringExtra("type"))) {
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) list.get(position));
                    setResult(100002, intent);
                    finish();
                }
            }
        });
        // Pull-down and load-more are delegated to the two BGA callbacks at the end of this class.
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_address:
                initDialog(1, null);
                break;
        }
    }

    /**
     * A flag of 1 opens an empty form for a new title; a flag of 2 prefills it from entity, which
     * must then be non-null. isDefault and checkTag are reset first so that an earlier dialog's
     * choice does not carry over.
     */
    private void initDialog(int flag, BillingEntity entity) {
        Dialog buyDialog = new Dialog(this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_billing);
        final TextView tv_submit = (TextView) buyDialog.findViewById(R.id.tv_submit);
        et_sbh = (EditText) buyDialog.findViewById(R.id.et_sbh);
        et_tt = (EditText) buyDialog.findViewById(R.id.et_tt);
        final ImageView img_mr = (ImageView) buyDialog.findViewById(R.id.img_mr);
        isDefault = "1";
        checkTag = false;
        if (flag == 2) {
            companyName = entity.companyName;
            et_tt.setText(companyName);
            regcode = entity.regcode;
            et_sbh.setText(regcode);
            // Any value other than "1" counts as not default: the off image is shown, isDefault
            // becomes "0" and checkTag becomes true, so the next tap switches it back on.
            if ("1".equals(entity.isDefault)) {
                img_mr.setImageResource(R.drawable.push_on);
                isDefault = "1";
            } else {
                img_mr.setImageResource(R.drawable.off_on);
                isDefault = "0";
                checkTag = true;
            }
        }
        img_mr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a new title starts with checkTag false, so the first tap shows off and
                // sets "0", and the second shows on and sets "1".
                if (checkTag) {
                    img_mr.setImageResource(R.drawable.push_on);
                    isDefault = "1";
                } else {
                    img_mr.setImageResource(R.drawable.off_on);
                    isDefault = "0";
                }
                checkTag = !checkTag;
            }
        });

        final TextView tv_cancel = (TextView) buyDialog.findViewById(R.id.tv_cancel);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, a toast is shown and the dialog stays open with its
                // input. It closes only after a save or edit request has been started.
                companyName = et_tt.getText().toString().trim();
                regcode = et_sbh.getText().toString().trim();
                if (companyName.length() == 0) {
                    Toasty.normal(mContext, "发票抬头不能为空").show();
                    return;
                }
                if (regcode.length() == 0) {
                    Toasty.normal(mContext, "纳税人识别号不能为空").show();
                    return;
                }
                if (flag == 2) {
                    editInvoice();
                } else {
                    saveInvoice();
                }
                buyDialog.cancel();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyDialog.cancel();
            }
        });
        // The width is set on the window attributes before show, making the dialog 80 dp narrower
        // than the screen.
        buyDialog.getWindow().getAttributes().width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        buyDialog.show();
    }

    /**
     * Creates a new title from the dialog values. On success the list is reloaded from page one,
     * so the server's order and default flags are shown; on failure the server's error text is
     * toasted.
     */
    private void saveInvoice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("companyName", companyName);
        map.put("regcode", regcode);
        map.put("isDefault", isDefault);
        showProgressDialog();
        UserManager.getInstance().getGdlInvoiceSaveInvoice(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                dismissProgressDialog();
                reFreshData();
                Toasty.normal(mContext, "新增成功").show();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /**
     * Same flow as saveInvoice, but it also sends the invoiceId of list.get(index), the row whose
     * edit action opened the dialog.
     */
    private void editInvoice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("invoiceId", list.get(index).invoiceId);
        map.put("companyName", companyName);
        map.put("regcode", regcode);
        map.put("isDefault", isDefault);
        showProgressDialog();
        UserManager.getInstance().getGdlInvoiceEditInvoice(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                dismissProgressDialog();
                reFreshData();
                Toasty.normal(mContext, "编辑成功").show();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /**
     * A type of "1" edits, "2" asks to confirm a delete and "3" makes the row default; any other
     * value only updates index.
     */
    @Override
    public void click(int postion, String type) {
        index = postion;
        if ("1".equals(type)) {
            initDialog(2, list.get(postion));
        } else if ("2".equals(type)) {
            // handler and 1 are handed to the confirmation dialog; handleMessage deletes only for
            // a message whose what is 1.
            DialogHelper.dialogTwoBtn(BillingListAc.this, "取消", "确定", handler, 1, "", "确定要删除该开票信息？");
        } else if ("3".equals(type)) {
            editDefaultIncvcice();
        }
    }

    /**
     * Sends isDefault "1" for the clicked row and then reloads, so the default marks of the other
     * rows come from the server rather than being changed locally.
     */
    private void editDefaultIncvcice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("invoiceId", list.get(index).invoiceId);
        map.put("isDefault", "1");
        showProgressDialog();
        UserManager.getInstance().getGdlInvoiceEditDefaultIncvcice(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                dismissProgressDialog();
                reFreshData();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                deleteIncvcice();
            }
        }
    };

    /**
     * Unlike save and edit, success removes the row at index locally instead of reloading. index
     * must therefore still point at the same row when the response arrives.
     */
    private void deleteIncvcice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("invoiceId", list.get(index).invoiceId);
        showProgressDialog();
        UserManager.getInstance().getGdlInvoiceDeleteIncvcice(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int resultCode, StringResult result) {
                dismissProgressDialog();
                list.remove(index);
                adapter.setNewData(list);
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    /**
     * Waits 1000 ms, then starts a reload from page one and closes the header straight away,
     * without waiting for the response.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }


    /**
     * Returning false tells the layout there is nothing more to load. Otherwise, after 1000 ms,
     * getInvoiceList fetches without clearing, so new rows are appended.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInvoiceList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }
}
