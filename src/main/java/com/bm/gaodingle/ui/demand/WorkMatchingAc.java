/*
 * Shows the works matched to one requirement in a paged list, headed by a designer profile card
 * filled from the first returned item, and lets the user buy a work or open its detail page. On
 * start it loads the wallet and requests the first page of matches. Buying runs through a chain of
 * dialogs that report back to one Handler by message code: 2 checks the balance, 5 opens recharge,
 * and 4 carries the entered pay password into order creation. The list, the clicked position, the
 * wallet and the password are all fields that these steps share.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.DemandEntity;
import com.bm.entity.OrderEntity;
import com.bm.entity.WalletEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.adapter.WorkMactchingAdapter;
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
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 作品匹配
 */
public class WorkMatchingAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, WorkMactchingAdapter.ItemClick {

    private RecyclerView mRecyclerView;
    BGARefreshLayout mRefreshLayout;
    private WorkMactchingAdapter adapter;
    /**
     * Holds every match loaded so far; the adapter is built over this same list, so it must be
     * cleared and refilled rather than replaced.
     */
    private ArrayList<DemandEntity> list = new ArrayList<>();
    /**
     * Pages are 10 items long, which matches the pageSize sent with each request.
     */
    Pager pager = new Pager(10);
    ProgressFrameLayout progressRelativeLayout;
    /**
     * These three values come from the launch extras, are sent with each search, and strId is also
     * used when ordering and opening details.
     */
    String strDesignerId = "";
    String strId = "";
    String strSort = "";
    /**
     * Latest response wrapper; its result list feeds both the rows and the avatar click.
     */
    DemandEntity demandEntity = new DemandEntity();
    private ImageView ivUser;
    private TextView tvName;
    private TextView tvZgl;
    private TextView tvZyz;
    private ImageView img_sex;
    private TextView tvType;
    private TextView tvFg;
    private TextView tvSeachwork;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;

