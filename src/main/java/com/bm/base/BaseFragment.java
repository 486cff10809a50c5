/*
 * Lazy loading needs both a created view and a true visible hint. Whichever of onViewCreated and
 * setUserVisibleHint completes that pair calls onLazyLoad. mLazyLoaded is never reset, so
 * onLazyLoad runs at most once per fragment instance, even when the view is destroyed and rebuilt.
 * mViewCreated is cleared in onDestroyView.
 */
package com.bm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.gaodingle.R;
import com.bm.gaodingle.dialogs.DialogHelper;

/**
 * Fragment 基类: createView 创建页面, 可选地包上状态布局, 然后 initView;
 * 页面第一次可见时调用 onLazyLoad; 错误页点击重试调用 onClickRetry。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private StateLayout mStateLayout;
    private Dialog mProgressDialog;
    private boolean mViewCreated;
    private boolean mLazyLoaded;

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(View parentView);

    protected abstract void onLazyLoad();

    public abstract void onClickRetry();

    protected boolean hasBaseLayout() {
        return true;
    }

    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for showProgressDialog, which builds the dialog on this activity.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        if (hasBaseLayout()) {
            mStateLayout = new StateLayout(getContext(), view, getProgressBg());
            view = mStateLayout;
        } else {
            // Cleared so a rebuilt view without the state layout does not keep the previous one.
            mStateLayout = null;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Set only after initView, so onLazyLoad always sees a set-up view.
        mViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. lazyLoad then does nothing, and onViewCreated
        // tries again.
        lazyLoad();
    }

    private void lazyLoad() {
        // The visible hint defaults to true, so a fragment whose hint is never changed loads as
        // soon as its view is created.
        if (mViewCreated && !mLazyLoaded && getUserVisibleHint()) {
            mLazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        dismissProgressDialog();
        mViewCreated = false;
        super.onDestroyView();
    }

    public void showProgressDialog() {
        // Skipped when the fragment is not attached, when the activity is finishing, or when a
        // dialog is already showing.
        if (mActivity == null || mActivity.isFinishing()
                || (mProgressDialog != null && mProgressDialog.isShowing())) {
            return;
        }
        mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS).activity(mActivity)
                .canceledOnTouchOutside(false).show();
    }

    /** 可重复调用 */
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
}
