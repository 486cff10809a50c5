/*
 * Stacks the page content and a state panel inflated from base_state in one FrameLayout and
 * switches between them by visibility. showContent shows the content only. The other three show
 * the panel with a spinner, or with an image, plus a message. The class is package-private, so
 * only code in this package, BaseActivity and BaseFragment, creates it.
 */
package com.bm.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.gaodingle.R;

/**
 * 页面状态布局: 内容 / 加载中 / 空数据 / 加载失败。BaseActivity 和 BaseFragment 共用。
 */
class StateLayout extends FrameLayout {

    private final View mContent;
    private final View mState;
    private final View mProgress;
    private final ImageView mImg;
    private final TextView mTxt;

    StateLayout(Context context, View content, int bgColorRes) {
        super(context);
        mContent = content;
        addView(content);
        mState = LayoutInflater.from(context).inflate(R.layout.base_state, this, false);
        // 0 means no background resource, so the panel keeps the background from its layout.
        if (bgColorRes != 0) {
            mState.setBackgroundResource(bgColorRes);
        }
        mProgress = mState.findViewById(R.id.base_state_progress);
        mImg = (ImageView) mState.findViewById(R.id.base_state_img);
        mTxt = (TextView) mState.findViewById(R.id.base_state_txt);
        addView(mState);
    }

    void showContent() {
        mContent.setVisibility(View.VISIBLE);
        mState.setVisibility(View.GONE);
    }

    void showProgress() {
        // Image 0 means no picture, so the loading state shows only the spinner and the text.
        show(true, 0, "加载中...");
    }

    void showEmpty() {
        show(false, R.drawable.http_empty, "暂无数据");
    }

    void showError() {
        show(false, R.drawable.http_error, "获取失败");
    }

    /**
     * Each call sets the spinner, the image and the text together, so nothing from the previous
     * state stays visible. For example, the error image is hidden again by showProgress.
     */
    private void show(boolean progress, int img, String txt) {
        mContent.setVisibility(View.GONE);
        mState.setVisibility(View.VISIBLE);
        mProgress.setVisibility(progress ? View.VISIBLE : View.GONE);
        mImg.setVisibility(img == 0 ? View.GONE : View.VISIBLE);
        if (img != 0) {
            mImg.setImageResource(img);
        }
        mTxt.setText(txt);
    }
}
