/*
 * Filters a friend list handed over in the launching Intent by nickname as the user types, and
 * opens the tapped person's home page. onCreate reads the list into mDataList, initView wires the
 * views and adapter, and the TextWatcher callback afterTextChanged drives fitterData, which
 * rebuilds mDataListFitter in place. The adapter works over that same list, so the rows on screen
 * and the positions the click handler reads line up. An optional "key" extra pre-fills the search
 * box and runs the filter at once.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.AttentionListEntity;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.FriendsSeachAdapter;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bm.utils.ViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * 好友搜索
 */
public class FriendsSeachAc extends BaseActivity implements View.OnClickListener, TextWatcher {
	Context context;
	EditText etContent;
	TextView tvNodate;
	ImageView ivMb;
	TextView tvCancle;
	//适配器
	private RecyclerView rv_list;
	private FriendsSeachAdapter adapter;
	/**
	 * Full list taken from the "data" extra in onCreate; after that it is only read, by
	 * fitterData.
	 */
	private ArrayList<AttentionListEntity> mDataList = new ArrayList<>();
	/**
	 * Current matches. fitterData clears and refills this same object, and the adapter and click
	 * handler both use it, so it must not be swapped for a new list.
	 */
	private ArrayList<AttentionListEntity> mDataListFitter = new ArrayList<>();


	/**
	 * APP内部开启Activity
	 *
	 * @param context
	 */
	public static void launch(Context context) {
		Intent it = new Intent(context, FriendsSeachAc.class);
		context.startActivity(it);
	}

	/**
	 * 页面间传值
	 *
	 * @param context
	 * @param data
	 */
	public static void launch(Context context, Bundle data) {
		Intent it = new Intent(context, FriendsSeachAc.class);
		it.putExtras(data);
		context.startActivity(it);
	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_friends_seach);
		context = this;
		// Unchecked cast: a "data" extra that is not an ArrayList of AttentionListEntity throws
		// ClassCastException here.
		mDataList = (ArrayList<AttentionListEntity>) getIntent().getSerializableExtra("data");
		// 未传入数据时按空列表处理
		if (mDataList == null) {
			mDataList = new ArrayList<>();
		}
		initView();
	}

	@Override
	protected boolean hasBaseLayout() {
		return false;
	}

	@Override
	protected boolean isToolbarEnable() {
		return false;
	}

	private void initView() {
		tvCancle = (TextView) findBy(R.id.tv_cancle);
		tvCancle.setOnClickListener(this);
		etContent = (EditText) findBy(R.id.et_content);
		etContent.addTextChangedListener(this);
		ivMb = (ImageView) findBy(R.id.iv_mb);
		ivMb.setOnClickListener(this);
		tvNodate = (TextView) findBy(R.id.tv_nodate);
		//适配器
		rv_list = (RecyclerView) findBy(R.id.rv_list);
		rv_list.setLayoutManager(new LinearLayoutManager(this));
		rv_list.addItemDecoration(new RecyclerViewDivider(
				this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1), ContextCompat.getColor(this, R.color.line)));
		// The adapter is given mDataListFitter, the same list that fitterData refills and later
		// passes to setNewData.
		adapter = new FriendsSeachAdapter(R.layout.item_expandable_lv2, mDataListFitter, this);
		rv_list.setAdapter(adapter);
		initAdapter();

		// The watcher was attached above, so this setText also fires afterTextChanged. The cursor
		// is then moved to the end of the key, and ivMb is hidden.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("key"))) {
			etContent.setText(getIntent().getStringExtra("key"));
			etContent.setSelection(getIntent().getStringExtra("key").length());
			ivMb.setVisibility(View.GONE);
			fitterData(getIntent().getStringExtra("key"));
		}
	}

	private void initAdapter() {
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Bundle bd = new Bundle();
				// position indexes mDataListFitter because that list backs the adapter. The chosen
				// entry's userId is passed on under "userId".
				bd.putString("userId", mDataListFitter.get(position).userId);
				HisHomePageAc.goActivity(context, bd);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		ViewUtils.setDelayedClickable(v, 500); // 防暴击操作,500毫秒内控件不可再点击
		switch (v.getId()) {
			case R.id.iv_mb:
			case R.id.tv_cancle:
				finish();
				// Sets the exit transition. It must come right after finish() to apply to this
				// closing.
				overridePendingTransition(R.anim.ap2, R.anim.ap1);
				break;
		}
	}


	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

		// When the box is emptied, the list and the no-data text are hidden and ivMb is shown.
		// mDataListFitter keeps its last matches until the next search.
		if (TextUtils.isEmpty(editable)) {
			rv_list.setVisibility(View.GONE);
			ivMb.setVisibility(View.VISIBLE);
			tvNodate.setVisibility(View.GONE);
		} else {
			ivMb.setVisibility(View.GONE);
			fitterData(editable.toString());
		}
	}

	/**
	 * Case-sensitive substring match on nickName, kept in mDataList order. For example, key "an"
	 * keeps "Zhang" and "Dan" but not "AN". An empty result shows tvNodate instead of the list;
	 * otherwise setNewData redraws the list with the matches.
	 */
	private void fitterData(String key) {
		mDataListFitter.clear();
		for (int j = 0; j < mDataList.size(); j++) {
			if (mDataList.get(j).nickName.contains(key)) {
				mDataListFitter.add(mDataList.get(j));
			}
		}
		if (mDataListFitter.size() == 0) {
			rv_list.setVisibility(View.GONE);
			tvNodate.setVisibility(View.VISIBLE);
		} else {
			rv_list.setVisibility(View.VISIBLE);
			tvNodate.setVisibility(View.GONE);
			adapter.setNewData(mDataListFitter);
		}
	}
}
