/*
 * Shows one design topic's works as a paged list under a header card describing the topic and its
 * designer, loaded from the opus-list service for the topic id in the launch bundle. onCreate
 * reads that id, then initView sets up the list and calls reFreshData, which resets the Pager and
 * the list before opusMatch requests a page. Each response is appended to the shared list and
 * pushed through initAdapter, which builds the adapter and header on first use. The header is then
 * filled from the response. Load-more repeats opusMatch, and item and avatar taps open other
 * screens.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.OpusEntity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.WorkListAdapter;
import com.bm.gaodingle.constants.Constants;
import com.bm.gaodingle.event.BaseEvent;
import com.bm.gaodingle.ui.IndexUI.JaneWorksOneActivity;
import com.bm.gaodingle.ui.IndexUI.JaneWorksTwoActivity;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.gaodingle.util.AppUtils;
import com.bm.gaodingle.util.Pager;
import com.bm.gaodingle.util.RecyclerViewDivider;
import com.bm.utils.ButtonUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class WorkListAc extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, WorkListAdapter.ItemClick {

    private RecyclerView mRecyclerView;
    Context mContext;
    BGARefreshLayout mRefreshLayout;
    /**
     * The adapter is handed this same instance, so clearing or appending here changes the rows it
     * shows.
     */
    private ArrayList<OpusEntity> list = new ArrayList<>();
    private WorkListAdapter adapter;
    ProgressFrameLayout progressRelativeLayout;
    /**
     * Page size 10 matches the "pageSize" string sent in opusMatch; the pager picks the page
     * requested next and tells load-more when to stop.
     */
    Pager pager = new Pager(10);
    String personDesignTopicId = "";
    private ImageView imgPic;
    private TextView tvTitleName;
    private TextView tvMs;
    private ImageView ivUser;
    private ImageView imgSex;
    private TextView tvName;
    private TextView tvZgl;
    private TextView tvZyz;
    private TextView tvType;
    private TextView tvFg;
    /**
     * Last response body, kept so the avatar tap in onClick can read its userId; every response
     * overwrites it, including one with a null body.
     */
    OpusEntity entity;

    /**
     * The bundle must carry "personDesignTopicId", because onCreate reads it from getExtras()
     * without a null check.
     */
    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WorkListAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        // Another screen can close this one by posting an event with key "finish_WorkListAc";
        // every event still reaches the base handler afterwards.
        if (event.getKey().equals("finish_WorkListAc")) {
            finish();
        }
        super.onMessageEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_work_list);
        mContext = this;
        personDesignTopicId = getIntent().getExtras().getString("personDesignTopicId");
        mToolbarLayout.setTitleTxt("作品列表");
        initView();
    }

    private void initView() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        progressRelativeLayout = (ProgressFrameLayout) findViewById(R.id.progress);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The transparent 10dp divider only adds spacing between cards.
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(10), ContextCompat.getColor(mContext, R.color.transparent)));
        mRefreshLayout.setDelegate(this);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        reFreshData();
    }

    /**
     * @param parent RecyclerView
     * @return view
     */
    private View headView(RecyclerView parent) {
        // The header views are bound only here, and this runs inside initAdapter when the adapter
        // is first created. Until the first response arrives, the header fields stay null.
        View mHeaderView = LayoutInflater.from(this).inflate(R.layout.ac_work_list_head, parent, false);
        imgPic = (ImageView) mHeaderView.findViewById(R.id.img_pic);
        tvTitleName = (TextView) mHeaderView.findViewById(R.id.tv_title_name);
        tvMs = (TextView) mHeaderView.findViewById(R.id.tv_ms);
        ivUser = (ImageView) mHeaderView.findViewById(R.id.iv_user);
        imgSex = (ImageView) mHeaderView.findViewById(R.id.img_sex);
        tvName = (TextView) mHeaderView.findViewById(R.id.tv_name);
        tvZgl = (TextView) mHeaderView.findViewById(R.id.tv_zgl);
        tvZyz = (TextView) mHeaderView.findViewById(R.id.tv_zyz);
        tvType = (TextView) mHeaderView.findViewById(R.id.tv_type);
        tvFg = (TextView) mHeaderView.findViewById(R.id.tv_fg);
        ivUser.setOnClickListener(this);
        return mHeaderView;
    }


    private void reFreshData() {
        // Resetting to the first page makes the response handler clear the list, so refresh and
        // retry start over instead of appending.
        pager.setFirstPage();
        list.clear();
        opusMatch();
    }

    /*
            获取作品列表
         */
    private void opusMatch() {
        HashMap<String, String> map = new HashMap<>();
        map.put("personDesignTopicId", personDesignTopicId);
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        // Asks for the page the pager holds as next, which is the first page right after
        // reFreshData.
        map.put("pageIndex", pager.nextPageToStr());
        map.put("pageSize", "10");
        progressRelativeLayout.showLoading();
        Log.e("map", "map " + map);

        UserManager.getInstance().getGdlOpusGetOpusList(mContext, map, new ServiceCallback<CommonResult<OpusEntity>>() {
            @Override
            public void done(int errorCode, CommonResult<OpusEntity> result) {
                // On the first page the list is cleared again, so a reload never keeps rows from
                // earlier.
                if (pager.nextPage() == 1) {
                    list.clear();
                }
                Log.e("pager.nextPage()","pager.nextPage() "+pager.nextPage());
                entity = result.data;
                if (null != result.data && result.data.result.size() > 0) {
                    Log.e("result","result "+result.data.result.size());
                    // Records the page just received and its row count. Only non-empty pages reach
                    // this call, so an empty page leaves the pager where it was.
                    pager.setCurrentPage(pager.nextPage(), result.data.result.size());
                    list.addAll(result.data.result);
                }
                // initAdapter must run before the header check below, because it creates the
                // header views. Without it, tvTitleName would still be null on the first response.
                initAdapter();

                // The header is filled only while its title is empty, so normally from the first
                // response with a body. Later pages do not rewrite it.
                if (null != result.data && TextUtils.isEmpty(tvTitleName.getText().toString()))
                    setData(result.data);

                // A body with no rows, such as a first page with 0 results, shows the empty view.
                // A missing body counts as a failure and shows the retry view, which is wired to
                // reFreshData.
                if (null != result.data) {
                    if (list.size() > 0) {
                        progressRelativeLayout.showContent();
                    } else {
                        progressRelativeLayout.showEmpty(R.drawable.http_empty, "暂无数据", "");
                    }
                } else {
                    progressRelativeLayout.showError(R.drawable.http_error,
                            "获取失败", "", "点击获取", errorClickListener);
                }
            }

            @Override
            public void error(String error) {
                progressRelativeLayout.showError(R.drawable.http_error,
                        "获取失败", "", "点击获取", errorClickListener);
            }
        });
    }

    private void setData(OpusEntity data) {
        tvTitleName.setText(data.designTopicName);
        tvName.setText(data.nickName);
        tvZyz.setText("专业值 " + data.professionValue);
        tvType.setText(PublicMethods.getPersonAge(data.personAge));
        tvFg.setText(PublicMethods.getDesignStyleList(data.gdlDesignStyleList));
        imgSex.setImageResource(PublicMethods.getSex(data.sex));
        // The draft rate is rounded to a whole percent, so a value of 66.7 displays as "中稿率67%".
        tvZgl.setText("中稿率" + Math.round(Float.valueOf(AppUtils.getNullDataInt(data.draftRate))) + "%");
        // The avatar is cropped to a circle. A thumbnail at 10% size shows while the full image
        // loads, and a fallback drawable shows on error.
        Glide.with(mContext)
                .load(data.headImage)
                .error(R.drawable.youxiang)
                .centerCrop()
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into(ivUser);
        Glide.with(mContext)
                .load(data.designTopicImage)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.sy_activiies_bg)
                .into(imgPic);
    }

    //初始化
    private void initAdapter() {
        // Later pages reuse the adapter and pass it the same list through setNewData. The header
        // and click listeners are attached only once, in the else branch.
        if (null != adapter) {
            adapter.setNewData(list);
        } else {
            Log.e("list","list "+list.size());
            adapter = new WorkListAdapter(R.layout.item_work_list, list, mContext);
            mRecyclerView.setAdapter(adapter);
            adapter.setItemClick(this);
            adapter.addHeaderView(headView(mRecyclerView));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                    Bundle b = new Bundle();
                    b.putString("opusId", list.get(position).opusId);
                    b.putString("type", "WorkListAc");
                    // When LOGIN_PROVINCES equals 3, JaneWorksTwoActivity opens. Otherwise
                    // isLookJan returning "4" also opens it, and any other result opens
                    // JaneWorksOneActivity. "type" tells the target screen it was opened from
                    // here.
                    if (Constants.LOGIN_PROVINCES == 3) {
                        JaneWorksTwoActivity.launch(mContext, b);
                    } else {
                        if ("4".equals(AppUtils.isLookJan(mContext))) {
                            JaneWorksTwoActivity.launch(mContext, b);
                        } else {
                            JaneWorksOneActivity.launch(mContext, b);
                        }
                    }
                }
            });
        }
    }

    /**
     * The retry button on the error view reloads from the first page.
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reFreshData();
        }
    };

    @Override
    public void click(int position) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user:
                Bundle b = new Bundle();
                // Uses the designer id from the most recent response body.
                b.putString("userId", entity.userId);
                HisHomePageAc.goActivity(mContext, b);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down only dismisses the indicator after 500 ms; it does not call reFreshData, so
        // the list is not reloaded.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.endRefreshing();
            }
        }, 500);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load is starting. That happens when the pager
        // reports the last page, or when ButtonUtils says this call came too soon after the
        // previous one.
        if (pager.isLastPage())
            return false;
        if (ButtonUtils.isFastDoubleClick()) {
            return false;
        }

        // After 1 s the next page is requested and the footer is hidden at once; the list itself
        // updates when the callback runs.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                opusMatch();
                mRefreshLayout.endLoadingMore();
            }
        }, 1000);
        return true;
    }


}
