/*
 * Shows a paged list of activities with pull-to-refresh and load-more, and opens ActivityDetailAc
 * for a tapped row. reFreshData resets the Pager and the shared list, and getGdlOpusOpusSearchList
 * requests the page the Pager names. Its callback appends rows to list, records the loaded page in
 * the Pager and switches the progress frame between content, empty and error. The same list object
 * is given to the adapter, so the rows appended here are what the adapter shows after setNewData.
 * Before any load-more request, the Pager is asked whether the last page was reached.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.ActivityModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ActivityListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityListAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate  {

	private ImageView img_left;
	Context mContext;
	private  ActivityListAdapter adapter;
	private RecyclerView mRecyclerView;
	BGARefreshLayout mRefreshLayout;
	ProgressFrameLayout progressRelativeLayout;
	/**
	 * Page size 10, which matches the pageSize value sent with every request.
	 */
	Pager pager = new Pager(10);
	private ArrayList<ActivityModel> list = new ArrayList<>();

	public static void goActivity(Context context) {
		context.startActivity(new Intent(context, ActivityListAc.class));
	}

	public static void goActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ActivityListAc.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_activity_list);
		mContext = this;
		mToolbarLayout.setTitleTxt("活动列表");
		initView();
	}

	private void initView() {
		this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
		progressRelativeLayout = (ProgressFrameLayout) findBy(R.id.progress);
		mRefreshLayout = (BGARefreshLayout) findBy(R.id.rl_modulename_refresh);
		mRefreshLayout.setDelegate(this);
		mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(mContext, true));
		reFreshData();
		initAdapter();
	}

	  private void reFreshData() {
	  	pager.setFirstPage();
	  	list.clear();
	  	getGdlOpusOpusSearchList();
	  }

	private void getGdlOpusOpusSearchList() {
		HashMap<String, String> map = new HashMap<>();
		map.put("pageIndex", pager.nextPageToStr());
		map.put("pageSize", "10");
		progressRelativeLayout.showLoading();
		UserManager.getInstance().getGdlActivityActivityList(mContext, map, new ServiceCallback<CommonListResult<ActivityModel>>() {

			@Override
			public void done(int returnCode, CommonListResult<ActivityModel> result) {
				// While the Pager still points at page one, the response replaces the rows instead
				// of adding to them, so a refresh never shows old rows beneath new ones.
				if (pager.nextPage() == 1) {
					list.clear();
				}
				if (result.data != null && result.data.size() > 0) {
					// Only a non-empty response is recorded in the Pager and appended; an empty
					// one leaves both untouched.
					pager.setCurrentPage(pager.nextPage(), result.data.size());
					list.addAll(result.data);
				}
				adapter.setNewData(list);
				// Example: a null data field shows the error view with a retry. A non-null but
				// empty first page shows "暂无数据". An empty later page keeps the rows already loaded
				// visible.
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
			public void error(String errorMsg) {
				progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取", errorClickListener);
			}

		});
	}

	private void initAdapter() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
				SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
		adapter = new ActivityListAdapter(R.layout.item_activity_list, list, mContext);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bundle = new Bundle();
				// position indexes list, which holds the same rows the adapter shows, and that
				// row's activityId becomes the "id" the detail screen requires.
				bundle.putString("id", list.get(position).activityId);
				ActivityDetailAc.goActivity(mContext, bundle);
			}
		});
	}

	/**
	 * Retry starts over from page one rather than repeating only the failed page.
	 */
	private View.OnClickListener errorClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			reFreshData();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_left:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// 在这里加载最新数据
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 1000 ms after the pull. endRefreshing is called as soon as the request is
				// sent, so the indicator closes before the response arrives.
				reFreshData();
				// 加载完毕后在UI线程结束下拉刷新
				mRefreshLayout.endRefreshing();
			}
		}, 1000);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// At the last page no request is made.
		if (pager.isLastPage()) {
			// Returning false tells the layout that no load-more is under way.
			return false;
		} else {
			// 1秒后加载下一页
			mRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Requests the page the Pager now names, 1000 ms after the gesture;
					// endLoadingMore follows right after sending, not on the response.
					getGdlOpusOpusSearchList();
					mRefreshLayout.endLoadingMore();
				}
			}, 1000);
			return true;
		}
	}
}
