package com.bm.gaodingle.ui;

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
import com.bm.gaodingle.ui.fragment.PersonalInfoFragment;
import com.bm.gaodingle.util.AppUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 买手首页（HomeAc）和设计师首页（DesignerHomeAc）共用：底部五个标签，中间的"+"不切页面而是交给 onAddClick
 */
public abstract class BaseHomeAc extends BaseActivity implements View.OnClickListener {
    List<Fragment> fragments = new ArrayList<>();
    List<View> tabViews = new ArrayList<>();
    int current = -1;

    /** 依次 addTab 五个标签 */
    abstract void addTabs();

    /** 首页碎片的消息红点 */
    abstract void setRedMess(boolean red);

    /** 用户信息更新后刷新首页碎片 */
    abstract void setHomeData();

    /** 点了中间的"+"（已有权限） */
    abstract void onAddClick();

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 碎片每次都重新建，不恢复系统保存的碎片，免得重复叠加
        super.onCreate(null);
        setContentView(R.layout.ac_home);
        AppInitManager.getInstance().loadArea(this);
        addTabs();
        // 所有页一开始就建好（发现页要先注册 EventBus，goDiscoverFm 之后紧接着发事件），"+"页不建
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == 2) continue;
            Fragment f = fragments.get(i);
            f.setUserVisibleHint(i == 0);
            ft.add(R.id.fl_content, f);
            if (i != 0) ft.hide(f);
        }
        ft.commit();
        selectTab(0);
    }

    /** 加一个底部标签，title 为 0 时只显示图标 */
    void addTab(int title, int iconResId, Fragment fragment) {
        LinearLayout llTabs = findBy(R.id.ll_tabs);
        View v = getLayoutInflater().inflate(R.layout.item_home_tab, llTabs, false);
        ((ImageView) v.findViewById(R.id.iv_tab)).setImageResource(iconResId);
        TextView tv = (TextView) v.findViewById(R.id.tv_tab);
        tv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(this, R.color.themes_main), ContextCompat.getColor(this, R.color.color_999999)}));
        if (title != 0) {
            tv.setText(title);
        } else {
            tv.setVisibility(View.GONE);
        }
        v.setTag(tabViews.size());
        v.setOnClickListener(this);
        llTabs.addView(v);
        tabViews.add(v);
        fragments.add(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有会话的最后一条消息是别人发的（待回复）时，首页消息图标显示红点
        boolean red = false;
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations()) {
            if (!c.getLastMessage().getFrom().equals(EMClient.getInstance().getCurrentUser())) red = true;
        }
        setRedMess(red);
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index == 2) {
            if (!AppUtils.isPower(this)) return;
            onAddClick();
        } else {
            selectTab(index);
        }
    }

    /**
     * 显示第 index 页；可见提示只发给离开的页和新页，与 ViewPager 的行为一致（素材库页据此重置筛选）
     */
    void selectTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            fragments.get(current).setUserVisibleHint(false);
            ft.hide(fragments.get(current));
            tabViews.get(current).setSelected(false);
        }
        fragments.get(index).setUserVisibleHint(true);
        ft.show(fragments.get(index)).commit();
        tabViews.get(index).setSelected(true);
        current = index;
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
                setHomeData();
                ((PersonalInfoFragment) fragments.get(4)).setData();
            }

            @Override
            public void error(String message) {
            }
        });
    }
}
