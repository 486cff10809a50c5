package com.bm.gaodingle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bm.gaodingle.ui.fragment.HomeFragment;
import com.bm.gaodingle.ui.fragment.MainFragment;
import com.bm.gaodingle.ui.fragment.PushNeedAc;

/**
 * 买手首页：底部五个标签（MainFragment.values()），中间的"+"不切页面而是打开发布需求
 */
public class HomeAc extends BaseHomeAc {
    /** 当前存活的买手首页，在建碎片之前赋值（HomeFragment.initView 会用到），onDestroy 时清空 */
    public static HomeAc getInstance;

    public static void launch(Context context) {
        // 已有首页时回到那一个，保持只有一个实例
        Intent intent = new Intent(context, HomeAc.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getInstance = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getInstance == this) getInstance = null;
    }

    @Override
    void addTabs() {
        for (MainFragment t : MainFragment.values()) addTab(t.getTitle(), t.getIconResId(), t.getFragment());
    }

    private HomeFragment home() {
        return (HomeFragment) fragments.get(0);
    }

    @Override
    void setRedMess(boolean red) {
        home().setRedMess(red);
    }

    @Override
    void setHomeData() {
        home().setData();
    }

    @Override
    void onAddClick() {
        Bundle bundle = new Bundle();
        bundle.putString("flag", "add");
        PushNeedAc.launch(this, bundle);
    }

    /**
     * 切到发现页
     */
    public void goDiscoverFm() {
        selectTab(1);
    }

    /**
     * 发布需求后刷新首页的待处理需求、长期需求和收藏主题
     */
    public void refreshTopicCollection() {
        home().dealRequirementList();
        home().longTimeRequirementList();
        home().personTopicCollectionIndex();
    }
}
