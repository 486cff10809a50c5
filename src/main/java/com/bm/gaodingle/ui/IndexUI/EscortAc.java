package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.entity.Model;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.EscortAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class EscortAc extends BaseActivity implements View.OnClickListener {
    Context mContext;
    private RecyclerView mRecyclerView;
    private EscortAdapter adapter;
    private ArrayList<Model> mDataList = new ArrayList<>();
    private TextView tv_dj;
    private EditText et_key;
    private LinearLayout ll_sq;
    private TextView tv_sq;
    private TextView tv_seach;

    public static void goActivity(Context mContext) {
        Intent intent = new Intent(mContext, EscortAc.class);
        mContext.startActivity(intent);
    }

    public static void goActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, EscortAc.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_escort);
        mContext = this;
        mToolbarLayout.setTitleTxt("镖局");
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        et_key = (EditText) findBy(R.id.et_key);
        ll_sq = (LinearLayout) findBy(R.id.ll_sq);
        tv_sq = (TextView) findBy(R.id.tv_sq);
        tv_seach = (TextView) findBy(R.id.tv_seach);
        tv_seach.setOnClickListener(this);
        ll_sq.setOnClickListener(this);
        // Underlines the application link text through its paint flags.
        tv_sq.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // initData fills mDataList first so the adapter is created over the full logo list.
        initData();
        initAdapter();
    }


    private void initData() {
        // One Model per logo entry, with only imgPic set.
        for (int i = 0; i < Constants.ESCORT_LOGO.length; i++) {
            Model entry = new Model();
            entry.imgPic = Constants.ESCORT_LOGO[i];
            mDataList.add(entry);
        }
    }

    private void initAdapter() {
        final GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(manager);
        // Separates the grid cells with a 10dp white divider.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.white)));
        adapter = new EscortAdapter(R.layout.item_escort, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sq:
                // Returning early keeps the user on this screen when the check fails.
                if (!AppUtils.isCompanyChild(mContext))
                    return;
                CopyrightApplicationAc.goActivity(mContext);
                break;
            case R.id.tv_seach:
                Bundle bundle = new Bundle();
                // An empty box still opens the result screen, with an empty key.
                bundle.putString("key", et_key.getText().toString().trim());
                EscortResultAc.goActivity(mContext, bundle);
                break;
        }
    }
}
