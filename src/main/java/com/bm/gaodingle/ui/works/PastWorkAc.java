/*
 * Shows the image URLs passed in the imgArray extra as swipeable pages with a row of dot
 * indicators. The magnifier and a tap on the image both open the full-screen viewer at the current
 * page. The array is copied into BaseBean items that the inner pager adapter reads by position,
 * and onPageSelected keeps vpPagerTag and the dots in step with the visible page. Views the pager
 * removes are kept in a cache and reused for later pages.
 */
package com.bm.gaodingle.ui.works;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.base.BaseActivity;
import com.bm.beans.BaseBean;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.LinkedList;

public class PastWorkAc extends BaseActivity implements View.OnClickListener {
    Context mContext;
    private ViewPager vp_pager;
    private LinearLayout ll_point,ll_pl_top;
    String[] imgArray;
    private ArrayList<BaseBean> mBaseBeen = new ArrayList();

    private ImageView iv_fdj;
    /**
     * Index of the selected page; it starts at 0 to match setCurrentItem(0) and is the start
     * position passed to the image viewer.
     */
    int vpPagerTag = 0;

    public static void goActivity(Context context) {
        Intent intent = new Intent(context, PastWorkAc.class);
        context.startActivity(intent);
    }

    public static void goActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PastWorkAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_past_work);
        mContext = this;
        // The activity must be started through the Bundle overload with a String[] under
        // "imgArray"; the overload without a bundle adds no extras, so getExtras() returns null
        // here.
        imgArray = (String[]) getIntent().getExtras().getSerializable("imgArray");
        mToolbarLayout.setTitleTxt("往期作品");
        initView();
    }

    private void initView() {
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        ll_point = (LinearLayout) findViewById(R.id.ll_point);
        iv_fdj = (ImageView) findBy(R.id.iv_fdj);//放大镜
        iv_fdj.setOnClickListener(this);

        // A limit equal to the image count keeps that many pages alive on each side of the current
        // one, so no page falls outside the range the pager retains.
        vp_pager.setOffscreenPageLimit(imgArray.length);
        for (int i=0;i<imgArray.length;i++){
            BaseBean bean = new BaseBean();
            bean.imagePath = imgArray[i];
            mBaseBeen.add(bean);
        }
        // The dots are drawn before the adapter is attached, so the indicator already marks page 0
        // when the pager first shows.
        setPoint(mBaseBeen.size(), 0);
        MyViewPagerAdapter mAdapter = new MyViewPagerAdapter();
        vp_pager.setAdapter(mAdapter);
        vp_pager.setCurrentItem(0);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                vpPagerTag = position;
                setPoint(mBaseBeen.size(),position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rebuilds the indicator from scratch on each call, one dot per page: the dot at index uses
     * diot_1 and the rest diot_2, e.g. count 3 and index 1 gives diot_2, diot_1, diot_2.
     */
    private void setPoint(int count, int index) {
        ll_point.removeAllViews();
        ViewGroup.LayoutParams layoutParams = ll_point.getLayoutParams();
        ViewGroup.MarginLayoutParams margin;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // When ll_point's params are already MarginLayoutParams, the dots get their own
            // wrap-content params so ll_point's params are not shared with them.
            margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            margin = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // This changes ll_point's own layout params object, fixing the height of the indicator row
        // each time the dots are rebuilt.
        layoutParams.height = SizeUtils.dp2px(30);
        // All dots share this one margin object: 4 on the left, top and right and 15 at the
        // bottom, each converted through SizeUtils.dp2px.
        margin.setMargins(SizeUtils.dp2px(4),SizeUtils.dp2px(4),SizeUtils.dp2px(4),SizeUtils.dp2px(15));

        for (int i = 0; i < count; i++) {
            //循环添加指示点
            ImageView point = new ImageView(mContext);

            point.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == index) {
                point.setImageResource(R.drawable.diot_1);
            } else {
                point.setImageResource(R.drawable.diot_2);
            }
            ll_point.addView(point,margin);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fdj:
                AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
                break;
        }
    }

    /**
     * Pager adapter over mBaseBeen. Views released in destroyItem go into mViewCache, and
     * instantiateItem takes the first cached view before inflating a new one.
     */
    class MyViewPagerAdapter extends PagerAdapter {

        private LinkedList<View> mViewCache = null;

        public final class ViewHolder {
            public ImageView iv_dis;
        }

        public MyViewPagerAdapter() {
            mViewCache = new LinkedList<View>();
        }

        @Override
        public int getCount() {
            return mBaseBeen.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            ViewHolder holder;
            View view;
            // A cached view already carries its ViewHolder as its tag, so only a freshly inflated
            // page needs findViewById.
            if (mViewCache.size() == 0) {
                view = View.inflate(mContext, R.layout.vp_item_xa,
                        null);
                holder = new ViewHolder();
                holder.iv_dis = (ImageView) view.findViewById(R.id.iv_dis);
                view.setTag(holder);
            } else {
                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();
            }
            BaseBean x = mBaseBeen.get(position);
            // Glide shows pic_3 if loading fails, draws a thumbnail at 0.1 of full size first, and
            // caches with DiskCacheStrategy.ALL.
            Glide.with(mContext).load(x.imagePath).error(R.drawable.pic_3).
                    thumbnail(0.1f).diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(holder.iv_dis);

            container.addView(view);
            // The tap opens the viewer at vpPagerTag, the selected page, which onPageSelected
            // keeps up to date.
            holder.iv_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.ToBigImageAc(mContext, imgArray, vpPagerTag);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position,
                                final Object object) {
            View view = (View) object;
            container.removeView(view);
            mViewCache.add(view);
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // The page object returned by instantiateItem is the view itself, so an identity
            // comparison is enough.
            return view == object;
        }

    }
}
