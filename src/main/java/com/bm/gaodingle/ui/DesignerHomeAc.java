package com.bm.gaodingle.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bm.gaodingle.ui.fragment.DesignerHomeFragment;
import com.bm.gaodingle.ui.fragment.DesignerMainFragment;
import com.bm.gaodingle.ui.works.WorkManagementAc;

/**
 * 设计师首页：底部五个标签（DesignerMainFragment.values()），中间的"+"不切页面而是打开作品管理（发布作品）
 */
public class DesignerHomeAc extends BaseHomeAc {
    /** 当前存活的设计师首页，在建碎片之前赋值（DesignerHomeFragment.initView 会用到），onDestroy 时清空 */
    public static DesignerHomeAc getInstance;

    public static void launch(Context context) {
        // 已有首页时回到那一个，保持只有一个实例
        Intent intent = new Intent(context, DesignerHomeAc.class);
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
        for (DesignerMainFragment t : DesignerMainFragment.values()) addTab(t.getTitle(), t.getIconResId(), t.getFragment());
    }

    private DesignerHomeFragment home() {
        return (DesignerHomeFragment) fragments.get(0);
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
        WorkManagementAc.goActivity(this);
    }

    /**
     * 切到发现页
     */
    public void goDesignerDiscoverFm() {
        selectTab(1);
    }
}
