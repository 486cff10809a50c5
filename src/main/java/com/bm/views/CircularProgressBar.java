/*
 * Draws a full background ring and, over it, a round-capped arc whose sweep is mProgress percent
 * of a circle starting at the top; setProgressWithAnimation drives mProgress from 0 and redraws on
 * every animation frame.
 */
package com.bm.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条(0~100), 从顶部顺时针填充。
 */
public class CircularProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(0xFFE5E5E5);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFF8A9CE9);
    }

    /** 在 duration 毫秒内从 0 涨到 progress */
    public void setProgressWithAnimation(int progress, int duration) {
        // The target is clamped to 0..100, so 150 animates to 100 and -5 to 0; each call starts
        // again from 0.
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(0, Math.min(100, progress)));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke so the stroke stays inside the view: a 100px view
        // with a 16px stroke and no padding gets an oval from 8 to 92.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Starting at -90 degrees puts zero at the top; a progress of 25 sweeps 90 degrees
        // clockwise to the right side.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100, false, mPaint);
    }
}
