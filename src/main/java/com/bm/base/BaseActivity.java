/*
 * Every page's layout is placed in a vertical LinearLayout, with an optional toolbar on top and
 * the page, optionally inside a StateLayout, filling the remaining height. isToolbarEnable,
 * hasBaseLayout and getProgressBg are called while setContentView runs, so overrides cannot rely
 * on fields the subclass sets later. The progress dialog helpers and state switches do nothing
 * when their target is absent, and onDestroy dismisses the dialog before the EventBus registration
 * is dropped.
 */
package com.bm.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;
import com.bm.gaodingle.event.BaseEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 所有页面的基类: setContentView 给页面加上标题栏(mToolbarLayout)和状态布局(加载中/空/错误/内容),
 * 提供 findBy、加载对话框、空值处理, 并在 onCreate/onDestroy 里注册/注销 EventBus,
 * 收到的 BaseEvent 交给 onMessageEvent。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ToolbarLayout mToolbarLayout;
    private StateLayout mStateLayout;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the activity's whole
        // life. onMessageEvent gives every subclass a subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the activity still owns the dialog's window.
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // 以 FrameLayout 为父布局 inflate, 保留页面根布局的宽高参数
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (isToolbarEnable()) {
            // Inflated against root without attaching, so the toolbar XML's own layout params are
            // honoured when it is added on the next line.
            mToolbarLayout = (ToolbarLayout) LayoutInflater.from(this).inflate(R.layout.base_toolbar, root, false);
            root.addView(mToolbarLayout);
        }
        View content = view;
        if (hasBaseLayout()) {
            // The page view becomes a child of the state layout, and the show*View methods below
            // switch between it and the state panel.
            mStateLayout = new StateLayout(this, view, getProgressBg());
            content = mStateLayout;
        }
        // Height 0 with weight 1 gives the content all the height left below the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    /**
     * T is inferred from the caller's target type, so a wrong type only fails with a
     * ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findBy(int id) {
        return (T) findViewById(id);
    }

    /** 是否显示标题栏 */
    protected boolean isToolbarEnable() {
        return true;
    }

    /** 是否用状态布局(加载中/空/错误)包住页面 */
    protected boolean hasBaseLayout() {
        return true;
    }

    /** 状态布局背景色(颜色资源 id) */
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    /** 沉浸式(透明)状态栏, 在 setContentView 之前调用 */
    protected void setTranslucentStatusEnable(boolean enable) {
        // FLAG_TRANSLUCENT_STATUS is available only from API 19 (KitKat), so older devices are
        // left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 标题栏返回 */
    public void onToolbarLeftClick(View v) {
        finish();
    }

    /** 标题栏右边文字/图标 */
    public void onToolbarRightClick(View v) {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(BaseEvent event) {
    }

    public void showProgressDialog() {
        // Does nothing while the page is closing, and does nothing when a dialog is already
        // showing, so repeated calls do not stack dialogs.
        if (isFinishing() || (mProgressDialog != null && mProgressDialog.isShowing())) {
            return;
        }
        mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).activity(this)
                .canceledOnTouchOutside(false).show();
    }

    /** 可重复调用, 页面关闭后调用也安全 */
    public void dismissProgressDialog() {
        if (mProgressDialog == null) {
            return;
        }
        try {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception ignored) {
            // 窗口已随页面销毁
        }
        // Cleared even when dismiss threw, so the next show creates a new dialog.
        mProgressDialog = null;
    }

    protected void showProgressView() {
        if (mStateLayout != null) {
            mStateLayout.showProgress();
        }
    }

    protected void showContentView() {
        if (mStateLayout != null) {
            mStateLayout.showContent();
        }
    }

    protected void showEmptyView() {
        if (mStateLayout != null) {
            mStateLayout.showEmpty();
        }
    }

    protected void showErrorView() {
        if (mStateLayout != null) {
            mStateLayout.showError();
        }
    }

    /** null 返回 "" */
    protected String getNullData(String s) {
        return s == null ? "" : s;
    }

    /** null 或空返回 "0" */
    protected String getNullDataInt(String s) {
        // null and "" both give "0". A string of spaces is not empty to TextUtils and is returned
        // unchanged.
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    /** 转成 int, 空或非数字返回 0 */
    protected int getNullIntData(String s) {
        try {
            // " 12 " gives 12. null throws at trim, and "", "1.5" and "abc" fail to parse, so all
            // of them fall into the catch and give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
