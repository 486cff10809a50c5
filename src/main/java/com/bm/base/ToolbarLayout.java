/*
 * Toolbar view inflated from XML. Once inflation finishes it looks up its four children by id and
 * sends their clicks to the hosting BaseActivity: the left icon to onToolbarLeftClick, and either
 * right view to onToolbarRightClick. setRightTxt and setRightIcon each hide the other view, so
 * only the last one called is visible.
 */
package com.bm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.gaodingle.R;

/**
 * 标题栏(base_toolbar): 左边返回图标, 中间标题, 右边文字或图标。
 * 左右点击交给所在 BaseActivity 的 onToolbarLeftClick / onToolbarRightClick。
 */
public class ToolbarLayout extends RelativeLayout implements View.OnClickListener {

    private ImageView mLeftIcon;
    private TextView mTitleTxt;
    private TextView mRightTxt;
    private ImageView mRightIcon;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation has finished, so they are looked up here rather
        // than in the constructor.
        mLeftIcon = (ImageView) findViewById(R.id.base_tb_left);
        mTitleTxt = (TextView) findViewById(R.id.base_tb_title);
        mRightTxt = (TextView) findViewById(R.id.base_tb_right_txt);
        mRightIcon = (ImageView) findViewById(R.id.base_tb_right_icon);
        mLeftIcon.setOnClickListener(this);
        mRightTxt.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When the context is not a BaseActivity, the click is ignored.
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        BaseActivity activity = (BaseActivity) getContext();
        if (v == mLeftIcon) {
            activity.onToolbarLeftClick(v);
        } else {
            activity.onToolbarRightClick(v);
        }
    }

    public void setTitleTxt(String title) {
        mTitleTxt.setText(title);
    }

    public void setTitleTxt(int resId) {
        mTitleTxt.setText(resId);
    }

    public void setTitle(String title) {
        setTitleTxt(title);
    }

    /**
     * 0 隐藏返回图标
     */
    public void setLeftIcon(int resId) {
        if (resId == 0) {
            mLeftIcon.setVisibility(View.GONE);
        } else {
            mLeftIcon.setImageResource(resId);
            mLeftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setRightTxt(String txt) {
        mRightTxt.setText(txt);
        mRightTxt.setVisibility(View.VISIBLE);
        mRightIcon.setVisibility(View.GONE);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(View.VISIBLE);
        mRightTxt.setVisibility(View.GONE);
    }
}
