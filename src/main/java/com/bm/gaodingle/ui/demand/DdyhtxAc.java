/*
 * Screen that shows one work, identified by the opusId extra, above a paged list of demands
 * matched to it, and lets the user offer the work to a demand's owner. reFreshData resets the
 * Pager and clears the list, then opusMatch requests a page. Each response fills the header
 * through setData and appends its requirementList to the shared list that the adapter displays.
 * The header's search icon flips flagUp and strSort between weight and money ordering and reloads
 * from the first page. A row's action opens a price dialog whose handler message triggers
 * saveOpusSend, which on success opens the chat and sends a command message to the buyer.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DdhytxAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 等待用户挑选
 */
public class DdyhtxAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, DdhytxAdapter.ItemClick {
    Context mContext;
    RecyclerView recyclerView;
    BGARefreshLayout mRefreshLayout;
    ImageView img_search;
    ProgressFrameLayout progressRelativeLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; cleared on refresh and appended per page, and indexed
     * with a one-row offset by click and saveOpusSend.
     */
    private ArrayList<DemandEntity> list = new ArrayList<>();
    private DdhytxAdapter adapter;
    ImageView img_pic;
    /**
     * Latest response, read by setData, by the row click for opusMoney and by the price dialog; it
     * stays null until the first response arrives.
     */
    DemandEntity entity;
    private TextView tv_name, tv_price, tv_bqh, tv_ppd, tv_pbTtile, id_ys;
    private LinearLayout ll_bo;
    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    /**
     * Page size 10, the same value opusMatch sends as pageSize.
     */
    Pager pager = new Pager(10);
    /**
     * strSort starts as weightDesc, which matches flagUp starting false.
     */
    String strId = "", strSort = "weightDesc";
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Retry from the error view restarts from the first page.
            reFreshData();
        }
    };

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, DdyhtxAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DdyhtxAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ddyhtx);
        // opusId is sent with every request and put into the bundles this screen passes on.
        strId = getIntent().getExtras().getString("opusId");
        mContext = this;
        mToolbarLayout.setTitleTxt("等待用户挑选");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The request starts before initAdapter runs; its callback uses adapter, ll_bo and the
        // header views, so initAdapter must finish on the main thread before the response is
        // delivered.
        reFreshData();
        initAdapter();
    }

    private void reFreshData() {
        // Resetting the pager makes nextPageToStr ask for the first page again.
        pager.setFirstPage();
        list.clear();
        // Notifying right away removes the old rows before the new page arrives; adapter is still
        // null on the first call from initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        opusMatch();
    }

    /**
     * 匹配的需求列表
     */
    private void opusMatch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("opusId", strId);
        map.put("sort", strSort);
        // pageIndex comes from the pager, so a load-more call asks for the page after the one last
        // recorded by setCurrentPage.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        UserManager.getInstance().getGdlOpusOpusMatch(mContext, map, new ServiceCallback<CommonResult<DemandEntity>>() {
            @Override
            public void done(int code, CommonResult<DemandEntity> result) {
                progressRelativeLayout.showContent();
                // A first-page response clears the list again, so rows added while the request was
                // in flight are not kept twice.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                DdyhtxAc.this.entity = result.data;
                // An empty page leaves the pager as it was, so the next load-more asks for the
                // same page index again.
                if (result.data.requirementList.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.requirementList.size());
                    list.addAll(result.data.requirementList);
                }
                // The header is rebuilt from every response, later pages included.
                setData(result.data);
                // ll_bo is shown only while at least one matched demand is listed.
                if (list.size() > 0) {
                    ll_bo.setVisibility(View.VISIBLE);
                } else {
                    ll_bo.setVisibility(View.GONE);
                }
                adapter.setNewData(list);
            }

            @Override
            public void error(String e) {
                // The error view's button calls reFreshData through errorClickListener.
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * 作品详情
     */
    private void setData(DemandEntity entity) {
        tv_name.setText(entity.opus.opusName);
        tv_price.setText("¥" + getNullDataInt(entity.opus.money));
        tv_bqh.setText(TextUtils.isEmpty(entity.opus.copyrightCode) ? "版权号:暂无" : "版权号:" + entity.opus.copyrightCode);
        Glide.with(mContext).load(entity.opus.mainImage).thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.sy_activiies_bg).into(img_pic);
        // Reads the field this.entity, which done assigns to the same object just before calling
        // setData.
        mthemeBaseBeen = PublicMethods.getConversionElementList(this.entity.opus);
        mPushNeedStyleAdapter.setNewData(mthemeBaseBeen);
        // Title and icon follow the current sort, so they change only once the re-sorted response
        // arrives.
        if (flagUp) {
            tv_pbTtile.setText("价格匹配结果");
            img_search.setImageResource(R.drawable.designer_jd_bb);
        } else {
            tv_pbTtile.setText("智能匹配结果");
            img_search.setImageResource(R.drawable.designer_jd_a);
        }
        // id_ys is shown only when opus.type is exactly "1"; a null type hides it.
        if ("1".equals(entity.opus.type)) {
            id_ys.setVisibility(View.VISIBLE);
        } else {
            id_ys.setVisibility(View.GONE);
        }
    }

    /**
     * 作品详情、排序、标签
     */
    private View headView(RecyclerView parent) {
        // Inflated against the list but not attached; the adapter adds it as a header row.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.ac_dyhtx_head, parent, false);
        TextView tvQtsj = (TextView) mHeaderView.findViewById(R.id.tv_qtsj);
        // These fields are reassigned on each call, and setData updates whichever views were found
        // last.
        img_search = (ImageView) mHeaderView.findViewById(R.id.img_search);
        img_pic = (ImageView) mHeaderView.findViewById(R.id.img_pic);
        tv_name = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tv_ppd = (TextView) mHeaderView.findViewById(R.id.tv_ppd);
        tv_price = (TextView) mHeaderView.findViewById(R.id.tv_price);
        tv_bqh = (TextView) mHeaderView.findViewById(R.id.tv_bqh);
        tv_pbTtile = (TextView) mHeaderView.findViewById(R.id.tv_pbTtile);
        id_ys = (TextView) mHeaderView.findViewById(R.id.id_ys);
        img_search.setOnClickListener(this);
        ll_bo = (LinearLayout) mHeaderView.findViewById(R.id.ll_bo);
        //标签列表
        recyclerView = (RecyclerView) mHeaderView.findViewById(R.id.recycler);
        // Four columns, the same span count given to GridSpacingItemDecoration in initAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        tv_ppd.setVisibility(View.GONE);
        tvQtsj.setVisibility(View.GONE);
        return mHeaderView;
    }

    private void initAdapter() {
        // On a repeat call the old header is removed from the old adapter before it is replaced.
        if (adapter != null) {
            adapter.removeAllHeaderView();
        }
        adapter = new DdhytxAdapter(R.layout.item_designer_jd, list, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        // The header takes the first row of the list, which is why click and saveOpusSend subtract
        // one from positions.
        adapter.addHeaderView(headView(mRecyclerView));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                // Here the position is used on list directly, without the header offset.
                bundle.putString("requirementId", list.get(i).requirementId);
                bundle.putString("opusId", strId);
                bundle.putString("type", "DdyhtxAc");
                // Needs entity to be loaded, so a tap before the first response would fail.
                bundle.putString("opusMoney", entity.opus.money);
                DemandDetailAc.goActivity(mContext, bundle);
            }
        });
        int densitySpacing = SizeUtils.dp2px(10);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, densitySpacing, false));
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mthemeBaseBeen, mContext);
        recyclerView.setAdapter(mPushNeedStyleAdapter);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_search:
                // Each tap toggles the sort; for example, the first tap sets moneyDesc and flagUp
                // true, and a second tap restores weightDesc and false.
                if (flagUp == false) {
                    strSort = "moneyDesc";
                    flagUp = true;
                } else {
                    strSort = "weightDesc";
                    flagUp = false;
                }
                reFreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After a one-second delay the refresh starts, and endRefreshing is called at once rather
        // than when the response comes back.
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
        // Returning false when the pager reports its last page keeps the layout out of the
        // loading-more state.
        if (pager.isLastPage()) {
            return false;
        } else {
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    opusMatch();
                    mRefreshLayout.endLoadingMore();
                }
            }, 1000);
            // True keeps the layout in the loading-more state until the delayed runnable ends it.
            return true;
        }
    }

    @Override
    public void click(int position) {
        // Stored so the handler path can find the row; with the header in the first row, position
        // 1 maps to list index 0.
        index = position;
        // The dialog reports its result through handler, and only a message with what == 1 is
        // acted on.
        DialogHelper.dialogPriceBtn(this, entity.opus.money, list.get(position - 1).totalPrice, handler, 1, "");
    }

    /**
     * Created on the activity's thread, so handleMessage runs on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Sets the static DialogHelper.strType before saving, which is visible to every
                // other user of DialogHelper.
                DialogHelper.strType = "2";
                // The type chosen in the dialog is passed straight through to saveOpusSend.
                saveOpusSend(msg.getData().getString("type"));
            }
        }
    };
    /**
     * Set by click as an adapter position that still counts the header row.
     */
    int index = 0;

    /**
     * 保存信息
     */
    private void saveOpusSend(String type) {
        // The progress dialog is dismissed in both callback branches.
        showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // The buyer is the owner of the demand in the selected row.
        map.put("buyerUserId", list.get(index - 1).userId);
        map.put("requirementId", list.get(index - 1).requirementId);
        map.put("opusId", strId);
        map.put("type", type);
        UserManager.getInstance().saveOpusSend(mContext, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int code, StringResult result) {
                dismissProgressDialog();
                // The chat opens only after the save succeeds, addressed to that buyer.
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", list.get(index - 1).userId);
                intent.putExtra("type", "DdyhtxAc");
                startActivity(intent);
                // A command message shows no text in the chat; it tells the buyer's client to
                // react to the new offer.
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                message.setTo(list.get(index - 1).userId);
                message.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            @Override
            public void error(String e) {
                dismissProgressDialog();
                // On failure the server's message is shown and the screen stays open.
                Toasty.normal(mContext, e).show();
            }
        });
    }

    /**
     * False means weight ordering, true means price ordering; read by setData and toggled in
     * onClick.
     */
    boolean flagUp = false;
}
