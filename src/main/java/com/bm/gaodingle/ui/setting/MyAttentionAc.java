/*
 * Displays the "我的关注" list in a RecyclerView inside a BGARefreshLayout. initToolBar sets the
 * title, fills mDataList with four default BaseBean objects and only then builds the adapter over
 * that list, so no notify call is needed afterwards. Pull-to-refresh and load-more make no
 * requests: each one only ends its animation one second later.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.AttentionMyListAdapter;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 设置-我的关注
 */
public class MyAttentionAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

	Context mContext;
	private AttentionMyListAdapter adapter;
	private RecyclerView mRecyclerView;
	BGARefreshLayout mRefreshLayout;
	private ArrayList<BaseBean> mDataList = new ArrayList<>();
	Pager pager = new Pager(10);

	/**
	 * 开启Activity
	 *
	 * @param context
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MyAttentionAc.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_attention_my);
		mContext = this;
		initToolBar();
	}

	private void initToolBar() {
		mToolbarLayout.setTitleTxt("我的关注");
		mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
		mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
		initData();
		initAdapter();
	}

	private void initData() {
		// Four default-constructed beans give four rows. Nothing here reads from a server or from
		// the Intent.
		for (int j = 0; j < 4; j++) {
			BaseBean entity = new BaseBean();
			mDataList.add(entity);
		}
	}

	private void initAdapter() {
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		// A 10 dp transparent divider acts as vertical spacing between rows.
		mRecyclerView.addItemDecoration(new RecyclerViewDivider(
				mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10),
				ContextCompat.getColor(mContext, R.color.transparent)));

		adapter = new AttentionMyListAdapter(R.layout.attention_my_item, (java.util.List) mDataList, mContext);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

			}
		});

		// The delegate receives the refresh and load-more callbacks below. The true argument to
		// the view holder turns on the load-more footer.
		mRefreshLayout.setDelegate(this);
		BGANormalRefreshViewHolder normalRefreshView = new BGANormalRefreshViewHolder(mContext, true);
		mRefreshLayout.setRefreshViewHolder(normalRefreshView);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 1秒后在 UI 线程结束下拉刷新
				mRefreshLayout.endRefreshing();
			}
		}, 1000);
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Checked before anything is scheduled. When the pager reports the last page, the callback
		// returns at once.
		if (pager.isLastPage()) {
			return false;
		}
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 1秒后在 UI 线程结束加载更多
				mRefreshLayout.endLoadingMore();
			}
		}, 1000);
		// Both branches return false, and no rows are added here.
		return false;
	}
}
