package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.FDdichan.ui.entity.Copyright;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ApplicationRecordAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicatioRecordAc extends BaseActivity  implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate  {

	Context mContext;
	private  ApplicationRecordAdapter adapter;
	private RecyclerView mRecyclerView;
	BGARefreshLayout mRefreshLayout;
	ProgressFrameLayout progressRelativeLayout;
	/**
	 * Shared with the adapter. It is cleared only on a refresh or when a page-one response
	 * arrives.
	 */
	private ArrayList<Copyright> mDataList = new ArrayList<>();
	public static void goActivity(Context context) {
		context.startActivity(new Intent(context, ApplicatioRecordAc.class));
	}

	public static void goActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, ApplicatioRecordAc.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Page size 10, the same value sent as pageSize.
	 */
	Pager pager = new Pager(10);

	@Override
	public void onMessageEvent(BaseEvent event) {
		// Any other key is ignored here, and every event, including this one, is still passed to
		// the base class.
		if (event.getKey().equals("finish_CopyrightApplicationAc")) {

			finish();
		}
		super.onMessageEvent(event);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_application_record);
		mContext = this;
		mToolbarLayout.setTitleTxt("版权申请列表");
		initView();
	}

	private void initView() {
		this.mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
		progressRelativeLayout = (ProgressFrameLayout) findBy(R.id.progress);
		mRefreshLayout = (BGARefreshLayout) findBy(R.id.rl_modulename_refresh);
		reFreshData();
		initAdapter();
	}
	private void reFreshData() {
		pager.setFirstPage();
		mDataList.clear();
		getCopyrightList();
	}

	private void getCopyrightList() {
		HashMap<String, String> map = new HashMap<>();
		map.put("pageIndex", pager.nextPageToStr());
		map.put("pageSize", "10");
		// Needs a logged-in user from AppInitManager, because the list is scoped to that user's
		// userId.
		map.put("userId", AppInitManager.getInstance().getUser().userId);
		progressRelativeLayout.showLoading();
		UserManager.getInstance().getMyCopyrightList(mContext, map, new ServiceCallback<CommonResult<Copyright>>() {

			@Override
			public void done(int returnCode, CommonResult<Copyright> result) {
				dismissProgressDialog();
				// A page-one response replaces the rows, and later pages append to them.
				if (pager.nextPage() == 1) {
					mDataList.clear();
				}
				// The rows live in data.result. If data is null, no rows are added.
				if (result.data != null && result.data.result.size() > 0) {
					pager.setCurrentPage(pager.nextPage(), result.data.result.size());
					mDataList.addAll(result.data.result);
				}
				adapter.setNewData(mDataList);
				// Unlike the activity list, a response never shows the error view here: with no
				// rows at all the empty view appears, whatever data held.
				if (mDataList.size() > 0) {
					progressRelativeLayout.showContent();
				} else {
					progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
				}
			}

			@Override
			public void error(String errorMsg) {
				dismissProgressDialog();
				// A failed load-more keeps the rows already shown. Only a failure with nothing
				// loaded shows the error view, and its retry restarts from page one.
				if (mDataList.size() > 0) {
					progressRelativeLayout.showContent();
				} else {
					progressRelativeLayout.showError(R.drawable.http_error, "获取失败", "", "点击获取",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									reFreshData();
								}
							});
				}
			}

		});
	}

	private void initAdapter() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
				SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
		adapter = new ApplicationRecordAdapter(R.layout.item_application_recourd, mDataList, mContext);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A record has no page of its own (DesignerInfoAc, opened here before, needs a
				// designer "id" a record does not carry and closed the app), so a tap does nothing.
			}
		});
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder holder = new BGANormalRefreshViewHolder(mContext, true);
		mRefreshLayout.setRefreshViewHolder(holder);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// 在这里加载最新数据
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 1000 ms after the pull. endRefreshing is called as soon as the request is
				// sent, not when its response arrives.
				reFreshData();
				// 加载完毕后在UI线程结束下拉刷新
				mRefreshLayout.endRefreshing();
			}
		}, 1000);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false reports that no load-more is started once the Pager is at its last page.
		if (pager.isLastPage()) {
			return false;
		} else {
			// 1秒后加载下一页
			mRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Requests the page the Pager now names, 1000 ms after the gesture;
					// endLoadingMore follows right after sending.
					getCopyrightList();
					mRefreshLayout.endLoadingMore();
				}
			}, 1000);
			return true;
		}
	}
	@Override
	public void onClick(View v) {

	}
}
