/*
 * Shows one requirement together with a paged list of designer works matched to it, and lets the
 * user hire a designer from that list, add a reward to the requirement, or cancel it. onCreate
 * reads the requirement id, and initView then starts the wallet request and the details request
 * and builds the list adapter and its header. When the details arrive, reFreshData resets paging
 * and autoSearch fills both the header and the list. Dialogs opened through DialogHelper report
 * back through the handler with a what code, which chains the hire flow: buy dialog, balance and
 * pay-password checks, pay dialog, then addOrder. These steps share the wallet record, the tapped
 * row index posFlag and the sort key strSort.
 */
package com.bm.gaodingle.ui.demand;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.DemandEntity;
import com.bm.entity.Model;
import com.bm.entity.OrderEntity;
import com.bm.entity.QequirementEntity;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DesginerJdAdapter;
import com.bm.gaodingle.adapter.GridImgAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.XfAdapter;
import com.bm.gaodingle.constants.SPConstant;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.ui.setting.InsertPwdAc;
import com.bm.gaodingle.ui.setting.RechargeAc;
import com.bm.gaodingle.ui.works.UnpaidWorkAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.EncryptUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DesignerJdAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, DesginerJdAdapter.ItemClick {
    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Tag list for the header's type grid; setData replaces it and hands the new list to
     * mPushNeedStyleAdapter.
     */
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private ImageView imgPic, imgUp, img_search;
    private RecyclerView recyclerType, recyclerImg;
    private TextView tvDay, tvTitle, tvPrice, tvBz, tvDs, tv_pbTtile, tv_cktp;
    private LinearLayout llContent, ll_bo;
    /**
     * Preset reward choices; initDialogBuy rebuilds it each time the reward dialog opens, so
     * selections do not carry over between openings.
     */
    private ArrayList<BaseBean> moneyList = new ArrayList<>();
    /**
     * The same list instance is given to DesginerJdAdapter and filled by autoSearch, so clearing
     * it and notifying the adapter empties the visible rows.
     */
    private ArrayList<DemandEntity> list = new ArrayList<>();
    /**
     * Page size 10 here must stay in step with the literal pageSize "10" that autoSearch sends.
     */
    Pager pager = new Pager(10);
    /**
     * Sort key sent to the search; img_search switches it between "weightDesc" and "moneyDesc",
     * and it is also forwarded to WorkMatchingAc.
     */
    String strSort = "weightDesc";

    /**
     * Paired by index with SPConstant.moneys in initDialogBuy; the loop is bounded by
     * SPConstant.moneys.length, so this array needs at least that many entries.
     */
    private String[] moneysCode = {"10", "50", "100", "200", "300", "400"};
    private DesginerJdAdapter adapter;
    private EditText et_money;
    XfAdapter adapterx;
    private int index = 0;
    Context mContext;
    /**
     * May hold several ids joined by commas; most requests use only the first, e.g. "12,34" sends
     * "12", while cancelRequirement and getAwardMoney send the whole string.
     */
    String strId = "";
    QequirementEntity entity;
    /**
     * Reward amount as text; "0" means no preset is selected and nothing has been typed.
     */
    String strFee = "0";
    WalletEntity walletEntity;
    /**
     * Plain text from the pay dialog; it is hashed only when addOrder puts it into the request.
     */
    String payPassword = "";
    private String[] imgArray;
    /**
     * Dialogs receive this handler together with a what code, and each code maps to one follow-up:
     * 1 from the cancel confirm, 2 from the buy dialog, 4 from the pay dialog, 5 from the recharge
     * prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    cancelRequirement();
                    break;
                case 2://查看
                    getCheckInfo();
                    break;
                case 4://密码
                    // The password has to be stored in the field before addOrder runs, because
                    // addOrder reads it from there.
                    payPassword = msg.getData().getString("payPass");
                    addOrder();
                    break;
                case 5://充值
                    RechargeAc.launch(mContext);
                    break;
            }
        }
    };


    public static void goActivity(Context context) {
        Intent intent = new Intent(context, DesignerJdAc.class);
        context.startActivity(intent);
    }

    /**
     * The bundle should carry "requirementId", which onCreate reads into strId.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DesignerJdAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        // Any event with this key closes the screen; every event, matching or not, is still passed
        // on to the base class.
        if (event.getKey().equals("finish_DesignerJdAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_designer_jd);
        mContext = this;
        mToolbarLayout.setTitleTxt("等待设计师接单");
        mToolbarLayout.setRightIcon(R.drawable.sy_dmore_a);
        // The id may be a comma-separated list; see strId.
        strId = getIntent().getExtras().getString("requirementId");
        initView();
    }

    @Override
    public void onToolbarRightClick(View view) {
        super.onToolbarRightClick(view);
        // Confirming sends what code 1, which reaches cancelRequirement.
        DialogHelper.dialogTwoBtn(this, "取消", "确定", handler, 1, "", "确定要取消该需求？");
    }

    /** Says so and answers true while the wallet has not been loaded. */
    private boolean walletMissing() {
        if (walletEntity == null) {//钱包详情实体类
            Toasty.normal(mContext, "获取账户余额失败").show();
            return true;
        }
        return false;
    }

    /**
     * Runs after the buy dialog confirms with code 2 and uses the row chosen in click through
     * posFlag. The checks run in order: wallet loaded, deposit within the balance, pay password
     * set; only when all pass does the pay dialog open with code 4. For example, an available
     * balance of "50" against an honestMoney of "80" gives 80 > 50, so the recharge prompt opens
     * with code 5 instead.
     */
    private void getCheckInfo() {
        if (walletMissing()) {
            return;
        }
        // Both amounts arrive as strings; Double.valueOf throws NumberFormatException if either is
        // not numeric.
        double dY = Double.valueOf(walletEntity.availableMoney);//可用金额
        double dX = Double.valueOf(list.get(posFlag).honestMoney);
        if (dX > dY) {
            DialogHelper.dialogWorkCz(DesignerJdAc.this, handler, 5, "需冻结资金", "" + list.get(posFlag).honestMoney, "" + dY);
            return;
        }
        //确定是否设置了支付密码
        if ("0".equals(walletEntity.havePayPassword)) {
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
            return;
        }
        DialogHelper.dialogPay(DesignerJdAc.this, handler, 4);

    }

    /**
     * Places the order for the work at posFlag against the first requirement id, sending the pay
     * password as an MD5 string from EncryptUtils. In done, the screen closes before the data
     * check, so a null result simply ends on the previous screen; on error the screen stays open
     * and shows the message.
     */
    private void addOrder() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("requirementId", strId.split(",")[0]);
        params.put("opusId", list.get(posFlag).opusId);
        params.put("type", "1");
        params.put("isAutoSearch", "1");
        params.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
        showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrder(mContext, params, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int i, CommonResult<OrderEntity> result) {
                dismissProgressDialog();
                finish();
                // Without order data there is nothing to pass on, so navigation is skipped.
                if (result.data == null) {
                    return;
                }
                //跳转到待完成页面并判断状态
                Bundle bundle = new Bundle();
                bundle.putString("type", result.data.orderStatus);
                // overplusDay is passed on only for orderStatus "1".
                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }
                bundle.putString("requirementId", result.data.requirementId);
                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * Sends the full strId. On success the screen closes whatever the result holds; on error it
     * stays open and shows the message.
     */
    private void cancelRequirement() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("requirementId", strId);
        showProgressDialog();
        UserManager.getInstance().cancelRequirement(mContext, params, new ServiceCallback<CommonResult<Model>>() {
            @Override
            public void done(int i, CommonResult<Model> result) {
                dismissProgressDialog();
                finish();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * The wallet and details requests start before initAdapter, but reFreshData, which the details
     * callback runs, needs the adapter and the header views that initAdapter sets up in this same
     * call.
     */
    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(holder);

        getWalletInfo();
        initData();
        initAdapter();
    }

    /**
     * Inflates with the list as parent so the header gets layout params, without attaching it;
     * initAdapter adds it as the adapter header. The views found here are later filled by setData
     * and toggled by onClick.
     */
    private View headView(RecyclerView recyclerView) {
        View head = LayoutInflater.from(this).inflate(R.layout.ac_designer_jd_head, recyclerView, false);
        imgPic = head.findViewById(R.id.img_pic);//图片
        tvTitle = head.findViewById(R.id.tv_title);//需求标题
        tvDay = head.findViewById(R.id.tv_day);//剩余天数
        tvPrice = head.findViewById(R.id.tv_price);//总价
        recyclerType = head.findViewById(R.id.recycler_type);//类型详情
        llContent = head.findViewById(R.id.ll_content);//下拉详情
        tvBz = head.findViewById(R.id.tv_bz);//备注
        recyclerImg = head.findViewById(R.id.recycler_img);
        tvDs = head.findViewById(R.id.tv_ds);//打赏
        imgUp = head.findViewById(R.id.img_up);//下拉
        img_search = head.findViewById(R.id.img_search);//搜索按钮
        tv_pbTtile = head.findViewById(R.id.tv_pbTtile);//匹配结果
        tv_cktp = (TextView) findBy(R.id.tv_cktp);
        ll_bo = head.findViewById(R.id.ll_bo);
        img_search.setOnClickListener(this);
        tvDs.setOnClickListener(this);
        imgUp.setOnClickListener(this);
        return head;
    }

    /**
     * walletEntity stays null after an error or an empty result, and walletMissing guards each
     * flow that reads it.
     */
    public void getWalletInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, params, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int i, CommonResult<WalletEntity> result) {
                if (result.data != null) {
                    walletEntity = result.data;
                }
            }

            @Override
            public void error(String msg) {
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * Only a non-null result is stored in entity and triggers the first search; an error leaves
     * the list empty.
     */
    private void initData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("requirementId", strId.split(",")[0]);
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementGetRequirementInfo(mContext, params, new ServiceCallback<CommonResult<QequirementEntity>>() {
            @Override
            public void done(int i, CommonResult<QequirementEntity> result) {
                dismissProgressDialog();
                if (result.data != null) {
                    entity = result.data;
                    reFreshData();
                }
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }

    /**
     * 设置头部数据
     *
     * @param entity
     */
    private void setData(QequirementEntity entity) {
        //加载图片

        Glide.with(mContext)
                .load(entity.mainReferenceImage)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.sy_activiies_bg)
                .into(imgPic);
        // Reads the field this.entity, not the parameter; autoSearch passes that same field, so
        // both name one object.
        mthemeBaseBeen = PublicMethods.getConversionElementList(this.entity);
        mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        tvBz.setText(entity.remark);
        // An empty image array hides the grid and its label; the array is dereferenced directly,
        // so it must not be null.
        if (entity.referenceImageList.length > 0) {
            imgArray = entity.referenceImageList;
            adapterImage = new GridImgAdapter(mContext, imgArray, "1");
            recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerImg.setAdapter(adapterImage);
        } else {
            recyclerImg.setVisibility(View.GONE);
            tv_cktp.setVisibility(View.GONE);
        }

        tvPrice.setText("¥" + getNullDataInt(entity.totalPrice));
        tvBz.setText(getNullData(entity.remark) == "" ? "无" : entity.remark);
        tvDay.setText("剩余" + getNullDataInt(entity.remainValidDay) + "天");

        // flagSort is true once img_search has switched to "moneyDesc", which selects the price
        // label and icon.
        if (flagSort) {
            tv_pbTtile.setText("价格匹配结果");
            img_search.setImageResource(R.drawable.designer_jd_bb);
        } else {
            tv_pbTtile.setText("智能匹配结果");
            img_search.setImageResource(R.drawable.designer_jd_a);
        }
        //1、一般需求 2、长期需求 3、意向购买
        if ("1".equals(entity.requirementType)) {
            tvTitle.setText("一般需求");
        } else if ("2".equals(entity.requirementType)) {
            tvTitle.setText("长期需求");
            tvDay.setVisibility(View.INVISIBLE);
        } else if ("3".equals(entity.requirementType)) {
            tvTitle.setText("意向购买");
            tvDay.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the pager and empties the shown rows before asking for the first page, so a sort
     * change or refresh never mixes old and new results.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        adapter.notifyDataSetChanged();
        autoSearch();
    }

    /**
     * Asks for the page the pager reports as next. In done, a response for page 1 replaces the
     * list, and a non-empty page is appended and recorded in the pager with its size, which
     * isLastPage later reads. The header is re-rendered from entity on every page.
     */
    private void autoSearch() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("requirementId", strId.split(",")[0]);
        params.put("sort", strSort);
        params.put("pageIndex", pager.nextPageToStr());
        params.put("pageSize", "10");
        UserManager.getInstance().autoSearch(mContext, params, new ServiceCallback<CommonResult<DemandEntity>>() {
            @Override
            public void done(int i, CommonResult<DemandEntity> result) {
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                if (result.data.result.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                setData(entity);
                // The ll_bo section is shown only while there is at least one matched work.
                if (list.size() > 0) {
                    ll_bo.setVisibility(View.VISIBLE);
                } else {
                    ll_bo.setVisibility(View.GONE);
                }
                // Passes the same list instance back to the adapter so it redraws the rows.
                adapter.setNewData(list);

            }

            @Override
            public void error(String msg) {
                // The retry button reloads from page 1 through errorClickListener.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    GridImgAdapter adapterImage;

    /**
     * Removes the old header first if the adapter is being rebuilt. The header must be added
     * before recyclerType is configured below, because recyclerType is created inside headView.
     */
    private void initAdapter() {
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        adapter = new DesginerJdAdapter(R.layout.item_designer_jd, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.addHeaderView(headView(mRecyclerView));

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position here is used directly as the list index.
                String[] array = strId.split(",");
                Bundle bundle = new Bundle();
                bundle.putString("opusId", list.get(position).opusId);
                // With several ids, only the first is passed on.
                if (array.length > 1) {//还有别的需求 以第一个位置
                    bundle.putString("requirementId", array[0]);
                } else {
                    bundle.putString("requirementId", strId);
                }
                bundle.putString("type", "DesignerJdAc");
                // The value "4" from AppUtils.isLookJan selects JaneWorksTwoActivity; any other
                // value selects JaneWorksOneActivity.
                if ("4".equals(AppUtils.isLookJan(mContext))) {
                    JaneWorksTwoActivity.launch(mContext, bundle);
                } else {
                    JaneWorksOneActivity.launch(mContext, bundle);
                }

            }
        });

        recyclerType.setLayoutManager(new GridLayoutManager(this, 4));
        int spacingInPixels = SizeUtils.dp2px(10);
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mthemeBaseBeen, mContext);
        recyclerType.setAdapter(mPushNeedStyleAdapter);
    }

    /**
     * Whether the detail panel llContent is expanded.
     */
    boolean flagUp = false;
    boolean flagSort = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tap flips the panel and its arrow icon together, so flagUp always matches what
            // is shown.
            case R.id.img_up://打开详情
                if (!flagUp) {
                    llContent.setVisibility(View.VISIBLE);
                    imgUp.setImageResource(R.drawable.designer_jd_down);
                    flagUp = true;
                } else {
                    llContent.setVisibility(View.GONE);
                    imgUp.setImageResource(R.drawable.designer_jd_up);
                    flagUp = false;
                }
                break;
            case R.id.tv_ds://打赏
                initDialogBuy();
                break;
            // Flips between price and weight order and reloads from page 1; setData then updates
            // the label and icon from flagSort.
            case R.id.img_search://价格搜索
                if (!flagSort) {
                    strSort = "moneyDesc";
                    flagSort = true;
                } else {
                    strSort = "weightDesc";
                    flagSort = false;
                }
                reFreshData();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Waits 1000 ms before reloading. endRefreshing runs as soon as the request is sent, not
        // when it returns.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData();
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        if (pager.isLastPage()) {
            return false;
        }

        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoSearch();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    /**
     * Index into list of the last row acted on through click; -1 until then.
     */
    int posFlag = -1;

    @Override
    public void click(int pos, String type) {
        posFlag = pos - 1;
        if ("1".equals(type)) {
            if (walletMissing()) {
                return;
            }
            // The row's honestMoney fills two of the amount fields, and the wallet's available
            // balance is shown alongside it.
            DialogHelper.dialogWorkBuy(this, handler, 2, "1", list.get(posFlag).honestMoney, "0", list.get(posFlag).honestMoney, walletEntity.availableMoney);
        } else if ("2".equals(type)) {
            String[] array = strId.split(",");
            Bundle bundle = new Bundle();
            bundle.putString("designerId", list.get(posFlag).userId);
            if (array.length > 1) {//如果多个需求 就选择第一个
                bundle.putString("requirementId", array[0]);

            } else {
                bundle.putString("requirementId", strId);
            }
            bundle.putString("sort", strSort);
            WorkMatchingAc.goActivity(mContext, bundle);
        } else if ("3".equals(type)) {//查看设计师主页
            Bundle bundle = new Bundle();
            bundle.putString("userId", list.get(posFlag).userId);
            HisHomePageAc.goActivity(mContext, bundle);
        }
    }

    /**
     * Set just before a preset tap clears the amount field, so the watcher skips that one change
     * and keeps the preset selected.
     */
    boolean isTag = false;

    /**
     * Builds and shows the reward dialog. A preset tap sets strFee to the matching moneysCode
     * entry, typing clears all presets, and submit sends the typed amount if there is one,
     * otherwise the preset.
     */
    private void initDialogBuy() {
        moneyList = new ArrayList<>();
        for (int a = 0; a < SPConstant.moneys.length; a++) {
            BaseBean baseBean = new BaseBean();
            baseBean.designStyleName = SPConstant.moneys[a];
            baseBean.designStyleDictionayId = moneysCode[a];
            moneyList.add(baseBean);
        }
        final Dialog buyDialog = new Dialog(this, R.style.BackDialog);
        buyDialog.setCanceledOnTouchOutside(false);
        buyDialog.setContentView(R.layout.dialog_add_xf);
        RecyclerView recyclerView = (RecyclerView) buyDialog.findViewById(R.id.rv_list);
        TextView tv_submit = (TextView) buyDialog.findViewById(R.id.tv_submit);
        et_money = buyDialog.findViewById(R.id.et_money);
        TextView tv_cancel = (TextView) buyDialog.findViewById(R.id.tv_cancel);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        int spacingInPixels = SizeUtils.dp2px((float) 15);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, spacingInPixels, false));
        adapterx = new XfAdapter(R.layout.ac_xf_item, moneyList, this);
        recyclerView.setAdapter(adapterx);
        adapterx.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps at most one preset selected. Tapping index 2 selects it and sets strFee to
                // "100"; tapping it again deselects it and sets strFee back to "0".
                for (int i = 0; i < moneyList.size(); i++) {
                    if (position == i) {
                        if (!moneyList.get(i).isSelect) {
                            moneyList.get(position).isSelect = true;
                            strFee = moneyList.get(position).designStyleDictionayId;
                        } else {
                            moneyList.get(i).isSelect = false;
                            strFee = "0";
                        }
                    } else {
                        moneyList.get(i).isSelect = false;
                    }
                }
                adapterx.setNewData(moneyList);
                index = position;
                isTag = true;
                // Clearing the field fires the watcher, which sees isTag true and only resets the
                // flag.
                et_money.setText("");
            }
        });
        //监听输入
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing by the user clears every preset and resets strFee to "0", so only the
                // typed amount counts.
                if (!isTag) {
                    for (int i = 0; i < moneyList.size(); i++) {
                        moneyList.get(i).isSelect = false;
                        strFee = "0";
                    }
                    adapterx.setNewData(moneyList);
                    index = -1;
                } else {
                    isTag = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strDs = et_money.getText().toString().trim();
                // Rejects the submit only when no preset is chosen and the field is empty.
                if (("0".equals(strFee)) && strDs.trim().length() == 0) {
                    Toasty.normal(mContext, "打赏金额不能为空").show();
                    return;
                }
                // A typed amount overrides any preset.
                if (strDs.length() > 0) {
                    strFee = et_money.getText().toString().trim();
                }
                if (walletMissing()) {
                    return;
                }
                // For example, a strFee of "100" against an available balance of "80" is rejected;
                // non-numeric text makes Double.valueOf throw.
                if (Double.valueOf(strFee) > Double.valueOf(walletEntity.availableMoney)) {
                    Toasty.normal(mContext, "打赏金额不能超过可用金额").show();
                    return;
                }
                //打赏
                getAwardMoney();
                // The dialog closes as soon as the request starts; the result is reported by
                // toast.
                buyDialog.cancel();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buyDialog.cancel();
            }
        });

        WindowManager.LayoutParams layoutParams = buyDialog.getWindow().getAttributes();
        // Makes the dialog width the screen width minus 80 dp.
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() - SizeUtils.dp2px(80);
        buyDialog.show();
    }

    /**
     * On success the price is updated locally rather than reloaded: a totalPrice of "200" with
     * strFee "50" becomes the double 250.0, and its string form "250.0" is both stored and shown.
     */
    private void getAwardMoney() {
        HashMap<String, String> params = new HashMap<String, String>();
        //打赏金额
        params.put("fee", strFee);
        params.put("requirementId", strId);
        showProgressDialog();
        UserManager.getInstance().getGdlRequirementAwardMoney(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult result) {
                Toasty.normal(mContext, "打赏成功").show();
                entity.totalPrice = Double.valueOf(entity.totalPrice) + Double.valueOf(strFee) + "";
                tvPrice.setText("¥" + entity.totalPrice);
                dismissProgressDialog();
            }

            @Override
            public void error(String msg) {
                dismissProgressDialog();
                Toasty.normal(mContext, msg).show();
            }
        });
    }


}
