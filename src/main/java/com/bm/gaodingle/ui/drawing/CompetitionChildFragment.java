/*
 * Shows a paged list of competition works for one activity inside CompetitionListAc. Its filters
 * (style, team, vote threshold, sort, activity id) come from CompetitionListAc's static fields,
 * and the search term comes from strKey. reFreshData resets the pager and list, then calls
 * getAllTopicList, which fetches and appends one page; pull-to-refresh and load-more both call
 * into this after a one second delay. Vote and preorder actions start in click, which records the
 * row in index and the action in strFlag. The results return through handler, which updates that
 * row's counters locally instead of reloading the page.
 */
package com.bm.gaodingle.ui.drawing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.CommonInterface;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.api.http.StringResult;
import com.bm.app.AppInitManager;
import com.bm.base.BaseFragment;
import com.bm.entity.CompetitionWorksEntity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CompetitionChildAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.utils.ButtonUtils;
import com.bm.utils.NetworkUtils;
import com.bm.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.widget.HeaderScrollHelper;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class CompetitionChildFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer, BGARefreshLayout.BGARefreshLayoutDelegate, CompetitionChildAdapter.ItemClick {
    public static final String KEY_FIRST_USE_HOME_PAGE = "first_use_home_page";
    private CompetitionChildAdapter            adapter;
    private RecyclerView                       mRecyclerView;
    private ArrayList<CompetitionWorksEntity> list    = new ArrayList<>();
    /**
     * Sized 10, matching the "pageSize" sent with each request.
     */
    Pager pager           = new Pager(10);
    /**
     * Search term sent as "opusName"; it is kept so that error retry and pull-to-refresh reload
     * with the same term.
     */
    String strKey         = "";
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reFreshData(strKey);
        }
    };
    /**
     * Position of the last tapped row, −1 until a tap; updateNum, savePreorder and
     * updatePreorderNum all act on this row.
     */
    int                   index     = -1;
    ArrayList<Model>      listModel = new ArrayList<>();
    BGARefreshLayout      mRefreshLayout;
    ProgressFrameLayout   progressRelativeLayout;
    /**
     * Action chosen by the last click: "4" starts a preorder, and "1", "2" or "3" choose which
     * counter the refresh methods increment.
     */
    String strFlag   = "";
    /**
     * Message 10007 carries the quantity picked in the preorder dialog under "number" and saves
     * it. Message 6 updates the clicked row's vote counts locally and posts
     * "refresh_competition_number" on the EventBus.
     */
    Handler handler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10007:
                    String number = msg.getData().getString("number");
                    savePreorder(number);
                    break;
                case 6:
                    updateNum();
                    //刷新父容器item数量
                    EventBus.getDefault().post(new BaseEvent<>(0, 0, "refresh_competition_number", null, null));
                    break;
            }

        }
    };

    /**
     * Returns a fresh fragment with no arguments; everything it shows depends on
     * CompetitionListAc's static fields.
     */
    public static CompetitionChildFragment getInstance(String title) {
        CompetitionChildFragment competitionChildFragment = new CompetitionChildFragment();
        return competitionChildFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_comeptition_child, container, false);
        return view;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void initView(View root) {

        mRefreshLayout = (BGARefreshLayout) root.findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) root.findViewById(R.id.progress);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls of more than 40 px in one event collapse the parent's
                // category bar; the null check covers a missing static instance.
                if (dy > 40) {
                    if (null != CompetitionListAc.instance) {
                        //调用容器方法隐藏分类
                        CompetitionListAc.instance.slideUp();
                    }
                }
            }
        });
        reFreshData(strKey);
        initAdapter();

    }

    /**
     * Sets the pager back to the first page and empties the list, so the next request sends
     * pageIndex 1 and no cursor fields.
     */
    public void reFreshData(String strKey) {
        pager.setFirstPage();
        list.clear();
        this.strKey = strKey;
        getAllTopicList();
    }

    public void getAllTopicList() {

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // When the style name is "全部" ("all"), no topic filter is sent even if a style id is set.
        if (!"全部".equals(CompetitionListAc.designStyleName)) {
            if (!TextUtils.isEmpty(CompetitionListAc.designStyleId)) {
                map.put("activityTopicId", CompetitionListAc.designStyleId);
            }
        }

        if (!TextUtils.isEmpty(CompetitionListAc.designTopicId)) {
            map.put("activityTeamId", CompetitionListAc.designTopicId);
        }

        if (!TextUtils.isEmpty(strKey)) {
            map.put("opusName", strKey);
        }

        // −1 means no minimum vote count is applied.
        if (CompetitionListAc.strPjType != -1) {
            map.put("voteNumGre", "" + CompetitionListAc.strPjType);
        }
        if (!TextUtils.isEmpty(CompetitionListAc.strVote)) {
            map.put("totalVoteNumSort", CompetitionListAc.strVote);

        }

        map.put("activityId", CompetitionListAc.activityId);
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        //下一次数据的条件
        if (Integer.valueOf(pager.nextPageToStr()) > 1) {
            map.put("rank", list.get(list.size() - 1).rank);
            map.put("totalReviewNum", list.get(list.size() - 1).totalReviewNum);
            map.put("totalProofreadingNum", list.get(list.size() - 1).totalProofreadingNum);

        }
        //显示列表步骤视图
        progressRelativeLayout.showLoading();
        UserManager.getInstance().getActivityOpusList(getContext(), map, new ServiceCallback<CommonListResult<CompetitionWorksEntity>>() {
            @Override
            public void done(int retcode, CommonListResult<CompetitionWorksEntity> result) {
                // A first-page response replaces the list instead of appending to it. The pager
                // only advances when the page is non-empty, so an empty page leaves the next page
                // number unchanged.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                if (result.data != null && result.data.size() > 0) {
                    pager.setCurrentPage(pager.nextPage(), result.data.size());
                    list.addAll(result.data);
                }
                // The adapter is always given the same list object that this fragment mutates.
                adapter.setNewData(list);

                // Non-null data with no rows shows the empty view. Null data, or a failed call,
                // shows the error view, whose button calls reFreshData with the current strKey.
                if (result.data != null) {
                    // 有数据(列表数据、数)
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        //暂无数据
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    //获取失败
                    progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
                }

            }

            @Override
            public void error(String errormsg) {

                //获取失败
                progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompetitionChildAdapter(R.layout.item_competition_child, list, getContext());
        adapter.setItemClick(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap also updates index before opening the work's detail page.
                index = position;
                Bundle bundle = new Bundle();
                bundle.putString("activityOpusId", list.get(position).activityOpusId);
                bundle.putString("activityType", CompetitionListAc.activityType);
                bundle.putString("activityId", CompetitionListAc.activityId);
                JaneWorksThreeActivity.goActivity(getContext(), bundle);
            }
        });

        mRefreshLayout.setDelegate(this);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    public void onClickRetry() {
        // Only shows the progress view when a connection is available; otherwise a toast is shown
        // and nothing reloads.
        if (NetworkUtils.isConnected()) {
            showProgressView();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After 1000 ms the reload starts, and endRefreshing runs right after the request is
        // issued rather than when its response arrives.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                reFreshData(strKey);

                mRefreshLayout.endRefreshing();

            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning false tells the layout there is nothing to load, either because the last page
        // is reached or because the gesture repeats too quickly.
        if (pager.isLastPage()) {
            return false;
        }
        if (ButtonUtils.isFastDoubleClick()) {
            return false;
        }

        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                getAllTopicList();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }

    @Override
    public void click(int position, String strFlag) {
        index = position;
        this.strFlag = strFlag;
        // "4" opens a quantity dialog with the work's name and price, which reports back to
        // handler with 10007. Other flags first pass AppUtils.isVoteJurisdiction with the
        // remaining votes and return silently if it fails, then vote through
        // CommonInterface.getVote.
        if ("4".equals(strFlag)) {
            DialogHelper.dialogSelectQuantity(CompetitionListAc.instance, list.get(position).opusName, list.get(position).money, handler, 10007);
        } else {
            //判断竞赛时期
            CompetitionWorksEntity competitionWorksEntity = list.get(position);
            if(!AppUtils.isVoteJurisdiction(competitionWorksEntity,CompetitionListAc.strRemainingVotes)){
                return;
            }
            CommonInterface.getVote(CompetitionListAc.instance, list.get(position), list.get(position).activityOpusId, CompetitionListAc.activityType, strFlag, "", "", handler);
        }


    }

    //修改剩余次数的值
    public void updateNum() {
        // Counts are stored as strings, so each is parsed, adjusted and written back. For example,
        // remainingVote "3" and voteNum "7" become "2" and "8"; a non-numeric value throws
        // NumberFormatException.
        int getRemainingVote = Integer.valueOf(list.get(index).remainingVote) - 1;
        int getVoteNum = Integer.valueOf(list.get(index).voteNum) + 1;

        list.get(index).voteNum = "" + getVoteNum;
        list.get(index).remainingVote = "" + getRemainingVote;

        // For showStatus "3" or "4", opusReviewType "2" updates the proofreading counters and "1"
        // updates the review counters, while any other type updates neither. Every other status
        // updates the review counters.
        if ("4".equals(list.get(index).showStatus) || "3".equals(list.get(index).showStatus)) {
            if ("2".equals(list.get(index).opusReviewType)) {//越障
                refreshProofreadingNumData();
            } else if ("1".equals(list.get(index).opusReviewType)) {//通关
                refreshReviewNumData();
            }
        } else {
            refreshReviewNumData();
        }

        adapter.setNewData(list);

    }

    /**
     * Sends the user, the clicked row's work id and the chosen quantity. On success the quantity
     * is added locally and the server message is shown. Both outcomes dismiss the progress dialog
     * opened on CompetitionListAc.instance.
     */
    private void savePreorder(final String number) {
        //预定
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("activityOpusId", list.get(index).activityOpusId);
        map.put("preorderNum", number);
        CompetitionListAc.instance.showProgressDialog();

        UserManager.getInstance().savePreorder(CompetitionListAc.instance, map, new ServiceCallback<StringResult>() {
            @Override
            public void done(int retcode, StringResult result) {
                CompetitionListAc.instance.dismissProgressDialog();
                updatePreorderNum(number);
                Toasty.normal(CompetitionListAc.instance, result.msg).show();
            }

            @Override
            public void error(String errormsg) {
                CompetitionListAc.instance.dismissProgressDialog();

                Toasty.normal(CompetitionListAc.instance, errormsg).show();
            }
        });

    }

    public void updatePreorderNum(String number) {
        // Adds the new quantity to the existing preorder count; for example, preorderNum "5" and
        // number "2" give "7".
        int getNendOrderNum = Integer.valueOf(number) + Integer.valueOf(list.get(index).preorderNum);
        list.get(index).preorderNum = "" + getNendOrderNum;
        adapter.setNewData(list);

    }

    //审核投票数更新
    private void refreshReviewNumData() {
        // strFlag picks exactly one review counter to increment by one, for example totalReviewNum
        // "12" becomes "13" for flag "1"; any other flag changes nothing.
        if ("1".equals(strFlag)) {//累计点赞
            int getReviewNumData = Integer.valueOf(list.get(index).totalReviewNum) + 1;
            list.get(index).totalReviewNum = "" + getReviewNumData;

        } else if ("2".equals(strFlag)) {//累计点踩
            int getPerverseNum = Integer.valueOf(list.get(index).totalNegativeNum) + 1;
            list.get(index).totalNegativeNum = "" + getPerverseNum;
        } else if ("3".equals(strFlag)) {//累计拒绝
            int getInvalidNum = Integer.valueOf(list.get(index).totalWaiverNum) + 1;
            list.get(index).totalWaiverNum = "" + getInvalidNum;


        }    }
    private void refreshProofreadingNumData() {

        // Uses the same flag-to-counter mapping as refreshReviewNumData, applied to the
        // proofreading totals.
        if ("1".equals(strFlag)) {//累计点赞
            int getCommentNum = Integer.valueOf(list.get(index).totalProofreadingNum) + 1;
            list.get(index).totalProofreadingNum = "" + getCommentNum;
        } else if ("2".equals(strFlag)) {//累计点踩
            int getRecommend = Integer.valueOf(list.get(index).totalProofreadingNegativeNum) + 1;
            list.get(index).totalProofreadingNegativeNum = "" + getRecommend;
        } else if ("3".equals(strFlag)) {//累计拒绝
            int getDoltNum = Integer.valueOf(list.get(index).totalProofreadingWaiverNum) + 1;
            list.get(index).totalProofreadingWaiverNum = "" + getDoltNum;

        }
    }
}
