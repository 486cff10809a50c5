package com.bm.gaodingle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.ui.fragment.DesignerHomeFragment;
import com.bm.gaodingle.ui.fragment.DesignerMainFragment;
import com.bm.gaodingle.ui.fragment.PersonalInfoFragment;
import com.bm.gaodingle.ui.works.WorkManagementAc;
import com.bm.gaodingle.util.AppUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.HashMap;

/**
 * 设计师首页：底部五个标签（DesignerMainFragment.values()），中间的"+"不切页面而是打开作品管理（发布作品）
 */
public class DesignerHomeAc extends BaseActivity implements View.OnClickListener {
    /** 当前存活的首页，在建碎片之前赋值（DesignerHomeFragment.initView 会用到），onDestroy 时清空 */
    public static DesignerHomeAc getInstance;
    DesignerMainFragment[] tabs;
    View[] tabViews;
    int current = -1;

    public static void launch(Context context) {
        // 已有首页时回到那一个，保持只有一个实例
        Intent intent = new Intent(context, DesignerHomeAc.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 碎片每次都重新建，不恢复系统保存的碎片，免得重复叠加
        super.onCreate(null);
        setContentView(R.layout.ac_home);
        getInstance = this;
        AppInitManager.getInstance().loadArea(this);
        tabs = DesignerMainFragment.values();
        tabViews = new View[tabs.length];
        LinearLayout llTabs = findBy(R.id.ll_tabs);
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this, R.color.themes_main), ContextCompat.getColor(this, R.color.color_999999)});
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            View v = getLayoutInflater().inflate(R.layout.item_home_tab, llTabs, false);
            ((ImageView) v.findViewById(R.id.iv_tab)).setImageResource(tabs[i].getIconResId());
            TextView tv = (TextView) v.findViewById(R.id.tv_tab);
            tv.setTextColor(colors);
            if (tabs[i].getTitle() != 0) {
                tv.setText(tabs[i].getTitle());
            } else {
                tv.setVisibility(View.GONE);
            }
            v.setTag(i);
            v.setOnClickListener(this);
            llTabs.addView(v);
            tabViews[i] = v;
            // 所有页一开始就建好，"+"页不建
            if (i != 2) {
                Fragment f = tabs[i].getFragment();
                f.setUserVisibleHint(i == 0);
                ft.add(R.id.fl_content, f);
                if (i != 0) ft.hide(f);
            }
        }
        ft.commit();
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有会话的最后一条消息是别人发的（待回复）时，首页消息图标显示红点
        boolean red = false;
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations()) {
            if (!c.getLastMessage().getFrom().equals(EMClient.getInstance().getCurrentUser())) red = true;
        }
        ((DesignerHomeFragment) tabs[0].getFragment()).setRedMess(red);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getInstance == this) getInstance = null;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == 2) {
            if (!AppUtils.isPower(this)) return;
            WorkManagementAc.goActivity(this);
        } else {
            selectTab(index);
        }
    }

    /**
     * 显示第 index 页；可见提示只发给离开的页和新页，与 ViewPager 的行为一致（素材库页据此重置筛选）
     */
    private void selectTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            tabs[current].getFragment().setUserVisibleHint(false);
            ft.hide(tabs[current].getFragment());
            tabViews[current].setSelected(false);
        }
        tabs[index].getFragment().setUserVisibleHint(true);
        ft.show(tabs[index].getFragment()).commit();
        tabViews[index].setSelected(true);
        current = index;
    }

    /**
     * 切到发现页
     */
    public void goDesignerDiscoverFm() {
        selectTab(1);
    }

    /**
     * 重新获取用户信息，保存后刷新首页和个人中心
     */
    public void getUserInfo() {
        User user = AppInitManager.getInstance().getUser();
        if (user == null) return;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", user.userId);
        UserManager.getInstance().getGdlUserInfo(this, map, new ServiceCallback<CommonResult<User>>() {
            @Override
            public void done(int code, CommonResult<User> result) {
                if (result == null || result.data == null || isFinishing()) return;
                AppInitManager.getInstance().setUser(result.data);
                ((DesignerHomeFragment) tabs[0].getFragment()).setData();
                ((PersonalInfoFragment) tabs[4].getFragment()).setData();
            }

            @Override
            public void error(String message) {
            }
        });
    }
}
