package com.bm.gaodingle.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.login.LoginAc;

/**
 * 引导页：首次启动时由 StartAc 打开（StartAc 已记下首启标记并关闭自己），最后一页进入登录页
 */
public class GuideAc extends BaseActivity {
    private final String[] pages = {"发布设计需求\n\n设计师为你量身创作", "设计师接单\n\n作品与素材在线交易", "版权护航\n\n放心买卖原创设计"};

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_guide);
        final TextView tvGo = findBy(R.id.tv_go);
        ViewPager vp = findBy(R.id.vp);
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView tv = new TextView(GuideAc.this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(22);
                tv.setTextColor(Color.WHITE);
                tv.setText(pages[position]);
                container.addView(tv);
                return tv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 只有最后一页显示"立即体验"
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tvGo.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginAc.launch(GuideAc.this);
                finish();
            }
        });
    }
}
