/*
 * Lists the user's on-shelf works so that one can be sent to a buyer for a requirement. A grid of
 * the user's design topics sits above the list; tapping a topic selects it alone and reloads the
 * works filtered by that topic. The theme list arrives through handlerDiagramType, and the works
 * come from one unpaged request whose result replaces the list. Tapping a work posts it to the
 * server with the buyer and requirement ids from the launching intent. On success the screen opens
 * the chat with that buyer and sends the buyer a command message.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.entity.OpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PushNeedThemeAdapter;
import com.bm.gaodingle.adapter.SelectWorkAdapter;
import com.bm.gaodingle.ui.IndexUI.FullyGridLayoutManager;
import com.bm.gaodingle.ui.chat.ChatAc;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectWorkAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, SelectWorkAdapter.ItemClick {

    RecyclerView recyclerView_theme;//主题
    ImageView iv_theme;
    Context mContext;
    /**
     * The activity puts itself into this static field in onCreate and sets it back to null in
     * onDestroy. It therefore refers to a live instance only between those two calls.
     */
    public static SelectWorkAc intance;
    BGARefreshLayout mRefreshLayout;
    ProgressFrameLayout progressRelativeLayout;
    RecyclerView rv_list;
    /**
     * This is true while the topic grid is shown at full height; each tap on iv_theme flips it.
     */
    boolean isTheme = true;
    private PushNeedThemeAdapter mthemePushNeedStyleAdapter;//主题
    private List<BaseBean> mthemeBaseBeen = new ArrayList<>();
    private ArrayList<OpusEntity> list = new ArrayList<>();
    Pager pager = new Pager(10);
    private SelectWorkAdapter adapter;
    /**
     * While this is empty the works request carries no topic filter; it is set only by tapping a
     * topic.
     */
    String personDesignTopicId = "";
    public String money = "0";
    public String directionBuyerId = "";

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, SelectWorkAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SelectWorkAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_work);
        mContext = this;
        intance = this;
        mToolbarLayout.setTitleTxt("选择作品");
        // Only the value sent as "money" is run through getNullDataInt. The works and send
        // requests read the buyer from the "buyerUserId" extra rather than from this field.
        directionBuyerId = getIntent().getStringExtra("directionBuyerId");
        money = getNullDataInt(getIntent().getStringExtra("money"));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        intance = null;
    }

    private void initView() {
        recyclerView_theme = (RecyclerView) findViewById(R.id.recycler_theme);
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        progressRelativeLayout = findViewById(R.id.progress);
        iv_theme = findViewById(R.id.iv_theme);
        rv_list = findViewById(R.id.rv_list);
        iv_theme.setOnClickListener(this);
        initData();
        initAdapter();
    }

    /**
     * 配置适配器
     */
    private void initAdapter() {

        rv_list.setLayoutManager(new LinearLayoutManager(mContext));//创建默认的线性LayoutManager
        rv_list.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new SelectWorkAdapter(R.layout.item_search_work, list, mContext);
        rv_list.setAdapter(adapter);
        adapter.setItemClick(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The topic grid has four columns.
        FullyGridLayoutManager mFullyGridLayoutManager4 = new FullyGridLayoutManager(mContext, 4, 1, false);
        recyclerView_theme.setLayoutManager(mFullyGridLayoutManager4);
        mthemePushNeedStyleAdapter = new PushNeedThemeAdapter(R.layout.item_push_need, mthemeBaseBeen, mContext);
        recyclerView_theme.setAdapter(mthemePushNeedStyleAdapter);

        mthemePushNeedStyleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every topic is cleared first and then only the tapped one is marked, so at most
                // one topic is selected. Its id becomes the filter for the reload that follows.
                for (int i = 0; i < mthemeBaseBeen.size(); i++) {
                    mthemeBaseBeen.get(i).isSelect = false;
                }
                mthemeBaseBeen.get(position).isSelect = true;
                personDesignTopicId = mthemeBaseBeen.get(position).personDesignTopicId;
                mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                getMyGroundingOpusList();
            }
        });
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder modelList = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(modelList);
    }

    /**
     * 数据
     */
    private void initData() {
        //主题风格数据
        CommonInterface.getGdlPersonDesignTopicGetMyTopicList(mContext, handlerDiagramType, 1);
        // Both loads are started here. Their results are placed into adapters that initAdapter()
        // creates right after this method returns.
        getMyGroundingOpusList();
    }

    /**
     * 获取我的上架作品列表
     */
    private void getMyGroundingOpusList() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        // Topic filtering is optional, while the buyer id is always sent under the key
        // "directionBuyerId".
        if (!TextUtils.isEmpty(personDesignTopicId)) {
            params.put("personDesignTopicId", personDesignTopicId);
        }
        params.put("directionBuyerId", getNullData(getIntent().getStringExtra("buyerUserId")));

        progressRelativeLayout.showLoading();
        UserManager.getInstance().getGdlOpusGetMyGroundingOpusList(mContext, params, new ServiceCallback<CommonListResult<OpusEntity>>() {
            @Override
            public void done(int i, CommonListResult<OpusEntity> result) {
                // The list is replaced only when data is present; a null result keeps the previous
                // rows on the adapter but switches the screen to the retry view.
                if (result.data != null) {
                    list.clear();
                    list.addAll(result.data);
                }
                adapter.setNewData(list);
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
            public void error(String msg) {
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    /**
     * A retry repeats the works request with whatever topic is selected at that moment.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getMyGroundingOpusList();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.iv_theme:
                // The first tap shrinks the grid to 30dp with the push_sl icon, the second
                // restores wrap_content with push_xl, and taps keep alternating from there.
                if (isTheme) {
                    ViewGroup.LayoutParams param = recyclerView_theme.getLayoutParams();
                    param.height = SizeUtils.dp2px(30);
                    recyclerView_theme.setLayoutParams(param);
                    iv_theme.setImageResource(R.drawable.push_sl);
                } else {
                    ViewGroup.LayoutParams param = recyclerView_theme.getLayoutParams();
                    param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerView_theme.setLayoutParams(param);
                    iv_theme.setImageResource(R.drawable.push_xl);
                }
                isTheme = !isTheme;
                break;
        }
    }

    private Handler handlerDiagramType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message code 2 carries topic data. The topics are appended rather than
                // replacing the list, so each message with code 2 adds its items to those already
                // shown.
                case 2:
                    ArrayList<BaseBean> knowledgebases = (ArrayList<BaseBean>) msg.obj;
                    mthemeBaseBeen.addAll(knowledgebases);
                    mthemePushNeedStyleAdapter.setNewData(mthemeBaseBeen);
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down only closes the indicator after one second; it does not start a new request.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Both branches return false and no request is made here, because the works list is
        // fetched whole without page numbers.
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

    //选择作品
    @Override
    public void click(int i, String flag) {
        // The adapter's flag is forwarded unchanged as the "type" parameter of the send request.
        saveOpusSend(flag, i);
    }

    private void saveOpusSend(String flag, int i) {
        showProgressDialog();
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", AppInitManager.getInstance().getUser().userId);
        params.put("buyerUserId", getNullData(getIntent().getStringExtra("buyerUserId")));//买家用户id
        params.put("requirementId", getNullData(getIntent().getStringExtra("requirementId")));//需求id
        // The row is looked up by the clicked position when the request is built, before any later
        // reload can change the list.
        params.put("opusId", list.get(i).opusId);//作品id
        params.put("type", flag);

        UserManager.getInstance().saveOpusSend(mContext, params, new ServiceCallback<StringResult>() {
            @Override
            public void done(int i, StringResult stringResult) {
                dismissProgressDialog();
                // The chat screen is started before the command message is sent. Both use the same
                // "buyerUserId" extra, and the "type" extra marks this screen as the one that
                // opened the chat.
                Intent intent = new Intent(mContext, ChatAc.class);
                intent.putExtra("userId", getNullData(getIntent().getStringExtra("buyerUserId")));
                intent.putExtra("type", "SelectWorkAc");
                startActivity(intent);
                //给买家发送一条刷新业务的CMD消息
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                // The command message is sent only after the server accepts the work; if the
                // request fails, only a toast appears.
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("刷新业务");
                message.setTo(getNullData(getIntent().getStringExtra("buyerUserId")));
                message.addBody(cmdBody);
                EMClient.getInstance().chatManager().sendMessage(message);
            }

            @Override
            public void error(String s) {
                dismissProgressDialog();
                Toasty.normal(mContext, s).show();
            }
        });
    }

}
