package com.bm.gaodingle.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.gaodingle.event.BaseEvent;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

/**
 * 大图查看：左右滑动切换，点击关闭；翻页时发 refresh_tag（code 为页码）让详情页同步
 */
public class BigImageAc extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("urls");
        int index = getIntent().getIntExtra("index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager vp = new ViewPager(this);
        root.addView(vp);
        final TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 0, 0, 40);
        root.addView(tv, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(BigImageAc.this);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(BigImageAc.this).load(urls[position]).fitCenter().into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tv.setText((position + 1) + "/" + urls.length);
                EventBus.getDefault().post(new BaseEvent<>(0, position, "refresh_tag", null, null));
            }
        });
        index = Math.max(0, Math.min(index, urls.length - 1));
        vp.setCurrentItem(index);
        tv.setText((index + 1) + "/" + urls.length);
    }
}
