/*
 * Displays a work detail screen built entirely from local data: two style-tag grids, a
 * three-column image grid, a two-page image pager with dot indicators, and a collapsible content
 * section. onCreate sets the layout and calls initView, which binds views and click listeners.
 * initView then runs initData, which fills the tag groups and loads the avatar, and initAdapter,
 * which wires the grids and the pager. onClick sends taps to other screens or to a confirm dialog
 * whose answer comes back through handler. The pager's page count follows mBaseBeen, and setPoint
 * redraws the dots each time a page is selected.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.GridImgAdapter;
import com.bm.gaodingle.adapter.PushNeedStyleAdapter;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.ui.HomeAc;
import com.bm.gaodingle.ui.demand.DesignerPayAc;
import com.bm.gaodingle.ui.setting.HisHomePageAc;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.LinkedList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UnpaidWorkDetailAc extends BaseActivity implements View.OnClickListener {
    Context mContext;

    private ViewPager vp_pager;
    private LinearLayout ll_point;
    private LinearLayout ll_pl_top;
    private ImageView imgPic;
    private TextView idYs;
    private TextView tvPpd;
    private TextView tvBqh;
    private RecyclerView recycler;
    private TextView tvQtsj;
    private TextView tvXsj;
    private RecyclerView recyclerImg;
    private RecyclerView recyclerType;
    private LinearLayout llContent;
    private ImageView imgUp;
    LinearLayout ll_sqtk,ll_xyxg,ll_qrwc;
    private ImageView iv_fdj;
    private ImageView iv_user;
    private TextView tv_history;
    private LinearLayout ll_xg;
    private TextView tv_dt;

    GridImgAdapter adapterImage;

    private PushNeedStyleAdapter mPushNeedStyleAdapter;
    private PushNeedStyleAdapter mPushNeedStyleAdapterTwo;

    /**
     * Four tag groups, each holding one unselected BaseBean per entry of content; only the first
     * group's list is handed to the grids.
     */
    private ArrayList<BaseBean> mDataList = new ArrayList<>();
    /**
     * Labels for every tag group; each group gets one bean per label, eight in all.
     */
    String[] content={"韩式","古典","条纹格子","红色","绣花工艺","床品印花","半年内","20-40岁"};

    /**
     * One bean per pager page; getCount returns this size, so the two beans added in initAdapter
     * give two pages.
     */
    private ArrayList<BaseBean> mBaseBeen = new ArrayList<>();
    /**
     * True while llContent is expanded; the img_up button toggles it.
     */
    boolean flagUp=false;
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, UnpaidWorkDetailAc.class);
        context.startActivity(intent);
    }
    /**
     * The bundle is attached as extras, although this class never reads them.
     */
    public static void goActivity(Context context,Bundle bundle) {
        Intent intent = new Intent(context, UnpaidWorkDetailAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_unpaid_work_detail);
        mContext=this;
        mToolbarLayout.setTitleTxt("确案中作品");
        initView();
    }


    private void initView() {
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        ll_pl_top = (LinearLayout) findViewById(R.id.ll_pl_top);
        imgPic = (ImageView) findViewById(R.id.img_pic);
        idYs = (TextView) findViewById(R.id.id_ys);
        tvPpd = (TextView) findViewById(R.id.tv_ppd);
        tvBqh = (TextView) findViewById(R.id.tv_bqh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        tvQtsj = (TextView) findViewById(R.id.tv_qtsj);
        tvXsj = (TextView) findViewById(R.id.tv_xsj);
        recyclerImg = (RecyclerView) findViewById(R.id.recycler_img);
        recyclerType = (RecyclerView) findViewById(R.id.recycler_type);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        imgUp = (ImageView) findViewById(R.id.img_up);

        ll_sqtk=(LinearLayout) findBy(R.id.ll_sqtk);
        ll_xyxg=(LinearLayout) findBy(R.id.ll_xyxg);
        ll_qrwc=(LinearLayout) findBy(R.id.ll_qrwc);
        iv_fdj=(ImageView) findBy(R.id.iv_fdj);
        iv_user=(ImageView) findBy(R.id.iv_user);
        tv_history=(TextView) findBy(R.id.tv_history);
        ll_xg=(LinearLayout) findBy(R.id.ll_xg);
        tv_dt=(TextView) findBy(R.id.tv_dt);

        iv_fdj.setOnClickListener(this);
        ll_sqtk.setOnClickListener(this);
        ll_xyxg.setOnClickListener(this);
        ll_qrwc.setOnClickListener(this);
        imgUp.setOnClickListener(this);
        iv_user.setOnClickListener(this);
        tv_history.setOnClickListener(this);

        // tvQtsj starts hidden, and no code in this class makes it visible again.
        tvQtsj.setVisibility(View.GONE);



        // initData must run before initAdapter, because initAdapter reads mDataList.get(0), which
        // stays empty until initData fills it.
        initData();
        initAdapter();
    }
    private void initData() {
        // Builds 4 groups of 8 beans each, 32 in total, using new bean objects for every group so
        // that selecting a tag in one group does not change another.
        for (int i = 0; i < 4; i++) {
            BaseBean mBaseBean=new BaseBean();
            for (int j = 0; j <content.length ; j++) {
                BaseBean bean = new BaseBean();
                bean.designStyleName=content[j];
                bean.isSelect=false;
                mBaseBean.mBaseBeen.add(bean);
            }
            mDataList.add(mBaseBean);
        }

        // The avatar is center-cropped and cut to a circle, and defalut_c1 is shown if loading
        // fails.
        Glide.with(mContext).load("http://img3.imgtn.bdimg.com/it/u=2860022117,1288532080&fm=27&gp=0.jpg")
                .error(R.drawable.defalut_c1)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(mContext)).into(iv_user);

    }


    private void initAdapter() {
        recyclerType.setLayoutManager(new GridLayoutManager(this, 4));//4列
        int spacingInPixels = SizeUtils.dp2px(10.0f);
        recyclerType.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        // Both style grids use 4 columns with 10 dp spacing and no edge spacing, and each adapter
        // is built from the first group's list.
        mPushNeedStyleAdapter = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mDataList.get(0).mBaseBeen, mContext);
        recyclerType.setAdapter(mPushNeedStyleAdapter);

        recycler.setLayoutManager(new GridLayoutManager(this, 4));//4列
        recycler.addItemDecoration(new GridSpacingItemDecoration(4, spacingInPixels, false));
        mPushNeedStyleAdapterTwo = new PushNeedStyleAdapter(R.layout.item_search_work_child_two, mDataList.get(0).mBaseBeen, mContext);
        recycler.setAdapter(mPushNeedStyleAdapterTwo);

        /*图片*/
        adapterImage=new GridImgAdapter(mContext,imgArray,"1");
        // The image adapter built just above receives imgArray. Although that field is declared at
        // the end of the class, field initializers run before onCreate, so it already holds its
        // three entries here.
        recyclerImg.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerImg.setAdapter(adapterImage);

        /*viewpage*/

        vp_pager.setOffscreenPageLimit(2);
        // Each bean added here becomes one pager page.
        for (int i = 0; i < 2; i++) {
            BaseBean bean = new BaseBean();
            mBaseBeen.add(bean);
        }


        // The dot count is fixed at 2 rather than read from mBaseBeen, so it matches only while
        // two beans are added above; onPageSelected also passes 2.
        int pointCount = 2;
        // 设置指示点
        setPoint(pointCount, 0);

        vp_pager.setAdapter(new MyViewPagerAdapter());
        vp_pager.setCurrentItem(0);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Redraws every dot so that only the newly selected page is highlighted.
                setPoint(2, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Receives the confirm dialog's answer: DialogHelper is given this handler and the code 1, and
     * a message with what 1 closes this screen and opens HomeAc.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                finish();
                HomeAc.launch(mContext);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_up://点击展开
                // The first tap expands llContent and swaps the arrow icon; the next tap collapses
                // it again.
                if(!flagUp){
                    llContent.setVisibility(View.VISIBLE);
                    imgUp.setImageResource(R.drawable.designer_jd_down);
                    flagUp=true;
                }else {
                    llContent.setVisibility(View.GONE);
                    imgUp.setImageResource(R.drawable.designer_jd_up);
                    flagUp=false;
                }

                break;
            case R.id.iv_user://点击头像
                // Opens the profile screen with an empty bundle, so no user id is passed along.
                Bundle bundle = new Bundle();
                HisHomePageAc.goActivity(mContext,bundle);
                break;
            case R.id.ll_qrwc:
                // ll_qrwc and ll_xyxg both open the same payment screen without extras.
                DesignerPayAc.goActivity(mContext);
                break;

            case R.id.ll_sqtk:
                // Asks for confirmation first; only the handler's message 1 leads anywhere, and
                // that message finishes this activity.
                DialogHelper.dialogTwoBtnNew(this, "取消", "确定", handler, 1, "是否确定取消", "点击确定后，此作品将不再为您保留，诚意金将解冻？");
                break;
            case R.id.ll_xyxg:
                DesignerPayAc.goActivity(mContext);
                break;
        }
    }
    /**
     * 设置指示点
     *
     * @param pointCount
     *            有几个点
     * @param selectIndex
     *            默认显示在什么位置
     */
    private void setPoint(int pointCount, int selectIndex) {
        // Clears the existing dots so that repeated calls redraw them instead of adding more.
        ll_point.removeAllViews();
        ViewGroup.LayoutParams pointParams = ll_point.getLayoutParams();

        ViewGroup.MarginLayoutParams params = null;
        // When the container's own params are margin params, a fresh wrap_content set is created;
        // otherwise the container's params are copied. Because addView is called with these
        // params, they replace the imgParams set on each dot.
        if (pointParams instanceof ViewGroup.MarginLayoutParams) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new ViewGroup.MarginLayoutParams(pointParams);
        }
        // Sets the container height to 30 dp by changing its existing params object in place.
        pointParams.height = SizeUtils.dp2px(30);
        // Each dot gets 4 dp margins on the left, top and right and 15 dp at the bottom, and all
        // dots share this one params object.
        params.setMargins(SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(4), SizeUtils.dp2px(15));
        for (int i = 0; i < pointCount; i++) {
            ImageView imgPoint = new ImageView(mContext);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imgPoint.setLayoutParams(imgParams);
            // For example, setPoint(2, 1) draws diot_2 and then diot_1, which marks the second
            // page.
            if (i == selectIndex) {
                imgPoint.setImageResource(R.drawable.diot_1);
            } else {
                imgPoint.setImageResource(R.drawable.diot_2);
            }
            ll_point.addView(imgPoint, params);
        }
    }

    class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Views taken off screen by destroyItem; instantiateItem reuses the oldest one before
         * inflating a new view.
         */
        private LinkedList<View> mViewCache = null;

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup parent, int position) {
            View view = null;
            final ViewHolder holder;
            // A layout is inflated only when the cache is empty; reused views bring their
            // ViewHolder along in the tag.
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa, null);

                holder = new ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }

            final BaseBean baseBean = mBaseBeen.get(position);
            Glide.with(mContext).load("")
                    .error(R.drawable.pic_3)
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_dis);

            // The view must be attached to the pager before it is returned as the page key.
            parent.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page goes to the end of the cache, so the view that has waited longest
            // is the next one reused.
            View view = (View) object;
            container.removeView(view);
            mViewCache.add(view);
        }

        /**
         * Holds the page's image view so that a recycled view does not need another findViewById.
         */
        public final class ViewHolder {
            public ImageView iv_dis;
        }

    }
    /**
     * Three image entries for the image grid; as an instance field initializer it is set before
     * onCreate runs.
     */
    private String [] imgArray={
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1520332780956&di=aecfb35d85ee098e812d392da0903c53&imgtype=0&src=http%3A%2F%2Fpic17.nipic.com%2F20111103%2F2176969_141523135100_2.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1520332780956&di=aecfb35d85ee098e812d392da0903c53&imgtype=0&src=http%3A%2F%2Fpic17.nipic.com%2F20111103%2F2176969_141523135100_2.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1520332780956&di=aecfb35d85ee098e812d392da0903c53&imgtype=0&src=http%3A%2F%2Fpic17.nipic.com%2F20111103%2F2176969_141523135100_2.jpg"
    };
}
