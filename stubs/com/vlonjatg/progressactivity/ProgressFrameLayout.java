// Stand-in for progress-activity's ProgressFrameLayout: shows its content, or a loading, empty or error state in its place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ProgressFrameLayout extends FrameLayout {
    private LinearLayout stateView;
    private ProgressBar progressBar;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button button;
    /** Content children hidden by a state, made visible again by showContent. */
    private final List<View> hiddenContent = new ArrayList<>();

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        for (View child : hiddenContent) {
            child.setVisibility(VISIBLE);
        }
        hiddenContent.clear();
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showState(true, 0, null, null, null, null);
    }

    public void showEmpty(int iconRes, String titleText, String descriptionText) {
        showState(false, iconRes, titleText, descriptionText, null, null);
    }

    public void showError(int iconRes, String titleText, String descriptionText, String buttonText, OnClickListener retry) {
        showState(false, iconRes, titleText, descriptionText, buttonText, retry);
    }

    private void showState(boolean loading, int iconRes, String titleText, String descriptionText,
                           String buttonText, OnClickListener retry) {
        if (stateView == null) {
            buildStateView();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                hiddenContent.add(child);
            }
        }
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        image.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        if (iconRes != 0) {
            image.setImageResource(iconRes);
        }
        setText(title, titleText);
        setText(description, descriptionText);
        setText(button, buttonText);
        button.setOnClickListener(retry);
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        view.setText(text);
    }

    /**
     * The state view is built in code with fixed colours and sizes; the constructors pass their
     * attributes only to FrameLayout, so none of the library's styling attributes take effect.
     */
    private void buildStateView() {
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(LinearLayout.VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        stateView.setClickable(true);
        progressBar = new ProgressBar(context);
        image = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(16);
        description = new TextView(context);
        description.setTextColor(Color.GRAY);
        button = new Button(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        title.setPadding(0, pad, 0, 0);
        for (View v : new View[]{progressBar, image, title, description, button}) {
            stateView.addView(v, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
