/*
 * Shows a registration-success screen that lists the CouponsEntity items passed in the launch
 * bundle under "data", using ResgisterAdapter. Tapping any item opens ShowreelAc with an empty
 * bundle. Tapping tv_go opens HomeAc, finishes this screen, and posts "finshe_login" so that
 * LoginAc closes too.
 */
package com.bm.gaodingle.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.entity.CouponsEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.ResgisterAdapter;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.works.ShowreelAc;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RegisterSuccAc extends BaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    TextView tv_go;
    Context mContext;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RegisterSuccAc.class));
    }

    /**
     * The bundle should hold a serializable ArrayList of CouponsEntity under "data"; onCreate
     * casts it without a check.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RegisterSuccAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register_succ);
        mContext = this;
        bundle=getIntent().getExtras();
        // launch(Context) starts this screen without extras
        if (bundle != null) {
            // A bundle that lacks "data" makes getSerializable return null, which replaces the
            // empty default list with null.
            list= (ArrayList<CouponsEntity>) bundle.getSerializable("data");
        }
        initToolBar();
    }

    private void initToolBar() {
        // Sets the toolbar title and calls setLeftIcon(0) on the toolbar before the list is built.
        mToolbarLayout.setTitleTxt("稿定了");
        mToolbarLayout.setLeftIcon(0);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        tv_go=findBy(R.id.tv_go);
        tv_go.setOnClickListener(this);
        initAdapter();
    }

    private ResgisterAdapter adapter;
    private ArrayList<CouponsEntity> list = new ArrayList<>();


    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 10dp transparent divider, which works as spacing between the coupon rows.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        // The adapter takes list as it stands now, which is why onCreate reads the bundle before
        // calling initToolBar.
        adapter = new ResgisterAdapter(R.layout.item_register, list,mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Every row opens ShowreelAc with an empty bundle; the tapped position is not
                // passed on.
                ShowreelAc.goActivity(mContext,bundle);
            }
        });
    }








    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                HomeAc.launch(RegisterSuccAc.this);
                finish();
                // Posted after finish() so LoginAc's onMessageEvent closes the login screen, which
                // leaves HomeAc as the only screen from this flow.
                EventBus.getDefault().post(new BaseEvent<Object>(0, 0, "finshe_login", null,null));
                break;
        }
    }
}