    /**
     * Retrying from the error view restarts paging from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };
    Context mContext;

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, WorkMatchingAc.class);
        mContext.startActivity(intent);
    }

    /**
     * onCreate reads requirementId, designerId and sort from the extras, so the bundle should
     * carry those keys.
     */
    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, WorkMatchingAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_matching);
        mContext = this;
        strId = getIntent().getExtras().getString("requirementId");
        strDesignerId = getIntent().getExtras().getString("designerId");
        strSort = getIntent().getExtras().getString("sort");
        mToolbarLayout.setTitleTxt("作品匹配");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The wallet is fetched up front so that its balance is ready before any buy click.
        getWalletInfo();
        reFreshData();
    }

    /**
     * The header is inflated again each time the adapter is rebuilt, and it rebinds the header
     * view fields to the new views.
     */
    private View headView(RecyclerView view) {
        View head = LayoutInflater.from(this).inflate(R.layout.item_search_designer, view, false);
        ivUser = (ImageView) head.findViewById(R.id.iv_user);
        tvName = (TextView) head.findViewById(R.id.tv_name);
        tvZgl = (TextView) head.findViewById(R.id.tv_zgl);
        tvZyz = (TextView) head.findViewById(R.id.tv_zyz);
        tvType = (TextView) head.findViewById(R.id.tv_type);
        tvFg = (TextView) head.findViewById(R.id.tv_fg);
        tvSeachwork = (TextView) head.findViewById(R.id.tv_seachwork);
        img_sex = (ImageView) head.findViewById(R.id.img_sex);
        ivUser.setOnClickListener(this);
        tvSeachwork.setVisibility(View.GONE);
        return head;
    }

    /**
     * Resets to the first page and empties the list before searching, so a retry never appends to
     * stale rows.
     */
    private void reFreshData() {
        pager.setFirstPage();
        list.clear();
        autoSearch();
    }

    private void autoSearch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("requirementId", strId);
        map.put("designerUserId", strDesignerId);
        map.put("sort", strSort);
        // Sends the page the pager expects next, which is the first page after a reset.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        UserManager.getInstance().autoSearch(mContext, map, new ServiceCallback<CommonResult<DemandEntity>>() {
            @Override
            public void done(int requestId, final CommonResult<DemandEntity> result) {
                // A first-page response replaces whatever the list held.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                // A missing data body is shown as the same error view as a network failure.
                if (result.data == null) {
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                    return;
                }
                if (result.data.result.size() > 0) {
                    // The pager advances only when rows arrive, so an empty page leaves the page
                    // index unchanged.
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                demandEntity = result.data;
                // initAdapter must run before setData, because it creates the header views that
                // setData writes into.
                initAdapter();
                if (result.data.result.size() > 0) {
                    setData(result.data.result.get(0));
                }
                // Empty or content is decided by the whole accumulated list, not just by this
                // page.
                if (list.size() > 0) {
                    progressRelativeLayout.showContent();
                } else {
                    progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                }
            }

            @Override
            public void error(String errorMsg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void setData(DemandEntity demandEntity) {
        Glide.with(mContext).load(demandEntity.headImage)
                .error(R.drawable.youxiang).centerCrop().thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext)).into(ivUser);
        tvName.setText(demandEntity.nickName);
        img_sex.setImageResource(PublicMethods.getSex(demandEntity.sex));
        // The rate is parsed as a float and rounded to a whole percent, so a value of 87.6 is
        // shown as 中稿率88%.
        tvZgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(demandEntity.draftRate)) )+ "%");
        tvZyz.setText("专业值 " + demandEntity.professionValue);
        tvType.setText(PublicMethods.getPersonAge(demandEntity.personAge));
        tvFg.setText(PublicMethods.getDesignStyleList(demandEntity.gdlDesignStyleList));
    }

    /**
     * Builds a new adapter on every response; the header is first removed from the old adapter,
     * then a freshly inflated one is attached.
     */
    private void initAdapter() {
        if (adapter != null)
            adapter.removeAllHeaderView();
        adapter = new WorkMactchingAdapter(R.layout.item_work_matching, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.addHeaderView(headView(mRecyclerView));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                Bundle bundle = new Bundle();
                // Opens the home page of the user behind the first result, the same item whose
                // data fills the header card.
                bundle.putString("userId", demandEntity.result.get(0).userId);
                HisHomePageAc.goActivity(mContext, bundle);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull to refresh does not re-query here; it only closes the indicator after one second.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no further page is being loaded.
        if (pager.isLastPage()) {
            return false;
        }
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }

    @Override
    public void click(int pos, String type) {
        // the adapter position includes the header view
        posFlag = pos - 1;
        // Type 1 starts a purchase. Without wallet data it asks for the wallet again and stops;
        // otherwise it opens the buy dialog, whose confirmation comes back as message 2.
        if ("1".equals(type)) {
            if (entity == null) {
                Toasty.normal(mContext, "获取账户余额失败").show();
                getWalletInfo();
                return;
            }
            // The row's honestMoney is passed in twice, along with the current available balance.
            DialogHelper.dialogWorkBuy(WorkMatchingAc.this, handler, 2, "1", list.get(posFlag).honestMoney, "0", list.get(posFlag).honestMoney, entity.availableMoney);
        } else if ("2".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("opusId", list.get(posFlag).opusId);
            bundle.putString("requirementId", strId);
            bundle.putString("type", "DesignerJdAc");
            if ("4".equals(AppUtils.isLookJan(mContext))) {
                JaneWorksTwoActivity.launch(mContext, bundle);
            } else {
                JaneWorksOneActivity.launch(mContext, bundle);
            }

        }
    }

    /**
     * Places the order for the work at posFlag using the password stored by message 4.
     */
    private void addOrder() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // Only the first comma-separated id is used, so "12,34" sends "12".
        map.put("requirementId", strId.split(",")[0]);
        map.put("opusId", list.get(posFlag).opusId);
        map.put("type", "1");
        map.put("isAutoSearch", "1");
        // The password is sent as an MD5 string, not as plain text.
        map.put("payPassword", EncryptUtils.encryptMD5ToString(payPassword));
        showProgressDialog();
        UserManager.getInstance().getGdlOrderAddOrder(mContext, map, new ServiceCallback<CommonResult<OrderEntity>>() {
            @Override
            public void done(int requestId, final CommonResult<OrderEntity> result) {
                dismissProgressDialog();
                // On any reply, the screen posts a finish event and closes itself before it looks
                // at the result.
                EventBus.getDefault().post(new BaseEvent<>(0, 0, "finish_DesignerJdAc", null, null));
                finish();
                if (result.data == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("type", result.data.orderStatus);
                // overplusDay is passed on only when the order status is "1".
                if ("1".equals(result.data.orderStatus)) {
                    bundle.putString("overplusDay", result.data.overplusDay);
                }
                bundle.putString("requirementId", result.data.requirementId);
                UnpaidWorkAc.goActivity(mContext, bundle);
            }

            @Override
            public void error(String errorMsg) {
                dismissProgressDialog();
                Toasty.normal(mContext, errorMsg).show();
            }
        });
    }

    /**
     * Decides the next step of a purchase once the buy dialog is confirmed.
     */
    private void getCheckInfo() {
        if (entity == null) {
            Toasty.normal(mContext, "获取账户余额失败").show();
            return;
        }
        double availableMoney = Double.valueOf(entity.availableMoney);
        // Both amounts are parsed as doubles; with honestMoney 200 and a balance of 150, the
        // recharge dialog opens and reports back as message 5.
        if (Double.valueOf(list.get(posFlag).honestMoney) > availableMoney) {
            DialogHelper.dialogWorkCz(WorkMatchingAc.this, handler, 5, "需冻结资金", list.get(posFlag).honestMoney + "", availableMoney + "");
        } else if ("0".equals(entity.havePayPassword)) {
            Toasty.normal(mContext, "您还没有设置支付密码").show();
            InsertPwdAc.launch(mContext, "设置支付密码");
        } else {
            DialogHelper.dialogPay(WorkMatchingAc.this, handler, 4);
        }
    }

    /**
     * The wallet stays null until the first successful wallet reply.
     */
    WalletEntity entity;
    /**
     * Index into list of the row last clicked, with the header already taken off; -1 until a click
     * happens.
     */
    int posFlag = -1;
    String payPassword = "";
    /**
     * The message codes match the ones passed to the DialogHelper calls: 2 from the buy dialog, 4
     * from the pay dialog and 5 from the recharge prompt.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    payPassword = msg.getData().getString("payPass");
                    addOrder();
                    break;
                case 5:
                    RechargeAc.launch(mContext);
                    break;
                case 2:
                    getCheckInfo();
                    break;

            }
        }
    };

    //获取钱包信息
    public void getWalletInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        UserManager.getInstance().getWalletInfo(mContext, map, new ServiceCallback<CommonResult<WalletEntity>>() {
            @Override
            public void done(int requestId, final CommonResult<WalletEntity> result) {
                // An empty reply keeps any wallet loaded earlier.
                if (result.data != null) {
                    entity = result.data;
                }
            }

            @Override
            public void error(final String errorMsg) {
                Toasty.normal(mContext, errorMsg).show();
            }
        });
    }
}
