/*
 * Shows a banner, advert or topic page in a web view, choosing how to load it from the "source"
 * extra. With "01" the url extra loads as is, and with "04" the current userId is appended first.
 * With "CompetitionListAc" the topic HTML is fetched by activityTopicId, and any other value
 * fetches the advert HTML by id. A WebChromeClient drives the thin progress bar and dismisses the
 * progress dialog once loading reaches 100.
 */
package com.bm.gaodingle.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.easeui.util.EaseCommonUtils;
import com.bm.entity.ActivityModel;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AdvancedWebView;
import com.bm.gaodingle.util.AppUtils;
import com.bm.utils.ViewUtils;

import java.util.HashMap;

public class BannerDetialAc extends BaseActivity implements View.OnClickListener {

    private ProgressBar myProgressBar; // 进度条处理
    private AdvancedWebView webview;

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, BannerDetialAc.class);
        context.startActivity(intent);
    }
    /**
     * The bundle supplies advertName for the title, source, and whichever of url, id or
     * activityTopicId that source needs.
     */
    public static void launch(Context context ,Bundle bundle){
        Intent intent = new Intent(context, BannerDetialAc.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview_detail);
        initView();
    }

    private void initView() {
        myProgressBar = findBy(R.id.myProgressBar);
        webview = findBy(R.id.webview);
        myProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.wevbview_progressbar));

        webview.setGeolocationEnabled(true); // 允许获取定位信息的情况处理
        webview.setCookiesEnabled(true); // 允许Cookies
        // Sends the X-Requested-With header with an empty value on page requests.
        webview.addHttpHeader("X-Requested-With","");
        webview.setDesktopMode(false);

        mToolbarLayout.setTitleTxt(getIntent().getStringExtra("advertName"));
        // Source "01": the url extra is loaded unchanged and the content view is shown at once,
        // without waiting for the page.
        if ("01".equals(getIntent().getStringExtra("source"))) {
            showProgressDialog();
            webview.loadUrl(getNullData(getIntent().getStringExtra("url")));
            showContentView();
        } else if ("04".equals(getIntent().getStringExtra("source"))) { // 带userId参数的链接
            // Source "04": userId is joined with "&" if the url already has a query, else with
            // "?"; for example "page?a=1" with userId 7 becomes "page?a=1&userId=7".
            StringBuffer buffer = new StringBuffer();
            buffer.append(getNullData(getIntent().getStringExtra("url")));
            if (buffer.toString().contains("?")) { // 已经是带？了
                buffer.append("&userId=" + AppInitManager.getInstance().getUser().userId);
            } else {
                buffer.append("?userId=" + AppInitManager.getInstance().getUser().userId);
            }
            webview.loadUrl(buffer.toString());
            showContentView();
        } else if ("CompetitionListAc".equals(getNullData(getIntent().getStringExtra("source")))) {
            // The topic path also replaces the toolbar title with topicName once the data arrives.
            getActivityTopicInfo();
        } else {
            getAdvertDetail();
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 both the dialog and the bar are hidden; any lower value makes the bar
                // visible again if it was hidden and updates its progress.
                if (newProgress == 100) {
                    dismissProgressDialog();
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (myProgressBar.getVisibility() == View.GONE)
                        myProgressBar.setVisibility(View.VISIBLE);
                    myProgressBar.setProgress(newProgress);
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webview.getSettings().setJavaScriptEnabled(true);//支持js
        // 有网络的情况下不使用缓存
        if (EaseCommonUtils.isNetWorkConnected(this)) {
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // The web view is destroyed before super.onDestroy() so it is released while the
            // activity is still being torn down.
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Blocks repeat taps on the same view for 500 ms.
        ViewUtils.setDelayedClickable(view, 500);
        switch (view.getId()) {
        }
    }

    // 请求网络的地方
    private void getAdvertDetail() {
        // The advert content is wrapped by AppUtils.initViewWebData and loaded as HTML; null data
        // shows the empty view and a failed request shows the error view.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        UserManager.getInstance().getGdlAdvertAdvertDetail(this, map, new ServiceCallback<CommonResult<ActivityModel>>() {
            @Override
            public void done(int code, CommonResult<ActivityModel> result) {
                if (result.data != null) {
                    webview.loadHtml(AppUtils.initViewWebData(result.data.advertContent));
                    showContentView();
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void error(String msg) {
                showErrorView();
            }
        });
    }

    private void getActivityTopicInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityTopicId", getIntent().getStringExtra("activityTopicId"));
        UserManager.getInstance().getActivityTopicInfo(this, map, new ServiceCallback<CommonResult<ActivityModel>>() {
            @Override
            public void done(int code, CommonResult<ActivityModel> result) {
                // Only result.data is null-checked; result itself is read directly.
                if (result.data != null) {
                    webview.loadHtml(AppUtils.initViewWebData(getNullData(result.data.topicContent)));
                    showContentView();
                    mToolbarLayout.setTitleTxt(result.data.topicName);
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void error(String msg) {
                showErrorView();
            }
        });
    }
}
