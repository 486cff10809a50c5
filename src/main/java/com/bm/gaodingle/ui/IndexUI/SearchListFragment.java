/*
 * Shows two tag clouds: hot search keywords fetched from the server and search history read from
 * local SharedPreferences. Tapping a tag opens the works, designer or service-provider search with
 * the tag's text as "key", chosen by SearchAc.flagPage. The history is one comma-separated string
 * stored under a name taken from flagPage, and that name is used for both the preferences file and
 * the entry. The clear button wipes that file and reloads the history, which hides the section.
 * The refresh, load-more and retry hooks only end their indicators or show progress; none of them
 * loads data.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseFragment;
import com.bm.beans.BaseBean;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.PaymentOrderListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.utils.NetworkUtils;
import com.bm.utils.ToastUtils;
import com.bm.views.FlowLayout;
import com.bm.views.TagAdapter;
import com.bm.views.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class SearchListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    public static final String KEY_FIRST_USE_HOME_PAGE="first_use_home_page";
    BGARefreshLayout mRefreshLayout;
    private LinearLayout ll_history;
    private RecyclerView mRecyclerView;
    private ArrayList<BaseBean> mDataList = new ArrayList<>();
    private TagFlowLayout fl_Hot, fl_History;
    /**
     * Filled by initSearchHistory and indexed by the position of the tapped history tag.
     */
    String[] historyList;
    private PaymentOrderListAdapter adapter;
    /**
     * Replaced only when the server returns at least one keyword, so an empty answer keeps the
     * earlier tags.
     */
    private ArrayList<Model> hotList = new ArrayList<>();
    private TextView tv_clear;
    Pager pager = new Pager(10);

    public static SearchListFragment getInstance(String key) {
        SearchListFragment searchFragment = new SearchListFragment();
        return searchFragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_child, container, false);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override

    public void initView(View view) {
        ll_history = (LinearLayout) view.findViewById(R.id.ll_history);
        fl_Hot = (TagFlowLayout) view.findViewById(R.id.fl_hot);
        fl_History = (TagFlowLayout) view.findViewById(R.id.fl_history);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        tv_clear.setOnClickListener(this);
        // Stored history is shown first, then the hot keywords are requested.
        initSearchHistory();
        gdlSearchKeyList();
    }

    private void gdlSearchKeyList() {
        HashMap<String, String> map = new HashMap<>();
        UserManager.getInstance().getGdlSearchKeyGdlSearchKeyList(getContext(), map, new ServiceCallback<CommonListResult<Model>>() {
            @Override
            public void done(int i, CommonListResult<Model> commonListResult) {
                if (commonListResult.data.size() > 0) {
                    hotList.clear();
                    hotList.addAll(commonListResult.data);
                    setHot();
                }
            }

            // A failed request leaves the hot tags unchanged.
            @Override
            public void error(String s) {

            }
        });
    }

    private void setHot() {
        // Each keyword is shown as its own text view inflated from R.layout.tv.
        fl_Hot.setAdapter(new TagAdapter<Model>(hotList) {
            @Override
            public View getView(FlowLayout parent, int position, Model o) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv,
                        fl_Hot, false);
                tv.setText(o.name);
                return tv;
            }

            @Override
            public boolean setSelected(int position, Model s) {
                // Preselects any tag whose name equals the literal string.
                return s.name.equals("年假");
            }
        });
        fl_Hot.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The selected set's string form has its brackets stripped, e.g. [3] -> "3" -> 3.
                // The layout allows one selection; tapping the selected tag again leaves the set
                // empty, and that tap opens nothing.
                if (selectPosSet.isEmpty()) return;
                Bundle bundle = new Bundle();
                String s = ("" + selectPosSet).replace("[", "").replace("]", "").trim();
                int select = Integer.valueOf(s);
                bundle.putString("key", hotList.get(select).name + "");
                // flagPage picks the destination screen; a value other than 0, 1 or 2 opens
                // nothing.
                if (SearchAc.flagPage == 0) {
                    SearchWorkAc.goActivity(getContext(), bundle);
                } else if (SearchAc.flagPage == 1) {
                    SearchDesignerAc.goActivity(getContext(), bundle);
                } else if (SearchAc.flagPage == 2) {
                    SearchServiceProvidersAc.goActivity(getContext(), bundle);
                }
            }
        });
    }

    private void setHistory() {
        // Uses the same tag view and selection handling as the hot keywords, but reads from
        // historyList.
        fl_History.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tv,
                        fl_History, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return s.equals("年假");
            }
        });
        fl_History.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                if (selectPosSet.isEmpty()) return;
                Bundle bundle = new Bundle();
                String s = ("" + selectPosSet).replace("[", "").replace("]", "").trim();
                int select = Integer.valueOf(s);
                // The parsed position indexes historyList, which matches the order of the tags in
                // fl_History.
                bundle.putString("key", historyList[select] + "");
                if (SearchAc.flagPage == 0) {
                    SearchWorkAc.goActivity(getContext(), bundle);
                } else if (SearchAc.flagPage == 1) {
                    SearchDesignerAc.goActivity(getContext(), bundle);
                } else if (SearchAc.flagPage == 2) {
                    SearchServiceProvidersAc.goActivity(getContext(), bundle);
                }
            }
        });
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onClickRetry() {
        // Progress is shown and refresh called only when the network is connected; otherwise a
        // short toast reports the error.
        if (NetworkUtils.isConnected()) {
            showProgressView();
            refresh();
        } else {
            ToastUtils.showShort(R.string.network_error);
        }
    }

    private void refresh() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Ends the refresh indicator after 1 second without loading anything.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false on both paths, so the layout never enters the loading-more state.
        if (pager.isLastPage()) return false;
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
                // The history views are hidden at once, then the stored history is wiped and
                // reread.
                ll_history.setVisibility(View.GONE);
                tv_clear.setVisibility(View.GONE);
                clearData();
                break;
        }
    }

    public void initSearchHistory() {
        // Maps flagPage 0, 1 and 2 to the name used for both the preferences file and the entry in
        // it.
        String key = "";
        if (SearchAc.flagPage == 0) {
            key = "search_work";
        } else if (SearchAc.flagPage == 1) {
            key = "search_designer";
        } else if (SearchAc.flagPage == 2) {
            key = "search_service_provide";
        }
        try {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            String history = sharedPreferences.getString(key, "");
            // Splitting "a,b" gives two tags; a missing entry reads as "" and splits to a single
            // empty element.
            String[] historyArray = history.split(",");
            historyList = new String[historyArray.length];
            // A lone empty element means no history: the section is hidden and the method returns
            // without touching the tag adapter.
            if (historyArray.length == 1) {
                if (historyArray[0].length() == 0) {
                    ll_history.setVisibility(View.GONE);
                    tv_clear.setVisibility(View.GONE);
                    return;
                } else {
                    ll_history.setVisibility(View.VISIBLE);
                    tv_clear.setVisibility(View.VISIBLE);
                }
            } else {
                ll_history.setVisibility(View.VISIBLE);
                tv_clear.setVisibility(View.VISIBLE);
            }
            // Copies the split parts into historyList so that tag positions line up with the array
            // indexes.
            for (int i = 0; i < historyArray.length; i++) {
                historyList[i] = historyArray[i];
            }
            setHistory();
        } catch (Exception e) {
        }
    }

    public void clearData() {
        String key = "";
        if (SearchAc.flagPage == 0) {
            key = "search_work";
        } else if (SearchAc.flagPage == 1) {
            key = "search_designer";
        } else if (SearchAc.flagPage == 2) {
            key = "search_service_provide";
        }
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        // clear() removes every entry in the file, and commit writes it before initSearchHistory
        // rereads it, so the section ends up hidden.
        sharedPreferences.edit().clear().commit();
        initSearchHistory();
    }

}
