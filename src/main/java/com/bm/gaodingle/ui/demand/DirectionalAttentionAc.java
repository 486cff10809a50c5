/*
 * Lists the users the current user follows, lets one row be marked as selected, and hands that
 * user's targetUserId back to the caller. onCreate calls initToolBar, which starts the list
 * request and then builds the adapter. Row taps come back through click(), which records the
 * position. The toolbar's "确定" button returns the user at that position as result 100002, or just
 * closes the screen when the list is empty.
 */
package com.bm.gaodingle.ui.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.AttentionEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DirectioanlAttentionAdapter;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

public class DirectionalAttentionAc extends BaseActivity implements DirectioanlAttentionAdapter.ItemClick {

    private RecyclerView mRecyclerView;


    private DirectioanlAttentionAdapter adapter;

    /**
     * Shared with the adapter. Rows from the response are appended to it and then handed back with
     * setNewData.
     */
    private ArrayList<AttentionEntity> mDataList = new ArrayList<>();

    Context mContext;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DirectionalAttentionAc.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, DirectionalAttentionAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_directional_attention);

        mContext = this;

        initToolBar();
    }

    /**
     * Position of the last tapped row. It stays 0 when nothing was tapped, so confirming then
     * returns the first user.
     */
    int index = 0;

    @Override
    public void onToolbarRightClick(View v) {
        super.onToolbarRightClick(v);

        // An empty list finishes without setting a result. Otherwise "directionBuyerId" carries
        // the chosen targetUserId, and callers must check for result code 100002.
        if (mDataList.size() == 0) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("directionBuyerId", mDataList.get(index).targetUserId);
            setResult(100002, intent);
            finish();
        }


    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("定向选择用户");
        mToolbarLayout.setRightTxt("确定");

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);

        // The request is sent before initAdapter, so its callback must not run before the adapter
        // exists, or adapter.setNewData fails.
        getAttentionList();

        initAdapter();

    }

    private void getAttentionList() {

        HashMap<String, String> params = new HashMap<>();
        final String user = AppInitManager.getInstance().getUser().userId;
        params.put("userId", user);

        showProgressDialog();
        UserManager.getInstance().getGdlAttentionGetAttentionList(mContext, params, new ServiceCallback<CommonListResult<AttentionEntity>>() {
            @Override
            public void done(int i, CommonListResult<AttentionEntity> commonListResult) {

                // data must be non-null. setNewData runs even when nothing was added, so an empty
                // list is still shown.
                if (commonListResult.data.size() > 0) {
                    mDataList.addAll(commonListResult.data);
                }
                adapter.setNewData(mDataList);
                dismissProgressDialog();
            }

            @Override
            public void error(String s) {
                Toasty.normal(mContext, s).show();
                dismissProgressDialog();
            }
        });

    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(
                new RecyclerViewDivider(
                        mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10f), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new DirectioanlAttentionAdapter(R.layout.item_directional_attention, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setItemClick(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void click(int j, String type) {
        index = j;
        if ("1".equals(type)) {
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).isSelected = false;
                if (i == j) {
                    mDataList.get(i).isSelected = true;
                }
            }
            adapter.setNewData(mDataList);
        }
    }
}
