/*
 * Lists the user's coupons under three tabs. Tapping a tab sets typeTag from its index, clears the
 * list and requests that status from the server. The reply fills the list and switches the
 * progress layout between content, empty and error. A reply can arrive after another tab was
 * chosen, so each request remembers the tag it was sent with and drops its reply if that tag no
 * longer matches. CouponListAdapter reads typeTag through the static instance, so instance is set
 * in onCreate and cleared in onDestroy.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bm.FDdichan.ui.entity.MyCounpon;
import com.bm.api.UserManager;
import com.bm.api.http.CommonListResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.gaodingle.R;
import com.bm.gaodingle.adapter.CouponListAdapter;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的优惠券：未使用 / 已使用 / 已过期 三个标签
 */
public class CouponAc extends BaseActivity implements View.OnClickListener {
    /** CouponListAdapter 读它的 typeTag 决定印章；onCreate 赋值，onDestroy 清空 */
    public static CouponAc instance;
    /** 选中的标签，从1开始："1" 未使用，"2" 已使用，"3" 已过期 */
    public String typeTag = "1";
    TextView[] tabs;
    ProgressFrameLayout progress;
    CouponListAdapter adapter;
    /**
     * The same list object is handed to the adapter and refilled in place for every tab.
     */
    ArrayList<MyCounpon> list = new ArrayList<>();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CouponAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_coupon);
        instance = this;
        mToolbarLayout.setTitleTxt("优惠券");
        tabs = new TextView[]{findBy(R.id.tv_wsy), findBy(R.id.tv_ysy), findBy(R.id.tv_ygq)};
        for (int i = 0; i < tabs.length; i++) {
            // The tag is the tab's zero-based index, which onClick reads back.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        progress = findBy(R.id.progress);
        RecyclerView rv = findBy(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponListAdapter(R.layout.item_coupon, list, this);
        rv.setAdapter(adapter);
        // Loads the first tab on start, which sets typeTag to "1".
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer CouponAc may already have replaced instance, so it is cleared only if it still
        // points here.
        if (instance == this) instance = null;
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private void selectTab(int index) {
        // Converts the zero-based index to the one-based status text: index 2 gives "3".
        typeTag = (index + 1) + "";
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.themes_main : R.color.color_999999));
        }
        // Clearing before the request keeps the previous tab's coupons from showing while the new
        // ones load.
        list.clear();
        adapter.setNewData(list);
        getCouponList();
    }

    /**
     * 我的优惠券列表，status 为选中的标签（同 typeTag）
     */
    private void getCouponList() {
        // Captured at send time and compared with typeTag in both callbacks.
        final String tag = typeTag;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", AppInitManager.getInstance().getUser().userId);
        map.put("status", tag);
        progress.showLoading();
        UserManager.getInstance().myCouponList(this, map, new ServiceCallback<CommonListResult<MyCounpon>>() {
            @Override
            public void done(int code, CommonListResult<MyCounpon> result) {
                // 回来时已切到别的标签就丢掉
                if (!tag.equals(typeTag)) return;
                list.clear();
                if (result.data != null) list.addAll(result.data);
                adapter.setNewData(list);
                if (list.size() > 0) {
                    progress.showContent();
                } else {
                    progress.showEmpty(R.drawable.http_empty, "暂无优惠券", "");
                }
            }

            @Override
            public void error(String message) {
                if (!tag.equals(typeTag)) return;
                progress.showError(R.drawable.http_error, "获取失败", "", "点击获取", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry sends the current typeTag, which equals tag here because the
                        // stale check above passed.
                        getCouponList();
                    }
                });
            }
        });
    }
}
