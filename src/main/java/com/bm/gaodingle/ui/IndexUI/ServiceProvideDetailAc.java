/*
 * Shows the detail page of one service company whose id arrives in the "goldCompanyId" extra.
 * onCreate reads that id, then initView binds the views, starts the detail request and builds the
 * two list adapters. When the response arrives, setData fills the header and hands the company's
 * designer list and attachment list to those adapters, or hides a section when its list is empty.
 * The page starts in the empty state and is switched to content only inside setData, so a failed
 * request leaves the empty view showing with a toast.
 */
package com.bm.gaodingle.ui.IndexUI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.base.BaseActivity;
import com.bm.entity.DesignerTwoEntity;
import com.bm.entity.ServiceProvidersModel;
import com.bm.entity.WorkEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.DesignerAdapter;
import com.bm.gaodingle.adapter.WorkShowAdapter;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Only the back arrow is routed through onClick; the list item listeners are left empty.
 */
public class ServiceProvideDetailAc extends BaseActivity implements  View.OnClickListener {

    Context mContext;
    private RecyclerView mRecyclerView, mRecyclerViewWrok;
    private ArrayList<DesignerTwoEntity> mDataList = new ArrayList<>();
    private ArrayList<WorkEntity> mDataListWork = new ArrayList<>();
    private DesignerAdapter adapter;
    private WorkShowAdapter adapterWork;
    /**
     * Set from the launch extras in onCreate and sent unchanged as the request parameter.
     */
    String strId = "";
private ImageView img_left,img_pg,iv_jz,img_user;
private TextView tv_bz,tv_zyz,tv_name,tv_zgl,tv_workcount,tv_sjs;
  private LinearLayout ll_sjs,ll_work;


    /**
     * The caller must pass a Bundle holding "goldCompanyId", because onCreate reads that key
     * straight from the extras.
     */
    public static void goActivity(Context context, Bundle extra) {
        Intent intent = new Intent(context, ServiceProvideDetailAc.class);
        intent.putExtras(extra);
        context.startActivity(intent);
    }


    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_service_provice_detail);
        mContext = this;
        // getExtras() is read without a null check, so this page must be opened through goActivity
        // with a non-empty Bundle.
        strId = getIntent().getExtras().getString("goldCompanyId");
        initView();

    }

    private void initView() {
        // Hides the content until setData calls showContentView after a successful response.
        showEmptyView();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerViewWrok = (RecyclerView) findViewById(R.id.rv_list_work);
        img_left = findBy(R.id.img_left);
        img_pg = findBy(R.id.img_pg);
        ll_sjs = findBy(R.id.ll_sjs);
        tv_bz = findBy(R.id.tv_bz);
        tv_zyz = findBy(R.id.tv_zyz);
        tv_name = findBy(R.id.tv_name);
        tv_zgl = findBy(R.id.tv_zgl);
        iv_jz = findBy(R.id.iv_jz);
        ll_work = findBy(R.id.ll_work);
        img_user = findBy(R.id.img_user);
        img_left.setOnClickListener(this);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewWrok.setNestedScrollingEnabled(false);
        tv_workcount = findBy(R.id.tv_workcount);
        tv_sjs = findBy(R.id.tv_sjs);
        // Making the back arrow focusable in touch mode lets it take the initial focus.
        img_left.setFocusable(true);
        img_left.setFocusableInTouchMode(true);
        // initData only starts the request, while setData uses adapter and adapterWork, which
        // initAdapter assigns on the next line, so the response must be delivered after initView
        // returns.
        initData();
        initAdapter();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("goldCompanyId", strId);
        showProgressDialog();
        UserManager.getInstance().goldCompanyDetail(mContext, map, new ServiceCallback<CommonResult<ServiceProvidersModel>>() {

            @Override
            public void done(int code, CommonResult<ServiceProvidersModel> result) {
                dismissProgressDialog();
                // A response with no data closes the dialog but leaves the empty view in place,
                // and no message is shown.
                if (result.data != null) {
                    setData(result.data);
                }

            }

            @Override
            public void error(String errstr) {
                dismissProgressDialog();
                Toasty.normal(mContext, errstr).show();
            }
        });
    }

    private void setData(ServiceProvidersModel data) {
        // The logo is loaded at a 10% thumbnail first and cropped to a circle; the youxiang
        // drawable is shown if loading fails.
        Glide.with(mContext)
                .load(data.logoImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(img_user);
        tv_zyz.setText("专业值" + data.professionValue);
        tv_name.setText(data.goldCompanyName);
        // The rate is converted to a float and rounded to a whole number, so 37.6 shows as 中稿率38%.
        tv_zgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.draftRate))) + "%");;
        // Only an exactly empty introduction is replaced by 暂无.
        tv_bz.setText("".equals(data.introduce) ? "暂无" : data.introduce);
        iv_jz.setImageResource(PublicMethods.getDesignerLeave(data.designerLevel));

        // The heading count comes from the response list size, so 3 designers gives 旗下设计师（3）.
        if (data.gdlCompanyDesignerList.size() > 0) {
            mDataList.addAll(data.gdlCompanyDesignerList);
            tv_sjs.setText("旗下设计师（"+data.gdlCompanyDesignerList.size()+"）");
            // mDataList is the same list the adapter was built with in initAdapter, so setNewData
            // gets the filled list back.
            adapter.setNewData(mDataList);
        } else {
            ll_sjs.setVisibility(View.GONE);
        }
        if (data.gdlSkillAttachmentList.size() > 0) {
            mDataListWork.addAll(data.gdlSkillAttachmentList);
            tv_workcount.setText("作品展示（"+data.gdlSkillAttachmentList.size()+"）");
            adapterWork.setNewData(mDataListWork);
        } else {
            ll_work.setVisibility(View.GONE);
        }
        // Runs on every successful response, even when both sections end up hidden.
        showContentView();

    }

    private void initAdapter() {
        // Uses a zero-height transparent divider, which adds no visible spacing between designer
        // rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(0), ContextCompat.getColor(mContext, R.color.transparent)));
        adapter = new DesignerAdapter(R.layout.item_designer, mDataList, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //作品
        GridLayoutManager manage = new GridLayoutManager(mContext, 2);
        mRecyclerViewWrok.setLayoutManager(manage);
        mRecyclerViewWrok.addItemDecoration(new RecyclerViewDivider(
                mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(0), ContextCompat.getColor(mContext, R.color.transparent)));
        adapterWork = new WorkShowAdapter(R.layout.item_work_show, mDataListWork, mContext);
        mRecyclerViewWrok.setAdapter(adapterWork);
        adapterWork.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                this.finish();
                break;
        }

    }


}
